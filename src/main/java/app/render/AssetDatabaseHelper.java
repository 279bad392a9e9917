package app.render;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a database file that MeshLoader copied from the assets into the databases folder; the
 * file already holds its tables, so there is nothing to create or upgrade.
 */
public class AssetDatabaseHelper extends SQLiteOpenHelper {

	public AssetDatabaseHelper(Context context, String dbFile) {
		super(context, dbFile, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
