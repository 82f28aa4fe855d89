/*
 * A mutable holder for one ModelRepository reference, which is null until a caller assigns it.
 */
package app.core2;

import app.util3.ModelRepository;

public final class StateHolder {

    public ModelRepository state;

}
