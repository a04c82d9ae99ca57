/*
 * Hosts three embedded sub-activities (NewActivity, MyActivity, HistoryActivity) in one container
 * and switches among them with tab-like image buttons. It also keeps the screen awake and the
 * keyguard disabled while the screen is in the foreground. onCreate finds the views, takes the
 * shared DriverService, and creates a wake lock and a keyguard lock. onResume acquires both locks
 * and tells the service it is in the foreground; onPause releases them and marks it as in the
 * background. The first onPostResume picks the starting tab from the intent's "module" extra, and
 * later resumes keep whichever tab is showing.
 */
package org.talletra.ctiot.driver;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.talletra.ctiot.driver.service.DriverService;

public class AppointActivity extends ActivityGroup implements View.OnClickListener {

	private ImageButton backButton, selectButton;
	private final String newModuleTag = "NEW_MODULE", myModuleTag = "MY_MODULE", historyModuleTag = "HISTORY_MODULE";
	private ImageButton newButton, myButton, historyButton;
	private LinearLayout containerView;
	/**
	 * Stays null until a module has been shown; onPostResume treats null as the first resume and
	 * picks the starting tab only then.
	 */
	volatile String currentModule;

	private DriverService driverService;
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	private KeyguardManager keyguardManager = null;
	private KeyguardManager.KeyguardLock keyguardLock = null;
	/**
	 * Guards the show*Module methods so they do nothing before onCreate has found the container
	 * and buttons.
	 */
	private boolean created = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.appointactivitylayout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.appointactivitytitlelayout);

		driverService = ((DriverApplication) getApplication())
				.getDriverService();

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP makes acquire() in onResume turn the screen on; onPause releases
		// the lock, so each acquire is paired with a release.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "lock");

		keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// Disabled in onResume and re-enabled in onPause, so the keyguard is bypassed only while
		// this screen is in the foreground.
		keyguardLock = keyguardManager.newKeyguardLock("keyguard");

		backButton = (ImageButton) findViewById(R.id.backButton);
		selectButton = (ImageButton) findViewById(R.id.selectButton);
		containerView = (LinearLayout) findViewById(R.id.containerView);
		newButton = (ImageButton) findViewById(R.id.newButton);
		myButton = (ImageButton) findViewById(R.id.myButton);
		historyButton = (ImageButton) findViewById(R.id.historyButton);

		backButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		newButton.setOnClickListener(this);
		myButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);

		created = true;
	}

	private void showNewModule() {
		
		if (created) {
			currentModule = newModuleTag;
			// Clearing the container first keeps exactly one module's decor view in it at a time.
			containerView.removeAllViews();
			Intent newIntent = new Intent(AppointActivity.this,
					NewActivity.class);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			containerView.addView(getLocalActivityManager()
					.startActivity(newModuleTag, newIntent).getDecorView());

			// The selected tab gets its "1" drawable and the other two get their "0" drawables;
			// the other show methods set the same three buttons in their own pattern.
			newButton.setBackgroundResource(R.drawable.newpic1);
			myButton.setBackgroundResource(R.drawable.mypic0);
			historyButton.setBackgroundResource(R.drawable.historypic0);
		}
	}

	private void showHistoryModule() {
		
		if (created) {
			currentModule = historyModuleTag;
			containerView.removeAllViews();
			Intent historyIntent = new Intent(AppointActivity.this,
					HistoryActivity.class);
			historyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			containerView.addView(getLocalActivityManager()
					.startActivity(historyModuleTag, historyIntent)
					.getDecorView());

			newButton.setBackgroundResource(R.drawable.newpic0);
			myButton.setBackgroundResource(R.drawable.mypic0);
			historyButton.setBackgroundResource(R.drawable.historypic1);
		}
	}

	protected final void showMyModule() {
		
		if (created) {
			currentModule = myModuleTag;
			containerView.removeAllViews();
			Intent myIntent = new Intent(AppointActivity.this, MyActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			containerView.addView(getLocalActivityManager()
					.startActivity(myModuleTag, myIntent).getDecorView());

			newButton.setBackgroundResource(R.drawable.newpic0);
			myButton.setBackgroundResource(R.drawable.mypic1);
			historyButton.setBackgroundResource(R.drawable.historypic0);
		}
	}

	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		switch (id) {
		case R.id.backButton:
			Intent intent = new Intent(AppointActivity.this,
					DriverActivity.class);
			startActivity(intent);
			// Finishing replaces this screen with DriverActivity instead of leaving it underneath
			// on the back stack.
			AppointActivity.this.finish();
			break;
		case R.id.newButton:
			showNewModule();
			break;
		case R.id.myButton:
			showMyModule();
			break;
		case R.id.historyButton:
			showHistoryModule();
			break;
		case R.id.selectButton:
			// removeDialog discards the cached dialog, so showDialog calls onCreateDialog again
			// and each click builds a fresh filter dialog.
			removeDialog(1);
			showDialog(1);
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Dialog dialog = null;
		switch (id) {
		case 1:
			final String[] filterItems = new String[] { "显示所有", "只显示预约打车",
					"只显示预约代驾" };
			builder.setTitle("选择显示的内容");
			// Each tap on an item passes its index (0, 1 or 2) to the listener's onClick.
			builder.setItems(filterItems, new FilterDialogListener(this, (byte) 0));
			dialog = builder.create();
			break;
		}
		// Returns null for any id other than 1.
		return dialog;
	}

	@Override
	protected void onPause() {
		
		super.onPause();
		// The locks are released only if onCreate created them; the same null checks guard the
		// matching calls in onResume.
		if (wakeLock != null)
			wakeLock.release();
		if (keyguardLock != null)
			keyguardLock.reenableKeyguard();
		if (null != driverService)
			driverService.setInBackground(true);
	}

	@Override
	protected void onPostResume() {
		
		super.onPostResume();
		
		if (currentModule != null)
			return;
		// Runs on the first resume, after onCreate has set created. An extra of 2 shows My, 3 shows
		// History, and anything else, including a missing extra, shows New.
		int module = getIntent().getIntExtra("module", 0);
		switch (module) {
		case 2:
			showMyModule();
			currentModule = myModuleTag;
			break;
		case 3:
			showHistoryModule();
			currentModule = historyModuleTag;
			break;
		default:
			showNewModule();
			currentModule = newModuleTag;
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Mirrors onPause: disables the keyguard, acquires the wake lock, and marks the service as
		// in the foreground.
		if (keyguardLock != null)
			keyguardLock.disableKeyguard();
		if (wakeLock != null)
			wakeLock.acquire();
		if (null != driverService)
			driverService.setInBackground(false);
	}
}
