/*
 * Keeps a site detail screen's views as public final fields, set once from the constructor's
 * arguments with no lookup or null check. getRoot returns the root with its LinearLayoutCompat
 * type.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView;

/**
 * View binding of layout fragment_site_detail: a site's name, plant count, sort and back buttons and its plant list.
 */
public final class FragmentSiteDetailBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final CollectionView collectionSiteDetail;
    /**
     * Bears the same name as the back button field in FragmentManageSitesBinding.
     */
    public final AppCompatImageView imageManageSiteBack;
    public final AppCompatImageView imageSiteDetailSort;
    /**
     * Only a text view; the count's value and wording are set outside this binding.
     */
    public final AppCompatTextView textSiteDetailCount;
    public final AppCompatTextView textSiteDetailSiteName;

    /**
     * Both image views and both text views share a type, so arguments swapped within a pair still
     * compile.
     */
    public FragmentSiteDetailBinding(LinearLayoutCompat rootView, CollectionView collectionSiteDetail,
            AppCompatImageView imageManageSiteBack, AppCompatImageView imageSiteDetailSort,
            AppCompatTextView textSiteDetailCount, AppCompatTextView textSiteDetailSiteName) {
        this.rootView = rootView;
        this.collectionSiteDetail = collectionSiteDetail;
        this.imageManageSiteBack = imageManageSiteBack;
        this.imageSiteDetailSort = imageSiteDetailSort;
        this.textSiteDetailCount = textSiteDetailCount;
        this.textSiteDetailSiteName = textSiteDetailSiteName;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
