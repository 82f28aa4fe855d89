package app.explore.suggestions;

import android.view.View;

import androidx.fragment.app.j0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.plantlist.PlantListAdapter;
import coroutines.internal.SuspendLambdaBase2;

import results.ResultKt;

import placeholders.Placeholder;

import viewbinding.NativeAdBinding;

import coroutines.Continuation2;

import intrinsics.CoroutineSingletons;

/**
 * Handles each UI state and updates the list. The create method copies the adapter and binding
 * into a fresh instance that holds the state to handle.
 */
public final class StateCollector extends SuspendLambdaBase2 implements Function2 {

    public Object result;

    public final PlantListAdapter viewModel;
    public final NativeAdBinding binding;

    public StateCollector(PlantListAdapter adapter, NativeAdBinding binding, Continuation2 completion) {
        super(2, completion);
        viewModel = adapter;
        this.binding = binding;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        StateCollector collector = new StateCollector(viewModel, binding, completion);
        collector.result = value;
        return collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StateCollector) create((UiState) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in is rethrown before any state is read.
        ResultKt.throwOnFailure(outcome);
        UiState state = (UiState) result;
        // The loading state leaves the list as it is.
        if (!(state instanceof Loading)) {
            if (state instanceof Empty) {
                // An empty state hands the placeholder object to the adapter instead of plants.
                viewModel.f(Placeholder.INSTANCE);
            } else if (state instanceof SuggestedPlantsLoaded) {
                final SuggestedPlantsLoaded loaded = (SuggestedPlantsLoaded) state;
                // The loading view is hidden before the plants go to the adapter, and the list is
                // shown after.
                binding.headerBinding.loadingView.setVisibility(View.GONE);
                viewModel.f(loaded.plants);
                binding.listB.setVisibility(View.VISIBLE);
            } else {
                // Any other state type throws, so a new state subclass needs its own branch here.
                throw new j0_2(0);
            }
        }
        return Unit.INSTANCE;
    }
}
