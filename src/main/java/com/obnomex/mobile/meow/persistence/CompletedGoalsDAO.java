/*
 * Persists the set of completed goal ids in an Android SQLite database and table that are both
 * named completed_goals. Reads, inserts and clear each open the database themselves and close it
 * when done, so callers hold no connection between calls.
 */
package com.obnomex.mobile.meow.persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

public class CompletedGoalsDAO extends SQLiteOpenHelper {

	private static final String TAG = "CompletedGoalsDAO";
	private static final String TABLE = "completed_goals";
	private static final int VERSION = 1;
	private static final int GOAL_ID_INDEX = 0;
	private static String[] COLUMS = {
		"goal_id"
	};

	/**
	 * Builds "CREATE TABLE completed_goals ( goal_id TEXT PRIMARY KEY  ) ;", so each goal id can
	 * be stored once.
	 */
	private final StringBuilder createScript = 
			new StringBuilder()
	.append("CREATE TABLE ")
	.append(TABLE)
	.append(" ( ")
	.append(COLUMS[GOAL_ID_INDEX])
	.append(" TEXT PRIMARY KEY ")
	.append(" ) ;");

	private final StringBuilder dropTableScript = 
			new StringBuilder()
	.append("DROP TABLE IF EXISTS ")
	.append(TABLE);

	/**
	 * OR IGNORE makes inserting an already stored goal id a silent no-op instead of a constraint
	 * error.
	 */
	private final StringBuilder insertScript = 
			new StringBuilder()
	.append("INSERT OR IGNORE INTO ")
	.append(TABLE)
	.append("(")
	.append(COLUMS[GOAL_ID_INDEX])
	.append(")")
	.append(" VALUES (?);");


	public CompletedGoalsDAO(Context context) {
		super(context, TABLE, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createScript.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards every stored goal and recreates an empty table.
		db.execSQL(dropTableScript.toString());
		onCreate(db);
		db.close();
	}

	/**
	 * Returns ids in the order the query yields them. If reading fails partway, the error is
	 * logged and the ids read so far are returned. The cursor and database are closed in finally
	 * either way.
	 */
	public Array<String> getCompletedGoals() {
		Array<String> result = new Array<String>();

		SQLiteDatabase database = getReadableDatabase();

		Cursor cursor = database.query(TABLE, COLUMS, null, null, null, null, null);

		try {
			while (cursor.moveToNext()) {
				String goalId = cursor.getString(GOAL_ID_INDEX);
				result.add(goalId);
			}
		} catch (Exception e) {
			Gdx.app.error(TAG, "Error reading completed_goals table.", e);
			return result;
		} finally {
			cursor.close();
			database.close();
		}

		return result;
	}

	public void insert(String goalId) {
		SQLiteDatabase database = getWritableDatabase();

		String insertSQL = insertScript.toString();

		try {
			// The goal id is bound to the ? placeholder rather than spliced into the SQL text.
			database.execSQL(insertSQL, new Object[]{goalId});
		} catch (Exception e) {
			Gdx.app.error(TAG, "Error reading completed_goals table.", e);
			return;
		} finally {
			database.close();
		}
	}

	public void clear() {
		SQLiteDatabase database = getWritableDatabase();
		// A null where clause deletes every row.
		database.delete(TABLE, null, null);
		database.close();
	}
}
