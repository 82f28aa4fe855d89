/*
 * A mutable pair of strings, both null until a caller assigns them.
 */
package app.core2;

public final class KeyValuePair {

    public String key;

    public String value;

}
