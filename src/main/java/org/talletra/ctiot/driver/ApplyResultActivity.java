package org.talletra.ctiot.driver;

import android.app.Activity;

public class ApplyResultActivity extends Activity {
}
