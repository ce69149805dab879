/*
 * Drives the e-learning screens under Robolectric. The login screen's button opens a grade list
 * filled from a fetched catalogue kept in SQLite; grades expand to books, a book opens its chapter
 * screen, and a video opens the player with an id taken from its URL. Other screens are started by
 * intent: an older grade list seeded from an asset, a spinner picker whose grade, book and chapter
 * come from the server, and a web page screen. Checks read both the views and the catalogue table
 * through CisDatabaseHelper.
 */
package pk.gov.valletia.cis.elearning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.AppTestCase;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.views.oblenia.ChaptersActivity;
import pk.gov.valletia.cis.views.oblenia.EChapterNewActivity;
import pk.gov.valletia.cis.views.oblenia.EClassSubjectActivity;
import pk.gov.valletia.cis.views.oblenia.EClassSubjectActivity2;
import pk.gov.valletia.cis.views.oblenia.EWebViewActivity;
import pk.gov.valletia.cis.views.oblenia.YoutubeVIewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * E-learning (views.oblenia): the login screen's e-learning button, grades and books from the
 * catalogue, a book's chapter and videos, a video played by id; the older screens started by intent.
 */
@Config(qualifiers = "w411dp-h1600dp") // a tall screen: every row of the lists is laid out
public class ElearningTest extends AppTestCase {

    /**
     * The catalogue table the screens read and fill; count queries it directly.
     */
    private static final String CATALOGUE = "e_learn_data_table";

    /** Job 1: the first open fetches the catalogue into SQLite; each grade expands to its books. */
    @Test
    public void gradesAndBooksFromTheCatalogue() {
        // The e-learning button sits on the login screen itself, so no login is made.
        Activity login = openLogin();
        click(login.findViewById(R.id.btnOpenOblenia));
        EClassSubjectActivity2 grades = follow(EClassSubjectActivity2.class);
        waitForText(grades, "Class Ten");
        // After the first open, six catalogue rows are stored, with two distinct books in grade 9.
        assertEquals(6, count("SELECT COUNT(*) FROM " + CATALOGUE));
        assertEquals(2, count("SELECT COUNT(DISTINCT book) FROM " + CATALOGUE + " WHERE grade = 9"));
        assertTrue(texts(grades).containsAll(Arrays.asList("Class Nine", "Class Ten")));
        // Books stay hidden until their grade is expanded.
        assertFalse(texts(grades).contains("Physics"));

        // Opening both grades shows all four books. A second tap on Class Nine then closes only
        // its panel, so Physics hides while Class Ten's Chemistry stays.
        expand(grades, "Class Nine");
        expand(grades, "Class Ten");
        assertTrue(texts(grades).containsAll(Arrays.asList("Math", "Physics", "Biology", "Chemistry")));
        expand(grades, "Class Nine");
        assertFalse(texts(grades).contains("Physics"));
        assertTrue(texts(grades).contains("Chemistry"));
    }

    /** Job 2: a book opens its chapter and videos from SQLite; a video plays the id of its URL. */
    @Test
    public void chaptersAndVideosOfABook() {
        Activity login = openLogin();
        click(login.findViewById(R.id.btnOpenOblenia));
        EClassSubjectActivity2 grades = follow(EClassSubjectActivity2.class);
        waitForText(grades, "Class Nine");

        expand(grades, "Class Nine");
        // Physics under Class Nine opens its chapter screen, whose video titles put a line break
        // before the lecture number.
        clickRow(grades, "Physics");
        EChapterNewActivity physics = follow(EChapterNewActivity.class);
        waitForText(physics, "Physical Quantities \nLecture 2");
        assertTrue(texts(physics).containsAll(Arrays.asList("Class 9: Physics", "Taleem Ghar Lectures",
                "Physical Quantities \nLecture 1", "Kinematics \nLecture 1")));
        // Each video tap opens the player with its own id: lecture 2 of Physical Quantities plays
        // g9-physics-02, and the first Kinematics lecture plays g9-physics-03.
        assertEquals("g9-physics-02", play(physics, "Physical Quantities \nLecture 2", "Class 9: Physics"));
        assertEquals("g9-physics-03", play(physics, "Kinematics \nLecture 1", "Class 9: Physics"));

        // The grade list is still alive under the chapter screen, so it can open a second book.
        expand(grades, "Class Ten");
        clickRow(grades, "Chemistry");
        EChapterNewActivity chemistry = follow(EChapterNewActivity.class);
        waitForText(chemistry, "Chemical Equilibrium \nLecture 1");
        // The Chemistry screen lists only its own videos, none of the Physics ones.
        assertFalse(texts(chemistry).contains("Physical Quantities \nLecture 1"));
        assertEquals("g10-chem-01", play(chemistry, "Chemical Equilibrium \nLecture 1", "Class 10: Chemistry"));
    }

    /** Job 3: the older grade list fills SQLite from its asset JSON; its books open their videos. */
    @Test
    public void olderGradeListSeedsFromItsAsset() {
        // Started by intent without the login screen. This list fills the table from its asset
        // JSON, five rows, rather than from a fetch.
        EClassSubjectActivity grades = start(EClassSubjectActivity.class, new Intent(app, EClassSubjectActivity.class));
        waitForText(grades, "Class Seven");
        assertEquals(5, count("SELECT COUNT(*) FROM " + CATALOGUE));
        expand(grades, "Class Six");
        expand(grades, "Class Seven");
        assertTrue(texts(grades).containsAll(Arrays.asList("General Math", "Science", "General Knowledge")));
        clickRow(grades, "General Knowledge");
        EChapterNewActivity chapter = follow(EChapterNewActivity.class);
        waitForText(chapter, "Our Country \nLecture 1");
        assertEquals("g7-gk-01", play(chapter, "Our Country \nLecture 1", "Class 7: General Knowledge"));
    }

    /** Job 3: the older spinner screen: grade, book and chapter from the server; PDF and videos open outside. */
    @Test
    public void olderChapterPickerWithItsSpinners() {
        // Started by intent. Each spinner begins with a placeholder item, so positions 1 and 2
        // pick the two grades used below, 9 and 10.
        ChaptersActivity picker = start(ChaptersActivity.class, new Intent(app, ChaptersActivity.class));
        Spinner grade = picker.findViewById(R.id.grade_spinner);
        Spinner book = picker.findViewById(R.id.textbook_spinner);
        Spinner chapter = picker.findViewById(R.id.chapter_spinner);
        waitFor("grades", () -> grade.getAdapter() != null && grade.getAdapter().getCount() == 3);

        // The book items are read right after the pick, while the chapters are polled for because
        // they arrive from a request.
        select(grade, 1);
        assertEquals(Arrays.asList("Select Book", "Math", "Physics"), items(book));
        select(book, 2);
        waitFor("chapters", () -> chapter.getAdapter() != null && chapter.getAdapter().getCount() == 3);
        select(chapter, 1);
        Button pdf = picker.findViewById(R.id.btn_pdf);
        // Once a chapter is picked, its heading shows and the content layout becomes visible with
        // the lecture list.
        waitForText(picker, "Grade 9 - Physics, Chapter 1");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.content_layout).getVisibility());
        assertTrue(texts(picker).containsAll(Arrays.asList("Lecture 1", "Lecture 2")));
        // The PDF button starts an outside intent carrying the PDF address as its data.
        click(pdf);
        assertEquals("https://example.org/textbooks/grade-9-physics-chapter-1.pdf", nextStarted().getDataString());

        // Switching grade replaces the books and drops the earlier chapter's lectures.
        select(grade, 2);
        assertEquals(Arrays.asList("Select Book", "Biology", "Chemistry"), items(book));
        assertFalse(texts(picker).contains("Lecture 2"));
        select(book, 1);
        waitFor("chapters", () -> chapter.getAdapter() != null && chapter.getAdapter().getCount() == 2);
        select(chapter, 1);
        waitForText(picker, "Grade 10 - Biology, Chapter 1");
        // A lecture row starts a view intent on the video's web address rather than the in-app
        // player.
        clickRow(picker, "Lecture 1");
        Intent video = nextStarted();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=g10-bio-01", video.getDataString());

        // grade 9 again: its books once, behind one placeholder
        select(grade, 1);
        // Picking grade 9 a second time must not append its books again.
        assertEquals(Arrays.asList("Select Book", "Math", "Physics"), items(book));
    }

    /** Job 3: the web page screen loads the address it is given; back closes it. */
    @Test
    public void webPageScreenLoadsItsAddress() {
        // The address is handed over in the urlString extra.
        String address = "https://example.org/textbooks/grade-10-biology-chapter-1.pdf";
        EWebViewActivity page = start(EWebViewActivity.class,
                new Intent(app, EWebViewActivity.class).putExtra("urlString", address));
        WebView web = page.findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the last loaded URL, while the view itself stays
        // invisible at this point.
        assertEquals(address, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, web.getVisibility());
        click(page.findViewById(R.id.back_button));
        assertTrue(page.isFinishing());
    }

    /** Offline with nothing stored the list is empty; the next open online fetches it, later opens read SQLite. */
    @Test
    public void catalogueIsFetchedOnceAndNotOffline() {
        // The active network is cleared through the Robolectric shadow, and the saved value is put
        // back before the online open.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        EClassSubjectActivity2 offline = start(EClassSubjectActivity2.class, new Intent(app, EClassSubjectActivity2.class));
        idle(500);
        // With no network and nothing stored, the list is empty and the table untouched.
        assertEquals(0, ((RecyclerView) offline.findViewById(R.id.classes_recycler)).getAdapter().getItemCount());
        assertEquals(0, count("SELECT COUNT(*) FROM " + CATALOGUE));

        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        EClassSubjectActivity2 online = start(EClassSubjectActivity2.class, new Intent(app, EClassSubjectActivity2.class));
        waitForText(online, "Class Ten");
        // Deleting the grade 10 rows after the online open shows that the next open reads the
        // table instead of fetching, because Class Ten is missing while Class Nine remains.
        CisDatabaseHelper.getInstance().getWritableDatabase().delete(CATALOGUE, "grade = ?", new String[] {"10"});
        EClassSubjectActivity2 again = start(EClassSubjectActivity2.class, new Intent(app, EClassSubjectActivity2.class));
        idle(500);
        assertTrue(texts(again).contains("Class Nine"));
        assertFalse(texts(again).contains("Class Ten"));
    }

    // ---- helpers

    private static int count(String sql) {
        // Runs a single-value query and returns the first column of the first row;
        // try-with-resources closes the cursor.
        try (Cursor c = CisDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static void waitForText(Activity activity, String text) {
        // Polls until the text appears on the activity, letting the looper run 50 ms before each
        // check.
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> {
            idle(50);
            return texts(activity).contains(text);
        });
    }

    /** Taps a grade's header: its book panel opens or closes. */
    private static void expand(Activity activity, String grade) {
        // The grade's header is the parent of its text view, and clicking it toggles that grade's
        // book panel.
        click((View) find(activity.getWindow().getDecorView(), grade).getParent());
        idle(50);
    }

    /** Taps the list row that shows the text. */
    private static void clickRow(Activity activity, String text) {
        // Climbs to the ancestor whose parent is the RecyclerView, so the click goes to the whole
        // row.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            ViewParent parent = view.getParent();
            view = (View) parent;
        }
        click(view);
    }

    /** Taps a video of the chapter screen; returns the id the player was given. */
    private String play(Activity chapter, String video, String title) {
        clickRow(chapter, video);
        YoutubeVIewActivity player = follow(YoutubeVIewActivity.class);
        // Checks that the player shows the title and the video, and that the id printed on screen
        // matches the one handed to the player view.
        assertTrue(texts(player).containsAll(Arrays.asList(title, video)));
        String id = ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getVideoId();
        assertTrue(texts(player).contains("Video: " + id));
        return id;
    }

    /**
     * Picks a spinner item as a user does: one selection event. (Robolectric's spinner shadow calls the
     * listener itself besides the platform's own call, so the listener is handed the event once here.)
     */
    private static void select(Spinner spinner, int position) {
        // The listener is detached while the selection is set, so no automatic call reaches it; it
        // is then restored and called once by hand. The final wait lets any request the pick
        // starts close its progress dialog before the caller reads the spinners.
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(position);
        idle(50);
        spinner.setOnItemSelectedListener(listener);
        listener.onItemSelected(spinner, spinner.getSelectedView(), position, spinner.getItemIdAtPosition(position));
        idle(50);
        waitFor("no request in flight", () -> shownDialog() == null);
    }

    private static List<String> items(Spinner spinner) {
        // Lists the adapter's items as strings, placeholder included, in adapter order.
        String[] items = new String[spinner.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(spinner.getAdapter().getItem(i));
        }
        return Arrays.asList(items);
    }
}
