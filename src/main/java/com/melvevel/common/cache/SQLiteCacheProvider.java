/*
 * Stores expiring string entries in one SQLite table keyed by the cache key. get hides expired
 * rows by comparing their expiry with the current time, while clear deletes them. Every public
 * cache method is synchronized on the provider, so calls through one instance run one at a time.
 */
package com.melvevel.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** An ICacheProvider kept in a SQLite table of key, value and expiry time. */
public class SQLiteCacheProvider extends SQLiteOpenHelper implements ICacheProvider {
	private static final int DB_VERSION = 1;
	private static final String TABLE = "cache";
	private static final String C_KEY = "key";
	private static final String C_VALUE = "value";
	private static final String C_EXPIRES = "expires";

	public SQLiteCacheProvider(Context context, String dbName) {
		super(context, dbName, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// key is the primary key, which lets set replace an existing row instead of adding a
		// second one.
		db.execSQL("CREATE TABLE " + TABLE + " (" + C_KEY + " TEXT PRIMARY KEY, " + C_VALUE + " TEXT, " + C_EXPIRES + " INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change discards all cached entries instead of migrating them.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	@Override
	public synchronized void clear() {
		getWritableDatabase().delete(TABLE, C_EXPIRES + " <= ?", new String[] { String.valueOf(System.currentTimeMillis()) });
	}

	@Override
	public synchronized String get(String key, String def) {
		// Expiry is exclusive: an entry whose expires equals now already counts as missing, which
		// matches the <= test in clear.
		Cursor c = getReadableDatabase().query(TABLE, new String[] { C_VALUE }, C_KEY + " = ? AND " + C_EXPIRES + " > ?",
				new String[] { key, String.valueOf(System.currentTimeMillis()) }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : def;
		} finally {
			c.close();
		}
	}

	@Override
	public synchronized void set(String key, String value, long expiresAtMillis) {
		ContentValues values = new ContentValues();
		values.put(C_KEY, key);
		values.put(C_VALUE, value);
		values.put(C_EXPIRES, expiresAtMillis);
		// CONFLICT_REPLACE overwrites both the value and the expiry of an existing key, so set
		// works as insert or update.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
