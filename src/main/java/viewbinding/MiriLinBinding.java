/*
 * Holds the plant details screen's views in final fields, all given to the constructor. There is
 * no inflate or bind here, so the builder decides which view fills each field. Each of the four
 * reminder kinds has the same three fields, so code written for one kind has a matching field set
 * for each of the other three.
 */
package viewbinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding of layout fragment_my_plant_details: the plant's name and, for each reminder kind, its row, its info
 * text (start date and frequency) and its on/off switch.
 */
public final class MiriLinBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ConstraintLayout fertilizingLayout;
    public final TextView fertilizingInfo;
    public final SwitchMaterial fertilizingSwitch;
    public final ConstraintLayout myTasksLayout;
    public final TextView myTasksInfo;
    public final SwitchMaterial myTasksSwitch;
    public final TextView plantNameText;
    public final ConstraintLayout pruningLayout;
    public final TextView pruningInfo;
    public final SwitchMaterial pruningSwitch;
    public final ConstraintLayout wateringLayout;
    public final TextView wateringInfo;
    public final SwitchMaterial wateringSwitch;

    /**
     * Arguments follow the field order. Several of the fourteen share a type, so swapping two
     * switches or two info texts still compiles and shows only at run time.
     */
    public MiriLinBinding(LinearLayout rootView, ConstraintLayout fertilizingLayout, TextView fertilizingInfo,
            SwitchMaterial fertilizingSwitch, ConstraintLayout myTasksLayout, TextView myTasksInfo,
            SwitchMaterial myTasksSwitch, TextView plantNameText, ConstraintLayout pruningLayout, TextView pruningInfo,
            SwitchMaterial pruningSwitch, ConstraintLayout wateringLayout, TextView wateringInfo,
            SwitchMaterial wateringSwitch) {
        this.rootView = rootView;
        this.fertilizingLayout = fertilizingLayout;
        this.fertilizingInfo = fertilizingInfo;
        this.fertilizingSwitch = fertilizingSwitch;
        this.myTasksLayout = myTasksLayout;
        this.myTasksInfo = myTasksInfo;
        this.myTasksSwitch = myTasksSwitch;
        this.plantNameText = plantNameText;
        this.pruningLayout = pruningLayout;
        this.pruningInfo = pruningInfo;
        this.pruningSwitch = pruningSwitch;
        this.wateringLayout = wateringLayout;
        this.wateringInfo = wateringInfo;
        this.wateringSwitch = wateringSwitch;
    }

    /**
     * The override narrows the return type to LinearLayout, so callers get the root without a
     * cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
