// Stand-in for the YouTube Android Player API, which no registry serves. Playback is the device's
// service and is not rebuilt: the base activity of a screen that holds a YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
