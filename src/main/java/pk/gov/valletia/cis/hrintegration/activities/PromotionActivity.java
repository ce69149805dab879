/*
 * List screen for the officer's promotions. onCreate wires a shared items list into an
 * ItemListAdapter and posts "api/promotion_list". onSuccess replaces items from the reply and
 * switches between the header and the empty-state message. Tapping the add button opens
 * PromotionAddActivity in add mode, and tapping a row opens PromotionDetailsActivity with that
 * row's object. onResume reloads only when another screen has set ActivityRegistry.sessionActive,
 * then clears it.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import adapters.ItemListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import api.ApiCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class PromotionActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
    ApiCallback {

  @BindView(R.id.add_btn_msg)
  LinearLayout pleaseAddBtn;

  @BindView(R.id.header)
  LinearLayout header;

  @BindView(R.id.list)
  ListView list;

  @BindView(R.id.addBtn)
  FloatingActionButton addBtn;

  @BindView(R.id.search)
  EditText search;


  /**
   * Created in onCreate over items; it has to be notified after items changes.
   */
  private ItemListAdapter adapter = null;

  /**
   * Holds the Gson-parsed rows; the adapter and onItemClick both index this same list.
   */
  private ArrayList items = new ArrayList();
  @Override
  public void onClick(View v) {
    // The add button shares the 1000 ms debounce in ActivityRegistry.lastActiveTime with the other
    // screens.
    if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000){
      return;
    }

    ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
    startActivity(new Intent(PromotionActivity.this,PromotionAddActivity.class).putExtra("status","add"));
  }

  void loadList(){

    String url = getString(R.string.protocol)+"api/promotion_list";


    Map<String,String> params = new HashMap<String, String>();
    params.put("officerid", Utile.getUserInfo(PromotionActivity.this).getOfficerId());

    VolleyServerCalls listRequest = new VolleyServerCalls(this,this,"api/promotion_list",getString(R.string.loading),params,url);
    listRequest.sendPostRequest();

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_events);
    ButterKnife.bind(this);

    // A static reference to this screen; onDestroy clears it only if it still points here.
    ActivityRegistry.promotionActivity = this;
    adapter = new ItemListAdapter(PromotionActivity.this,items);
    list.setAdapter(adapter);

    loadList();

    Utile.hideKeyboard(search,this);

    addBtn.setOnClickListener(this);
    list.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000){
      return;
    }

    ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
    // The position maps straight into items because the adapter was built on that same list.
    startActivity(new Intent(PromotionActivity.this, PromotionDetailsActivity.class).putExtra("data",(Serializable) items.get(position)));
  }
  @Override
  protected void onResume() {
    super.onResume();
    setTitle(getString(R.string.promotion));

    // sessionActive is consumed once: a save or delete that returns status "1" sets it, and this
    // reloads and resets it. A flag keyed by the promotion title is also saved through
    // DialogHelper.
    if(ActivityRegistry.sessionActive){
      loadList();
      ActivityRegistry.sessionActive = false;
      DialogHelper.saveBoolean(PromotionActivity.this, getString(R.string.promotion), true);
    }
  }

  /**
   * data.promotion (an array, or a string holding one) replaces the list. A missing key leaves
   * the previous list on screen.
   */
  @Override
  public void onSuccess(JSONObject response, String tag) {
    try {
      // getString reads the value as text, so JSONArray re-parses it whether the reply held a real
      // array or a string.
      JSONArray array = new JSONArray(response.getJSONObject("data").getString("promotion"));
      items.clear();
      // Parsing into ArrayList<Object> makes each JSON object a Gson map, which is what gets
      // passed on as the row's "data".
      Type listType = new TypeToken<ArrayList<Object>>() {
      }.getType();
      items.addAll((ArrayList) new Gson().fromJson(array.toString(), listType));
      adapter.notifyDataSetChanged();
      // For example, an empty array hides the header and shows the prompt to add a first
      // promotion.
      if (items.size() > 0) {
        pleaseAddBtn.setVisibility(View.GONE);
        header.setVisibility(View.VISIBLE);
      } else {
        pleaseAddBtn.setVisibility(View.VISIBLE);
        header.setVisibility(View.GONE);
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onFailure(String response, String tag) {
    Utile.showErrorDialog(this, response);
  }

  @Override
  protected void onDestroy() {
    // The guard stops a closing older instance from clearing the reference set by a newer one.
    if (ActivityRegistry.promotionActivity == this) {
      ActivityRegistry.promotionActivity = null;
    }
    super.onDestroy();
  }

}
