package org.talletra.ctiot.driver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that loads its next page when pulled up at its end. state is 2 while a page loads.
 */
public class PullListView extends ListView {

	int state = 0;
	private final TextView footer;
	private UploadCallback loadMoreListener;
	private float downY;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		addFooterView(footer, null, false);
		refresh();
	}

	final void setOnLoadMoreListener(UploadCallback listener) {
		loadMoreListener = listener;
	}

	/** Shows the state in the footer. */
	final void refresh() {
		footer.setText(state == 2 ? "正在加载…" : "上拉加载更多");
	}

	final void onRefreshComplete() {
		state = 0;
		refresh();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && state != 2 && downY - event.getY() > 50
				&& getLastVisiblePosition() == getCount() - 1) {
			state = 2;
			refresh();
			loadMoreListener.onLoadMore();
		}
		return super.onTouchEvent(event);
	}
}
