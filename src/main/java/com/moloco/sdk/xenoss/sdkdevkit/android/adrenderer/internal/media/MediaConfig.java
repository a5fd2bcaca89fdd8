/*
 * An immutable value holding a chunk size, a streaming flag and a minimum playable duration in
 * seconds, with equality over those three fields. hashCode and toString also fold in a fixed
 * mediaCacheDiskCleanUpLimit of 209715200, which has no field.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import hashing.HashCodes;

public final class MediaConfig {
    public final int chunkSize;
    public final boolean isStreamingEnabled;
    public final double minStreamingPlayableDurationOnTimeoutSecs;

    public MediaConfig(int chunkSize, boolean isStreamingEnabled, double minStreamingPlayableDurationOnTimeoutSecs) {
        this.chunkSize = chunkSize;
        this.isStreamingEnabled = isStreamingEnabled;
        this.minStreamingPlayableDurationOnTimeoutSecs = minStreamingPlayableDurationOnTimeoutSecs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaConfig)) {
            return false;
        }
        MediaConfig mediaConfig = (MediaConfig) obj;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches
        // Double.hashCode and keeps the hashes of equal objects equal.
        return this.chunkSize == mediaConfig.chunkSize && this.isStreamingEnabled == mediaConfig.isStreamingEnabled && Double.compare(this.minStreamingPlayableDurationOnTimeoutSecs, mediaConfig.minStreamingPlayableDurationOnTimeoutSecs) == 0;
    }

    public final int hashCode() {
        // Combines the fields with the usual 31 multiplier. The constant limit adds the same
        // amount to every hash, so it never distinguishes two configs.
        int hash = HashCodes.mixBoolean(Integer.hashCode(this.chunkSize) * 31, 31, this.isStreamingEnabled);
        return Integer.hashCode(209715200) + ((Double.hashCode(this.minStreamingPlayableDurationOnTimeoutSecs) + hash) * 31);
    }

    public final String toString() {
        return "MediaConfig(chunkSize=" + this.chunkSize + ", isStreamingEnabled=" + this.isStreamingEnabled + ", minStreamingPlayableDurationOnTimeoutSecs=" + this.minStreamingPlayableDurationOnTimeoutSecs + ", mediaCacheDiskCleanUpLimit=209715200)";
    }
}
