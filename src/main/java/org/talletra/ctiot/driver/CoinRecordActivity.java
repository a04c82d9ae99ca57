package org.talletra.ctiot.driver;

import android.app.Activity;

public class CoinRecordActivity extends Activity {
}
