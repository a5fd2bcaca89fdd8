// Stand-in for ExoPlayer's track-selection parameters: the track types with overrides and the
// disabled track types.
package com.google.android.exoplayer2.trackselection;

import java.util.HashSet;
import java.util.Set;

public final class TrackSelectionParameters {
    public final Set<Integer> overriddenTypes;
    public final Set<Integer> disabledTypes;

    TrackSelectionParameters(Builder builder) {
        overriddenTypes = new HashSet<>(builder.overriddenTypes);
        disabledTypes = new HashSet<>(builder.disabledTypes);
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.overriddenTypes.addAll(overriddenTypes);
        builder.disabledTypes.addAll(disabledTypes);
        return builder;
    }

    public static final class Builder {
        public final Set<Integer> overriddenTypes = new HashSet<>();
        public final Set<Integer> disabledTypes = new HashSet<>();

        /** Clears the overrides of a track type. */
        public Builder b(int trackType) {
            overriddenTypes.remove(trackType);
            return this;
        }

        /** Enables a track type. */
        public Builder g(int trackType) {
            disabledTypes.remove(trackType);
            return this;
        }

        public TrackSelectionParameters a() {
            return new TrackSelectionParameters(this);
        }
    }
}
