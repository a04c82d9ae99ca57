package org.talletra.ctiot.driver;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 
 *【填充Item】
 */
final class CommentRowHolder {
   /**
    * Cached child views of one comment row, reused through the row's tag.
    */
   public ImageView typeImage;  //打车类型
   public TextView timeText; //打车时间
   public TextView fromText; //起点
   public TextView toText;   //终点
   public TextView customerName; //乘客
   public TextView customerStatusText; //乘客评论标识
   public ImageView customerStatusImage; //乘客评论标识
   public TextView nameText;  // 司机
   public ImageView statusImage; //司机评论标识
}
