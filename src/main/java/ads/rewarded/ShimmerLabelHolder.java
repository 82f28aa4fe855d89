/*
 * Bundles a TextLabelView with a RewardedAdManager, a fragment and a text string. setText forwards
 * to the view's setLabel.
 */
package ads.rewarded;

import androidx.fragment.app.q0_2;

import com.facebook.shimmer.c_2;

import widget.TextLabelView;

public final class ShimmerLabelHolder extends c_2 {
    public final TextLabelView view;
    public final RewardedAdManager config;
    public final q0_2 fragment;
    public final String text;

    public ShimmerLabelHolder(TextLabelView textLabelView, RewardedAdManager activityLibraryBuilder, String text, q0_2 fragment) {
        super(10, false);
        this.view = textLabelView;
        this.config = activityLibraryBuilder;
        this.text = text;
        this.fragment = fragment;
    }

    /**
     * The argument, not the stored text field, becomes the label.
     */
    public final void setText(String label) {
        this.view.setLabel(label);
    }
}
