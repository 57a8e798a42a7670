/*
 * Stores game data as string key-value rows in an Android SQLite database and table that are both
 * named game_data, with key as the primary key. Writes go through insertOrUpdate, which tries an
 * update and falls back to an insert. Reads return an ObjectMap of all rows or of one key. Each
 * operation opens its own database handle and closes it afterwards. clear keeps the row keyed
 * fullVersionKey, while deleteTable empties the table completely.
 */
package com.obnomex.mobile.meow.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;

public class GameDataDAO extends SQLiteOpenHelper {

	private static final String TAG = "GameDataDAO";
	private static final String TABLE = "game_data";
	private static final int VERSION = 1;
	
	private static String[] COLUMS = { 
		"key",
		"value"
	};

	private final StringBuilder createScript = 
			new StringBuilder()
	.append("CREATE TABLE ")
	.append(TABLE)
	.append(" ( ")
	.append(COLUMS[0])
	.append(" TEXT PRIMARY KEY, ")
	.append(COLUMS[1])
	.append(" TEXT ")
	.append(" ) ;");

	/**
	 * Drops the table; onUpgrade follows it with onCreate, so an upgrade loses all stored data.
	 */
	private final StringBuilder upgradeScript = 
			new StringBuilder()
	.append("DROP TABLE IF EXISTS ")
	.append(TABLE);

	
	public GameDataDAO(Context context) {
		super(context, TABLE, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createScript.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(upgradeScript.toString());
		onCreate(db);
		db.close();
	}
	
	/**
	 * Deletes rows only; the table itself stays. A SQLException is logged and swallowed.
	 */
	public void deleteTable() {
		try {
			SQLiteDatabase database = getWritableDatabase();
			database.delete(TABLE, null, null);
			database.close();
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
		}
	}
	
	public void delete(String key) {
		SQLiteDatabase database = getWritableDatabase();
		database.delete(TABLE, COLUMS[0] + "=?", new String[]{key});
		database.close();
	}
	
	/**
	 * Returns true when either the update changed a row or the insert produced a row id. For
	 * example, a new key updates 0 rows, the insert returns its row id and the result is true,
	 * while a failed insert returns -1 and the result is false.
	 */
	public boolean insertOrUpdate(String key, String value) {
		// First attempt to update in case there is already a row
		long rows = update(key, value);
		
		if (rows <= 0) {
			// Didn't exist yet. So insert
			rows = insert(key, value);
		}
		
		return rows != -1;
	}
	
	private long insert(String key, String value) {
		ContentValues values = new ContentValues();
		setContentValues(key, value, values);
		SQLiteDatabase database = getWritableDatabase();
		long id = database.insert(TABLE, null, values);
		database.close();
		return id;
	}
	
	private long update(String key, String value) {
		ContentValues values = new ContentValues();
		setContentValues(key, value, values);
		
		SQLiteDatabase database = getWritableDatabase();
		// Writes both columns; the key is rewritten with its own value, so only the value changes.
		long rows = database.update(TABLE, values, COLUMS[0] + "=?", new String[]{key});
		database.close();

		return rows;
	}
	
	private void setContentValues(String key, String value,
			ContentValues values) {
		values.put(COLUMS[0], key);
		values.put(COLUMS[1], value);
	}
	
	/**
	 * On any exception the error is logged and the entries read so far are returned.
	 */
	public ObjectMap<String, String> getGameData() {
		ObjectMap<String, String> gameData = new ObjectMap<String, String>();
		try {
			SQLiteDatabase database = getWritableDatabase();
			Cursor cursor = database.query(TABLE, COLUMS, null, null, null, null, null);
			while(cursor.moveToNext()) {
				String key = cursor.getString(0);
				String value = cursor.getString(1);
				gameData.put(key, value);
			}
			cursor.close();
			database.close();
		} catch (Exception e) {
			Gdx.app.log(TAG, "Error accessing database", e);
		}
		
		return gameData;
	}
	
	public ObjectMap<String, String> getGameDataByKey(String key) {
		ObjectMap<String, String> gameData = new ObjectMap<String, String>();
		try {
			SQLiteDatabase database = getWritableDatabase();
			Cursor cursor = database.query(TABLE, COLUMS, COLUMS[0] + "=?", new String[]{key}, null, null, null);
			// key is the primary key, so at most one row matches and the map holds zero or one
			// entry.
			boolean storedDataFound = cursor.moveToFirst();
			if(storedDataFound) {
				String keyStored = cursor.getString(0);
				String value = cursor.getString(1);
				gameData.put(keyStored, value);
			}
			cursor.close();
			database.close();
		} catch (Exception e) {
			Gdx.app.log(TAG, "Error accessing database", e);
		}
		
		return gameData;
	}
	
	public boolean isEmpty() {
		// Loads every row just to count them.
		return getGameData().size <= 0;
	}
	
	public void clear() {
		SQLiteDatabase database = getWritableDatabase();
		// Delete all but the full version rows
		String whereClause = String.format("%s <> '%s'", COLUMS[0], "fullVersionKey");
		database.delete(TABLE, whereClause, null);
		database.close();
	}
}
