package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the to-do form's views (layout fragment_add_edit_to_do). Built directly without lookup, so any null passed
 * in is stored as is.
 */
public final class SettingsBinding implements ViewBinding {
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final LinearLayout rootView;
    public final TextView hintText;
    public final ConstraintLayout section1;
    public final LinearLayout repeatParentSwitch;
    public final TextInputEditText inputField;
    public final ConstraintLayout section3;
    public final SwitchMaterial switchFirst;
    public final MaterialAutoCompleteTextView dropdown;
    public final TextView label;
    public final SwitchMaterial switchSecond;
    public final ConstraintLayout section4;
    public final TextView valueText;
    public final TextView titleText;

    /**
     * Argument order differs from field order. textView becomes titleText and textView4
     * becomes hintText. The two SwitchMaterial arguments map to the repeat switch, then
     * the reminder's on/off switch. Swapping two arguments of the same type still compiles, so a mismatch only
     * shows at runtime.
     */
    public SettingsBinding(LinearLayout linearLayout, MaterialButton materialButton, MaterialButton materialButton2, TextView textView, ConstraintLayout constraintLayout, LinearLayout linearLayout2, TextInputEditText textInputEditText, ConstraintLayout constraintLayout2, SwitchMaterial materialSwitch, MaterialAutoCompleteTextView materialAutoCompleteTextView, TextView textView2, SwitchMaterial materialSwitch2, ConstraintLayout constraintLayout3, TextView textView3, TextView textView4) {
        this.rootView = linearLayout;
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.titleText = textView;
        this.section1 = constraintLayout;
        this.repeatParentSwitch = linearLayout2;
        this.inputField = textInputEditText;
        this.section3 = constraintLayout2;
        this.switchFirst = materialSwitch;
        this.dropdown = materialAutoCompleteTextView;
        this.label = textView2;
        this.switchSecond = materialSwitch2;
        this.section4 = constraintLayout3;
        this.valueText = textView3;
        this.hintText = textView4;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
