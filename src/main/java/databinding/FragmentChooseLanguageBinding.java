/*
 * Holds the language screen's root, action bar and list as final fields, set once by the
 * constructor from its arguments without lookup or checks.
 */
package databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView;
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView;

/** The language list (fragment_choose_language). */
public final class FragmentChooseLanguageBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final ActionBarView actionBarChooseLanguage;
    public final CollectionView collectionChooseLanguage;

    public FragmentChooseLanguageBinding(LinearLayoutCompat rootView, ActionBarView actionBarChooseLanguage, CollectionView collectionChooseLanguage) {
        this.rootView = rootView;
        this.actionBarChooseLanguage = actionBarChooseLanguage;
        this.collectionChooseLanguage = collectionChooseLanguage;
    }

    /**
     * Covariant return: callers get LinearLayoutCompat directly, without a cast from View.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
