/*
 * Describes a tablet registered to a school: its ids, IMEI, make, model, OS version, memory,
 * screen size, phone number, purchase date and EMIS code. getContentValues adds these to
 * CommonInfo's column values, and insert passes the object and the database to
 * TabletTable.syncTablet for the write. The fields have no defaults, so any left unset are written
 * as null.
 */
package pk.gov.valletia.cis.models;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.database.TabletTable;

/**
 * A tablet registered for the school, stored in the Tablets table.
 */
public class Tablet extends CommonInfo {

    private String srt_id;
    private String srt_register;
    /**
     * Every field is text, numeric ones such as screen sizes and RAM included, so units and
     * formats are whatever the setter was given.
     */
    private String imei;
    /**
     * Stored under the column product_name.
     */
    private String make;
    private String model;
    /**
     * Stored under os_version_code; os_version_name goes under its own name.
     */
    private String os_version;
    private String os_version_name;
    private String ram_size;
    private String screen_width;
    private String screen_height;
    private String screen_inch_size;
    private String phone_number;
    /**
     * The field is spelled "data" but its column is purchase_date.
     */
    private String purchase_data;
    private String emis_code;

    /**
     * Column values of the Tablets table.
     */
    @Override
    public ContentValues getContentValues() {
        // The parent's values come first so CommonInfo's keys are kept; keys put below override
        // any with the same name.
        ContentValues cv = super.getContentValues();
        cv.put("srt_id", srt_id);
        cv.put("product_name", make);
        cv.put("model", model);
        cv.put("os_version_code", os_version);
        cv.put("os_version_name", os_version_name);
        cv.put("ram_size", ram_size);
        cv.put("imei", imei);
        cv.put("screen_width", screen_width);
        cv.put("screen_height", screen_height);
        cv.put("screen_inch_size", screen_inch_size);
        cv.put("phone_number", phone_number);
        cv.put("purchase_date", purchase_data);
        cv.put("emis_code", emis_code);
        cv.put("srt_register", srt_register);
        return cv;
    }

    @Override
    public void insert(SQLiteDatabase db) {
        // db is forwarded as received; the table class does the write.
        TabletTable.syncTablet(this, db);
    }

    public String getSrt_id() {
        return srt_id;
    }

    public String getSrt_register() {
        return srt_register;
    }

    public String getImei() {
        return imei;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getOs_version_name() {
        return os_version_name;
    }

    public String getRam_size() {
        return ram_size;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public String getScreen_inch_size() {
        return screen_inch_size;
    }

    public String getPhone_number() {
        return phone_number;
    }

    /**
     * Returns the value that getContentValues writes as purchase_date.
     */
    public String getPurchase_data() {
        return purchase_data;
    }

    public String getEmis_code() {
        return emis_code;
    }

    public void setSrt_id(String srt_id) {
        this.srt_id = srt_id;
    }

    public void setSrt_register(String srt_register) {
        this.srt_register = srt_register;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * The value set here feeds the product_name column.
     */
    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setOs_version_name(String os_version_name) {
        this.os_version_name = os_version_name;
    }

    public void setRam_size(String ram_size) {
        this.ram_size = ram_size;
    }

    public void setScreen_width(String screen_width) {
        this.screen_width = screen_width;
    }

    public void setScreen_height(String screen_height) {
        this.screen_height = screen_height;
    }

    public void setScreen_inch_size(String screen_inch_size) {
        this.screen_inch_size = screen_inch_size;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPurchase_data(String purchase_data) {
        this.purchase_data = purchase_data;
    }

    public void setEmis_code(String emis_code) {
        this.emis_code = emis_code;
    }
}
