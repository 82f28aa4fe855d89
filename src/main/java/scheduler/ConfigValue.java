/*
 * Immutable value holding a delay step, a maximum allowed delay and a flag set, with value-based
 * equality, hashing and text.
 */
package scheduler;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = true;
        if (object == this) {
            return true;
        }
        if (object instanceof ConfigValue) {
            ConfigValue other = (ConfigValue)object;
            // All three fields must match; flags are compared by equals, so a null flag set throws
            // here.
            if (!(this.delta == other.delta && this.maxAllowedDelay == other.maxAllowedDelay && this.flags.equals(other.flags))) {
                result = false;
            }
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long value = this.delta;
        // Folds the long's upper 32 bits onto its lower 32 by XOR, so both halves affect the hash.
        int hash = (int)(value ^ value >>> 32);
        value = this.maxAllowedDelay;
        // Each field's hash is combined by XOR and multiplication by the same constant in field
        // order, so equal values always hash alike.
        return (((hash ^ 1000003) * 1000003 ^ (int)(value ^ value >>> 32)) * 1000003) ^ this.flags.hashCode();
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
