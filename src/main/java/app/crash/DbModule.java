/*
 * Base for modules that own database tables. Subclasses supply init and the table names, and both
 * drop methods remove each named table, logging rather than throwing on failure.
 */
package app.crash;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.net.LogUtil;
import app.strategy.StrategyConfig;

public abstract class DbModule {
    public String moduleName;
    public String moduleTag;
    public int moduleId;

    public abstract void init(Context context);

    public void onConfigChanged(StrategyConfig config) {
    }

    public abstract String[] getTableNames();

    public void dropTables(SQLiteDatabase database) {
        try {
            // A null name list drops nothing.
            if (this.getTableNames() == null) {
                return;
            }

            String[] tableNames = this.getTableNames();
            int count = tableNames.length;

            for(int index = 0; index < count; ++index) {
                String tableName = tableNames[index];
                // IF EXISTS lets an absent table pass; a failure stops the loop and leaves later
                // tables in place.
                database.execSQL("DROP TABLE IF EXISTS " + tableName);
            }
        } catch (Throwable e) {
            // printStackTrace is used only when LogUtil reports that it did not log the error.
            if (!LogUtil.logErrorThrowable(e)) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Drops the same tables as dropTables; the two version numbers don't change what is removed.
     */
    public void dropTablesOnUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        try {
            if (this.getTableNames() == null) {
                return;
            }

            String[] tableNames = this.getTableNames();
            int count = tableNames.length;

            for(int index = 0; index < count; ++index) {
                String tableName = tableNames[index];
                database.execSQL("DROP TABLE IF EXISTS " + tableName);
            }
        } catch (Throwable e) {
            if (!LogUtil.logErrorThrowable(e)) {
                e.printStackTrace();
            }
        }

    }
}
