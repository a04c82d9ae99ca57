package org.talletra.ctiot.driver;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Hosts the unrated (UnCommentedActivity) and rated (CommentedActivity) orders as two tabs. An
 * int extra FROM of 2 opens the rated tab, anything else the unrated one.
 */
public class CommentsActivity extends ActivityGroup implements View.OnClickListener {

	private LinearLayout containerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentsactivitylayout);
		containerView = (LinearLayout) findViewById(R.id.containerView);
		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.unCommentedButton).setOnClickListener(this);
		findViewById(R.id.commentedButton).setOnClickListener(this);
		onClick(findViewById(getIntent().getIntExtra("FROM", 1) == 2 ? R.id.commentedButton : R.id.unCommentedButton));
	}

	/** Back closes the screen; a tab button shows its list, built anew. */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.backButton) {
			finish();
			return;
		}
		Class<?> tab = view.getId() == R.id.commentedButton ? CommentedActivity.class : UnCommentedActivity.class;
		containerView.removeAllViews();
		containerView.addView(getLocalActivityManager().startActivity(tab.getName(),
				new Intent(this, tab).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
		findViewById(R.id.unCommentedButton).setEnabled(view.getId() != R.id.unCommentedButton);
		findViewById(R.id.commentedButton).setEnabled(view.getId() != R.id.commentedButton);
	}
}
