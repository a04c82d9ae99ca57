package org.talletra.ctiot.driver;

/**
 * 
 *【刷新评论列表】
 */
final class CommentedRefreshCallback implements LoadMoreCallback {

	final CommentedActivity activity;
	
	CommentedRefreshCallback(CommentedActivity activity){
		super();
		this.activity = activity;
	}
	
	/**
	 * Reloads the page the activity is currently on, not the first page.
	 */
	@Override
	public final void onLoadMore() {
		this.activity.driverService.getControlManager().loadCommentedPage(this.activity.pageIndex);
		return ;
	}

	
}
