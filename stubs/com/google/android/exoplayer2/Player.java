// Stand-in for ExoPlayer's player: it only holds the track-selection parameters.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/**
 * ExoPlayer's Player is an interface, but this stub is a class whose setter only stores the
 * parameters it is given.
 */
public class Player {
    private TrackSelectionParameters trackSelectionParameters = new TrackSelectionParameters.Builder().a();

    public TrackSelectionParameters getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        trackSelectionParameters = parameters;
    }
}
