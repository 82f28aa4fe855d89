/*
 * Shares one zero-length int array for callers that need an empty one.
 */
package app.lifecycle;

public abstract class EmptyIntArrays {
    public static final int[] EMPTY_INTS = {};
}
