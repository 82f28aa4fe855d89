/*
 * Holds the suspended state of ExploreHomeViewModel.addPlant. Resuming stores the incoming result,
 * marks the label and re-enters addPlant with this object, so its fields carry state across the
 * suspension.
 */
package app.explore.suggestions;

import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant;

import coroutines.internal.BaseContinuation;

import sync.Mutex;

public final class PlantFetchContinuation extends BaseContinuation {

    public int label;

    public ExploreHomeViewModel fetcher;

    public Object result;

    public Plant plant;

    public Mutex request;

    public final ExploreHomeViewModel host;

    public PlantFetchContinuation(ExploreHomeViewModel host, BaseContinuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 is set, so the lower 31 bits of label stay unchanged when addPlant is
        // re-entered.
        label |= 0x80000000;
        // The plant argument is null here, and this continuation carries the rest of the state.
        return ExploreHomeViewModel.addPlant(host, null, this);
    }
}
