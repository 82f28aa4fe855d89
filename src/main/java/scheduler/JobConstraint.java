/*
 * Conditions a scheduled job may require: an unmetered network, an idle device or a charging
 * device.
 */
package scheduler;

public enum JobConstraint {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
