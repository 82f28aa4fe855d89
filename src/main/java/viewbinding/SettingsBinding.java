package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the settings screen's views. Built directly without lookup, so any null passed in is
 * stored as is.
 */
public final class SettingsBinding implements ViewBinding {
    public final MaterialButton imageDiversity;
    public final MaterialButton imageSize;
    public final LinearLayout rootView;
    public final TextView settingDescription;
    public final ConstraintLayout setting_about;
    public final LinearLayout setting_contact;
    public final TextInputEditText setting_contact_mail;
    public final ConstraintLayout setting_created_by;
    public final MaterialSwitch setting_dark_mode;
    public final MaterialAutoCompleteTextView setting_lang;
    public final TextView setting_lang_txt;
    public final MaterialSwitch setting_noti;
    public final ConstraintLayout setting_privacy;
    public final TextView setting_privacy_txt;
    public final TextView settingPrimaryTitle;

    /**
     * Argument order differs from field order. textView becomes settingPrimaryTitle and textView4
     * becomes settingDescription. The two MaterialSwitch arguments map to dark mode, then
     * notifications. Swapping two arguments of the same type still compiles, so a mismatch only
     * shows at runtime.
     */
    public SettingsBinding(LinearLayout linearLayout, MaterialButton materialButton, MaterialButton materialButton2, TextView textView, ConstraintLayout constraintLayout, LinearLayout linearLayout2, TextInputEditText textInputEditText, ConstraintLayout constraintLayout2, MaterialSwitch materialSwitch, MaterialAutoCompleteTextView materialAutoCompleteTextView, TextView textView2, MaterialSwitch materialSwitch2, ConstraintLayout constraintLayout3, TextView textView3, TextView textView4) {
        this.rootView = linearLayout;
        this.imageDiversity = materialButton;
        this.imageSize = materialButton2;
        this.settingPrimaryTitle = textView;
        this.setting_about = constraintLayout;
        this.setting_contact = linearLayout2;
        this.setting_contact_mail = textInputEditText;
        this.setting_created_by = constraintLayout2;
        this.setting_dark_mode = materialSwitch;
        this.setting_lang = materialAutoCompleteTextView;
        this.setting_lang_txt = textView2;
        this.setting_noti = materialSwitch2;
        this.setting_privacy = constraintLayout3;
        this.setting_privacy_txt = textView3;
        this.settingDescription = textView4;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
