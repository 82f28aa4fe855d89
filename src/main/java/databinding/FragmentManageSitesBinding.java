/*
 * Keeps the manage-sites screen's views as public final fields, filled once by the constructor
 * with the views it receives; nothing is inflated, looked up or checked here. getRoot returns the
 * root as LinearLayoutCompat.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView;

/**
 * View binding of layout fragment_manage_sites: the site list with its count, sort, create and back controls.
 */
public final class FragmentManageSitesBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final CollectionView collectionManageSites;
    /**
     * The same field name is used for the back button in FragmentSiteDetailBinding.
     */
    public final AppCompatImageView imageManageSiteBack;
    public final AppCompatImageView imageManageSitesSort;
    public final AppCompatTextView textManageSitesCount;
    public final AppCompatTextView textManageSitesCreate;

    /**
     * The two image views and the two text views share types, so swapping arguments within a pair
     * compiles but wires each field to the wrong view.
     */
    public FragmentManageSitesBinding(LinearLayoutCompat rootView, CollectionView collectionManageSites,
            AppCompatImageView imageManageSiteBack, AppCompatImageView imageManageSitesSort,
            AppCompatTextView textManageSitesCount, AppCompatTextView textManageSitesCreate) {
        this.rootView = rootView;
        this.collectionManageSites = collectionManageSites;
        this.imageManageSiteBack = imageManageSiteBack;
        this.imageManageSitesSort = imageManageSitesSort;
        this.textManageSitesCount = textManageSitesCount;
        this.textManageSitesCreate = textManageSitesCreate;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
