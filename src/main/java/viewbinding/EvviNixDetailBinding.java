/*
 * Gives typed access to the views of the care-guide detail layout. inflate builds the view tree
 * and hands whatever the inflater returns to the private constructor. The constructor casts that
 * view to a CoordinatorLayout and finds each child by id once, so later code reads fields instead
 * of searching. The watering, sunlight and pruning cards are each wrapped in an InfoCard, which
 * does its own lookups inside that card's view. getRoot returns the same root the constructor
 * kept.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.nordevio.plant.identifier.diagnosis.R;

/** A care guide (R.layout.fragment_care_guides_detail). */
public final class EvviNixDetailBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final TextView plantNameTb;
    public final ImageView icBackTb;
    public final View backBtn;
    public final ShapeableImageView bigImage;
    public final TextView plantName;
    public final TextView plantOtherName;
    public final InfoCard wateringInfo;
    public final InfoCard sunlightInfo;
    public final InfoCard pruningInfo;

    /** One guide card (R.layout.care_guide_card): primary its root, tertiary its icon, quaternary its title, secondary its text. */
    public static final class InfoCard {
        public final View primary;
        public final TextView secondary;
        public final ImageView tertiary;
        public final TextView quaternary;

        /**
         * Searching from card rather than from the screen root keeps the three cards' identical
         * child ids apart, so each lookup finds the child in its own card. If a card id is not in
         * the layout, card is null and these calls throw NullPointerException.
         */
        InfoCard(View card) {
            this.primary = card;
            this.secondary = card.findViewById(R.id.care_guide_text);
            this.tertiary = card.findViewById(R.id.care_guide_icon);
            this.quaternary = card.findViewById(R.id.care_guide_title);
        }
    }

    private EvviNixDetailBinding(View root) {
        // Throws ClassCastException when the inflated view is not a CoordinatorLayout.
        this.rootView = (CoordinatorLayout) root;
        this.appBarLayout = root.findViewById(R.id.app_bar_layout);
        this.plantNameTb = root.findViewById(R.id.plant_name_tb);
        this.icBackTb = root.findViewById(R.id.ic_back_tb);
        this.backBtn = root.findViewById(R.id.back_btn);
        this.bigImage = root.findViewById(R.id.big_image);
        this.plantName = root.findViewById(R.id.plant_name);
        this.plantOtherName = root.findViewById(R.id.plant_other_name);
        this.wateringInfo = new InfoCard(root.findViewById(R.id.watering_info));
        this.sunlightInfo = new InfoCard(root.findViewById(R.id.sunlight_info));
        this.pruningInfo = new InfoCard(root.findViewById(R.id.pruning_info));
    }

    public static EvviNixDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater returns the layout's own root. With true it
        // returns parent, so the constructor would cast and search parent instead.
        return new EvviNixDetailBinding(inflater.inflate(R.layout.fragment_care_guides_detail, parent, attachToParent));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
