/*
 * Holds only the CREATE TABLE statement for table_degree. The table is keyed by an
 * autoincrementing pk_id and has degree columns, four location foreign-key columns and audit
 * columns, all stored as VARCHAR.
 */
package app.database;

public abstract class DegreeTable {

    /*---------------------------- Table creates ---------------------------------*/
    public static String getCreateTableQuery() {
        return "CREATE TABLE " + "table_degree" + " ("
                + "pk_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "degree_id" + " VARCHAR, "
                + "degree_name" + " VARCHAR, "
                + "district_idFk" + " VARCHAR,"
                + "tehsil_idFk" + " VARCHAR,"
                + "markaz_idFk" + " VARCHAR,"
                + "school_idFk" + " VARCHAR,"
                + "created_at" + " VARCHAR,"
                + "created_by" + " VARCHAR,"
                + "updated_at" + " VARCHAR,"
                + "updated_by" + " VARCHAR)";
    }
}
