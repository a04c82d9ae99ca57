/*
 * Applies a filter chosen from a dialog list to the child screen AppointActivity is currently
 * showing. The selected index picks the filter: 0 shows all, 1 appoint taxis, 2 third taxis.
 * currentModule picks which activity type getCurrentActivity is cast to. An unknown module shows a
 * toast instead.
 */
package org.talletra.ctiot.driver;

import android.content.DialogInterface;
import android.widget.Toast;

final class FilterDialogListener implements DialogInterface.OnClickListener {
	final AppointActivity activity;

	private FilterDialogListener(AppointActivity parent) {
		this.activity = parent;
	}

	FilterDialogListener(AppointActivity parent, byte unused) {
		this(parent);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Indices other than 0 to 2 do nothing.
		switch (which) {
		case 0:
			// currentModule must agree with the real type of getCurrentActivity, or the cast
			// throws ClassCastException. A null currentModule throws NullPointerException at
			// equals.
			if (activity.currentModule.equals("NEW_MODULE")) {
				((NewActivity) activity.getCurrentActivity()).showAll();
				break;
			}
			if (activity.currentModule.equals("MY_MODULE")) {
				((MyActivity) activity.getCurrentActivity()).showAll();
				break;
			}
			if (activity.currentModule.equals("HISTORY_MODULE")) {
				((HistoryActivity) activity.getCurrentActivity()).showAll();
				break;
			}

			Toast.makeText(activity, "抱歉,无法完成筛选...", Toast.LENGTH_SHORT)
					.show();
			break;

		case 1:

			if (activity.currentModule.equals("NEW_MODULE")) {
				((NewActivity) activity.getCurrentActivity())
						.showAppointTaxi();
				break;
			}
			if (activity.currentModule.equals("MY_MODULE")) {
				((MyActivity) activity.getCurrentActivity())
						.showAppointTaxi();
				break;
			}
			if (activity.currentModule.equals("HISTORY_MODULE")) {
				((HistoryActivity) activity.getCurrentActivity())
						.showAppointTaxi();
				break;
			}

			Toast.makeText(activity, "抱歉,无法完成筛选...", Toast.LENGTH_SHORT)
					.show();
			break;

		case 2:

			if (activity.currentModule.equals("NEW_MODULE")) {
				((NewActivity) activity.getCurrentActivity())
						.showThirdTaxi();
				break;
			}
			if (activity.currentModule.equals("MY_MODULE")) {
				((MyActivity) activity.getCurrentActivity())
						.showThirdTaxi();
				break;
			}
			if (activity.currentModule.equals("HISTORY_MODULE")) {
				((HistoryActivity) activity.getCurrentActivity())
						.showThirdTaxi();
				break;
			}

			Toast.makeText(activity, "抱歉,无法完成筛选...", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
