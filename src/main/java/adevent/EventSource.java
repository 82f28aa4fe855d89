/*
 * Supplies an event's JSON on demand, plus a timestamp and an expiry time.
 */
package adevent;

import org.json.JSONObject;

public interface EventSource {
    long getTimestamp();

    JSONObject loadEvent(String id);

    long getExpireTime();
}
