/*
 * Single-method abstraction for work that yields an untyped result from execute.
 */
package task;

public interface Task2 {
    Object execute();
}
