package pk.gov.valletia.cis.views.teachers;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import app.adapters.GridAdapter;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.GridItem;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

/**
 * Home of the teacher level: the teacher's profile, transfers and principal posts.
 */
public class TeachersDashboardActivity extends BaseActivity {

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers_dashboard);

        refreshScreen();
        // as the school's home does: the teacher level's batch brings the teacher's own record and lists
        startSync();

        ArrayList<GridItem> items = new ArrayList<>();
        items.add(new GridItem("Profile", Constants.ReportType.TEACHERS, R.drawable.ico_users, R.drawable.ico_users,
                1, TeacherProfileActivity.class, 2));
        items.add(new GridItem("Transfers", Constants.ReportType.TRANSFER_ORDER, R.drawable.ico_teachers, R.drawable.ico_teachers,
                2, TransferNavigationActivity.class, 2));
        items.add(new GridItem("Principal Posts", Constants.ReportType.TRANSFER_ORDER, R.drawable.img_school, R.drawable.img_school,
                3, PrincipalPostNavigationActivity.class, 2));

        final GridAdapter adapter = new GridAdapter(this, items);
        GridView gridView = findViewById(R.id.teacher_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                startActivity(new Intent(TeachersDashboardActivity.this, adapter.getItem(position).getGrid_class()));
            }
        });
    }

    /** The teacher's label, again after each sync: the login's sync stores the teacher. */
    @Override
    protected void refreshScreen() {
        super.refreshScreen();
        ((TextView) findViewById(R.id.teacher_label)).setText(Html.fromHtml(getTeacherLabel()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is the home screen, so the home item is hidden.
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }
}
