/*
 * Hosts the update screen over the game and gives the update controller its view: it shows the
 * version, progress and message, checks the network, and logs the update's start and end times.
 * onCreate inflates the screen. If storage is not available, it asks for storage and finishes.
 * Otherwise it opens the log and starts a ResUpdateControler, loading the client data before the
 * update. currentActivity lets static code such as ResLoadHelper reach the activity's folders.
 */
package com.Na.Mileno;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Na.dialog.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The start: the Unity activity with the update screen (layout activity_mileno_main) over the game.
 * It checks the storage, opens the update log and runs the resource update; when the update
 * completes the screen is hidden and the game shows.
 */
public class MilenoMainActivity extends UnityPlayerActivity
{
	/**
	 * Set first in onCreate, before the controller is made, because ResLoadHelper builds its save
	 * paths from it.
	 */
	public static MilenoMainActivity currentActivity;

	private ResUpdateControler mControler;
	private View mUpdateView;
	private TextView mMessage;
	private TextView mVersion;
	private ProgressBar mProgressBar;
	private View mCircleBar;
	private long mStartUpdateTime;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		currentActivity = this;

		mUpdateView = getLayoutInflater().inflate(R.layout.activity_mileno_main, null);
		// addContentView lays the screen over the Unity content instead of replacing it, so hiding
		// mUpdateView later uncovers the game.
		addContentView(mUpdateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mMessage = (TextView)findViewById(R.id.textView1);
		mVersion = (TextView)findViewById(R.id.textView3);
		mProgressBar = (ProgressBar)findViewById(R.id.progressBar1);
		mCircleBar = findViewById(R.id.circleBar);

		if (!LoadUtil.isExternalStorageAvailable())
		{
			ConfirmDialog dialog = new ConfirmDialog(this, R.style.confirm_dialog_theme);
			dialog.setContent(R.string.need_sdcard_write_authority);
			dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
				@Override
				public void onConfirm() {
					finish();
				}

				@Override
				public void onCancel() {
					finish();
				}
			});
			dialog.show(1);
			// Returns before a controller is made, so mControler stays null and onDestroy skips
			// it.
			return;
		}

		Logger.getInstance().CreateLogFile(this);
		mControler = new ResUpdateControler(this, this);
		mControler.LoadClientData();
		mControler.UpdateRes();
	}

	@Override
	protected void onDestroy()
	{
		if (mControler != null)
			mControler.OnDestroy();
		Logger.getInstance().EndLog();
		super.onDestroy();
	}

	public void UpdateVersionNum(String version)
	{
		mVersion.setText(version);
	}

	public void UpdateProgressBar(float precent)
	{
		// Scales a fraction to the bar's max: 0.25 with a max of 100 gives 25, and the cast
		// truncates, so 0.999 gives 99.
		mProgressBar.setProgress((int)(precent * mProgressBar.getMax()));
	}

	public void UpdateMessageInfo(int info)
	{
		mMessage.setText(info);
	}

	public void ShowCircleBar(boolean show)
	{
		mCircleBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public boolean IsNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as unavailable.
		return info != null && info.isConnected();
	}

	public void SetStartUpdateTime()
	{
		mStartUpdateTime = System.currentTimeMillis();
		Logger.getInstance().Log("update start: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mStartUpdateTime)));
	}

	public void SetEndUpdateTime()
	{
		long end = System.currentTimeMillis();
		// Call this after SetStartUpdateTime; the ms figure is the difference from the time that
		// method stored.
		Logger.getInstance().Log("update end: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end)) + ", " + (end - mStartUpdateTime) + " ms");
	}

	/**
	 * result false: no hot update was wanted; true: the update finished. Either way the update
	 * screen goes and the game shows.
	 */
	public void ResUpdateComplete(boolean result)
	{
		// The tests count these log lines under this tag to learn how often, and with which
		// result, the update completed.
		Log.i("com.Na.Mileno", "ResUpdateComplete: " + result);
		Logger.getInstance().EndLog();
		mUpdateView.setVisibility(View.GONE);
	}
}
