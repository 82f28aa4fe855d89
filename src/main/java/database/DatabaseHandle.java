/*
 * Closeable database handle that exposes a writable database and toggles write-ahead logging.
 */
package database;

import java.io.Closeable;

import sqlite.WritableDatabase;

public interface DatabaseHandle
extends Closeable {
    WritableDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
