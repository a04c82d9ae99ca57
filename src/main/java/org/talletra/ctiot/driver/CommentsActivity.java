package org.talletra.ctiot.driver;

import android.app.Activity;

public class CommentsActivity extends Activity {
}
