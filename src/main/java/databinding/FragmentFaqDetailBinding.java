/*
 * Keeps references to the FAQ detail screen's views as public final fields, assigned once from
 * constructor arguments with no lookup or null check. The tag list and text views are plain
 * references, so filling them is left to whoever holds the binding. getRoot returns the root typed
 * as LinearLayoutCompat.
 */
package databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView;
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView;

/** A FAQ's detail (fragment_faq_detail): question, picture, answer and tags. */
public final class FragmentFaqDetailBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final ActionBarView actionBarFaqDetail;
    public final CollectionView collectionFaqDetailTags;
    public final ShapeableImageView imageFaqDetail;
    public final AppCompatTextView textFaqDetailAnswer;
    public final AppCompatTextView textFaqDetailQuestion;

    /**
     * Parameters follow the fields' alphabetical order; the two text views share a type, so
     * swapping answer and question compiles but wires them wrongly.
     */
    public FragmentFaqDetailBinding(LinearLayoutCompat rootView, ActionBarView actionBarFaqDetail, CollectionView collectionFaqDetailTags,
                                    ShapeableImageView imageFaqDetail, AppCompatTextView textFaqDetailAnswer,
                                    AppCompatTextView textFaqDetailQuestion) {
        this.rootView = rootView;
        this.actionBarFaqDetail = actionBarFaqDetail;
        this.collectionFaqDetailTags = collectionFaqDetailTags;
        this.imageFaqDetail = imageFaqDetail;
        this.textFaqDetailAnswer = textFaqDetailAnswer;
        this.textFaqDetailQuestion = textFaqDetailQuestion;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
