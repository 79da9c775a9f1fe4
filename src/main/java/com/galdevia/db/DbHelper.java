/*
 * Keeps one lazily created SQLiteOpenHelper for a local database with the GWPD_TASKINFO and
 * GWPD_TIME tables, whose column names come from DbTable. The framework calls onCreate on first
 * open and onUpgrade when the stored version is below DATABASE_VERSION. Callers use getInstance
 * and then the generic getEntry, update, insert and delete wrappers. Each wrapper opens the
 * database itself, and the write methods run inside a transaction.
 */
package com.galdevia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galdevia.db.DbTable.GWPD_TASKINFO;
import com.galdevia.db.DbTable.GWPD_TIME;
import com.talnoro.wuye.WUYEApplication;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "GaldeViaPD.db";

	/**
	 * Raising this value makes onUpgrade run on existing installs and discards every stored row;
	 * for example, moving from 2 to 3 empties both tables.
	 */
	private static final int DATABASE_VERSION = 2;

	private static DbHelper instance = null;

	/**
	 * Builds the helper on the first call with the application context obtained through
	 * WUYEApplication; later calls return that same instance.
	 */
	public static DbHelper getInstance() {
		if (instance == null)
			instance = new DbHelper(WUYEApplication.getAppContext()
					.getApplicationContext());
		return instance;
	}

	private DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createGWPDTaskInfoTable(db);
		createGWPDTimeTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping first keeps onCreate's plain CREATE TABLE statements from failing on tables
		// that already exist.
		deleteAllTables(db);
		onCreate(db);
	}

	private void deleteAllTables(SQLiteDatabase db) {
		db.execSQL("drop table if exists GWPD_TASKINFO");
		db.execSQL("drop table if exists GWPD_TIME");
	}

	/**
	 * CREATE TABLE GWPD_TASKINFO with all columns as TEXT.
	 */
	private void createGWPDTaskInfoTable(SQLiteDatabase db) {
		// Every column is TEXT and none is a key, so numbers such as prices are kept as strings
		// and identical rows can coexist.
		String sql = "CREATE TABLE GWPD_TASKINFO( "
				+ GWPD_TASKINFO.GOODSID
				+ " TEXT,"
				+ GWPD_TASKINFO.GOODSNAME
				+ " TEXT,"
				+ GWPD_TASKINFO.IMAGEPATH
				+ " TEXT,"
				+ GWPD_TASKINFO.SHULIANG
				+ " TEXT,"
				+ GWPD_TASKINFO.OPRICE
				+ " TEXT,"
				+ GWPD_TASKINFO.BEIZUL
				+ " TEXT,"
				+ GWPD_TASKINFO.DANWEI
				+ " TEXT,"
				+ GWPD_TASKINFO.GUIGE
				+ " TEXT,"
				+ GWPD_TASKINFO.BAOJIAID
				+ " TEXT ,"
				+ GWPD_TASKINFO.PRICE
				+ " TEXT,"
				+ GWPD_TASKINFO.ID
				+ " TEXT," + GWPD_TASKINFO.LINGORZHENG + " TEXT,"
				+ GWPD_TASKINFO.PRICEHEJI + " TEXT," + GWPD_TASKINFO.QIPILIANG
				+ " TEXT," + GWPD_TASKINFO.ONEPRICE + " TEXT,"
				+ GWPD_TASKINFO.TWOPRICE + " TEXT," + GWPD_TASKINFO.THREEPRICE
				+ " TEXT," + GWPD_TASKINFO.FOURPRICE
				+ " TEXT,"  + GWPD_TASKINFO.TWOQIPILIANG
				+ " TEXT," + GWPD_TASKINFO.THREEQIPILIANG
				+ " TEXT," + GWPD_TASKINFO.FOURQIPILIANG
				+ " TEXT," + GWPD_TASKINFO.SHIFOUZHESUAN
				+ " TEXT," + GWPD_TASKINFO.KEYID
				+ " TEXT" + ");";
		db.execSQL(sql);
	}

	/**
	 * CREATE TABLE GWPD_TIME( shop_id TEXT ,time TEXT);
	 */
	private void createGWPDTimeTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE GWPD_TIME( "
				+ GWPD_TIME.SHOPSID
				+ " TEXT ,"
				+ GWPD_TIME.TIME
				+ " TEXT"
				+ ");";
		db.execSQL(sql);
	}

	/**
	 * 查找表中记录
	 */
	public Cursor getEntry(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		// The caller owns the returned Cursor and must close it; all clauses pass unchanged to
		// SQLiteDatabase.query.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);
		return cursor;
	}

	/**
	 * 更新表中记录
	 */
	public int update(String table, ContentValues cv, String where,
			String[] selectionArgs) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		int num = db.update(table, cv, where, selectionArgs);
		db.setTransactionSuccessful();
		db.endTransaction();
		return num;
	}

	/**
	 * 插入单条记录
	 */
	public int insert(String table, ContentValues cv) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		// SQLiteDatabase.insert yields the new row id, or -1 on failure; the id is narrowed to int
		// here.
		int num = (int) db.insert(table, null, cv);
		db.setTransactionSuccessful();
		db.endTransaction();
		return num;
	}

	/**
	 * 插入多条记录，返回成功条数，全部失败时返回 -1
	 */
	public int insert(final String table, ArrayList<ContentValues> list) {
		int num = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		// All rows share one transaction and are committed together; a rejected row is only left
		// uncounted, so three values with one rejected return 2.
		for (ContentValues cv : list) {
			if (db.insert(table, null, cv) != -1) {
				num++;
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		// An empty list, or one where no insert succeeded, gives -1, the same failure value as the
		// single-row insert.
		if (num <= 0)
			num = -1;
		return num;
	}

	/**
	 * 删除表中记录
	 */
	public int delete(String table, String where, String[] whereArgs) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		// Returns how many rows were removed; ? placeholders in where are filled from whereArgs in
		// order.
		int num = db.delete(table, where, whereArgs);
		db.setTransactionSuccessful();
		db.endTransaction();
		return num;
	}
}
