/*
 * Shows a book's chapter videos from the local database for the grade and book passed as intent
 * extras. onCreate reads the extras, binds the views and loads the chapter list. When that list is
 * non-empty, it shows only the first chapter's number and that chapter's videos.
 */
package pk.gov.valletia.cis.views.oblenia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.db.CisDatabaseHelper;
import app.oblenia.VideoAdapter;

import java.util.ArrayList;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.oblenia.EChapterModel;

public class EChapterNewActivity extends AppCompatActivity {

    TextView titleView;
    TextView subtitleView;
    TextView chapterNoView;
    TextView label1View;
    TextView label2View;
    ImageView thumbnailView;
    ImageView backButton;
    RecyclerView listRecycler;
    RecyclerView videosRecycler;
    LinearLayout loadingLayout;
    LinearLayout contentLayout;
    RelativeLayout headerLayout;
    EChapterModel chapter;
    ArrayList chapters = new ArrayList();
    CisDatabaseHelper database;
    String book;
    String grade;
    String apiUrl = Constants.OBLENIA_URL;
    boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_elearning_chapters);
        database = CisDatabaseHelper.getInstance();
        // The extras must be read before bindViews, which builds the title from them; for example,
        // grade "9" and book "Physics" give "Class 9: Physics".
        book = getIntent().getStringExtra("book");
        grade = getIntent().getStringExtra("grade");
        bindViews();
        chapters = database.getObleNiaChapters(grade, book);
        // A null or empty chapter list leaves only the title and back button on screen.
        if (chapters != null && chapters.size() > 0) {
            chapter = (EChapterModel) chapters.get(0);
            showChapterInfo();
            // Videos are looked up by chapter name, while the adapter later receives the chapter
            // number.
            showVideos(database.getObleNiaVideos(grade, book, chapter.getChapterName()));
        }
    }

    private void bindViews() {
        titleView = findViewById(R.id.title);
        titleView.setText("Class " + grade + ": " + book);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listRecycler = findViewById(R.id.rv_chapter_list);
        loadingLayout = findViewById(R.id.ll_loading);
        // Hidden at once because the data comes from the database, so there is no request to wait
        // for.
        loadingLayout.setVisibility(View.GONE);
        thumbnailView = findViewById(R.id.iv_chapter_image);
        headerLayout = findViewById(R.id.layout_header);
        subtitleView = findViewById(R.id.tv_chapter_name);
        chapterNoView = findViewById(R.id.tv_chapter_no);
        videosRecycler = findViewById(R.id.vides_recycler);
        contentLayout = findViewById(R.id.ll_content_holder);
        label1View = findViewById(R.id.tv_label1);
        label2View = findViewById(R.id.tv_label2);

    }

    void showChapterInfo() {
        chapterNoView.setText(chapter.getChapterNo());
        subtitleView.setText("Taleem Ghar Lectures");
    }

    /**
     * A null video list leaves the recycler without an adapter. chapter must already be set,
     * because its number goes to the adapter along with grade and book.
     */
    void showVideos(ArrayList list) {
        if (list != null) {
            VideoAdapter videoAdapter = new VideoAdapter(list, EChapterNewActivity.this, chapter.getChapterNo(), grade, book);
            videosRecycler.setAdapter(videoAdapter);
        }
    }


}
