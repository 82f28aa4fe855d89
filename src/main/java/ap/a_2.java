/*
 * Wraps one annotation in the o0_2 type, exposed through field c.
 */
package ap;

import java.lang.annotation.Annotation;

import vo.o0_2;

public final class a_2
implements o0_2 {
    public final Annotation c;

    public a_2(Annotation c) {
        this.c = c;
    }
}
