package model;

/**
 * The signed-in HR user as Utile.getUserInfo reads it from preferences: the user id, which after
 * the officer lookup is the officer id, and the session token sent with each request.
 */
public class UserInfo {

    private String userid;
    private String token;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The officer id the HR requests send as "officerid": the stored user id.
     */
    public String getOfficerId() {
        return userid;
    }
}
