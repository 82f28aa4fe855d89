/*
 * Builds one search result row. inflate creates the row from its layout, finds the image and both
 * name texts inside it, and passes them to the constructor, which only stores them. getRoot
 * returns the row's ConstraintLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nordevio.plant.identifier.diagnosis.R;

/** A search result row (R.layout.search_plant_item): image, common name and scientific name. */
public final class SearchPlantItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView image;
    public final TextView text;
    public final TextView subtitle;

    public SearchPlantItemBinding(ConstraintLayout root, ImageView image, TextView text, TextView subtitle) {
        this.root = root;
        this.image = image;
        this.text = text;
        this.subtitle = subtitle;
    }

    public static SearchPlantItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot false makes inflate return the row itself rather than parent, and leaves
        // adding the row to parent for later; parent still sets the row's layout parameters.
        View view = inflater.inflate(R.layout.search_plant_item, parent, false);
        // A row layout whose root is not a ConstraintLayout throws ClassCastException here.
        return new SearchPlantItemBinding((ConstraintLayout) view, view.findViewById(R.id.search_plant_img),
                view.findViewById(R.id.search_plant_name), view.findViewById(R.id.search_plant_scientific_name));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
