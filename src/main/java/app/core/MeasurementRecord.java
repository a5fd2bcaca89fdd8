/*
 * Holds one immutable record keyed by appId and name, with timing values and optional trigger
 * state. Changes are made through copy methods that rebuild the record with one or three fields
 * replaced. Each copy runs the constructor again, so its checks apply to the new record too.
 */
package app.core;

public final class MeasurementRecord {

    public final String appId;
    public final String name;
    public final long creationTime;
    public final long triggerTime;
    public final long timeToLive;
    public final long lastEventTime;
    public final long timeoutTime;
    /**
     * These boxed fields may be null, and the constructor passes none of them, nor lastEventTime,
     * to a check.
     */
    public final Long triggerId;
    public final Long triggerTimeout;
    public final Long expiredEventId;
    public final Boolean active;
    public MeasurementRecord(
            String appId,
            String name,
            long creationTime,
            long triggerTime,
            long timeToLive,
            long lastEventTime,
            long timeoutTime,
            Long triggerId,
            Long triggerTimeout,
            Long expiredEventId,
            Boolean active) {
        // appId and name go to D_2.f, and creationTime, triggerTime, timeToLive and timeoutTime
        // each go to D_2.b as a non-negative test, before any field is set.
        com.google.android.gms.common.internal.D_2.f(appId);
        com.google.android.gms.common.internal.D_2.f(name);
        com.google.android.gms.common.internal.D_2.b(creationTime >= 0);
        com.google.android.gms.common.internal.D_2.b(triggerTime >= 0);
        com.google.android.gms.common.internal.D_2.b(timeToLive >= 0);
        com.google.android.gms.common.internal.D_2.b(timeoutTime >= 0);
        this.appId = appId;
        this.name = name;
        this.creationTime = creationTime;
        this.triggerTime = triggerTime;
        this.timeToLive = timeToLive;
        this.lastEventTime = lastEventTime;
        this.timeoutTime = timeoutTime;
        this.triggerId = triggerId;
        this.triggerTimeout = triggerTimeout;
        this.expiredEventId = expiredEventId;
        this.active = active;
    }

    /**
     * Returns a copy that differs only in lastEventTime and leaves this record unchanged.
     */
    public final MeasurementRecord withLastEventTime(long timestamp) {
        return new MeasurementRecord(
                this.appId,
                this.name,
                this.creationTime,
                this.triggerTime,
                this.timeToLive,
                timestamp,
                this.timeoutTime,
                this.triggerId,
                this.triggerTimeout,
                this.expiredEventId,
                this.active);
    }

    /**
     * Replaces active, triggerTimeout and expiredEventId and keeps triggerId, and its parameters
     * come in a different order from the constructor's.
     */
    public final MeasurementRecord withTriggerState(Boolean active, Long triggerTimeout, Long expiredEventId) {
        return new MeasurementRecord(
                this.appId,
                this.name,
                this.creationTime,
                this.triggerTime,
                this.timeToLive,
                this.lastEventTime,
                this.timeoutTime,
                this.triggerId,
                triggerTimeout,
                expiredEventId,
                active);
    }
}
