/*
 * Maps an s0_2 parameter to the a() results of every entry in its i() collection, in the
 * collection's order.
 */
package aq;

import java.util.ArrayList;
import java.util.Collection;

import un.q;

import yo.s0_2;

public final class a_2
implements tq.a_2 {
    /**
     * Holds no state, so one shared instance c serves every caller.
     */
    public static final a_2 c = new a_2();

    @Override
    public final Iterable j(Object object) {
        s0_2 parameter = (s0_2) object;
        int ignored = f_2.a;
        Collection collection = parameter.i();
        ArrayList list = new ArrayList<>(q.O(collection, 10));
        for (s0_2 overridden : (ArrayList<s0_2>) collection) {
            list.add(overridden.a());
        }
        return list;
    }
}
