package ads.rewarded;

import state.Status;

public abstract class ConsentSwitchMap {
    // Maps Status ordinals to the case labels used when switching on it.
    public static final int[] $SwitchMap$state$Status;

    static {
        // Sized to the enum's constant count; slots left at zero match no case label.
        int[] map = new int[Status.values().length];
        try {
            Status status = Status.OPEN;
            map[status.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Status status = Status.OPEN;
            map[1] = 2;
        } catch (NoSuchFieldError | ArrayIndexOutOfBoundsException e) {}
        $SwitchMap$state$Status = map;
    }
}
