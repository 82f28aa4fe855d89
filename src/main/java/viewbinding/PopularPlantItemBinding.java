/*
 * Inflates one popular plant item and binds its LinearLayout root, image and name text. inflate
 * checks both children and throws a NullPointerException naming the first missing id; the
 * constructor stores what it is given.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nordevio.plant.identifier.diagnosis.R;

public final class PopularPlantItemBinding implements ViewBinding {
    public final int classId;
    public final ImageView image;
    public final TextView text;
    public final LinearLayout root;

    public PopularPlantItemBinding(LinearLayout linearLayout, ImageView imageView, TextView textView, int classId) {
        this.classId = classId;
        this.root = linearLayout;
        this.image = imageView;
        this.text = textView;
    }

    /**
     * Inflates with attach set to false, so the result is the item's own root and viewGroup only
     * supplies layout parameters. That root is cast to LinearLayout once both children are found.
     */
    public static PopularPlantItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.popular_plant_item, viewGroup, false);
        // id tracks the lookup in progress, so after a failure it names the missing view. For
        // example, a found image with a missing name leaves id as popular_plant_name.
        int id = R.id.popular_plant_img;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.popular_plant_img);
        if (imageView != null) {
            id = R.id.popular_plant_name;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.popular_plant_name);
            if (textView != null) {
                // classId is 1 here, unlike the 0 used by the other bind methods, yet getRoot's
                // default branch still returns root.
                return new PopularPlantItemBinding((LinearLayout) inflate, imageView, textView, 1);
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        switch (this.classId) {
            case 0:
            default:
                return this.root;
        }
    }
}
