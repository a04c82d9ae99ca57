/*
 * Toggles one voice reminder per row of RemindDetail's list. Positions 0, 1 and 2 flip the
 * service's auto-accept, auto-dispatch and pre-order-notify flags. Each copies the new value into
 * an activity field, rebuilds the list, shows a toast and saves the value in "etaxi_pref" under
 * voice_t, voice_a or voice_v. Other positions do nothing.
 */
package org.talletra.ctiot.driver;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class RemindItemClickListener implements AdapterView.OnItemClickListener {
	final RemindDetail activity;

	private RemindItemClickListener(RemindDetail a) {
		activity = a;
	}

	RemindItemClickListener(RemindDetail a, byte ignored) {
		this(a);
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) {
		case 0: {
			// The new state is the opposite of the service flag, not of voiceTripEnabled, so the
			// service's value decides.
			if (!activity.driverService.isAutoAccept()) {
				activity.voiceTripEnabled = true;
				activity.driverService.setAutoAccept(true);
				Log.e("RemindDetail", "dService.isAutoAccept()" + activity.driverService.isAutoAccept());
				Toast.makeText(activity, "打开语音提醒", Toast.LENGTH_SHORT).show();
			} else {
				activity.voiceTripEnabled = false;
				activity.driverService.setAutoAccept(false);
				Log.e("RemindDetail", "dService.isAutoAccept()" + activity.driverService.isAutoAccept());
				Toast.makeText(activity, "关闭语音提醒", Toast.LENGTH_SHORT).show();
			}
			// The activity field is set before this rebuild and the save, since the saved value is
			// read from it.
			activity.buildReminderList();
			SharedPreferences prefs = activity.getSharedPreferences("etaxi_pref", Context.MODE_PRIVATE);
			if (prefs != null)
				prefs.edit().putBoolean("voice_t", activity.voiceTripEnabled).commit();
			break;
		}
		case 1: {
			// This case tests for the flag being on first, but the result is the same toggle as in
			// case 0.
			if (activity.driverService.isAutoDispatch()) {
				activity.voiceAppointmentEnabled = false;
				activity.driverService.setAutoDispatch(false);
				Toast.makeText(activity, "关闭语音提醒", Toast.LENGTH_SHORT).show();
			} else {
				activity.voiceAppointmentEnabled = true;
				activity.driverService.setAutoDispatch(true);
				Toast.makeText(activity, "打开语音提醒", Toast.LENGTH_SHORT).show();
			}
			activity.buildReminderList();
			SharedPreferences prefs = activity.getSharedPreferences("etaxi_pref", Context.MODE_PRIVATE);
			if (prefs != null) {
				prefs.edit().putBoolean("voice_a", activity.voiceAppointmentEnabled).commit();
			}
			break;
		}
		case 2: {
			if (activity.driverService.isPreOrderNotify()) {
				activity.voiceDriverEnabled = false;
				activity.driverService.setPreOrderNotify(false);
				Toast.makeText(activity, "关闭语音提醒", Toast.LENGTH_SHORT).show();
			} else {
				activity.voiceDriverEnabled = true;
				activity.driverService.setPreOrderNotify(true);
				Toast.makeText(activity, "打开语音提醒", Toast.LENGTH_SHORT).show();
			}

			activity.buildReminderList();
			SharedPreferences prefs = activity.getSharedPreferences("etaxi_pref", Context.MODE_PRIVATE);
			if (prefs != null)
				prefs.edit().putBoolean("voice_v", activity.voiceDriverEnabled).commit();
			break;
		}
		default:
			break;
		}
	}
}
