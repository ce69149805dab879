package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.TeacherPhoto;

public abstract class TeacherPhotoTable {

    // SQL query for table creation
    public static String createTableSql() {

        return createTableSqlNamed("table_teachers_photo");
    }

    // SQL query for table creation with custom name
    public static String createTableSqlNamed(String name) {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(name);
        builder.append(" ("
                + "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "teacher_cnic VARCHAR, "
                + "teacher_pic VARCHAR"
                + ")");

        return builder.toString();
    }

    /**
     * Load a Teacher Photo
     *
     * @param cnic teacher's CNIC
     * @return the photo, or null if none was found
     */
    public static TeacherPhoto findByCnic(String cnic) {

        try {

            TeacherPhoto item = new TeacherPhoto();
            String selection = "teacher_cnic" + " =?";
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            // The CNIC is bound as an argument, so it needs no escaping. A null cnic is searched
            // as the text "null".
            Cursor cursor = db.query("table_teachers_photo", null, selection, new String[]{String.valueOf(cnic)}, null, null, null, null);

            if (cursor != null) {
                // There is no ORDER BY. If several rows share a CNIC, which row comes first is not
                // fixed.
                if (cursor.moveToFirst()) {
                    // bind values to a single record
                    item.setCnic(cursor.getString(cursor.getColumnIndexOrThrow("teacher_cnic")));
                    item.setPic(cursor.getString(cursor.getColumnIndexOrThrow("teacher_pic")));
                    cursor.close();
                    return item;
                }

                cursor.close();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when there is no matching row or after an exception.
        return null;
    }

    /**
     * Save a Teacher Picture
     * @param item
     * @param db
     */
    public static void savePhoto(TeacherPhoto item, SQLiteDatabase db) {

        // open database
        if (db == null) {

            // A null db falls back to the shared helper's writable database.
            db = CisDatabaseHelper.getInstance().getWritableDatabase();
        }


        // This is a plain insert, so saving the same CNIC again adds another row. insert returns
        // -1 on failure, and that is only logged.
        long id = db.insert("table_teachers_photo", null, item.getContentValues());
        Log.d("Picutre", "PictureSaved= Id=" + id + " Cnic=" + item.getCnic());

    }


}
