/*
 * Holds a single boolean c, set by one of several constructors, and serves it to unrelated
 * interfaces. a and b return c directly, d and e scan capture requests only when both c and the
 * caller's flag are true, and j steps to node.a() when c is set before listing children. The
 * static c builds a copy of a capture config with a flash-mode option appended.
 */
package aq;

import android.hardware.camera2.CaptureRequest;

import d8.i_2;

import f0.d0_2;
import f0.g0_2;
import f0.k_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import app.util3.f0_2;
import app.util3.p0_2;
import app.util3.r0_2;
import app.util3.y_2;
import app.util3.z_2;

import un.x_2;

import z7.h_2;

public final class c_2
implements tq.a_2,
i_2 {
    public final boolean c;

    /**
     * The second parameter is unused; only value sets c.
     */
    public c_2(boolean value, boolean ignored) {
        c = value;
    }

    /** Copies the given capture config and adds an option turning the flash off. */
    public static z_2 c(z_2 config) {
        y_2 builder = new y_2();
        builder.b = config.c;
        // Surfaces go into the builder's HashSet, so equal entries collapse to one.
        for (Iterator iterator = Collections.unmodifiableList(config.a).iterator(); iterator.hasNext();) {
            f0_2 surface = (f0_2) iterator.next();
            ((HashSet) builder.c).add(surface);
        }
        builder.c(config.b);
        p0_2 options = p0_2.j();
        CaptureRequest.Key<Integer> key = CaptureRequest.FLASH_MODE;
        Integer flashOff = 0;
        options.l(b0.b_2.z(key), flashOff);
        // Added after config.b was copied in, and carries only the flash-mode option.
        builder.c(new b0.b_2(r0_2.f(options), 15));
        return builder.d();
    }

    @Override
    public boolean a(h_2 config) {
        return c;
    }

    @Override
    public boolean b() {
        return c;
    }

    public boolean d(ArrayList list, boolean requested) {
        // Returns true at the first request whose FLASH_MODE is 2; requests without that key are
        // skipped.
        if (c && requested) {
            for (CaptureRequest request : (ArrayList<CaptureRequest>) list) {
                Integer flashMode = request.get(CaptureRequest.FLASH_MODE);
                if (flashMode != null && flashMode.intValue() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean e(ArrayList list, boolean requested) {
        if (c && requested) {
            for (CaptureRequest request : (ArrayList<CaptureRequest>) list) {
                int aeMode = request.get(CaptureRequest.CONTROL_AE_MODE).intValue();
                // Matches AE mode 2 or 3, and the first match ends the scan.
                if (aeMode != 2 && aeMode != 3) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterable j(Object object) {
        vo.c_2 node = (vo.c_2) object;
        if (c) {
            if (node != null) {
                node = node.a();
            } else {
                node = null;
            }
        }
        if (node != null) {
            Collection collection = node.i();
            if (collection != null) {
                return (Iterable) collection;
            }
        }
        // A null node or a null collection both yield x_2.c instead of null.
        return x_2.c;
    }

    public c_2(da.b_2 quirks) {
        c = quirks.f(g0_2.class);
    }

    /**
     * Selectors 3 and 5 set c when their lookup finds an entry; any other value checks for d0_2 in
     * k_2.a.
     */
    public c_2(int i) {
        switch (i) {
            case 3:
                c = k_2.a.h(f0.f0_2.class) != null;
                return;
            case 5:
                c = q0.b_2.a.h(q0.h_2.class) != null;
                return;
            default:
                c = (d0_2) k_2.a.h(d0_2.class) != null;
                return;
        }
    }
}
