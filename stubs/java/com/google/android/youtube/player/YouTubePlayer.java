// Stand-in for the YouTube Android Player API, which no registry serves: the player handed to the
// listener once a YouTubePlayerView is initialised.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Starts the given video id in the view the player belongs to. */
    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
