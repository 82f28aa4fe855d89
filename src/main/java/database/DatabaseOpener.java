/*
 * Opens a database handle from an open configuration.
 */
package database;

import openhelper.OpenConfiguration;

public interface DatabaseOpener {
    DatabaseHandle open(OpenConfiguration configuration);
}
