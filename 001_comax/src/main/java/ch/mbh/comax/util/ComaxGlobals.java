/*
 * Holds one process-wide Database reference; getDatabase returns null until setDatabase runs.
 */
package ch.mbh.comax.util;

import ch.mbh.comax.database.Database;

public class ComaxGlobals {
    private static Database mDatabase = null; 

    public static Database getDatabase() {
        return mDatabase;
    }

    public static void setDatabase(Database database) {
        mDatabase = database;
    }
    
    
}
