// Stand-in for the YouTube Android Player API, which no registry serves: why initialisation failed.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    INTERNAL_ERROR
}
