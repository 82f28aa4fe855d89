package app.core2;

import app.billing.iap.FreeScanState;

import app.category.PlantCategory;

import app.disease.IdentifyMode;

import app.plant.reminder.DiseaseListFetcher;

import app.reminder.ReminderType;

import app.di.definitions.e0_2;
import app.di.definitions.y_2;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq;
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder;

import dr.c1_2;
import dr.q1_2;
import dr.x0_2;

import java.util.ArrayList;

/**
 * Holds identify-screen state and the free-scan counters that ConfigureScanCount, MarkFreeScanUsed
 * and LoadFreeScanState update.
 */
public final class IdentifyController implements qs.a_2 {

    /**
     * The scan coroutines change this with compare-and-set retry loops, not plain writes.
     */
    public final q1_2 freeScanState;
    public final DiseaseListFetcher repository;
    public final y_2 scope;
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
    public final x0_2 freeScanFlow;
    public boolean isLoading;
    public long startTime;
    public ReminderType userProfile;
    public FusedLocationProviderClient locationClient;
    public Faq faq;
    public Reminder reminder;
    public long lastUpdateTime;

    public IdentifyController(DiseaseListFetcher repository, y_2 scope, TokenStore prefs, SettingsHolder appConfig) {
        this.repository = repository;
        this.scope = scope;
        this.prefs = prefs;
        this.appConfig = appConfig;
        this.mode = IdentifyMode.IDENTIFY;
        this.token = "";
        this.category = PlantCategory.FLOWERS;
        this.query = "";
        this.items = new ArrayList();
        // Starts at 0 used of 0 allowed until a load replaces it.
        this.freeScanState = c1_2.c(new FreeScanState(0, 0));
        // Built after freeScanState is assigned; reversing the order would wrap a null field.
        this.freeScanFlow = new x0_2(this.freeScanState);
    }

    @Override
    public final t5.c_2 a() {
        // Fails fast when the Koin application was never started.
        t5.c_2 koin = rs.a_2.b;
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        return koin;
    }

    public final void recordFreeScanUse() {
        // Hands MarkFreeScanUsed to the controller's scope, so the caller does not do the
        // increment itself.
        e0_2.u(e0_2.b(this.scope), null, null, new MarkFreeScanUsed(this, null), 3);
    }
}
