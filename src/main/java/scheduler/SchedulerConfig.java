/*
 * Maps job priorities to delay settings and turns a retry attempt into a delay. It reads a clock
 * and applies backoff capped by each priority's maximum allowed delay.
 */
package scheduler;

import java.util.HashMap;

import clock.TimeSource;

import priority.JobPriority;

public final class SchedulerConfig {
    public final TimeSource clock;
    public final HashMap values;

    public SchedulerConfig(TimeSource clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * The map must hold an entry for the priority, since the lookup result is dereferenced without
     * a check.
     */
    public final long computeDelay(JobPriority priority, long minTimestamp, int attempt) {
        long timeDiff = minTimestamp - this.clock.getTime();
        ConfigValue configValue = (ConfigValue)this.values.get(priority);
        long delta = configValue.delta;
        int retries = attempt - 1;
        // The base never drops below 2, which keeps the logarithm's argument positive from the
        // second attempt on.
        long base = delta > 1L ? delta : 2L;
        // On the first attempt retries is 0, the log is negative infinity and factor becomes 1.0.
        // For delta 30000 on attempt 2, log(10000)/log(30000) is about 0.89, so factor is again
        // 1.0 and the backoff term is 3 × 30000 = 90000.
        double factor = Math.max(1.0, Math.log(10000.0) / Math.log(base * retries));
        // Exponential backoff, at least the time left and at most the maximum allowed delay.
        return Math.min(Math.max((long)(Math.pow(3.0, retries) * delta * factor), timeDiff), configValue.maxAllowedDelay);
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = true;
        if (object == this) {
            return true;
        }
        if (object instanceof SchedulerConfig) {
            SchedulerConfig other = (SchedulerConfig)object;
            // Equal only when both the clock and the whole priority map are equal.
            if (!(this.clock.equals(other.clock) && this.values.equals(other.values))) {
                result = false;
            }
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
