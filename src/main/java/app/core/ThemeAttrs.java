/*
 * Builds a fixed seven-entry int table once, when the class loads. The array is shared, so any
 * write to it is seen by every reader.
 */
package app.core;

public abstract class ThemeAttrs {
    public static final int[] themeAttrs;

    static {
        int[] attrs = new int[7];
        attrs[0] = 2130968880;
        attrs[1] = 2130969817;
        attrs[2] = 2130970085;
        attrs[3] = 2130970086;
        attrs[4] = 2130970087;
        attrs[5] = 2130970088;
        attrs[6] = 2130970089;
        themeAttrs = attrs;
    }
}
