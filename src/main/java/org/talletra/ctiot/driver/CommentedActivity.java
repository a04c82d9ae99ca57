/*
 * Lists rated orders in a list that loads more when pulled. Each resume after the service has
 * logged in reloads page 1, which sends a page request and puts the list into its loading state.
 * The answer is broadcast to this activity's action and handled by the receiver registered in
 * onCreate.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import org.talletra.ctiot.driver.service.DriverService;

/**
 * Rated orders, a page at a time, with both ratings; a bad rating can be appealed.
 */
public class CommentedActivity extends Activity {

	PullListView commentedList;
	CommentListAdapter commentAdapter;
	/**
	 * Page number of the next request; page 1 makes the answer replace the list rather than extend
	 * it.
	 */
	int pageIndex = 1;
	boolean receiverRegistered = false;
	TextView titleView;
	DriverService driverService;
	private CommentReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentedactivitylayout);
		commentedList = (PullListView) findViewById(R.id.commentedList);
		titleView = (TextView) findViewById(R.id.titleTextView);
		commentAdapter = new CommentListAdapter(this);
		commentedList.setAdapter(commentAdapter);
		commentedList.setOnLoadMoreListener(new RefreshCallbackImpl(this));
		driverService = ((DriverApplication) getApplication()).getDriverService();
		receiver = new CommentReceiver(this);
		registerReceiver(receiver, new IntentFilter("org.talletra.ctiot.driver.CommentedActivity"));
		receiverRegistered = true;
	}

	/** Loads the list again from its first page. */
	final void reloadComments() {
		pageIndex = 1;
		driverService.getControlManager().loadCommentedPage(pageIndex);
		// State 2 stops the list from firing another load-more while this request is out;
		// onRefreshComplete clears it.
		commentedList.state = 2;
		commentedList.refresh();
	}

	/** Dialog 1 is the progress dialog shown while an appeal is on its way. */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle("处理中，请稍后!");
		return dialog;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		receiverRegistered = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (driverService != null)
			driverService.setInBackground(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (driverService != null)
			driverService.setInBackground(false);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Reloading here rather than in onCreate refreshes the list every time the screen comes
		// back to the front.
		if (driverService != null && driverService.isLoggedIn())
			reloadComments();
	}
}
