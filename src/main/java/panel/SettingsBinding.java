/*
 * Groups the settings list's views into one object: the root LinearLayout, one SettingsItemBinding
 * per row, and a divider view. It only stores what its constructor is given and finds no views
 * itself, so building each row binding is left to the caller.
 */
package panel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** The More tab's settings rows (settings_area). */
public final class SettingsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SettingsItemBinding allowAccessItem;
    public final SettingsItemBinding appInfoItem;
    /**
     * The only member that is a plain View rather than a row binding, so it has no icon or label
     * of its own.
     */
    public final View gdprDivider;
    public final SettingsItemBinding gdprItem;
    public final SettingsItemBinding languageItem;
    public final SettingsItemBinding privacyPolicyItem;
    public final SettingsItemBinding rateAppItem;
    public final SettingsItemBinding shareItem;
    public final SettingsItemBinding suggestionsItem;
    public final SettingsItemBinding termsItem;

    /**
     * All nine row parameters share one type, so passing two of them in swapped order still
     * compiles and silently wires the wrong rows to the wrong fields.
     */
    public SettingsBinding(LinearLayout rootView, SettingsItemBinding allowAccessItem, SettingsItemBinding appInfoItem, View gdprDivider,
                           SettingsItemBinding gdprItem, SettingsItemBinding languageItem, SettingsItemBinding privacyPolicyItem,
                           SettingsItemBinding rateAppItem, SettingsItemBinding shareItem, SettingsItemBinding suggestionsItem,
                           SettingsItemBinding termsItem) {
        this.rootView = rootView;
        this.allowAccessItem = allowAccessItem;
        this.appInfoItem = appInfoItem;
        this.gdprDivider = gdprDivider;
        this.gdprItem = gdprItem;
        this.languageItem = languageItem;
        this.privacyPolicyItem = privacyPolicyItem;
        this.rateAppItem = rateAppItem;
        this.shareItem = shareItem;
        this.suggestionsItem = suggestionsItem;
        this.termsItem = termsItem;
    }

    /**
     * Narrows the return type to LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
