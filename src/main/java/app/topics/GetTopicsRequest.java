/*
 * Request value holding a single flag for whether a topics observation is recorded. Equality and
 * hashing depend only on that flag, and toString adds a fixed SDK name before it.
 */
package app.topics;

public final class GetTopicsRequest {
    public final boolean shouldRecordObservation;

    public GetTopicsRequest(boolean shouldRecordObservation) {
        this.shouldRecordObservation = shouldRecordObservation;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetTopicsRequest)) {
            return false;
        }
        return shouldRecordObservation == ((GetTopicsRequest) other).shouldRecordObservation;
    }

    public final int hashCode() {
        // Adds a fixed offset to the flag's hash, so two requests with equal flags always hash
        // alike.
        return Boolean.hashCode(shouldRecordObservation) + 1169068184;
    }

    public final String toString() {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + shouldRecordObservation;
    }
}
