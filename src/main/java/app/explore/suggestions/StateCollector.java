/*
 * Collects a flow of SuggestionsState values and applies each one to the plant list and its
 * loading views. emit goes through invoke, which creates a fresh copy bound to the same adapter
 * and binding, stores the state in result and runs invokeSuspend on it at once. Idle changes
 * nothing, an error clears the list, and loaded plants hide the loading view, fill the adapter and
 * show the list. invokeSuspend either returns Unit or throws, so it never suspends.
 */
package app.explore.suggestions;

import android.view.View;


import java.util.Collections;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

import app.plantlist.PlantListAdapter;

import viewbinding.NativeAdBinding;

public final class StateCollector extends SuspendLambda implements Function2<Object, Object, Object>, FlowCollector<SuggestionsState> {

    public Object result;

    public final PlantListAdapter adapter;
    public final NativeAdBinding binding;

    public StateCollector(PlantListAdapter adapter, NativeAdBinding binding, Continuation completion) {
        super(2, completion);
        this.adapter = adapter;
        this.binding = binding;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        StateCollector collector = new StateCollector(adapter, binding, completion);
        collector.result = value;
        return collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The casts need p1 to be a SuggestionsState and p2 to be a Continuation, or a
        // ClassCastException is thrown.
        return ((StateCollector) create((SuggestionsState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object emit(SuggestionsState state, Continuation continuation) {
        return invoke(state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed outcome is rethrown here before any view is touched.
        ResultKt.throwOnFailure(outcome);
        SuggestionsState state = (SuggestionsState) result;
        // The idle state leaves the list as it is.
        if (!(state instanceof SuggestionsIdle)) {
            if (state instanceof SuggestionsError) {
                // A failed state hands an empty list to the adapter instead of plants.
                adapter.submitList(Collections.emptyList());
            } else if (state instanceof SuggestedPlantsLoaded) {
                final SuggestedPlantsLoaded loaded = (SuggestedPlantsLoaded) state;
                // The loading view is hidden first, then the plants are submitted, and the list is
                // made visible last.
                binding.popularPlantLoading.getRoot().setVisibility(View.GONE);
                adapter.submitList((java.util.List) loaded.getPlants());
                binding.listB.setVisibility(View.VISIBLE);
            } else {
                // Any state outside the three known kinds ends here. A null state also reaches
                // this line, because every instanceof test fails for null.
                throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
