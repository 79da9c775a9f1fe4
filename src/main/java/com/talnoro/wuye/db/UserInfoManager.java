/*
 * Stores and looks up UserInfo rows in the "wuye-db" SQLite database through a greenDAO session.
 * openDatabase has to run before any query or save, because each of them goes through mUserDao,
 * which stays null until then. closeDatabase only closes the underlying database. Lookups filter
 * on the Uid property and use uniqueOrThrow, so a uid with no row, or with more than one, ends in
 * a caught exception and a null result.
 */
package com.talnoro.wuye.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.db.bean.DaoMaster;
import com.talnoro.wuye.db.bean.DaoSession;
import com.talnoro.wuye.db.bean.UserInfo;
import com.talnoro.wuye.db.bean.UserInfoDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class UserInfoManager {

	private UserInfoDao mUserDao;
	private DaoSession mDaoSession;
	private DaoMaster mDaoMaster;
	private SQLiteDatabase mDB;

	/**
	 * Each object built here depends on the one before: the helper opens the writable database,
	 * the master wraps it, the session comes from the master and the DAO from the session.
	 */
	public void openDatabase() {

		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
				WUYEApplication.getAppContext(), "wuye-db", null);
		mDB = helper.getWritableDatabase();
		mDaoMaster = new DaoMaster(mDB);
		mDaoSession = mDaoMaster.newSession();
		mUserDao = mDaoSession.getUserInfoDao();

	}

	public void closeDatabase() {
		if (mDB != null) {
			try {
				mDB.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when no single row matches the uid, when its roles string is null or empty, or
	 * on any other exception. Entries that are not plain integers are skipped, so "3,x,5" gives
	 * [3, 5] and "3, 5" gives [3], because " 5" fails to parse.
	 */
	public List<Integer> getAllRoleByUserId(int uid) {
		QueryBuilder<UserInfo> qb = mUserDao.queryBuilder();
		try {
			qb.where(UserInfoDao.Properties.Uid.eq(uid));
			UserInfo userInfo = qb.uniqueOrThrow();
			String roles = userInfo.getRoles();
			// A roles string without a comma, such as a single id like "3", gives a one-item
			// list.
			if (!TextUtils.isEmpty(roles)) {
				String[] roleArray = roles.split(",");
				List<Integer> roleList = new ArrayList<Integer>(
						roleArray.length);
				for (String string : roleArray) {
					try {
						int roleId = Integer.parseInt(string);
						roleList.add(roleId);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				return roleList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void saveUser(UserInfo userInfo) {
		mUserDao.insert(userInfo);
	}
	public void saveOrUpdateUser(UserInfo userInfo){
		if(userInfo==null)return;
		
		// Copying the stored primary key onto the incoming object makes update write over that
		// row. Without a match, the object goes through insertOrReplace instead.
		UserInfo userSrc = getUserInfoByUid(userInfo.getUid());
		if(null!=userSrc){
			userInfo.setId(userSrc.getId());
			mUserDao.update(userInfo);
		}else{
			mUserDao.insertOrReplace(userInfo);
		}	
	}

	public UserInfo getUserInfoByUid(int uid) {

		UserInfo user = null;
		QueryBuilder<UserInfo> qb = mUserDao.queryBuilder();
		qb.where(UserInfoDao.Properties.Uid.eq(uid));
		try {
			// qb.list() runs the query a second time only to log the matches before uniqueOrThrow
			// picks the single row.
			Log.d("db", "user info list --> " + qb.list());
			user = qb.uniqueOrThrow();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}
}
