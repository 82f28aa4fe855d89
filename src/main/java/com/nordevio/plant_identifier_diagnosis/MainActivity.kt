package com.nordevio.plant_identifier_diagnosis

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.nordevio.plant.identifier.diagnosis.R

/**
 * The launcher activity: hosts the navigation graph, which starts at the splash screen.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
