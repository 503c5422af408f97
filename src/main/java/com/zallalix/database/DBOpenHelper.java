/*
 * Creates and opens the app's local SQLite database and defines four tables when the database is
 * first created. The tables are a JSON response cache keyed by CACHE_ID, notices keyed by
 * NOTICE_Id, per-thread download progress rows, and download items with a state. createDataBase
 * forces that creation early by opening a writable handle and closing it at once.
 */
package com.zallalix.database;

import java.io.IOException;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：接口数据缓存、消息、下载记录
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "flowers.db";
	private static final int VERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 * Opens a database file with the given name instead of DB_NAME, using the same schema and
	 * version.
	 */
	public DBOpenHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	/**
	 * 首次启动时建库建表
	 */
	public void createDataBase() throws IOException {
		getWritableDatabase().close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file does not exist yet, so changing these
		// statements does not alter tables on existing installs.
		db.execSQL("CREATE TABLE JSONCACHE_TB (CACHE_ID TEXT PRIMARY KEY, JSON_CONTENT TEXT, UPDATE_DATE TEXT)");
		db.execSQL("CREATE TABLE NOTICE_TABLE (NOTICE_Id TEXT PRIMARY KEY, NOTICE_TITLE TEXT, NOTICE_TIME TEXT, NOTICE_READ TEXT)");
		db.execSQL("CREATE TABLE download_info (url TEXT, thread_id INTEGER, start_pos INTEGER, end_pos INTEGER, compelete_size INTEGER)");
		db.execSQL("CREATE TABLE ar_download_item (url TEXT, name TEXT, state INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
