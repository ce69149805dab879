// Stand-in for the YouTube Android Player API, which no registry serves. The video itself is played
// by the device's service, which is not rebuilt here: the view shows the id of the video it was
// given to play.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView videoText;
    private String videoId;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoText = new TextView(context);
        videoText.setGravity(Gravity.CENTER);
        addView(videoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean restored = videoId != null;
        listener.onInitializationSuccess(this, id -> {
            videoId = id;
            videoText.setText("Video: " + id);
        }, restored);
    }

    /** The id of the video last given to the player, or null. */
    public String getVideoId() {
        return videoId;
    }
}
