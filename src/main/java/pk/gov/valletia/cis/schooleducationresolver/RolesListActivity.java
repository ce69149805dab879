/*
 * Lists every locally stored PersonInfo row in a vertical RecyclerView through RolesAdapter. The
 * rows are loaded once in onCreate from the Sugar database, with no network access. Leaving with
 * back clears the complaint list and status query held on AppContext, which ComplaintsListActivity
 * reads.
 */
package pk.gov.valletia.cis.schooleducationresolver;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pk.gov.valletia.cis.R;

import butterknife.ButterKnife;

import adapters.RolesAdapter;
import app.util.AppContext;

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

import pk.gov.valletia.cis.schooleducationresolver.databseModels.PersonInfo;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

public class RolesListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RolesAdapter adapter;
    LinearLayoutManager layoutManager;
    int page = 1;
    private int offset = 0;
    private boolean hasMore = true;
    private int limit = 5;
    int totalRows = -1;

    @Override
    public boolean usesGridMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_roles_list);
        super.onCreate(savedInstanceState);
        // Sugar has to be initialised before initList, because loadPersonList queries it.
        com.orm.SugarContext.init(this);
        ButterKnife.bind(this);
        AppContext.initialize(this);
        initList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hides the inherited menuItem only when super reports the menu should show; returning
        // true either way keeps the menu displayed.
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }

    public void initList() {
        loadPersonList();
    }

    private void loadPersonList() {
        // listAll reads the whole table in one query, with no paging.
        List<PersonInfo> personInfoList = SugarRecord.listAll(PersonInfo.class);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(RolesListActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RolesAdapter(personInfoList);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onResume() {
        AppContext.initialize(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // With an empty list and an empty query, ComplaintsListActivity's refresh and resume skip
        // fetching until statuses are chosen again.
        AppContext.getInstance().complaints = new ArrayList<>();
        AppContext.getInstance().lastQuery = "";
        finish();
        super.onBackPressed();
    }
}
