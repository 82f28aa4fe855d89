/*
 * Holds a reporting object and passes each event with its extra data to it, stamped with the
 * current wall-clock time in milliseconds.
 */
package ad.reporting;

import com.ironsource.mediationsdk.adunit.b.b_2;
import com.ironsource.mediationsdk.adunit.b.d_2;

import java.util.HashMap;

public abstract class AdUnitReporter {

    public final d_2 report;

    public AdUnitReporter(d_2 report) {
        this.report = report;
    }

    public final void report(b_2 event, HashMap<String, Object> additionalData) {
        report.a(event, additionalData, System.currentTimeMillis());
    }
}
