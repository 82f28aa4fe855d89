/*
 * Holds shared state for plant identification and the free-scan quota. The quota lives in a
 * MutableStateFlow that is exposed read-only as freeScanFlow. The constructor seeds the quota as
 * used 0, limit 0 and launches LoadFreeScanState to replace it from preferences. recordFreeScanUse
 * launches MarkFreeScanUsed to count one scan. These coroutines write through prefs and swap the
 * flow value with compare-and-set loops. Each launch builds a new scope from the given dispatcher,
 * so none is tied to a lifecycle held here.
 */
package app.core2;

import app.billing.iap.FreeScanState;

import app.category.PlantCategory;

import app.disease.IdentifyMode;

import app.plant.reminder.DiseaseListFetcher;

import app.reminder.ReminderType;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq;
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;

public final class IdentifyController implements KoinComponent {

    /**
     * Written by LoadFreeScanState, MarkFreeScanUsed and ConfigureScanCount, each through a
     * compare-and-set retry loop.
     */
    public final MutableStateFlow<FreeScanState> freeScanState;
    public final DiseaseListFetcher repository;
    public final CoroutineDispatcher scope;
    public final TokenStore prefs;
    public final SettingsHolder appConfig;
    public boolean isPremium;
    public IdentifyMode mode;
    public String token;
    public PlantCategory category;
    public boolean isRefreshing;
    public String query;
    public final ArrayList items;
    public boolean hasPendingScan;
    public boolean isOffline;
    /**
     * Collectors see used 0 and limit 0 until the load launched by the constructor has published
     * the stored values.
     */
    public final StateFlow<FreeScanState> freeScanFlow;
    public boolean isLoading;
    public long startTime;
    public ReminderType userProfile;
    public FusedLocationProviderClient locationClient;
    public Faq faq;
    public Reminder reminder;
    public long lastUpdateTime;
    public boolean isHealthy;

    public IdentifyController(DiseaseListFetcher repository, CoroutineDispatcher scope, TokenStore prefs, SettingsHolder appConfig) {
        this.repository = repository;
        this.scope = scope;
        this.prefs = prefs;
        this.appConfig = appConfig;
        // Starting values: identify mode, the flowers category, and an empty token and query.
        this.mode = IdentifyMode.IDENTIFY;
        this.token = "";
        this.category = PlantCategory.FLOWERS;
        this.query = "";
        this.items = new ArrayList();
        this.freeScanState = StateFlowKt.MutableStateFlow(new FreeScanState(0, 0));
        this.freeScanFlow = FlowKt.asStateFlow(this.freeScanState);
        // The stored counts (or the remote limit) replace the starting state on the controller's scope.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(this.scope), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadFreeScanState(this, null));
    }

    /**
     * Any Koin lookup through this component needs Koin's global context to be started first;
     * otherwise this throws IllegalStateException.
     */
    @Override
    public final Koin getKoin() {
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        return koin;
    }

    /**
     * Returns at once and counts the scan later on the dispatcher, so reading freeScanFlow right
     * after this call may still show the old count.
     */
    public final void recordFreeScanUse() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(this.scope), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MarkFreeScanUsed(this, null));
    }
}
