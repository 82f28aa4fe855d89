/*
 * Builds the diagnosis detail binding in one expression. bind looks up each required child of the
 * CoordinatorLayout through find, wraps the section views in the small holder classes, and hands
 * two found views to the accuracy question's and rating's own bind methods. A missing id stops the
 * build with a NullPointerException naming it, so no partly filled binding is returned. The
 * holders only group fields and have package-private constructors, so outside this package they
 * are built through bind.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.ui.base.ReadMoreTextView;
import com.veltelix.ads.NativeAdView;

import feedback.LayoutAccurateAskBinding;
import sections.RateExpBinding;

/**
 * Binding of fragment_diagnose_scan_detail, the sick-plant diagnosis: header photos, the disease
 * and its accuracy, the disease information (description, cause, treatments, prevention), other
 * diseases, the accuracy question and the rating.
 */
public final class DetailBinding implements ViewBinding {

    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final TextView titleB;
    public final ImageView icBackTb;
    public final ImageView backBtn;
    public final ShapeableImageView bigSizeImageView;
    public final ShapeableImageView smallSizeImageView;
    public final TextView accuracyTxt;
    public final TextView diseaseName;
    /**
     * A nested binding made by LayoutAccurateAskBinding.bind from the accurate_ask view, not the
     * view itself.
     */
    public final LayoutAccurateAskBinding accurateAsk;
    /**
     * diseaseInfo and otherDiseases are plain holders, not Views or ViewBindings; only their
     * fields point at views.
     */
    public final DiseaseInfo diseaseInfo;
    public final OtherDiseases otherDiseases;
    public final RateExpBinding rateExp;
    public final FrameLayout diagnoseAnotherBtn;

    /**
     * Stores each argument in the same-named field with no check; bind is the path that validates.
     * titleB, accuracyTxt and diseaseName are all TextViews, icBackTb and backBtn are both
     * ImageViews, and the two ShapeableImageViews share a type, so swapping arguments within a
     * group compiles.
     */
    public DetailBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, Toolbar toolbar, TextView titleB,
                         ImageView icBackTb, ImageView backBtn, ShapeableImageView bigSizeImageView,
                         ShapeableImageView smallSizeImageView, TextView accuracyTxt, TextView diseaseName,
                         LayoutAccurateAskBinding accurateAsk, DiseaseInfo diseaseInfo, OtherDiseases otherDiseases,
                         RateExpBinding rateExp, FrameLayout diagnoseAnotherBtn) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.titleB = titleB;
        this.icBackTb = icBackTb;
        this.backBtn = backBtn;
        this.bigSizeImageView = bigSizeImageView;
        this.smallSizeImageView = smallSizeImageView;
        this.accuracyTxt = accuracyTxt;
        this.diseaseName = diseaseName;
        this.accurateAsk = accurateAsk;
        this.diseaseInfo = diseaseInfo;
        this.otherDiseases = otherDiseases;
        this.rateExp = rateExp;
        this.diagnoseAnotherBtn = diagnoseAnotherBtn;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /** The disease's description, cause, treatments and prevention, with a native ad. */
    public static final class DiseaseInfo {
        public final DescArea diseaseDescArea;
        public final Cause diseaseCause;
        public final Treatment diseaseTreatment;
        public final Prevention diseasePrevention;
        public final NativeAdView nativeAdQuaroNiaDesc;

        DiseaseInfo(DescArea diseaseDescArea, Cause diseaseCause, Treatment diseaseTreatment, Prevention diseasePrevention,
                    NativeAdView nativeAdQuaroNiaDesc) {
            this.diseaseDescArea = diseaseDescArea;
            this.diseaseCause = diseaseCause;
            this.diseaseTreatment = diseaseTreatment;
            this.diseasePrevention = diseasePrevention;
            this.nativeAdQuaroNiaDesc = nativeAdQuaroNiaDesc;
        }
    }

    /**
     * Holds only the description view, found by id description_txt.
     */
    public static final class DescArea {
        public final ReadMoreTextView descriptionTxt;

        DescArea(ReadMoreTextView descriptionTxt) {
            this.descriptionTxt = descriptionTxt;
        }
    }

    /**
     * Holds only the cause text, found by id cause_txt.
     */
    public static final class Cause {
        public final TextView causeTxt;

        Cause(TextView causeTxt) {
            this.causeTxt = causeTxt;
        }
    }

    /** Biological treatment (above a dash line), then chemical treatment; each a numbered list. */
    public static final class Treatment {
        public final LinearLayout bioTreatmentArea;
        public final LinearLayout bioTreatmentList;
        public final View dashLine;
        public final LinearLayout chemTreatmentArea;
        public final LinearLayout chemTreatmentList;

        Treatment(LinearLayout bioTreatmentArea, LinearLayout bioTreatmentList, View dashLine,
                  LinearLayout chemTreatmentArea, LinearLayout chemTreatmentList) {
            this.bioTreatmentArea = bioTreatmentArea;
            this.bioTreatmentList = bioTreatmentList;
            this.dashLine = dashLine;
            this.chemTreatmentArea = chemTreatmentArea;
            this.chemTreatmentList = chemTreatmentList;
        }
    }

    /**
     * root is the disease_prevention view and preventionList the prevention_list view. bind looks
     * up both from the binding's root.
     */
    public static final class Prevention {
        public final LinearLayout root;
        public final LinearLayout preventionList;

        Prevention(LinearLayout root, LinearLayout preventionList) {
            this.root = root;
            this.preventionList = preventionList;
        }
    }

    /**
     * Wraps the disease_list RecyclerView. It is separate from OtherDiseasesBinding, which binds
     * the id other_diseases_list.
     */
    public static final class OtherDiseases {
        public final RecyclerView diseaseList;

        OtherDiseases(RecyclerView diseaseList) {
            this.diseaseList = diseaseList;
        }
    }

    /**
     * Java evaluates arguments left to right, so lookups run in the written order and the first
     * missing id is the one reported. For example, if toolbar is absent the exception names it and
     * no later id is looked up. The root is cast to CoordinatorLayout before any lookup. Each find
     * result is cast to the parameter it fills, so a view of another class throws
     * ClassCastException at that argument.
     */
    public static DetailBinding bind(View view) {
        return new DetailBinding(
                (CoordinatorLayout) view,
                find(view, R.id.app_bar_layout),
                find(view, R.id.toolbar),
                find(view, R.id.title_b),
                find(view, R.id.ic_back_tb),
                find(view, R.id.back_btn),
                find(view, R.id.big_size_image_view),
                find(view, R.id.small_size_image_view),
                find(view, R.id.accuracy_txt),
                find(view, R.id.disease_name),
                LayoutAccurateAskBinding.bind(find(view, R.id.accurate_ask)),
                new DiseaseInfo(
                        new DescArea(find(view, R.id.description_txt)),
                        new Cause(find(view, R.id.cause_txt)),
                        new Treatment(find(view, R.id.bio_treatment_area), find(view, R.id.bio_treatment_list),
                                find(view, R.id.dash_line), find(view, R.id.chem_treatment_area),
                                find(view, R.id.chem_treatment_list)),
                        new Prevention(find(view, R.id.disease_prevention), find(view, R.id.prevention_list)),
                        find(view, R.id.native_ad_quaro_nia_desc)),
                new OtherDiseases(find(view, R.id.disease_list)),
                RateExpBinding.bind(find(view, R.id.rate_exp)),
                find(view, R.id.diagnose_another_btn));
    }

    /**
     * Returns the found view as whatever type the caller's argument expects. When
     * findChildViewById yields null it throws with the id's resource name, in the same message the
     * other bindings in this package use.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
