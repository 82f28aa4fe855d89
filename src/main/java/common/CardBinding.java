/*
 * Holds the weather card's six views, found once by HomeFragment.createBinding, so later code sets
 * the icon and texts without new lookups.
 */
package common;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * The home weather card (R.id.weather_card): its icon, temperatures, city and the hint under it.
 */
public final class CardBinding implements ViewBinding {
    /**
     * The card also serves as this binding's root.
     */
    public final ConstraintLayout card;
    public final ShapeableImageView icon;
    public final TextView mainTemp;
    public final TextView minMaxTemp;
    public final TextView cityName;
    public final TextView locationHint;

    /**
     * The caller passes views already found under the card, and they keep the order of this
     * constructor's parameters.
     */
    public CardBinding(ConstraintLayout card, ShapeableImageView icon, TextView mainTemp, TextView minMaxTemp, TextView cityName, TextView locationHint) {
        this.card = card;
        this.icon = icon;
        this.mainTemp = mainTemp;
        this.minMaxTemp = minMaxTemp;
        this.cityName = cityName;
        this.locationHint = locationHint;
    }

    @Override
    public final View getRoot() {
        // The root is the card alone, not the whole home layout.
        return this.card;
    }
}
