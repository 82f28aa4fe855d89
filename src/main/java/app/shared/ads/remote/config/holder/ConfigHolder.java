/*
 * View binding for the no-result layout: bind finds the title and message children under a root
 * that must be a LinearLayout, and getRoot hands back that root.
 */
package app.shared.ads.remote.config.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.plant.identifier.diagnosis.R;

/** The "no result" include (R.layout.layout_no_result): its container, title and message. */
public final class ConfigHolder implements ViewBinding {
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView messageText;

    public ConfigHolder(LinearLayout container, TextView titleText, TextView messageText) {
        this.container = container;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    /** Throws NullPointerException naming the first missing child. */
    public static ConfigHolder bind(View view) {
        // id is reassigned before each lookup, so the exception below names whichever child was
        // missing first.
        int id = R.id.no_result_title;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.no_result_message;
            TextView messageText = ViewBindings.findChildViewById(view, id);
            if (messageText != null) {
                // The cast throws ClassCastException when the root view is not a LinearLayout.
                return new ConfigHolder((LinearLayout) view, titleText, messageText);
            }
        }
        // Reached when either lookup returns null; getResourceName turns the id into its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.container;
    }
}
