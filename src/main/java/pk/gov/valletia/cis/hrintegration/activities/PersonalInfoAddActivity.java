/*
 * Screen for adding or editing one personal contact record: a type spinner plus phone, email,
 * landline and two address fields. onCreate reads the "status" extra; when it is "edit" it also
 * reads the "data" map, fills the fields from it and preselects the stored type. A tap on the save
 * action calls addQualification, which debounces, validates in a fixed order and then calls
 * submitEdit or submitAdd. Each of these posts a string map through VolleyServerCalls. onSuccess
 * shows the server's message and, on status "1", closes the screen and raises
 * ActivityRegistry.sessionActive so a list screen can reload.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class PersonalInfoAddActivity extends HrIntegrationBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.phone)
    AppCompatEditText phone;
    @BindView(R.id.email)
    AppCompatEditText email;
    @BindView(R.id.landline)
    AppCompatEditText landline;
    @BindView(R.id.perm_address)
    AppCompatEditText permanent_address;
    @BindView(R.id.pres_address)
    AppCompatEditText present_address;
    @BindView(R.id.spinner)
    SearchableSpinner type;

    /**
     * Replaced in onCreate by the "status" extra; only "edit" switches to edit behaviour in
     * addQualification and setupTypeSpinner.
     */
    private String status = "";
    /**
     * Display strings from createTypeList; a spinner position indexes into this list to get the
     * type text that is sent.
     */
    private List typeOptions = null;
    /**
     * In edit mode, the record being edited: one row of the personal information list.
     */
    private Map data;

    /**
     * Posts the same fields as submitAdd plus the record id, so it needs data to have been loaded
     * in edit mode.
     */
    private void submitEdit(){
        String url = getString(R.string.protocol)+"api/personalinfo_edit";


        Map<String,String> jsonValue = new HashMap<String, String>();
        jsonValue.put("officerid",Utile.getUserInfo(PersonalInfoAddActivity.this).getOfficerId());
        jsonValue.put("phone",phone.getText().toString());
        jsonValue.put("email",email.getText().toString());
        jsonValue.put("landline",landline.getText().toString());
        jsonValue.put("permanent_address",permanent_address.getText().toString());
        jsonValue.put("present_address",present_address.getText().toString());



        try {
            // If no valid selection can be read, the exception is swallowed and the "type" key is
            // left out of the request rather than sent empty.
            jsonValue.put("type", typeOptions.get(type.getSelectedItemPosition()).toString());
        }
        catch (Exception ex){}
        // String.valueOf turns a missing id into the text "null" instead of failing.
        jsonValue.put("id", String.valueOf(data.get("id")));

        // The same tag string is matched as apiID in onSuccess.
        new VolleyServerCalls(this,this,"api/personalinfo_edit",getString(R.string.please_wait),jsonValue,url).sendPostRequest();
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    public void addQualification(View view) {
        // Debounce shared through the static ActivityRegistry.lastActiveTime, which
        // PromotionActivity and PersonalInfoDetailsActivity also use; for example, a last tap at
        // 5000 ms and this one at 5600 ms gives 600 < 1000, so the tap is ignored.
        if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000){
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        String _phone = phone.getText().toString();
        String _email = email.getText().toString();
        String _landline = landline.getText().toString();
        String _permanent_address = permanent_address.getText().toString();
        String _present_address = present_address.getText().toString();

        String _type = "";

        // With no valid selection the position is -1 and get throws; _type then stays "" and the
        // first check reports the select-type message.
        try {
            _type = typeOptions.get(type.getSelectedItemPosition()).toString();
        }catch (Exception ex){}


        String msg = "";

        // The checks run top to bottom and only the first failure sets msg, so the user sees one
        // problem at a time.
        if(_type==null || _type.equalsIgnoreCase("") || _type.equalsIgnoreCase(getString(R.string.title_type))){
            msg = getString(R.string.please_select_type);
        }else if (_phone==null || _phone.equalsIgnoreCase("") || _phone.length()<11 || Utile.isNonPositiveNumber(_phone)){
            msg = getString(R.string.enter_valid_phn);
        }else if (!Utile.isValidEmail(_email))
        {
            msg = getString(R.string.enter_valid_email);
        }else if (_landline==null || _landline.equalsIgnoreCase("") || _landline.length()<11 || Utile.isNonPositiveNumber(_landline)){
            msg = getString(R.string.enter_valid_ll);
        }else if (_permanent_address==null || _permanent_address.equalsIgnoreCase("")){
            msg = getString(R.string.enter_valid_perman_add);
        }else if (_present_address==null || _present_address.equalsIgnoreCase("")){
            msg = getString(R.string.enter_valid_pres_add);
        }

        // An empty msg means every check passed; any status other than "edit" is treated as an
        // add.
        if(msg.equalsIgnoreCase("")){
            if(status.equals("edit")) {
                submitEdit();

            }else {
                submitAdd();
            }
        }else{
            Toast.makeText(PersonalInfoAddActivity.this,""+msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailure(String result,String apiID) {

        // Logging happens only in debug builds; the server text is always shown in a dialog.
        if (Utile.isDebug()) Log.e(getClass().getName(), "onFailure response = " + result);
        Utile.showErrorDialog(PersonalInfoAddActivity.this, result);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_personal_info);
        ButterKnife.bind(this);
        ((TextView)findViewById(R.id.label_teacher)).setText(Html.fromHtml(getTeacherLabel()));

        type.setTitle("Select value");

        // The list must exist before setupTypeSpinner builds its adapter.
        typeOptions = createTypeList();

        // The "status" extra is required: the equals call below needs a non-null value.
        status = getIntent().getStringExtra("status");

        if(status.equals("edit")){

            // The "data" map comes from PersonalInfoDetailsActivity.editDetails. String.valueOf
            // shows a missing field as "null" in its box.
            data = (Map) getIntent().getSerializableExtra("data");
            phone.setText(String.valueOf(data.get("phone")));
            email.setText(String.valueOf(data.get("email")));
            landline.setText(String.valueOf(data.get("landline")));
            permanent_address.setText(String.valueOf(data.get("permanent_address")));
            present_address.setText(String.valueOf(data.get("present_address")));
        }
        // This runs after data is read so that, in edit mode, the stored type can be preselected.
        setupTypeSpinner();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base result only decides whether homeMenuItem can be hidden; returning true always
        // shows the menu.
        boolean status = super.onCreateOptionsMenu(menu);
        if(status) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only "add" shows the add title; any other status, including "edit", shows the edit
        // title.
        if(status.equals("add")){
            ((TextView)findViewById(R.id.teacher_name)).setText(getString(R.string.add_info));
        }else{
            ((TextView)findViewById(R.id.teacher_name)).setText(getString(R.string.edit_info));
        }
    }

    @Override
    public void onSuccess(JSONObject result,String apiID) {
        // Add and edit replies are handled alike, and any other tag is ignored.
        switch (apiID){
            case "api/personalinfo_edit":
            case "api/personalinfo_add":
                try
                {
                    JSONObject message = result.getJSONObject("message");
                    Toast.makeText(PersonalInfoAddActivity.this,message.getString("user"),Toast.LENGTH_LONG).show();
                    // The toast from message.user appears whatever the status; only "1" closes the
                    // screen and sets sessionActive, which PromotionActivity's onResume uses to
                    // reload. A reply missing these keys is swallowed silently.
                    if(result.getString("status").equals("1")){
                        finish();
                        ActivityRegistry.sessionActive=true;
                    }
                }
                catch (Exception e){

                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Builds the same payload as submitEdit but without an id.
     */
    void submitAdd(){
            String url = getString(R.string.protocol)+"api/personalinfo_add";


            Map<String,String> jsonValue = new HashMap<String, String>();
            jsonValue.put("officerid",Utile.getUserInfo(PersonalInfoAddActivity.this).getOfficerId());
            jsonValue.put("phone",phone.getText().toString());
            jsonValue.put("email",email.getText().toString());
            jsonValue.put("landline",landline.getText().toString());
            jsonValue.put("permanent_address",permanent_address.getText().toString());
            jsonValue.put("present_address",present_address.getText().toString());

        try {
            jsonValue.put("type", typeOptions.get(type.getSelectedItemPosition()).toString());
        }
        catch (Exception ex){}

            VolleyServerCalls validationPostReq = new VolleyServerCalls(this,this,"api/personalinfo_add",getString(R.string.please_wait),jsonValue,url);
            validationPostReq.sendPostRequest();
    }

    /**
     * The order fixes spinner positions: 0 is the personal string and 1 is the official string.
     * The localized text, not the index, is what gets sent.
     */
    ArrayList createTypeList(){

        ArrayList srl = new ArrayList();

        srl.add(getString(R.string.type_personal));
        srl.add(getString(R.string.type_official));


        return srl;
    }

    void setupTypeSpinner(){

        // The adapter shares typeOptions, so a position from the spinner is also an index into
        // that list.
        ArrayAdapter<String> grlM = new ArrayAdapter<String>(this, R.layout.custom_spinner, typeOptions);
        grlM.setDropDownViewResource(R.layout.custom_spinner);
        type.setAdapter(grlM);

        try {
            if (typeOptions.size() > 0 && status.equals("edit")) {
                // indexOf gives -1 when the stored type is not one of the two strings, and
                // Math.max turns that into 0, so the first option is selected.
                type.setSelection(Math.max(0, typeOptions.indexOf(String.valueOf(data.get("type")))));
            }
        }
        catch (Exception ex){}
    }

}
