/*
 * Pairs an i_2 value with an f_2 value, both fixed at construction.
 */
package ap;

import gq.i_2;

public final class f_2 {
    public final i_2 a;
    public final b.b.a.a.d.h.f_2 b;

    public f_2(i_2 a, b.b.a.a.d.h.f_2 b) {
        this.a = a;
        this.b = b;
    }
}
