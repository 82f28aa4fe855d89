package app.core2;

import app.util3.y_2;

/**
 * Plain mutable holder; state is null until assigned.
 */
public final class StateHolder {

    public y_2 state;

}
