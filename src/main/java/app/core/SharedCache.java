/*
 * A single process-wide LinkedHashMap, shared by every caller, that iterates in insertion order.
 */
package app.core;

import java.util.LinkedHashMap;

public abstract class SharedCache {
    public static final LinkedHashMap cache = new LinkedHashMap();
}
