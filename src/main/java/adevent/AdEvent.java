/*
 * Holds one ad tracking event: a local id, start and end times, priority, type, generation time
 * and a JSON payload. The payload can be given at construction or fetched on first use from an
 * attached source. Callers read the record through the tracking interface, and toJsonString
 * serializes the identifying fields together with the payload.
 */
package adevent;

import android.text.TextUtils;

import org.json.JSONObject;

import tracking.TrackableEvent;

public final class AdEvent
implements TrackableEvent {
    public String localId;
    public long startTime;
    public long endTime;
    public byte priority;
    public byte type;
    public String genTime;
    public JSONObject event;
    public com.bytedance.sdk.openadsdk.d.a_2 source;

    public AdEvent(String localId, JSONObject event) {
        this.localId = localId;
        this.event = event;
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public synchronized JSONObject getEvent() {
        // The event is loaded lazily from its source.
        if (this.event == null) {
            EventSource eventSource = this.source;
            if (eventSource != null) {
                // Only a non-null result sticks: if the source returns null, the field stays null
                // and the next call asks again. Synchronization keeps two threads from loading at
                // once.
                this.event = eventSource.loadEvent(null);
            }
        }
        return this.event;
    }

    @Override
    public byte getPriority() {
        return this.priority;
    }

    @Override
    public EventSource getSource() {
        return this.source;
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    @Override
    public byte getType() {
        return this.type;
    }

    @Override
    public byte getFlags() {
        return 0;
    }

    public String toJsonString() {
        // A null or empty local id yields null instead of a JSON string.
        if (TextUtils.isEmpty(this.localId)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        // A failing put is swallowed, so the string may lack later keys; getEvent here may trigger
        // the lazy load.
        try {
            jsonObject.put("localId", this.localId);
            jsonObject.put("event", this.getEvent());
            jsonObject.put("genTime", this.genTime);
            jsonObject.put("priority", this.priority);
            jsonObject.put("type", this.type);
        }
        catch (Throwable throwable) {
        }
        return jsonObject.toString();
    }

    @Override
    public String getLocalId() {
        return this.localId;
    }

    @Override
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public AdEvent() {
    }
}
