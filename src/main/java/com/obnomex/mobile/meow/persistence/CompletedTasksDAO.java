/*
 * Records which task ids are completed under each goal id, in an Android SQLite database and table
 * that are both named completed_tasks. Rows are keyed on the (goal_id, task_id) pair, so one task
 * id may be stored under several goals, and INSERT OR IGNORE skips a repeated pair. Reads, inserts
 * and clear each open the database and close it when done.
 */
package com.obnomex.mobile.meow.persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

public class CompletedTasksDAO extends SQLiteOpenHelper {

	private static final String TAG = "CompletedTasksDAO";
	private static final String TABLE = "completed_tasks";
	private static final int VERSION = 1;
	private static final int GOAL_ID_INDEX = 0;
	private static final int TASK_ID_INDEX = 1;
	private static String[] COLUMS = {
		"goal_id",
		"task_id"
	};

	private final StringBuilder createScript = 
			new StringBuilder()
	.append("CREATE TABLE ")
	.append(TABLE)
	.append(" ( ")
	.append(COLUMS[GOAL_ID_INDEX])
	.append(" TEXT, ")
	.append(COLUMS[TASK_ID_INDEX])
	.append(" TEXT, ")
	.append("PRIMARY KEY (")
	.append(COLUMS[GOAL_ID_INDEX])
	.append(", ")
	.append(COLUMS[TASK_ID_INDEX])
	.append("));");

	private final StringBuilder dropTableScript = 
			new StringBuilder()
	.append("DROP TABLE IF EXISTS ")
	.append(TABLE);

	private final StringBuilder insertScript = 
			new StringBuilder()
	.append("INSERT OR IGNORE INTO ")
	.append(TABLE)
	.append("(")
	.append(COLUMS[GOAL_ID_INDEX])
	.append(", ")
	.append(COLUMS[TASK_ID_INDEX])
	.append(")")
	.append(" VALUES (?, ?);");


	public CompletedTasksDAO(Context context) {
		super(context, TABLE, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createScript.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all completed tasks before recreating the table.
		db.execSQL(dropTableScript.toString());
		onCreate(db);
		db.close();
	}

	/**
	 * Returns only the task ids stored for goalId; a goal with no rows gives an empty array. On a
	 * query or read error, the error is logged and the ids gathered so far are returned.
	 */
	public Array<String> getCompletedTasks(String goalId) {
		Array<String> result = new Array<String>();

		SQLiteDatabase database = getReadableDatabase();

		String whereClause = String.format("%s = ?", COLUMS[GOAL_ID_INDEX]);

		try {
			Cursor cursor = database.query(TABLE, COLUMS, whereClause, new String[]{goalId}, null, null, null);

			while (cursor.moveToNext()) {
				// Index 1 is task_id because the query's projection passes COLUMS in the order
				// goal_id, task_id.
				String taskId = cursor.getString(TASK_ID_INDEX);
				result.add(taskId);
			}
			cursor.close();
		} catch (Exception e) {
			Gdx.app.error(TAG, "Error reading completed_tasks table.", e);
			return result;
		} finally {
			database.close();
		}

		return result;
	}

	public void insert(String goalId, String taskId) {
		SQLiteDatabase database = getWritableDatabase();

		String insertSQL = insertScript.toString();

		try {
			// Both values are bound to the ? placeholders rather than spliced into the SQL text.
			database.execSQL(insertSQL, new Object[]{goalId, taskId});
		} catch (Exception e) {
			Gdx.app.error(TAG, "Error inserting in completed_tasks table.", e);
			return;
		} finally {
			database.close();
		}
	}

	public void clear() {
		SQLiteDatabase database = getWritableDatabase();
		// A null where clause deletes every row, for all goals.
		database.delete(TABLE, null, null);
		database.close();
	}
}
