/*
 * Shows one saved plant's details and wires up its four reminder rows: fertilizing, my task,
 * pruning and watering. Each row has a label, an info text, a reminder row and a switch, and the
 * plant name is checked alongside them. createBinding checks these seventeen views in id order and
 * fails on the first missing one; the binding keeps thirteen of them plus the root. setupViews
 * reads the PLANT_ID argument and converts it to a BsonObjectId. It hands that id to the
 * fragment-scoped MiriLinViewModel through load, and only then launches MyPlantLifecycleCollector
 * with the fragment itself in the view lifecycle scope.
 */
package com.nordevio.plant_identifier_diagnosis.ui.my_plant_details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.core2.IdentifyController
import app.plants.PLANT_ID
import app.ui.base.BaseBindingFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.nordevio.plant.identifier.diagnosis.R
import kotlinx.coroutines.launch
import miriLin.MiriLinViewModel
import miriLin.MyPlantLifecycleCollector
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.mongodb.kbson.BsonObjectId
import viewbinding.MiriLinBinding

/** A plant's details: its name and its reminder rows. The plant is named by the PLANT_ID argument. */
class MiriLinFragment : BaseBindingFragment<MiriLinBinding>() {

    val viewModel: IdentifyController by inject()
    /**
     * Koin's viewModel() scopes this to the fragment's ViewModelStore, so the same instance
     * survives a configuration change, and the load call made on the new binding reaches it again.
     */
    val taskViewModel: MiriLinViewModel by viewModel()

    // Inflates the layout and checks that every required child view is present.
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): MiriLinBinding {
        // Inflating with false leaves the view unattached, so the group only provides layout
        // parameters for the root.
        val view = inflater.inflate(R.layout.fragment_my_plant_details, group, false)
        // id holds the view checked last, and the first null lookup drops to the throw with that
        // id. The checks run in a fixed order and report only the first gap; for example, if both
        // pruning_switch and watering_info are absent, the message names pruning_switch.
        var id = R.id.fertilizing
        if (ViewBindings.findChildViewById<TextView>(view, R.id.fertilizing) != null) {
            id = R.id.fertilizing_info
            val fertilizingInfo = ViewBindings.findChildViewById<TextView>(view, R.id.fertilizing_info)
            if (fertilizingInfo != null) {
                id = R.id.fertilizing_reminder
                val fertilizingReminder = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.fertilizing_reminder)
                if (fertilizingReminder != null) {
                    id = R.id.fertilizing_switch
                    val fertilizingSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.fertilizing_switch)
                    if (fertilizingSwitch != null) {
                        id = R.id.my_task
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.my_task) != null) {
                            id = R.id.my_task_info
                            val myTaskInfo = ViewBindings.findChildViewById<TextView>(view, R.id.my_task_info)
                            if (myTaskInfo != null) {
                                id = R.id.my_task_reminder
                                val myTaskReminder = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.my_task_reminder)
                                if (myTaskReminder != null) {
                                    id = R.id.my_task_switch
                                    val myTaskSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.my_task_switch)
                                    if (myTaskSwitch != null) {
                                        // The plant name sits between the my-task and pruning rows
                                        // because the checks follow id order. It is the only kept
                                        // view outside the four reminder rows.
                                        id = R.id.plant_name
                                        val plantName = ViewBindings.findChildViewById<TextView>(view, R.id.plant_name)
                                        if (plantName != null) {
                                            id = R.id.pruning
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.pruning) != null) {
                                                id = R.id.pruning_info
                                                val pruningInfo = ViewBindings.findChildViewById<TextView>(view, R.id.pruning_info)
                                                if (pruningInfo != null) {
                                                    id = R.id.pruning_reminder
                                                    val pruningReminder = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.pruning_reminder)
                                                    if (pruningReminder != null) {
                                                        id = R.id.pruning_switch
                                                        val pruningSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.pruning_switch)
                                                        if (pruningSwitch != null) {
                                                            id = R.id.watering
                                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.watering) != null) {
                                                                id = R.id.watering_info
                                                                val wateringInfo = ViewBindings.findChildViewById<TextView>(view, R.id.watering_info)
                                                                if (wateringInfo != null) {
                                                                    id = R.id.watering_reminder
                                                                    val wateringReminder = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.watering_reminder)
                                                                    if (wateringReminder != null) {
                                                                        id = R.id.watering_switch
                                                                        val wateringSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.watering_switch)
                                                                        // Reaching this point means all seventeen lookups
                                                                        // returned non-null, so every view handed to the
                                                                        // constructor is non-null.
                                                                        if (wateringSwitch != null) {
                                                                            // The root is cast to LinearLayout, unlike the
                                                                            // ConstraintLayout roots on the other screens, so
                                                                            // changing the layout's root type makes this cast
                                                                            // throw. The binding keeps the reminder rows, the
                                                                            // info texts, the switches and the plant name. The
                                                                            // labels are checked only.
                                                                            return MiriLinBinding(
                                                                                view as LinearLayout, fertilizingReminder, fertilizingInfo, fertilizingSwitch,
                                                                                myTaskReminder, myTaskInfo, myTaskSwitch, plantName, pruningReminder, pruningInfo, pruningSwitch,
                                                                                wateringReminder, wateringInfo, wateringSwitch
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
        // getResourceName gives the package:type/entry form of the id, so the NullPointerException
        // message names the exact layout entry that could not be found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // This runs on every binding, before the rendering below starts.
        taskViewModel.load(BsonObjectId(requireArguments().getString(PLANT_ID)!!))

        // MyPlantLifecycleCollector is passed as the coroutine block itself, so it acts as a
        // suspend function on CoroutineScope that holds the fragment. lifecycleScope dispatches on
        // the main thread, which lets it touch the binding's views. The whole scope is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = MyPlantLifecycleCollector(this))
    }
}
