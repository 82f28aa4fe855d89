/*
 * Treats an int field as a boolean flag that is updated atomically through a shared field updater
 * and printed as true for any non-zero value.
 */
package concurrent.atomics;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AtomicFlag {

    // The updater finds the field by its name "a".
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(AtomicFlag.class, "a");
    public volatile int a;

    @Override
    public final String toString() {
        boolean result = false;
        if (a != 0) {
            result = true;
        }
        return String.valueOf(result);
    }
}
