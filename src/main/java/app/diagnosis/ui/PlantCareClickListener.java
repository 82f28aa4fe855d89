/*
 * Click handler on the detail result screen that opens a PlantCareBottomSheet for a plant, with
 * careType set from kind. Kind 0 gives careType 0, kind 1 gives careType 1, and any other kind
 * gives careType 2. Every kind except 0 logs a click event first and opens the sheet only when the
 * matching guide text exists. Kind 0 opens the sheet unconditionally and logs nothing.
 */
package app.diagnosis.ui;

import android.view.View;

import com.nordevio.plant_identifier_diagnosis.model.network.plant.GrowthCultivation;
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant;
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantDetail;
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Pruning;
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Watering;
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment;


public final class PlantCareClickListener implements View.OnClickListener {
    public final int kind;
    public final Plant plant;
    public final DetailResultFragment fragment;

    /**
     * The two-argument form always means kind 0.
     */
    public PlantCareClickListener(Plant plant, DetailResultFragment detailResultFragment) {
        this.kind = 0;
        this.plant = plant;
        this.fragment = detailResultFragment;
    }

    public PlantCareClickListener(DetailResultFragment detailResultFragment, Plant plant, int kind) {
        this.kind = kind;
        this.fragment = detailResultFragment;
        this.plant = plant;
    }

    @Override
    public final void onClick(View view) {
        GrowthCultivation growthCultivation;
        Watering watering;
        GrowthCultivation growthCultivation2;
        Pruning pruning;
        switch (kind) {
            case 0:
                Plant plant = this.plant;
                // A new sheet is built on each click, given its plant and careType before show,
                // and shown in the child fragment manager under a fixed tag.
                PlantCareBottomSheet plantCareBottomSheetFragment = new PlantCareBottomSheet();
                plantCareBottomSheetFragment.plant = plant;
                plantCareBottomSheetFragment.careType = 0;
                plantCareBottomSheetFragment.show(this.fragment.getChildFragmentManager(), "PlantCareBottomSheetFragment");
                return;
            case 1:
                DetailResultFragment detailResultFragment = this.fragment;
                // The event is logged before the guide check, so a tap on a plant without a
                // watering guide is still recorded.
                detailResultFragment.logEvent("result_click_item_plant_care", new java.util.HashMap<>(java.util.Collections.singletonMap("element", "water")));
                Plant plant2 = this.plant;
                PlantDetail details = plant2.getDetails();
                String guide = null;
                // Any missing link among details, growth cultivation and watering leaves the guide
                // null. For example, a plant with no details logs the click and shows nothing.
                if (details != null && (growthCultivation = details.getGrowthCultivation()) != null && (watering = growthCultivation.getWatering()) != null) {
                    guide = watering.getGuide();
                }
                // The sheet only opens when there is a watering guide to show.
                if (guide != null && guide.length() != 0) {
                    PlantCareBottomSheet plantCareBottomSheetFragment2 = new PlantCareBottomSheet();
                    plantCareBottomSheetFragment2.plant = plant2;
                    plantCareBottomSheetFragment2.careType = 1;
                    plantCareBottomSheetFragment2.show(detailResultFragment.getChildFragmentManager(), "PlantCareBottomSheetFragment");
                }
                return;
            default:
                DetailResultFragment detailResultFragment2 = this.fragment;
                // This follows the same flow as watering, with element pruning and careType 2, for
                // every kind other than 0 and 1.
                detailResultFragment2.logEvent("result_click_item_plant_care", new java.util.HashMap<>(java.util.Collections.singletonMap("element", "pruning")));
                Plant plant3 = this.plant;
                PlantDetail details2 = plant3.getDetails();
                String guide2 = null;
                if (details2 != null && (growthCultivation2 = details2.getGrowthCultivation()) != null && (pruning = growthCultivation2.getPruning()) != null) {
                    guide2 = pruning.getGuide();
                }
                // The sheet only opens when there is a pruning guide to show.
                if (guide2 != null && guide2.length() != 0) {
                    PlantCareBottomSheet plantCareBottomSheetFragment3 = new PlantCareBottomSheet();
                    plantCareBottomSheetFragment3.plant = plant3;
                    plantCareBottomSheetFragment3.careType = 2;
                    plantCareBottomSheetFragment3.show(detailResultFragment2.getChildFragmentManager(), "PlantCareBottomSheetFragment");
                }
                return;
        }
    }
}
