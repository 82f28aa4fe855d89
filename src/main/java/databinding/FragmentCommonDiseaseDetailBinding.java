/*
 * Inflates the common-disease detail layout and looks up its views by id, grouping some of them
 * into nested holder classes. inflate passes the inflater's result to the private constructor,
 * which casts the root to CoordinatorLayout and fills each field with findViewById from that root.
 * DiseaseInfo, Cause, Solution and OtherDiseases each work from the view they are given. Every
 * lookup runs once, at construction, so the fields keep pointing at the same views for the
 * binding's life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.nordevio.plant.identifier.diagnosis.R;

/** A common disease's detail (R.layout.fragment_common_disease_detail). */
public final class FragmentCommonDiseaseDetailBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final TextView diseaseNameTb;
    public final View backBtn;
    public final ImageView icBackTb;
    public final ShapeableImageView bigSizeImageView;
    public final TextView diseaseName;
    public final DiseaseInfo diseaseInfo;
    public final OtherDiseases otherDiseases;
    public final View checkMyPlantBtn;

    /** The description, the first cause and the prevention cards. */
    public static final class DiseaseInfo {
        public final DescArea diseaseDescArea;
        public final Cause diseaseCause;
        public final Solution diseaseSolution;

        DiseaseInfo(View root) {
            // The description holder wraps the read_more_text view found from the whole screen
            // root.
            this.diseaseDescArea = new DescArea(root.findViewById(R.id.read_more_text));
            // Cause looks up its content inside the disease_cause view, so that child must sit
            // within the cause card.
            this.diseaseCause = new Cause(root.findViewById(R.id.disease_cause));
            // findViewById is inferred as ViewGroup here, so the view with this id must be a
            // ViewGroup or a ClassCastException follows.
            this.diseaseSolution = new Solution(root.findViewById(R.id.disease_solution));
        }
    }

    public static final class DescArea {
        public final TextView readMoreText;

        DescArea(TextView readMoreText) {
            this.readMoreText = readMoreText;
        }
    }

    public static final class Cause {
        public final View root;
        public final TextView content;

        Cause(View root) {
            this.root = root;
            // If the card has no child with this id, findViewById returns null and content stays
            // null unchecked.
            this.content = root.findViewById(R.id.disease_cause_content);
        }
    }

    public static final class Solution {
        public final ViewGroup root;

        Solution(ViewGroup root) {
            this.root = root;
        }
    }

    /** Up to five other diseases. */
    public static final class OtherDiseases {
        public final RecyclerView recycler;

        OtherDiseases(RecyclerView recycler) {
            this.recycler = recycler;
        }
    }

    private FragmentCommonDiseaseDetailBinding(View root) {
        // The layout's root element must be a CoordinatorLayout, or construction throws
        // ClassCastException.
        this.rootView = (CoordinatorLayout) root;
        this.appBarLayout = root.findViewById(R.id.app_bar_layout);
        this.diseaseNameTb = root.findViewById(R.id.disease_name_tb);
        this.backBtn = root.findViewById(R.id.back_btn);
        this.icBackTb = root.findViewById(R.id.ic_back_tb);
        this.bigSizeImageView = root.findViewById(R.id.big_size_image_view);
        this.diseaseName = root.findViewById(R.id.disease_name);
        this.diseaseInfo = new DiseaseInfo(root);
        this.otherDiseases = new OtherDiseases(root.findViewById(R.id.other_diseases_list));
        this.checkMyPlantBtn = root.findViewById(R.id.check_my_plant_btn);
    }

    public static FragmentCommonDiseaseDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a non-null parent, LayoutInflater.inflate returns the
        // parent instead of the layout's root, so the cast and lookups would then start from the
        // parent.
        return new FragmentCommonDiseaseDetailBinding(inflater.inflate(R.layout.fragment_common_disease_detail, parent, attachToParent));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
