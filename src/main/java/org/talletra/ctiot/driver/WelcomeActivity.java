/*
 * Splash screen that goes full screen, shows the welcome layout and registers a
 * LoginResultReceiver in onCreate, then unregisters it in onDestroy. Dialogs are built on demand
 * by id: 1 confirms exit (also opened by the back key), 2 leads to wireless settings, and 3 lists
 * the local manager's update messages with update and exit buttons. installUpdate starts the
 * installer for a downloaded package only after isSignedAsInstalledApp accepts it; otherwise it
 * clears downloading.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.talletra.ctiot.driver.service.DriverService;

/**
 * 
 *【初始启动界面】
 */
public class WelcomeActivity extends Activity {

	private LoginResultReceiver receiver;
	DriverService driverService;
	TextView indicatorView = null;
	/**
	 * Cleared whenever installUpdate does not start the installer.
	 */
	boolean downloading = false;
	int retryCount =0 ;

	//安装已下载的更新包
	void installUpdate() {
		try {
			// The result is unused. With driverService still null this call throws, and the catch
			// clears downloading.
			this.driverService.getLocalManager();
			File file = new File("/sdcard/ETaxi/DriverUpdate.apk");
			if (!file.exists()) {
				this.downloading = false;
			} else if (!isSignedAsInstalledApp(this, file)) {
				this.downloading = false;
			} else {
				Intent intent = new Intent("android.intent.action.VIEW");
				// The file URI is given the package-archive MIME type, which the system routes to
				// the package installer.
				intent.setDataAndType(Uri.parse("file://" + file.toString()),
						"application/vnd.android.package-archive");
				startActivity(intent);
			}
		} catch (Exception e) {
			this.downloading = false;
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only if the archive parses, has at least one signature and has this app's
	 * package name, and its signature array equals the installed one element by element, in order.
	 * If the installed package is not found, it returns false.
	 */
	static boolean isSignedAsInstalledApp(Context context, File file) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key does not leave directly; it asks for confirmation through dialog 1.
		showDialog(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcomelayout);
		this.indicatorView = ((TextView) this.findViewById(R.id.indicator));
		this.receiver = new LoginResultReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("org.talletra.citot.driver.WelcomeActivity");
		registerReceiver(this.receiver, filter);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater layoutInflater = getLayoutInflater();
		try {
			switch (id) {

			case 1:
				builder.setTitle(R.string.prompt);
				builder.setIcon(R.drawable.exitpic);
				builder.setView(layoutInflater.inflate(
						R.layout.exitviewlayout, null));
				builder.setPositiveButton(R.string.ok,
						new ExitDriverConfirmListener(this));
				builder.setNegativeButton(R.string.cancel, null);
				return builder.create();

			case 2:
				TextView notAvaliableTips = new TextView(this);
				notAvaliableTips
						.setText(R.string.networknotavaliabletips);
				builder.setView(notAvaliableTips);
				builder.setTitle(R.string.networknotavaliabletitle);
				builder.setPositiveButton(R.string.ok,
						new WirelessSettingsDialogListener(this));
				builder.setNegativeButton(R.string.cancel, null);
				return builder.create();
				
			case 3:
				builder.setTitle(R.string.update_app_confirm);
				StringBuilder sb_mess_display = new StringBuilder();
				// This is the only place in this class that assigns driverService.
				driverService = ((DriverApplication) getApplication())
						.getDriverService();
				ArrayList<String> list_mess = driverService
						.getLocalManager().getUpdateMessages();
				for (String s : list_mess) {
					sb_mess_display.append(s);
					sb_mess_display.append("\n");
				}
				sb_mess_display.append(getString(R.string.suggest_update_app));
				builder.setMessage(sb_mess_display);
				builder.setPositiveButton(R.string.updateAppDialogSubmitStr, new UpdateConfirmDialogListener(this));
				builder.setNegativeButton(R.string.exitStr, new ExitDriverDialogListener(this));
				return builder.create();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unknown ids, and any exception while building a dialog, fall through to null.
		return null;
	}

	@Override
	protected void onDestroy() {
		try {
			// This runs before the null check, so an unregistered or null receiver throws here and
			// lands in the catch, which only logs.
			unregisterReceiver(this.receiver);
			if (this.receiver != null) {
				this.receiver = null;
			}
		} catch (Exception e) {
			Log.e("WelcomeActivity", "退出WelcomeActivity异常");
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
