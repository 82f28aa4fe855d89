/*
 * Supplies accessibility data and actions for the pager held in d, reading its adapter and current
 * item on every call rather than caching them. Both the event and the node info report the pager's
 * class name and mark it scrollable only when the adapter has more than one page. The node offers
 * actions 4096 and 8192 only in directions the pager can scroll, and g performs those actions by
 * moving one page.
 */
package androidx.viewpager.widget;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class f_2
extends c2.b_2 {
    public final m_2 d;

    public f_2(m_2 pager) {
        super();
        d = pager;
    }

    @Override
    public final void c(View view, AccessibilityEvent event) {
        super.c(view, event);
        event.setClassName(m_2.class.getName());
        m_2 pager = this.d;
        PagerAdapter adapter = pager.mAdapter;
        event.setScrollable(adapter != null && adapter.getCount() > 1);
        // For event type 4096 with an adapter present, the from and to indexes are both the
        // current item, describing a single visible page.
        if (event.getEventType() == 4096) {
            PagerAdapter adapter2 = pager.mAdapter;
            if (adapter2 != null) {
                event.setItemCount(adapter2.getCount());
                event.setFromIndex(pager.mCurItem);
                event.setToIndex(pager.mCurItem);
            }
        }
    }

    @Override
    public final void d(View view, d2.k_2 info) {
        a.onInitializeAccessibilityNodeInfo(view, info.a);
        info.i(m_2.class.getName());
        m_2 pager = this.d;
        PagerAdapter adapter = pager.mAdapter;
        info.l(adapter != null && adapter.getCount() > 1);
        if (pager.canScrollHorizontally(1)) {
            info.a(4096);
        }
        if (pager.canScrollHorizontally(-1)) {
            info.a(8192);
        }
    }

    @Override
    public final boolean g(View view, int n, Bundle bundle) {
        // Base handling runs first, so only actions it rejects reach the page moves below.
        if (super.g(view, n, bundle)) {
            return true;
        }
        m_2 pager = this.d;
        if (n != 4096) {
            if (n != 8192) return false;
            if (!pager.canScrollHorizontally(-1)) return false;
            pager.setCurrentItem(pager.mCurItem - 1);
            return true;
        }
        if (!pager.canScrollHorizontally(1)) return false;
        pager.setCurrentItem(pager.mCurItem + 1);
        return true;
    }
}
