/*
 * Shows one system message passed in through intent extras. The title and date go into text views.
 * When "content_type" is "0", the title bar and text area are hidden and "sys_msg_content" is
 * loaded as a web address in a JavaScript-enabled WebView; otherwise it is shown as plain text.
 * The back button is handled by SysMsgDetailsBackListener.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.talletra.ctiot.driver.model.Trip;

/*
 * 系统消息详情界面
 */
public class SysMsgDetailsActivity extends Activity {
	
	private ImageButton backButton;            // 返回按钮
	private Trip message = null;     // 系统消息内容
	
	private TextView titleView = null;         // 显示 标题的TextView
	private TextView contentView = null;         // 显示 正文的TextView
	private TextView dateView = null;            // 显示 日期的TextView
	private WebView contentWebView = null;       // 显示 正文的WebView
	
	private String contentType = null;          // 消息类型  0-- url消息
	private ScrollView contentScrollView = null; // 显示 正文的ScrollView
	private RelativeLayout titleLayout = null;   // 标题布局
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sys_msg_details_layout);
		// 获取 返回按钮、标题、正文、日期
		backButton = (ImageButton)findViewById(R.id.backButton);
		backButton.setOnClickListener(new SysMsgDetailsBackListener(this));
		
		titleView = (TextView)findViewById(R.id.title_text);
		dateView = (TextView)findViewById(R.id.date_text);
		
		contentView = (TextView)findViewById(R.id.content_text);
		contentScrollView = (ScrollView)findViewById(R.id.content_txt);
		contentWebView = (WebView)findViewById(R.id.content_web);
		
		titleLayout = (RelativeLayout)findViewById(R.id.msg_title);
		
		Intent intent = this.getIntent();
		titleView.setText(intent.getStringExtra("sys_msg_title"));
		dateView.setText(intent.getStringExtra("sys_msg_date"));
		//消息体
		contentType = intent.getStringExtra("content_type");
		// A missing content type (null) or any value other than "0" goes to the plain-text branch;
		// checking null first avoids calling equals on null.
		if(contentType != null && contentType.equals("0")){
			titleLayout.setVisibility(View.GONE);
			contentWebView.setVisibility(View.VISIBLE);
			contentScrollView.setVisibility(View.GONE);
			contentWebView.getSettings().setJavaScriptEnabled(true);
			contentWebView.getSettings().setSupportZoom(true); 
			// The WebView is made visible and the scroll view hidden before loading, so the page
			// shows in place of the text area.
			contentWebView.loadUrl(intent.getStringExtra("sys_msg_content"));
		}else{
			contentView.setText(intent.getStringExtra("sys_msg_content"));
		}
	}
}
