/*
 * Holds the tag screen's root, action bar, question list and count text, each set once by the
 * constructor from the views it receives.
 */
package databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView;
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView;

/** The FAQs under one tag (fragment_faq_tag). */
public final class FragmentFaqTagBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final ActionBarView actionBarFaqTag;
    public final CollectionView collectionFaqTag;
    /**
     * A plain text view; the binding neither computes nor formats the count.
     */
    public final AppCompatTextView textFaqTagCount;

    /**
     * Arguments are stored as given, with no lookup or null check.
     */
    public FragmentFaqTagBinding(LinearLayoutCompat rootView, ActionBarView actionBarFaqTag, CollectionView collectionFaqTag,
                                 AppCompatTextView textFaqTagCount) {
        this.rootView = rootView;
        this.actionBarFaqTag = actionBarFaqTag;
        this.collectionFaqTag = collectionFaqTag;
        this.textFaqTagCount = textFaqTagCount;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
