/*
 * Shapes animation progress through a curve chosen by the constructor's selector.
 */
package androidx.viewpager.widget;

import android.view.animation.Interpolator;

public final class b_2
implements Interpolator {
    public final int a;

    public b_2(int i) {
        a = i;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.a) {
            case 0: 
            case 1: {
                // Selectors 0 and 1 share a quintic ease-out: f = 0.5 becomes -0.5, giving
                // 0.96875.
                f -= 1.0f;
                return f * f * f * f * f + 1.0f;
            }
            default: 
                break;
        }
        // Other selectors climb linearly to 1 at f = 0.5, then fall to -0.5 at f = 1.
        if (f < 0.5f) {
            return f / 0.5f;
        }
        return (f - 0.5f) / 0.5f * -1.5f + 1.0f;
    }
}
