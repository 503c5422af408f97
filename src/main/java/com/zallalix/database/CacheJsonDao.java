/*
 * Stores JSON strings keyed by cache id, and notice records, in a SQLite database reached through
 * DBOpenHelper. Each method opens a database from the helper, runs one statement or query, and
 * closes that database before returning, so calls need no set-up order. The database opened last
 * is kept in the shared db field, which later calls overwrite. Two methods act on download tables
 * instead of the cache and notice tables.
 */
package com.zallalix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class CacheJsonDao {

	// 数据库表
	private static final String TABLENAME = "JSONCACHE_TB";

	private static final String NOTICETABLE = "NOTICE_TABLE";

	private DBOpenHelper dbhelper;

	private SQLiteDatabase db;

	/**
	 * All methods below open their connections through dbhelper, which both constructors set.
	 */
	public CacheJsonDao(Context c) {
		dbhelper = new DBOpenHelper(c);
	}

	/**
	 * 数据库访问
	 * 
	 * @param path
	 * @param context
	 */
	public CacheJsonDao(Context context, String path) {
		dbhelper = new DBOpenHelper(context, path);
	}

	/**
	 * 插入一条数据
	 * 
	 * @param cacheId
	 * @param content
	 */

	public void insertCacheData(String cacheId, String content) {
		db = dbhelper.getWritableDatabase();
		// With INSERT OR REPLACE, SQLite deletes a row that clashes on a unique or primary key
		// before inserting, so saving the same id again swaps its content.
		String sql = "INSERT OR REPLACE INTO " + TABLENAME + " (CACHE_ID,JSON_CONTENT) values (?,?)";
		String[] args = { cacheId, content };
		db.execSQL(sql, args);
		db.close();
	}

	public void insertNoticeData(String id, String title, String time, String readstatus) {
		db = dbhelper.getWritableDatabase();
		String sql = "INSERT OR REPLACE INTO " + NOTICETABLE
				+ " (NOTICE_Id,NOTICE_TITLE,NOTICE_TIME,NOTICE_READ) values (?,?,?,?)";
		String[] args = { id, title, time, readstatus };
		db.execSQL(sql, args);
		db.close();
	}

	public void updateNoticeRead(String id, String readstatus) {
		db = dbhelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("NOTICE_READ", readstatus);
			db.update(NOTICETABLE, values, "NOTICE_Id = ?", new String[] { id });
		} catch (Exception e) {
		}
		db.close();
	}

	/**
	 * 根据id获取数据库中的数据
	 * 
	 * @param cacheId
	 */

	public String getCacheData(String cacheId) {
		String result = null;
		db = dbhelper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from " + TABLENAME + " where CACHE_ID = ?",
				new String[] { String.valueOf(cacheId) });
		// When several rows match, the loop keeps the last one's JSON_CONTENT; with no match
		// result stays null.
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				result = c.getString(c.getColumnIndex("JSON_CONTENT"));
			}
		}
		c.close();
		db.close();
		return result;
	}

	/**
	 * 清空缓存表的所有数据
	 */

	public void clearCacheData() {
		db = dbhelper.getWritableDatabase();
		String sql = "delete from  " + TABLENAME;
		db.execSQL(sql);
		db.close();

	}
	
	/**
	 * 删除所有消息
	 */

	public void deleteNoticeData() {
		db = dbhelper.getWritableDatabase();
		String sql = "delete from  " + NOTICETABLE;
		db.execSQL(sql);
		db.close();

	}
	/**
	 *根据id删除一条消息
	 */
	public void deleteNoticeItemData(String id){
		db = dbhelper.getWritableDatabase();
		String sql="delete from  " + NOTICETABLE + " where NOTICE_Id = ?";
		db.execSQL(sql, new String[] { String.valueOf(id) });
		db.close();
	}

	public void closeDb() {
		dbhelper.close();
	}
	
	/**
	 * 删除一条数据
	 * 
	 * @param url
	 */
	public void delete(String url) {
		// This method and execSql use a local db that hides the field.
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		db.delete("download_info", "url=?", new String[] { url });
		db.close();
	}

	public void execSql() {
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		db.execSQL("delete from ar_download_item");
		db.execSQL("delete from download_info");
		Log.i("info", "------删除数据成功!");
		db.close();
	}
}
