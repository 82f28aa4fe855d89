/*
 * Runs the app on the JVM under Robolectric with native graphics, pointed at a local plant server
 * whose URL is put in the app.baseUrl system property. The single test moves the main looper in
 * three-second steps. It prints each newly shown navigation fragment, with a tree of its visible
 * views that have an id or text, and saves a PNG of the window. When the same fragment is still
 * showing, it clicks Continue or Close to move on. Koin and the server are stopped afterwards.
 */
package com.nordevio.plant_identifier_diagnosis

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.nordevio.plant.identifier.diagnosis.R
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import plantserver.PlantServer

/**
 * The start command (./start.sh): the app on its host with the local backend; prints each screen it
 * reaches and saves a screenshot of it. Not part of the test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    init {
        // Set in `init`, before the test builds the activity, so the property is there when the
        // app starts. Port 0 lets the server pick a free port.
        System.setProperty("app.baseUrl", PlantServer.start(0))
    }

    @After
    fun stop() {
        stopKoin()
        PlantServer.stop()
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var shown: Fragment? = null
        var count = 0
        // There are twelve steps. The first idles for zero time to catch the first screen, and
        // each later step moves 3 s on, about 33 s in all.
        repeat(12) { step ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(if (step == 0) 0 else 3))
            // With no primary fragment yet, there is nothing to report at this step.
            val screen = host.childFragmentManager.primaryNavigationFragment ?: return@repeat
            // A person goes on through onboarding with Continue and closes a paywall.
            if (screen === shown) {
                // Continue is looked for before Close. A screen with neither is left alone and the
                // loop just waits.
                listOf(R.id.continue_btn, R.id.close_btn).firstNotNullOfOrNull { screen.view?.findViewById<View>(it) }?.performClick()
                return@repeat
            }
            shown = screen
            // `count` rises only for new screens, so the file names number screens in the order
            // they were reached.
            val n = ++count
            println("== screen $n: ${screen.javaClass.simpleName}")
            describe(activity.window.decorView, "  ")
            val root = activity.window.decorView.rootView
            // A window not laid out yet has zero size, and Bitmap.createBitmap rejects that, so
            // the screenshot is skipped.
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(android.graphics.Canvas(bitmap))
                // The path is relative to the working directory, for example
                // `target/screenshots/1-SplashFragment.png`.
                val file = File("target/screenshots/$n-${screen.javaClass.simpleName}.png")
                file.parentFile.mkdirs()
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  screenshot: $file")
            }
        }
    }

    private fun describe(view: View, indent: String) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // The resource lookup can throw for ids not defined in resources; `runCatching` turns that
        // into no id.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        if (id != null || text != null) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        // Children print two spaces deeper, so the output is indented like the view tree.
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), "$indent  ")
    }
}
