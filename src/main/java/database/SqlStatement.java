/*
 * SQL statement that reports its text and binds its own parameters.
 */
package database;

public interface SqlStatement {
    String getSql();

    void bind(StatementBinder binder);
}
