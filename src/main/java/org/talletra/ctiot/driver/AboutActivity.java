/*
 * Shows the about screen full-screen with no title bar. It wires a back button and a call button,
 * and the call button is handed the hotline string resource.
 */
package org.talletra.ctiot.driver;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * 关于：拨打客服电话，返回功能列表
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.aboutactivitylayout);
		findViewById(R.id.backbutton).setOnClickListener(new AboutNavigationListener(this));
		findViewById(R.id.callButton).setOnClickListener(new AboutCallListener(this, getString(R.string.hotline)));
	}
}
