/*
 * Binds null, double, string, long or blob values to numbered statement parameters; closeable so
 * resources can be released.
 */
package database;

import java.io.Closeable;

public interface StatementBinder
extends Closeable {
    void bindNull(int index);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);
}
