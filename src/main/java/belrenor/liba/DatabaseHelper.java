package belrenor.liba;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens an existing SQLite database file by name; it creates no tables of its own. */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String dbFile) {
        // Version 1 with empty onCreate and onUpgrade: a missing file is created with no tables,
        // and no migration ever runs.
        super(context, dbFile, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
