/*
 * Turns the role entries of a login reply into stored PersonInfo rows, and clears those rows
 * again.
 */
package app.util;

import com.orm.SugarRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.schooleducationresolver.databseModels.PersonInfo;

/**
 * Keeps the complaints-module roles (PersonInfo rows) that come with an officer's login.
 */
public final class JsonParsers {

    private JsonParsers() {
    }

    public static void deletePersonInfos() {
        SugarRecord.deleteAll(PersonInfo.class);
    }

    /**
     * Each entry is saved as its own row, and nothing is cleared first, so parsing the same array
     * twice stores every role twice. A missing key is saved as an empty string.
     */
    public static void parsePersonInfos(JSONArray loginInfo) throws JSONException {
        for (int i = 0; i < loginInfo.length(); i++) {
            JSONObject entry = loginInfo.getJSONObject(i);
            PersonInfo info = new PersonInfo();
            info.roleId = entry.optString("role_id");
            info.roleName = entry.optString("role_name");
            info.userName = entry.optString("user_name");
            info.save();
        }
    }
}
