/*
 * Makes one native ad row for a list. inflate builds the R.layout.item_native_ad view without
 * attaching it to the parent, then wraps its root and the item_ad_view child.
 */
package adviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.nordevio.plant.identifier.diagnosis.R;
import com.veltelix.ads.NativeAdView;

/** A list's native ad row (R.layout.item_native_ad). */
public final class AdItemBinding implements ViewBinding {
    public final FrameLayout root;
    public final NativeAdView adView;

    public AdItemBinding(FrameLayout root, NativeAdView adView) {
        this.root = root;
        this.adView = adView;
    }

    public static AdItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_native_ad, parent, false);
        // Passing the parent with false gives the row the parent's layout params without adding
        // it. The layout's root has to be a FrameLayout, or the cast throws ClassCastException.
        return new AdItemBinding((FrameLayout) view, view.findViewById(R.id.item_ad_view));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
