/*
 * Gives the CREATE TABLE statement for cpd_records_table, storing month, year and counts as text.
 */
package app.database;

public abstract class CpdTable {
    public static String createTableSql() {
        return "CREATE TABLE cpd_records_table ( pk_id INTEGER PRIMARY KEY AUTOINCREMENT, month VARCHAR, year VARCHAR, invited_teachers_count VARCHAR, present_count VARCHAR, leave_count VARCHAR)";
    }
}
