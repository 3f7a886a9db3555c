/*
 * Settings screen with four on/off switches stored as booleans in SharedPreferences, a
 * cache-clearing entry and a logout entry. onCreate binds the views, and init wires every
 * clickable view to onClick, shows the cache size and calls setCheck to paint each switch from its
 * stored value. Each switch click flips its stored value and swaps the icon, so the stored value
 * and the icon stay in step. Cache clearing runs in CleanTask off the UI thread, then refreshes
 * the size label and shows a toast.
 */
package com.ralroza.android.youdu.view;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.base.Const;
import com.ralroza.android.youdu.base.MyApplication;
import com.ralroza.android.youdu.utils.CommonUtils;
import com.ralroza.android.youdu.utils.FileSizeUtil;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.ToastKit;

import java.io.File;

public class SetingActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack, mIvSetOne, mIvSetTwo, mIvSetThree, mIvSetFore;
	private TextView mTvBack, mTvClean, mTvLoginOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seting);
		mIvBack = (ImageView) findViewById(R.id.IvBack);
		mIvSetOne = (ImageView) findViewById(R.id.IvSetOne);
		mIvSetTwo = (ImageView) findViewById(R.id.IvSetTwo);
		mIvSetThree = (ImageView) findViewById(R.id.IvSetThree);
		mIvSetFore = (ImageView) findViewById(R.id.IvSetFore);
		mTvBack = (TextView) findViewById(R.id.TvBack);
		mTvClean = (TextView) findViewById(R.id.TvClean);
		mTvLoginOut = (TextView) findViewById(R.id.TvLoginOut);
		// Below KitKat the Viewtop view is removed from the layout entirely (GONE, not just
		// invisible).
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			findViewById(R.id.Viewtop).setVisibility(View.GONE);
		}
		init();
	}

	private void init() {
		mTvBack.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mIvSetOne.setOnClickListener(this);
		mIvSetTwo.setOnClickListener(this);
		mIvSetThree.setOnClickListener(this);
		mIvSetFore.setOnClickListener(this);
		mTvLoginOut.setOnClickListener(this);
		mTvClean.setOnClickListener(this);
		// The size of Const.FILE_PATH is computed here on the UI thread each time the screen
		// opens, and again after a clean.
		mTvClean.setText("清除缓存 " + FileSizeUtil.getAutoFileOrFilesSize(Const.FILE_PATH));
		setCheck();
	}

	/**
	 * The defaults here (true for setOne, false for the rest) must match those used in onClick, or
	 * the first click on an unset switch would flip the wrong way.
	 */
	private void setCheck() {
		if (SharedPreferencesKit.getBoolean(this, "setOne", true)) {
			mIvSetOne.setImageResource(R.mipmap.on);
		} else {
			mIvSetOne.setImageResource(R.mipmap.off);
		}
		if (SharedPreferencesKit.getBoolean(this, "setTwo", false)) {
			mIvSetTwo.setImageResource(R.mipmap.on);
		} else {
			mIvSetTwo.setImageResource(R.mipmap.off);
		}
		if (SharedPreferencesKit.getBoolean(this, "setThree", false)) {
			mIvSetThree.setImageResource(R.mipmap.on);
		} else {
			mIvSetThree.setImageResource(R.mipmap.off);
		}
		if (SharedPreferencesKit.getBoolean(this, "defult_buy", false)) {
			mIvSetFore.setImageResource(R.mipmap.on);
		} else {
			mIvSetFore.setImageResource(R.mipmap.off);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.IvBack:
			case R.id.TvBack:
				finish();
				break;
			case R.id.IvSetOne:
				// Toggles setOne: with nothing stored, the default true is read, so the first
				// click stores false and shows the off icon.
				if (SharedPreferencesKit.getBoolean(this, "setOne", true)) {
					SharedPreferencesKit.putBoolean(this, "setOne", false);
					mIvSetOne.setImageResource(R.mipmap.off);
				} else {
					SharedPreferencesKit.putBoolean(this, "setOne", true);
					mIvSetOne.setImageResource(R.mipmap.on);
				}
				break;
			case R.id.IvSetTwo:
                if (SharedPreferencesKit.getBoolean(this, "setTwo", false)) {
                    SharedPreferencesKit.putBoolean(this, "setTwo", false);
                    mIvSetTwo.setImageResource(R.mipmap.off);
                } else {
                    SharedPreferencesKit.putBoolean(this, "setTwo", true);
                    mIvSetTwo.setImageResource(R.mipmap.on);
                }
				// Runs only after the new setTwo value has been stored, so it is called with the
				// updated preference in place.
				MyApplication.initNightMode();
				break;
			case R.id.IvSetThree:
				if (SharedPreferencesKit.getBoolean(this, "setThree", false)) {
					SharedPreferencesKit.putBoolean(this, "setThree", false);
					mIvSetThree.setImageResource(R.mipmap.off);
				} else {
					SharedPreferencesKit.putBoolean(this, "setThree", true);
					mIvSetThree.setImageResource(R.mipmap.on);
				}
				break;
			case R.id.IvSetFore:
				if (SharedPreferencesKit.getBoolean(this, "defult_buy", false)) {
					SharedPreferencesKit.putBoolean(this, "defult_buy", false);
					mIvSetFore.setImageResource(R.mipmap.off);
				} else {
					SharedPreferencesKit.putBoolean(this, "defult_buy", true);
					mIvSetFore.setImageResource(R.mipmap.on);
				}
				break;
			case R.id.TvClean:
				// A new task is created per click, since an AsyncTask instance can be executed
				// only once.
				new CleanTask().execute(Const.FILE_PATH);
				break;
			case R.id.TvLoginOut:
				// Stored user info is cleared before the screen closes.
				CommonUtils.clearInfo(this);
				finish();
				break;
		}
	}

	/**
	 * Deletes the cache folder on a background thread, then updates the UI from onPostExecute.
	 */
	private class CleanTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPostExecute(Boolean result) {
			// 该方法运行在UI线程中
			super.onPostExecute(result);
			mTvClean.setText("清除缓存 " + FileSizeUtil.getAutoFileOrFilesSize(Const.FILE_PATH));
			ToastKit.showToast(SetingActivity.this, "已清除");
		}

		@Override
		protected void onPreExecute() {
			// 该方法运行在UI线程中
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			// 在调用publishProgress之后被调用，运行在
			// ui thread
			super.onProgressUpdate(values);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The result is always true, whatever was actually deleted.
			deleteDir(params[0]);
			return true;
		}

		public void deleteDir(String pPath) {
			File dir = new File(pPath);
			deleteDirWihtFile(dir);
		}

		/**
		 * Returns quietly if dir is null, missing or not a directory, or if listFiles returns
		 * null. Otherwise it deletes files, recurses into subfolders, then deletes dir itself. For
		 * root/a.txt and root/sub/b.txt it deletes a.txt, then b.txt and sub, then root.
		 */
		public void deleteDirWihtFile(File dir) {
			if (dir == null || !dir.exists() || !dir.isDirectory()) {
				return;
			}
			File[] files = dir.listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					deleteDirWihtFile(file);
				}
			}
			dir.delete();
		}
	}

}
