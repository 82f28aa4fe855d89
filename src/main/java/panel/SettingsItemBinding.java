/*
 * Wraps one settings row's views. bind looks up the needed children under the row view and returns
 * a binding only when each lookup succeeds; otherwise it throws.
 */
package panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.plant.identifier.diagnosis.R;

/**
 * One row of the More tab's settings (layout_more_setting_item): first is the row, second its
 * icon, third its label. next_icon must be present but is not kept.
 */
public final class SettingsItemBinding implements ViewBinding {
    public final ConstraintLayout first;
    public final ImageView second;
    public final TextView third;

    public SettingsItemBinding(ConstraintLayout first, ImageView second, TextView third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static SettingsItemBinding bind(View view) {
        // missingId is moved forward just before each lookup, so the exception names the first
        // absent ID. For example, a row that has item_icon but no item_title reports item_title,
        // not item_icon.
        int missingId = R.id.item_icon;
        ImageView itemIcon = ViewBindings.findChildViewById(view, R.id.item_icon);
        if (itemIcon != null) {
            missingId = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(view, R.id.item_title);
            if (itemTitle != null) {
                missingId = R.id.next_icon;
                if (ViewBindings.findChildViewById(view, R.id.next_icon) != null) {
                    // The row view itself must be a ConstraintLayout: any other type throws
                    // ClassCastException here, after all three lookups have passed.
                    return new SettingsItemBinding((ConstraintLayout) view, itemIcon, itemTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return first;
    }
}
