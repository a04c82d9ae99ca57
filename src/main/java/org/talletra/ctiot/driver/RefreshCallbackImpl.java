/*
 * Load-more callback that asks the control manager for the comment page at the activity's
 * pageIndex. It does not change pageIndex itself.
 */
package org.talletra.ctiot.driver;

/**
 * 
 *【刷新评论列表】
 */
final class RefreshCallbackImpl implements UploadCallback {

	final CommentedActivity activity;
	
	RefreshCallbackImpl(CommentedActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onLoadMore() {
		this.activity.driverService.getControlManager().loadCommentedPage(this.activity.pageIndex);
		return ;
	}

	
}
