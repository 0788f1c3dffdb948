/*
 * Wraps one private SharedPreferences file in a process-wide singleton: init(Context) must run
 * once before any getInstance() call, and every accessor then reads or writes that file through
 * static fields shared by all callers. Readers return fixed defaults when a key is missing, and
 * writers commit at once through one reused editor.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * preference 管理
 * 
 */
public class MyPreferenceManager{

	/**
	 * Keys for the two unread counters; changing them loses the counts already stored.
	 */
	public static final String KEY_INV_DOC = "adfs298";
	public static final String KEY_INV_NODOC = "bdddfs298";

	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor editor;
	private static MyPreferenceManager mPreferencemManager;

	public static final String PREFERENCE_NAME = "saveInfo";
	public static final String KEY_USER_TEMP = "KEY_USER_TEMP";
	


	public static final String KEY_TOKEN = "KEY_TOKEN";
	public static final String KEY_PHONE = "KEY_PHONE";
	public static final String KEY_PASS = "KEY_PASS";
	public static final String KEY_AUTO_UPDATE = "KEY_AUTO_UPDATE";
	public static final String KEY_AVATAR = "KEY_AVATAR";
	public static final String KEY_DOWNLOAD_ID = "KEY_DOWNLOAD_ID";
	public static final String KEY_MYINFO_CACHE = "KEY_MYINFO_CACHE";
	public static final String KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH";
	public static final String KEY_GETPUSH = "KEY_GETPUSH";
	public static final String KEY_MY_OUTTIME = "KEY_MY_OUTTIME";
	public static final String KEY_MY_PRICE = "KEY_MY_PRICE";
	public static final String KEY_FENGLIU = "KEY_FENGLIU";
	public static final String KEY_SIGNOUT = "KEY_SIGNOUT";
	public static final String KEY_NEW_SYSMSG_NODOC = "KEY_NEW_SYSMSG_NODOC";
	public static final String KEY_NEW_SYSMSG_DOC = "KEY_NEW_SYSMSG_DOC";
	// 初始化
	
	public static synchronized void init(Context cxt) {
		// Later calls are ignored, so the first Context decides the file; synchronized stops two
		// threads from building two instances.
		if (mPreferencemManager == null) {
			mPreferencemManager = new MyPreferenceManager(cxt);
		}
	}

	public static synchronized MyPreferenceManager getInstance() {
		// Fails at once instead of returning null, so a missing init call shows at first use.
		if (mPreferencemManager == null) {
			throw new RuntimeException("please init first!");
		}
		return mPreferencemManager;
	}

	/**
	 * The editor is created here without a commit, which lint flags; each setter below commits it
	 * after writing.
	 */
	@SuppressLint("CommitPrefEdits")
	private MyPreferenceManager(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor= mSharedPreferences.edit();
	}

	public void setNoReadDoc(int size) {
		setIntCache(KEY_INV_DOC, size);
	}

	public int getNoReadDoc() {
		return getIntCache(KEY_INV_DOC);
	}


	public void setNoReadNODoc(int size) {
		setIntCache(KEY_INV_NODOC, size);
	}

	public int getNoReadNODoc() {
		return getIntCache(KEY_INV_NODOC);
	}


	// 基础功能

	public int getIntCache(String key) {
		// Gives -1 when the key was never written, so getNoReadDoc reports -1, not 0, before the
		// first setNoReadDoc.
		return mSharedPreferences.getInt(key, -1);
	}

	public void setIntCache(String key, int val) {
		editor.putInt(key, val);
		// commit() writes synchronously, so a following get on any thread sees the value.
		editor.commit();
	}

	public boolean getBooleanCache(String key) {
		return mSharedPreferences.getBoolean(key, false);
	}

	public void setBooleanCache(String key, boolean val) {
		editor.putBoolean(key, val);
		editor.commit();
	}

	public String getStringCache(String key) {
		return mSharedPreferences.getString(key, "");
	}

	public void setStringCache(String key, String val) {
		editor.putString(key, val);
		editor.commit();
	}

}
