/*
 * Keeps a single in-memory UserDataBean in step with one private preferences file. initUserData
 * loads each stored field into the bean, while saveUserData and saveUserCompany write preferences
 * and then update the bean. cleanUserData wipes the file and resets the bean to null and -1
 * sentinels. The getters only read the bean, so they show stored data only after initUserData or a
 * save has run.
 */
package com.talnoro.wuye.bus;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnoro.wuye.bean.LoginBean;
import com.talnoro.wuye.bus.po.UserDataBean;

import java.util.List;

/**
 * Holds the logged-in user in memory and mirrors it, all but the password, in private SharedPreferences.
 */
public class UserDataManager {
	/**
	 * Changing any of these key strings or the file name leaves previously stored values
	 * unreadable under the new names.
	 */
	private static final String USER_DATA_PREFS_NAME = "user_data_prefs_name";
	private static final String USER_NAME_KEY = "user_name_key";
	private static final String PASSWORD_KEY = "password_key";
	private static final String UID_KEY = "uid_key";
	private static final String NICK_NAME_KEY = "nick_name_key";
	private static final String FIRST_LOGIN_KEY = "first_login_key";
	private static final String TYPE_KEY = "type_key";
	private static final String COMPANY_KEY = "company_id";

	private static volatile UserDataManager sInstance;
	private UserDataBean mUserBean = new UserDataBean();

	private UserDataManager() {

	}

	/**
	 * Creates the instance on first call and returns the same one afterwards.
	 */
	public static UserDataManager getInstance() {
		if (sInstance == null) {
			sInstance = new UserDataManager();
		}
		return sInstance;
	}

	/**
	 * Returns false for a null context or any exception, and keys that are absent fall back to
	 * empty strings and 0. Permissions are not stored in preferences, so this leaves them as they
	 * were.
	 */
	public boolean initUserData(Context context) {
		if (mUserBean == null)
			mUserBean = new UserDataBean();

		boolean success = false;

		if (context != null) {
			try {
				SharedPreferences sp = context.getSharedPreferences(
						USER_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);

				mUserBean.userName = sp.getString(USER_NAME_KEY, "");
				mUserBean.password = sp.getString(PASSWORD_KEY, "");
				mUserBean.userId = sp.getInt(UID_KEY, 0);
				mUserBean.type = sp.getInt(TYPE_KEY, 0);
				mUserBean.nickName = sp.getString(NICK_NAME_KEY, "");
				mUserBean.firstLoginTime = sp.getLong(FIRST_LOGIN_KEY, 0);
				mUserBean.iCompany = sp.getInt(COMPANY_KEY, 0);

				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return success;
	}

	public String getUserName() {
		return mUserBean == null ? null : mUserBean.userName;
	}

	public String getNickName() {
		return mUserBean == null ? null : mUserBean.nickName;
	}

	public String getPassword() {
		return mUserBean == null ? null : mUserBean.password;
	}

	/**
	 * Here -1 means the bean is null; after cleanUserData the stored field is itself -1.
	 */
	public int getCompanyId() {
		return mUserBean == null ? -1 : mUserBean.iCompany;
	}

	public int getUserId() {
		return mUserBean == null ? -1 : mUserBean.userId;
	}

	public int getUserType() {
		return mUserBean == null ? -1 : mUserBean.type;
	}

	public List<LoginBean.UserPermissionBean> getPermission() {
		return mUserBean == null ? null : mUserBean.permissions;
	}

	public UserDataBean getmUserBean() {
		return mUserBean;
	}

	/**
	 * A negative company id or a null context is rejected with false, and nothing changes.
	 */
	public boolean saveUserCompany(Context context, int companyId) {
		boolean success = false;

		if (context != null && companyId >= 0) {
			try {
				SharedPreferences sp = context.getSharedPreferences(
						USER_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);

				// apply() updates the preferences in memory at once and writes to disk in the
				// background, so success does not mean the write has reached disk.
				sp.edit().putInt(COMPANY_KEY, companyId)
						.apply();

				mUserBean.iCompany = companyId;

				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return success;
	}

	public boolean saveUserData(Context context, UserDataBean bean) {
		boolean success = false;

		if (context != null && bean != null) {
			try {
				SharedPreferences sp = context.getSharedPreferences(
						USER_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);

				// The password is removed from the file and kept only in memory, so a later
				// initUserData or resestUserData reads it back as an empty string.
				sp.edit().putString(USER_NAME_KEY, bean.userName)
						.remove(PASSWORD_KEY)
						.putInt(UID_KEY, bean.userId)
						.putInt(TYPE_KEY, bean.type)
						.putString(NICK_NAME_KEY, bean.nickName)
						.putLong(FIRST_LOGIN_KEY, bean.firstLoginTime)
						.putInt(COMPANY_KEY, bean.iCompany)
						.apply();

				mUserBean.userId = bean.userId;
				mUserBean.userName = bean.userName;
				mUserBean.password = bean.password;
				mUserBean.type = bean.type;
				mUserBean.nickName = bean.nickName;
				mUserBean.firstLoginTime = bean.firstLoginTime;
				mUserBean.iCompany = bean.iCompany;

				// An empty or null permission list keeps the previously held permissions.
				if (bean.permissions != null && bean.permissions.size() > 0) {
					mUserBean.permissions = bean.permissions;
				}

				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return success;
	}

	/**
	 * Rereads preferences, discarding in-memory values that were not saved; a null context does
	 * nothing.
	 */
	public void resestUserData(Context context) {
		if (context != null)
			initUserData(context);
	}

	public boolean cleanUserData(Context context) {
		boolean success = false;

		if (context != null) {
			try {
				SharedPreferences sp2 = context.getSharedPreferences(
						USER_DATA_PREFS_NAME,
						Context.MODE_PRIVATE);

				// Clears every key in the file, not only the ones listed above.
				sp2.edit().clear().apply();

				// firstLoginTime and permissions are left as they were.
				mUserBean.userName = null;
				mUserBean.nickName = null;
				mUserBean.userId = -1;
				mUserBean.type = -1;
				mUserBean.password = null;
				mUserBean.iCompany = -1;
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}
}
