/*
 * A raw HashMap subclass that adds no members.
 */
package webbridge;

import java.util.HashMap;

public final class KeyValueMap extends HashMap { }
