/*
 * Combines List with the ho.a_2 interface and declares no members of its own.
 */
package collect;

import java.util.List;

import ho.a_2;

public interface TrackedList
extends List,
a_2 {
}
