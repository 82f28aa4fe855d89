package com.nordevio.plant_identifier_diagnosis.ui.my_plant_details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BindingFragment
import com.google.android.material.materialswitch.MaterialSwitch
import com.nordevio.plant.identifier.diagnosis.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.MiriLinBinding
import viewmodel.SharedViewModel

class MiriLinFragment : BindingFragment<MiriLinBinding>() {

    val viewModel: SharedViewModel by inject()
    /**
     * Koin's viewModel() scopes this model to the fragment, while the shared model above comes
     * from inject().
     */
    private val taskViewModel: MiriLinViewModel by viewModel()

    // Inflates the layout and checks that every required child view is present.
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_my_plant_details, group, false)
        // Sixteen views are checked in layout order. Each of the four tasks (fertilizing, my task,
        // pruning, watering) needs a label, an info text, a reminder row and a switch, and the
        // plant name is also required. id is moved forward before each lookup so the exception
        // names the first missing one.
        var id = R.id.fertilizing
        if (ViewBindings.findChildViewById<TextView>(view, R.id.fertilizing) != null) {
            id = R.id.fertilizing_info
            if (ViewBindings.findChildViewById<TextView>(view, R.id.fertilizing_info) != null) {
                id = R.id.fertilizing_reminder
                val fertilizingReminder = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.fertilizing_reminder)
                if (fertilizingReminder != null) {
                    id = R.id.fertilizing_switch
                    val fertilizingSwitch = ViewBindings.findChildViewById<MaterialSwitch>(view, R.id.fertilizing_switch)
                    if (fertilizingSwitch != null) {
                        id = R.id.my_task
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.my_task) != null) {
                            id = R.id.my_task_info
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.my_task_info) != null) {
                                id = R.id.my_task_reminder
                                val myTaskReminder = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.my_task_reminder)
                                if (myTaskReminder != null) {
                                    id = R.id.my_task_switch
                                    val myTaskSwitch = ViewBindings.findChildViewById<MaterialSwitch>(view, R.id.my_task_switch)
                                    if (myTaskSwitch != null) {
                                        id = R.id.plant_name
                                        val plantName = ViewBindings.findChildViewById<TextView>(view, R.id.plant_name)
                                        if (plantName != null) {
                                            id = R.id.pruning
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.pruning) != null) {
                                                id = R.id.pruning_info
                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.pruning_info) != null) {
                                                    id = R.id.pruning_reminder
                                                    val pruningReminder = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.pruning_reminder)
                                                    if (pruningReminder != null) {
                                                        id = R.id.pruning_switch
                                                        val pruningSwitch = ViewBindings.findChildViewById<MaterialSwitch>(view, R.id.pruning_switch)
                                                        if (pruningSwitch != null) {
                                                            id = R.id.watering
                                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.watering) != null) {
                                                                id = R.id.watering_info
                                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.watering_info) != null) {
                                                                    id = R.id.watering_reminder
                                                                    val wateringReminder = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.watering_reminder)
                                                                    if (wateringReminder != null) {
                                                                        id = R.id.watering_switch
                                                                        val wateringSwitch = ViewBindings.findChildViewById<MaterialSwitch>(view, R.id.watering_switch)
                                                                        if (wateringSwitch != null) {
                                                                            // The root is cast to LinearLayout, unlike the
                                                                            // ConstraintLayout roots on the other screens, so
                                                                            // changing the layout's root type makes this cast
                                                                            // throw. The binding keeps the reminder rows, the
                                                                            // switches and the plant name. The label and info
                                                                            // texts are checked only.
                                                                            return MiriLinBinding(
                                                                                view as LinearLayout, fertilizingReminder, fertilizingSwitch,
                                                                                myTaskReminder, myTaskSwitch, plantName, pruningReminder, pruningSwitch,
                                                                                wateringReminder, wateringSwitch
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. The tracked id at that point is the
        // view that failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindingReady() {
        // This runs on every binding, before the plant-name collection below starts.
        viewModel.onActionState()

        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed. The binding is then not written after its view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emitted name replaces the displayed text, so the latest value always wins.
            taskViewModel.plantName.collect { name ->
                binding.plantName.text = name
            }
        }
    }
}
