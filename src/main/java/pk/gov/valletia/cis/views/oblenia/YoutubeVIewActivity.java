/*
 * Plays one video with the YouTube Android Player API, under titles built from the intent extras.
 * onCreate reads the URL, book, grade and video name, shows the titles, and cuts the video id out
 * of the URL into videoId. The player is initialised in onResume, not onCreate, and the listener
 * loads videoId only when the player was not restored. playerInitialised is set only on success,
 * so a failed initialisation is tried again on the next resume.
 */
package pk.gov.valletia.cis.views.oblenia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import pk.gov.valletia.cis.R;

public class YoutubeVIewActivity extends YouTubeBaseActivity {


    YouTubePlayerView youTubePlayerView;
    /**
     * Passed to YouTubePlayerView.initialize in onResume.
     */
    String apiKey = "YOUR_YOUTUBE_API_KEY";
    YouTubePlayer.OnInitializedListener playbackListener;
    ImageView backButton;
    /**
     * Set in onCreate before onResume first initialises the player, and stays empty when the URL
     * cannot be parsed.
     */
    String videoId = "";
    boolean playerInitialised = false;
    TextView videoNameView, classTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_vi_ew);

        youTubePlayerView = findViewById(R.id.youtube_view);
        videoNameView = findViewById(R.id.tvVideoName);
        classTitleView = findViewById(R.id.tv_main_title);


        String url = getIntent().getStringExtra("urlString");
        String book = getIntent().getStringExtra("book");
        String grade = getIntent().getStringExtra("grade");

        // A missing grade or book extra appears as the text "null".
        classTitleView.setText("Class " + grade + ": " + book);


        // With "watch?v=abc123&t=10" this split gives two parts, and the second one cut at "&"
        // gives "abc123". With a path such as "/abc123?si=x", which has no "v=", the else branch
        // takes the last segment and cuts it at "?", also giving "abc123".
        String[] urlSplits = url.split("v=");

        try {
            if (urlSplits.length > 1) {
                videoId = urlSplits[1].split("&")[0];
            } else {
                String[] splits = url.split("/");
                videoId = splits[splits.length - 1].split("\\?")[0];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        String videoName = getIntent().getStringExtra("videoName");
        videoNameView.setText(videoName);


        playbackListener = new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                playerInitialised = true;
                if (!wasRestored) {
                    player.loadVideo(videoId);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubeInitializationResult errorReason) {
            }
        };


        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        youTubePlayerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // OnAttachStateChangeListener methods are called when the view hierarchy attaches/detaches from the window
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }


        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Initialisation runs on resume until it has once succeeded, so a returning activity keeps
        // the existing player and its position.
        if (!playerInitialised) {
            youTubePlayerView.initialize(apiKey, playbackListener);
        }

    }
}
