/*
 * Holds only public static int array constants under lettered group names; the class has no
 * methods or state, and being abstract it cannot be instantiated directly.
 */
package app.styles;

public abstract class ResourceStyles {
    /**
     * A zero-length array: any loop over it runs no iterations, and any index into it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrGroupA = {};
    public static final int[] attrGroupB = {16842931};
    public static final int[] attrGroupC = {16843071};
    /**
     * final fixes only the array reference. Index i returns the i-th listed value, so reordering
     * entries changes what each index yields.
     */
    public static final int[] attrGroupD = {
            2130968701,
            2130968708,
            2130968864,
            2130969269,
            2130969890,
            2130970048
    };
    public static final int[] attrGroupE = {};
    public static final int[] attrGroupF = {
            16843033,
            2130969854,
            2130970031,
            2130970032
    };
    public static final int[] attrGroupG = {
            16843074,
            2130970025,
            2130970026,
            2130970027
    };
    /**
     * The largest group, seven entries, so valid indices run from 0 to 6.
     */
    public static final int[] attrGroupH = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    public static final int[] attrGroupI = {};
    public static final int[] attrGroupJ = {};
    public static final int[] attrGroupK = {2130968673};
    public static final int[] attrGroupL = {
            16843016,
            2130968807,
            2130968808,
            2130968809
    };
    public static final int[] attrGroupM = {
            16843015,
            2130968773,
            2130968783,
            2130968784
    };
    public static final int[] attrGroupN = {};
    /**
     * Two entries, so valid indices are 0 and 1.
     */
    public static final int[] attrGroupO = {16843436, 16843437};
    public static final int[] attrGroupP = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    public static final int[] attrGroupQ = {};
    public static final int[] attrGroupR = {};
    /**
     * 16843126 appears both here at index 0 and in attrGroupU at index 1, so a value's position
     * depends on which group is read.
     */
    public static final int[] attrGroupS = {16843126, 16843465, 2130969656};
    public static final int[] attrGroupT = {2130969658, 2130969665};
    public static final int[] attrGroupU = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969697
    };
    public static final int[] attrGroupV = {};
    public static final int[] attrGroupW = {};
    public static final int[] attrGroupX = {};
    public static final int[] attrGroupY = {
            16842752,
            16842970,
            2130969660,
            2130969663,
            2130970005
    };
    /**
     * Three entries, so valid indices run from 0 to 2.
     */
    public static final int[] attrGroupZ = {
            16842964,
            2130968710,
            2130968711
    };
    /**
     * 16842960 also appears in attrGroupP at index 1; here it sits at index 0, so the same value
     * has different positions in the two arrays.
     */
    public static final int[] attrGroupCapA = {
            16842960,
            16842994,
            16842995
    };
}
