/*
 * Turns a touch on the broadcast interval field into a single-choice dialog of 1 to 10 minutes,
 * handing the field to EditTextIndexClickListener for the choice.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 实现播报时间间隔的选择
 * 用户选择的内容写入输入框
 */
final class IntervalChoiceTouchListener implements View.OnTouchListener{
    final DriverActivity activity;

    private int selectedIndex = 0;
    private final String times[]={"1分钟/次","2分钟/次","3分钟/次","4分钟/次","5分钟/次","6分钟/次","7分钟/次","8分钟/次","9分钟/次","10分钟/次"};//间隔时间多选项，其中index+1才是实际的间隔分钟数
    private EditText editText = null;//点击后设置相应的数值

    public IntervalChoiceTouchListener(DriverActivity activity,EditText editText){
        this.activity = activity;
        // Index 5 preselects the "6分钟/次" row.
        selectedIndex = 5;
        this.editText = editText;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("选择播报时间");
            builder.setSingleChoiceItems(times, selectedIndex, new EditTextIndexClickListener(activity,editText));
            AlertDialog dialog = builder.create();
            dialog.show();
            break;
        }
        // Every touch event is consumed, so the field's own touch handling never runs.
        return true;
    }
}
