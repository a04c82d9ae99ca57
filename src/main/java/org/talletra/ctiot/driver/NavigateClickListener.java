/*
 * On click, leaves PhotoActivity for the rank screen when the activity's sourceType is 4, and for
 * the driver main screen otherwise. In both cases it then finishes the activity.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;

/**
 * 功能描述：导航到驾驶员主界面 
 * 按钮点击监听器
 */
final class NavigateClickListener implements View.OnClickListener {

	//外部类引用
	final PhotoActivity outerActivity;
	
    /**
     *导航到主界面 
     */
    NavigateClickListener(PhotoActivity outerActivity) {
    	this.outerActivity = outerActivity;
    }

    /**
     * 按钮点击事件
     */
    @Override
    public final void onClick(View v) {
    	// 如果是来自排行榜界面，则返回排行榜
        Intent intent;
        if (outerActivity.sourceType == 4) {
            // 导航到排行榜
            intent = new Intent(outerActivity, RankActivity.class);
            // Passes the string resource id, not its text, as the record_type extra.
            intent.putExtra("record_type", R.string.order_rank_str);
        } else {
            // 导航到主界面
            intent = new Intent(outerActivity, DriverActivity.class);
        }
        outerActivity.startActivity(intent);
        outerActivity.finish();
    }
}
