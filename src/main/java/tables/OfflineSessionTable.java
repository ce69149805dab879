package tables;

/**
 * The schema of the offline_session table, created with a new database. Nothing in this build
 * reads or writes it.
 */
public abstract class OfflineSessionTable {

    public static String createTableSql() {
        return "CREATE TABLE offline_session (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "school_id INTEGER, " +
                "created_at VARCHAR)";
    }
}
