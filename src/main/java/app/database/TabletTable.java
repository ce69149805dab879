/*
 * Reads, writes and upgrades the Tablets table. queryTablets and getTablet both query with the
 * newest pk_id first and map rows through readTablet. syncTablet chooses a lookup by srt_id or
 * pk_id and hands it to QueryHelper.insertOrUpdate, and insertTablets passes each tablet to its
 * own insert method. The upgrade methods add columns or clear rows depending on the old schema
 * version.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import pk.gov.valletia.cis.models.Tablet;

public abstract class TabletTable {

    /**
     * Unlike the other query helpers, this returns null when an exception occurs; with no matching
     * rows it returns an empty list. readTablet returns null for a row it cannot map, so the list
     * can hold null entries.
     */
    public static ArrayList<Tablet> queryTablets(String where) {

        ArrayList<Tablet> tablets = new ArrayList<>();

        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();

            Cursor c = db.query("Tablets", null, where, null, null, null, "pk_id DESC", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        tablets.add(readTablet(c));
                    } while (c.moveToNext());
                }
                c.close();
            }
            return tablets;

        } catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    public static String getCreateTableSql(){
        // Every column that readTablet reads must be listed here. emis_code and srt_register are
        // also added to older tables by the upgrade methods.
        return "CREATE TABLE Tablets (pk_id INTEGER PRIMARY KEY AUTOINCREMENT, srt_id VARCHAR, product_name VARCHAR, model VARCHAR, os_version_code VARCHAR, os_version_name VARCHAR, ram_size VARCHAR, imei VARCHAR, screen_width VARCHAR, screen_height VARCHAR, screen_inch_size VARCHAR, phone_number VARCHAR, purchase_date VARCHAR, district_idFk VARCHAR,tehsil_idFk VARCHAR,markaz_idFk VARCHAR,school_idFk VARCHAR,created_at VARCHAR,created_by VARCHAR,updated_at VARCHAR,updated_by VARCHAR,emis_code VARCHAR,srt_register VARCHAR)";
    }

    public static Tablet getTablet(String where) {

        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();

            // Only the first row is read and rows are ordered by pk_id DESC, so the result is the
            // matching row with the highest pk_id. The method returns null when nothing matches,
            // when the cursor is null, or on error.
            Cursor c = db.query("Tablets", null, where, null, null, null, "pk_id DESC", null);
            if (c != null) {

                Tablet model = null;

                if (c.moveToFirst()) {
                    model = readTablet(c);
                }

                c.close();
                return model;
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Columns are read by name, so their order in the table does not matter. Any missing column is
     * caught and the method returns null instead of a partly filled Tablet.
     */
    public static Tablet readTablet (Cursor c){
        try {
            Tablet tablet = new Tablet();
            tablet.setPk_id(c.getInt(c.getColumnIndexOrThrow("pk_id")));
            tablet.setImei(c.getString(c.getColumnIndexOrThrow("imei")));
            tablet.setOs_version(c.getString(c.getColumnIndexOrThrow("os_version_code")));
            tablet.setOs_version_name(c.getString(c.getColumnIndexOrThrow("os_version_name")));
            tablet.setMake(c.getString(c.getColumnIndexOrThrow("product_name")));
            tablet.setModel(c.getString(c.getColumnIndexOrThrow("model")));
            tablet.setPurchase_data(c.getString(c.getColumnIndexOrThrow("purchase_date")));
            tablet.setPhone_number(c.getString(c.getColumnIndexOrThrow("phone_number")));
            tablet.setScreen_height(c.getString(c.getColumnIndexOrThrow("screen_height")));
            tablet.setScreen_width(c.getString(c.getColumnIndexOrThrow("screen_width")));
            tablet.setScreen_inch_size(c.getString(c.getColumnIndexOrThrow("screen_inch_size")));
            tablet.setSrt_id(c.getString(c.getColumnIndexOrThrow("srt_id")));
            tablet.setS_district_idFk(c.getString(c.getColumnIndexOrThrow("district_idFk")));
            tablet.setS_tehsil_idFk(c.getString(c.getColumnIndexOrThrow("tehsil_idFk")));
            tablet.setS_markaz_idFk(c.getString(c.getColumnIndexOrThrow("markaz_idFk")));
            tablet.setSchool_idFK(c.getString(c.getColumnIndexOrThrow("school_idFk")));
            tablet.setS_created_at(c.getString(c.getColumnIndexOrThrow("created_at")));
            tablet.setS_created_by(c.getString(c.getColumnIndexOrThrow("created_by")));
            tablet.setS_updated_at(c.getString(c.getColumnIndexOrThrow("updated_at")));
            tablet.setS_updated_by(c.getString(c.getColumnIndexOrThrow("updated_by")));
            tablet.setEmis_code(c.getString(c.getColumnIndexOrThrow("emis_code")));
            tablet.setSrt_register(c.getString(c.getColumnIndexOrThrow("srt_register")));
            return tablet;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;

    }

    public static void syncTablet (Tablet tablet, SQLiteDatabase db){
        // A non-empty srt_id takes priority and is quoted by sqlEscapeString; otherwise a positive
        // pk_id is used. For example, an empty srt_id with pk_id 5 gives " WHERE pk_id = 5". If
        // neither applies, where stays empty and the SELECT covers every row.
        String where = "";
        if(tablet.getSrt_id() != null && tablet.getSrt_id().length() > 0){
            where = " WHERE srt_id = " + DatabaseUtils.sqlEscapeString(tablet.getSrt_id());
        }else if(tablet.getPk_id() > 0){
            where = " WHERE pk_id = " + tablet.getPk_id();
        }
        QueryHelper.insertOrUpdate(tablet, "SELECT * FROM Tablets" + where, "Tablets", db);
    }

    public static void insertTablets(ArrayList<Tablet> tablets, SQLiteDatabase db){
        for (Tablet tablet : tablets){
            tablet.insert(db);
        }
    }

    /**
     * The two checks are independent. For example, version 8 adds emis_code and then deletes every
     * row, versions 9 and 10 only delete rows, and version 11 or later does nothing.
     */
    public static void upgradeTablets(SQLiteDatabase db, int oldVersion) {

        if (oldVersion < 9) {
            db.execSQL("ALTER TABLE Tablets ADD COLUMN " + "emis_code VARCHAR DEFAULT ''");
        }

        if(oldVersion < 11){

            String clearTablets = "DELETE FROM Tablets";
            db.execSQL(clearTablets);
        }

    }

    public static void upgradeTabletsSrtRegister(SQLiteDatabase db, int oldVersion) {
        // Only version 23 gets the column. No default is given, so existing rows hold NULL in
        // srt_register.
        if(oldVersion == 23){
            db.execSQL("ALTER TABLE Tablets ADD COLUMN " + "srt_register VARCHAR ");

        }
    }
}
