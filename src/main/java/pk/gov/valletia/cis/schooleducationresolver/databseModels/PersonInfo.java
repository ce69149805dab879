package pk.gov.valletia.cis.schooleducationresolver.databseModels;

import com.orm.SugarRecord;

/**
 * One role of the logged-in officer for the complaints module, from the login reply's
 * "loginInfo" entries (role_id, role_name, user_name).
 */
public class PersonInfo extends SugarRecord {

    public String roleId;
    public String roleName;
    public String userName;

    public PersonInfo() {
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserName() {
        return userName;
    }
}
