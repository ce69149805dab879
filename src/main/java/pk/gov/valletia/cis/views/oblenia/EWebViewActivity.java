/*
 * Shows a web page whose address comes in the "urlString" intent extra, inside a WebView that
 * stays hidden behind a progress bar until a page finishes loading. Back navigation walks the
 * WebView's own history before it leaves the activity, both from the system back key and from the
 * on-screen back button. The inner WebPageClient reveals the page, hides the bar and clears the
 * cache after each load, and shows a one-line error page when a load fails.
 */
package pk.gov.valletia.cis.views.oblenia;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import pk.gov.valletia.cis.R;

public class EWebViewActivity extends AppCompatActivity {

    WebView webView;
    String url;
    ProgressBar progressBar;
    ImageView backButton;


    /**
     * Goes back a page while the WebView has history, and closes the activity only when it has
     * none; the on-screen back button calls this too.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ewebview);

        url = getIntent().getStringExtra("urlString");

        progressBar = findViewById(R.id.progress_bar);


        webView = findViewById(R.id.web_view);
        // WebPageClient replaces this client a few lines below, so the finish and error callbacks
        // of the load started here go to whichever client is set when they fire.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.loadUrl(url);
        // Stays invisible until WebPageClient.onPageFinished shows it, so only the progress bar is
        // seen while the first page loads.
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new WebPageClient(webView, progressBar));

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    class WebPageClient extends WebViewClient {
        final WebView webView;
        final ProgressBar progressBar;
        WebPageClient (WebView webView, ProgressBar progressBar){
            this.webView = webView;
            this.progressBar = progressBar;
        }

        /**
         * Runs after every finished load, the error page included, so the view is also revealed
         * and the bar hidden when loading fails; clearCache(true) removes disk files as well as
         * memory.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            view.clearCache(true);

        }
        /**
         * Replaces the failed page with a short centred message, and its load then ends in
         * onPageFinished.
         */
        @Override
        public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl){
            webView.loadData("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><center>error while loading..</center>", "text/html","UTF-8");

        }

    }

}
