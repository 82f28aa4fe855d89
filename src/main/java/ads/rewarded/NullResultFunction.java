/*
 * Stateless Function0 singleton whose invoke always returns null. Share INSTANCE instead of
 * creating new ones.
 */
package ads.rewarded;

import kotlin.jvm.functions.Function0;

public final class NullResultFunction implements Function0 {
    public static final NullResultFunction INSTANCE = new NullResultFunction();

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return null;
    }
}
