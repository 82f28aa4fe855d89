/*
 * Holds one shared DefaultHolder instance, created when the class is first initialized.
 */
package util.holders;

import defaults.DefaultHolder;

public abstract class ConstantsHolder {

    public static final DefaultHolder DEFAULT_INSTANCE = new DefaultHolder();
}
