/*
 * Turns the root view of an inflated item layout into the binding object for that layout. The
 * static block fills INTERNAL_LAYOUT_ID_LOOKUP, which maps each resource layout id to a private
 * code from 1 to 18. b uses that code to pick a switch case, checks the root view's tag string
 * against the expected "layout/<name>_0" value, and builds the matching binding. Most cases just
 * pass the view to a binding constructor. Four cases build the binding here from the array
 * returned by d_2.H and then follow a fixed setup order. a lists one further mapper, the androidx
 * base adapters one.
 */
package com.nordevio.plant_identifier_diagnosis;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.nordevio.plant.identifier.diagnosis.R;

import java.util.ArrayList;
import java.util.List;

import binding.ChooseLanguageLanguageBinding;
import binding.ChooseSiteBottomSiteBinding;
import binding.FaqListFaqBinding;
import binding.FaqLoadMoreBinding;
import binding.FaqTagBinding;
import binding.IapV2BenefitBinding;
import binding.ManageSitesSiteBinding;
import binding.MyPlantsPlantBinding;
import binding.OnboardingPage2Binding;
import binding.OnboardingPage3Binding;
import binding.PhotoLibraryBinding;
import binding.PlaceholderBinding;
import binding.SiteDetailPlantBinding;
import binding.SitesSiteBinding;
import binding.SortBinding;

import o2.a_2;
import o2.d_2;

import t0.h_2;

import viewbinding.IncludedLayoutBinding;

public class DataBinderMapperImpl extends a_2 {
  /**
   * The codes run from 1 to 18 with no gaps and none is 0. b relies on this, because
   * SparseIntArray.get returns 0 for a resource id that was never put, and b treats 0 as "not one
   * of these layouts".
   */
  private static final int LAYOUT_ITEMCHOOSELANGUAGELANGUAGE = 1;

  private static final int LAYOUT_ITEMCHOOSESITEBOTTOMSITE = 2;

  private static final int LAYOUT_ITEMFAQEMPTY = 3;

  private static final int LAYOUT_ITEMFAQLISTFAQ = 4;

  private static final int LAYOUT_ITEMFAQLOADMORE = 5;

  private static final int LAYOUT_ITEMFAQLOADING = 6;

  private static final int LAYOUT_ITEMFAQTAG = 7;

  private static final int LAYOUT_ITEMIAPV2BENEFIT = 8;

  private static final int LAYOUT_ITEMMANAGESITESSITE = 9;

  private static final int LAYOUT_ITEMMYPLANTSEMPTY = 10;

  private static final int LAYOUT_ITEMMYPLANTSPLANT = 11;

  private static final int LAYOUT_ITEMONBOARDINGPAGE1 = 12;

  private static final int LAYOUT_ITEMONBOARDINGPAGE2 = 13;

  private static final int LAYOUT_ITEMONBOARDINGPAGE3 = 14;

  private static final int LAYOUT_ITEMPHOTOLIBRARY = 15;

  private static final int LAYOUT_ITEMSITEDETAILPLANT = 16;

  private static final int LAYOUT_ITEMSITESSITE = 17;

  private static final int LAYOUT_ITEMSORT = 18;

  /**
   * The array is public and mutable, and sized for the 18 entries the static block adds. Each key
   * is an R.layout id and each value is one of the codes above, so adding a layout needs a new
   * constant, a new put and a new case in b.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose_language_language, LAYOUT_ITEMCHOOSELANGUAGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose_site_bottom_site, LAYOUT_ITEMCHOOSESITEBOTTOMSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_faq_empty, LAYOUT_ITEMFAQEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_faq_list_faq, LAYOUT_ITEMFAQLISTFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_faq_load_more, LAYOUT_ITEMFAQLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_faq_loading, LAYOUT_ITEMFAQLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_faq_tag, LAYOUT_ITEMFAQTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_iap_v2_benefit, LAYOUT_ITEMIAPV2BENEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manage_sites_site, LAYOUT_ITEMMANAGESITESSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_plants_empty, LAYOUT_ITEMMYPLANTSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_plants_plant, LAYOUT_ITEMMYPLANTSPLANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding_page_1, LAYOUT_ITEMONBOARDINGPAGE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding_page_2, LAYOUT_ITEMONBOARDINGPAGE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding_page_3, LAYOUT_ITEMONBOARDINGPAGE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_library, LAYOUT_ITEMPHOTOLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_site_detail_plant, LAYOUT_ITEMSITEDETAILPLANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sites_site, LAYOUT_ITEMSITESSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sort, LAYOUT_ITEMSORT);
  }

  /**
   * Returns a new list holding one freshly created androidx base adapters mapper. The capacity of
   * 1 matches that single entry, and each call allocates both the list and the mapper again.
   */
  @Override
  public final List<a_2> a() {
    ArrayList<a_2> result = new ArrayList<a_2>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for an unmapped internalLayoutId without reading the view's tag. For a mapped id
   * the view must carry a non-null tag, or a RuntimeException is thrown. The tag must then equal
   * the string for that exact layout, or an IllegalArgumentException naming the layout is thrown.
   * Example: R.layout.item_faq_tag gives 7, so a root tagged "layout/item_faq_tag_0" yields a
   * FaqTagBinding, while one tagged "layout/item_sort_0" throws.
   */
  @Override
  public final d_2 b(int internalLayoutId, android.view.View view) {
    // Unmapped keys read as 0 here, which is why the check below uses > 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalLayoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default. Every stored value is from 1 to 18 and each has a case, so
      // control reaches the final null only for unmapped ids.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMCHOOSELANGUAGELANGUAGE: {
          // The constant string's equals is used, so a tag that is not a String simply fails the
          // check and is reported by the throw below instead of causing a cast error.
          if("layout/item_choose_language_language_0".equals(tag)) {
            return new ChooseLanguageLanguageBinding(view);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_choose_language_language is invalid. Received: "));
        }
        case  LAYOUT_ITEMCHOOSESITEBOTTOMSITE: {
          if("layout/item_choose_site_bottom_site_0".equals(tag)) {
            return new ChooseSiteBottomSiteBinding(view);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_choose_site_bottom_site is invalid. Received: "));
        }
        case  LAYOUT_ITEMFAQEMPTY: {
          if("layout/item_faq_empty_0".equals(tag)) {
            // PlaceholderBinding serves item_faq_empty, item_faq_loading and item_my_plants_empty.
            // The second argument, 0, 1 or 2, is the only thing that tells the three apart, so
            // each number must stay matched to its layout.
            return new PlaceholderBinding(view, 0);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_faq_empty is invalid. Received: "));
        }
        case  LAYOUT_ITEMFAQLISTFAQ: {
          if("layout/item_faq_list_faq_0".equals(tag)) {
            return new FaqListFaqBinding(view);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_faq_list_faq is invalid. Received: "));
        }
        case  LAYOUT_ITEMFAQLOADMORE: {
          if("layout/item_faq_load_more_0".equals(tag)) {
            // d_2.H is asked for 2 entries with no id table. Entry 0 is cast to
            // ShimmerFrameLayout, and anything else there throws ClassCastException.
            Object[] boundViews = d_2.H(view, 2, null);
            FaqLoadMoreBinding loadMoreBinding = new FaqLoadMoreBinding(view, (ShimmerFrameLayout) boundViews[0]);
            // dirtyFlags is set to -1L right after construction. It is replaced with 1L, under the
            // binding's own lock, only after the child views are set up and the binding is
            // attached to the root. The other hand-built cases follow the same order.
            loadMoreBinding.dirtyFlags = -1L;
            // Entry 1 may be null, in which case no included binding is made. When it is present,
            // IncludedLayoutBinding.bind is called on it and the returned value is dropped, so the
            // load-more binding keeps no reference to it.
            Object includedView = boundViews[1];
            if (includedView != null) {
              IncludedLayoutBinding.bind((View) includedView);
            }
            // Clears the shimmer layout's tag before the binding is stored on the root under the
            // R.id.dataBinding key. The root's plain tag, which was checked above, is left as it
            // was.
            loadMoreBinding.shimmerLayout.setTag(null);
            view.setTag(R.id.dataBinding, loadMoreBinding);
            // Mark everything dirty and schedule a rebind
            synchronized (loadMoreBinding) {
              loadMoreBinding.dirtyFlags = 1L;
            }
            loadMoreBinding.I();
            return loadMoreBinding;
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_faq_load_more is invalid. Received: "));
        }
        case  LAYOUT_ITEMFAQLOADING: {
          if("layout/item_faq_loading_0".equals(tag)) {
            return new PlaceholderBinding(view, 1);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_faq_loading is invalid. Received: "));
        }
        case  LAYOUT_ITEMFAQTAG: {
          if("layout/item_faq_tag_0".equals(tag)) {
            // This is the single-view variant. d_2.H is asked for 1 entry, and entry 0 must be an
            // AppCompatTextView, which becomes tagText.
            FaqTagBinding tagBinding = new FaqTagBinding(view, (AppCompatTextView) d_2.H(view, 1, null)[0]);
            tagBinding.dirtyFlags = -1L;
            tagBinding.tagText.setTag(null);
            view.setTag(R.id.dataBinding, tagBinding);
            synchronized (tagBinding) {
              tagBinding.dirtyFlags = 1L;
            }
            tagBinding.I();
            return tagBinding;
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_faq_tag is invalid. Received: "));
        }
        case  LAYOUT_ITEMIAPV2BENEFIT: {
          if("layout/item_iap_v2_benefit_0".equals(tag)) {
            return new IapV2BenefitBinding(view);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_iap_v2_benefit is invalid. Received: "));
        }
        case  LAYOUT_ITEMMANAGESITESSITE: {
          if("layout/item_manage_sites_site_0".equals(tag)) {
            return new ManageSitesSiteBinding(view);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_manage_sites_site is invalid. Received: "));
        }
        case  LAYOUT_ITEMMYPLANTSEMPTY: {
          if("layout/item_my_plants_empty_0".equals(tag)) {
            return new PlaceholderBinding(view, 2);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_my_plants_empty is invalid. Received: "));
        }
        case  LAYOUT_ITEMMYPLANTSPLANT: {
          if("layout/item_my_plants_plant_0".equals(tag)) {
            return new MyPlantsPlantBinding(view);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_my_plants_plant is invalid. Received: "));
        }
        case  LAYOUT_ITEMONBOARDINGPAGE1: {
          if("layout/item_onboarding_page_1_0".equals(tag)) {
            return new binding.OnboardingPage1Binding(view);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_onboarding_page_1 is invalid. Received: "));
        }
        case  LAYOUT_ITEMONBOARDINGPAGE2: {
          if("layout/item_onboarding_page_2_0".equals(tag)) {
            return new OnboardingPage2Binding(view);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_onboarding_page_2 is invalid. Received: "));
        }
        case  LAYOUT_ITEMONBOARDINGPAGE3: {
          if("layout/item_onboarding_page_3_0".equals(tag)) {
            return new OnboardingPage3Binding(view);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_onboarding_page_3 is invalid. Received: "));
        }
        case  LAYOUT_ITEMPHOTOLIBRARY: {
          if("layout/item_photo_library_0".equals(tag)) {
            return new PhotoLibraryBinding(view);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_photo_library is invalid. Received: "));
        }
        case  LAYOUT_ITEMSITEDETAILPLANT: {
          if("layout/item_site_detail_plant_0".equals(tag)) {
            return new SiteDetailPlantBinding(view);
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_site_detail_plant is invalid. Received: "));
        }
        case  LAYOUT_ITEMSITESSITE: {
          if("layout/item_sites_site_0".equals(tag)) {
            // Here d_2.H gets 3 entries plus SitesSiteBinding.VIEWS_WITH_IDS. Entry 0 is the
            // LinearLayoutCompat whose tag is cleared, while entries 1 and 2, an AppCompatTextView
            // and a plain View, go to the constructor.
            Object[] boundViews = d_2.H(view, 3, SitesSiteBinding.VIEWS_WITH_IDS);
            SitesSiteBinding siteBinding = new SitesSiteBinding(view, (AppCompatTextView) boundViews[1], (View) boundViews[2]);
            siteBinding.dirtyFlags = -1L;
            ((LinearLayoutCompat) boundViews[0]).setTag(null);
            // Unlike the load-more and tag cases, the root is passed to J here instead of being
            // stored with view.setTag(R.id.dataBinding, ...).
            siteBinding.J(view);
            synchronized (siteBinding) {
              siteBinding.dirtyFlags = 1L;
            }
            siteBinding.I();
            return siteBinding;
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_sites_site is invalid. Received: "));
        }
        case  LAYOUT_ITEMSORT: {
          if("layout/item_sort_0".equals(tag)) {
            // Follows the same steps as item_sites_site, but with SortBinding.VIEWS_WITH_IDS as
            // the id table. The index casts (0 LinearLayoutCompat, 1 AppCompatTextView, 2 View)
            // must stay in line with that table.
            Object[] boundViews = d_2.H(view, 3, SortBinding.VIEWS_WITH_IDS);
            SortBinding sortBinding = new SortBinding(view, (AppCompatTextView) boundViews[1], (View) boundViews[2]);
            sortBinding.dirtyFlags = -1L;
            ((LinearLayoutCompat) boundViews[0]).setTag(null);
            sortBinding.J(view);
            synchronized (sortBinding) {
              sortBinding.dirtyFlags = 1L;
            }
            sortBinding.I();
            return sortBinding;
          }
          throw new IllegalArgumentException(h_2.l(tag, "The tag for item_sort is invalid. Received: "));
        }
      }
    }
    // Reached only when the lookup gives 0. Every mapped code either returns a binding or throws
    // inside its case.
    return null;
  }

}
