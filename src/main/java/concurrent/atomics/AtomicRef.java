package concurrent.atomics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicRef {

    // The updater finds the field by its name "a".
    public volatile Object a;

    static {
        // Creating the updater checks at class load that field a exists and is volatile.
        AtomicReferenceFieldUpdater.newUpdater(AtomicRef.class, Object.class, "a");
    }

    @Override
    public final String toString() {
        return String.valueOf(a);
    }
}
