/*
 * Orders objects of many unrelated types, choosing one rule per instance from the int passed to
 * the constructor, so one class can serve as many comparators. Each case casts both arguments to
 * its own type, so a comparator built with one selector must only receive objects of that type or
 * the cast throws ClassCastException. Selector 5 and any unlisted value fall back to natural
 * Comparable ordering.
 */
package androidx.viewpager.widget;

import android.view.View;

import viewtree.children.n0_2;
import viewtree.children.z0_2;

import candidates.Candidate;

import com.veltelix.notification.Notification;

import compare.IntComparisons;

import java.io.File;
import java.util.Comparator;
import java.util.WeakHashMap;

import panels.Frame;
import panels.Panel;

import app.taxonomy.Prediction;

import ranking.RankedItem;

import scoring.Score;

/** Comparator whose ordering is selected by {@code c}. */
public final class a_2
implements Comparator {
    /**
     * Selector fixed at construction and never reassigned, so each instance applies one rule for
     * its whole life.
     */
    public final int c;

    public a_2(int i) {
        c = i;
    }

    @Override
    public final int compare(Object object, Object object2) {
        switch (this.c) {
            default: {
                return ((Comparable) object).compareTo((Comparable) object2);
            }
            case 11: {
                View view = (View) object;
                View view2 = (View) object2;
                return view.getTop() - view2.getTop();
            }
            case 10: {
                Panel panel = (Panel) object;
                Panel panel2 = (Panel) object2;
                Frame frame = panel.host.frame;
                Frame frame2 = panel2.host.frame;
                // Returns 0 when either frame is null, so such panels compare equal to everything
                // and keep their relative order under a stable sort; otherwise the smaller depth
                // sorts first.
                return frame != null && frame2 != null ? (frame.depth < frame2.depth ? -1 : (frame.depth > frame2.depth ? 1 : 0)) : 0;
            }
            case 9: {
                View view = (View) object;
                View view2 = (View) object2;
                WeakHashMap viewMap = z0_2.a;
                float z = n0_2.m(view);
                float z2 = n0_2.m(view2);
                // Higher elevation sorts first.
                return z > z2 ? -1 : (z < z2 ? 1 : 0);
            }
            case 8: {
                // Descending by probability.
                return IntComparisons.compareInts(((Prediction) object2).probability, ((Prediction) object).probability);
            }
            case 7: {
                Notification notification = (Notification) object;
                Notification notification2 = (Notification) object2;
                return IntComparisons.compareInts(notification.getHourOfDay(), notification2.getHourOfDay());
            }
            case 6: {
                Score score = (Score) object;
                Score score2 = (Score) object2;
                return IntComparisons.compareInts(score.value, score2.value);
            }
            case 5: {
                return ((Comparable) object).compareTo((Comparable) object2);
            }
            case 4: {
                int[] first = (int[]) object;
                int[] second = (int[]) object2;
                return first[0] - second[0];
            }
            case 3: {
                Candidate candidate = (Candidate) object;
                Candidate candidate2 = (Candidate) object2;
                return candidate.priority - candidate2.priority;
            }
            case 2: {
                RankedItem item = (RankedItem) object;
                RankedItem item2 = (RankedItem) object2;
                return item.rank - item2.rank;
            }
            case 1: {
                // Newest file first.
                File file = (File) object;
                File file2 = (File) object2;
                // Subtracts in reverse order so a later modification time sorts first, then
                // reduces the long difference to -1, 0 or 1 instead of casting it, since a
                // narrowing cast can flip the sign of a large difference. Example: file modified
                // at 1000 and file2 at 4000 gives l = 3000, so the result is 1 and file sorts
                // after file2.
                long l = file2.lastModified() - file.lastModified();
                int n = 0;
                if (l != 0L) {
                    n = l < 0L ? -1 : 1;
                }
                return n;
            }
            case 0: {
                d_2 info = (d_2) object;
                d_2 info2 = (d_2) object2;
                return info.b - info2.b;
            }
        }
    }
}
