/*
 * Splash activity. It spins an image and starts MainActivity when a two-second CountDownTimer ends
 * or when the background is tapped. Back opens an exit prompt, and Yes moves the whole task to the
 * background. Each start sends an "/Index" screen view through the Google Analytics tracker.
 */
package com.jalvevio.internetjournal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class Index extends Activity {

	/**
	 * The constructor only stores the Context, so creating this before onCreate opens nothing.
	 */
	DatabaseUtil dbUtil = new DatabaseUtil(this);
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	private ImageView imgRotate;

	public static final String PREFS_NAME = "GetIDPref";
	public static final String PREF_LASTSID = "PrefLastID";
	private RelativeLayout mainBG;

	/**
	 * Runs for 2000 ms in total and ticks every 1000 ms; onTick does nothing.
	 */
	private CountDownTimer myTimer = new CountDownTimer(2000, 1000) {

		public void onFinish() {

			Intent intent1 = new Intent();
			intent1.setClass(Index.this, MainActivity.class);
			startActivity(intent1);
		}

		public void onTick(long millisUntilFinished) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.index);

		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		imgRotate = (ImageView) findViewById(R.id.imgRotate);

	
		// A full turn around the image's own centre every 700 ms, repeated without end; the linear
		// interpolator stops it easing at the end of each turn.
		RotateAnimation rAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rAnim.setRepeatCount(Animation.INFINITE);
		rAnim.setInterpolator(new LinearInterpolator());
		rAnim.setDuration(700);
		imgRotate.startAnimation(rAnim);
		
		myTimer.start();

		mainBG = (RelativeLayout) findViewById(R.id.mainBG);
		mainBG.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Cancelling the timer stops the tap and the timer from both starting
				// MainActivity.
				myTimer.cancel();
				Intent intent1 = new Intent();
				intent1.setClass(Index.this, MainActivity.class);
				startActivity(intent1);

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder exitPrompt = new AlertDialog.Builder(Index.this);
			exitPrompt.setMessage("Do you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					// The timer is cancelled so it does not bring MainActivity up after the task
					// has gone to the background.
					myTimer.cancel();
					moveTaskToBack(true);

				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog exitDialog = exitPrompt.create();
			exitDialog.show();

			// Returning true consumes Back, so the activity is not finished by default; other keys
			// return false.
			return true;

		}

		return false;

	}

	@Override
	public void onStart() {
		super.onStart();
		mGaTracker.sendView("/Index");
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops onFinish from launching MainActivity after this activity is
		// destroyed.
		myTimer.cancel();
		super.onDestroy();
	}
}
