/*
 * Static helpers for UI and text handling. They show a non-cancelable progress dialog that the
 * caller holds and dismisses, show an alert with a single confirm button, read an InputStream into
 * a String, and split key=value text into a JSONObject.
 */
package org.talletra.ctiot.driver.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;
import org.talletra.ctiot.driver.R;

public final class DialogUtils {
	
	/**
	 * 本函数用来弹出进度提示框
	 * @param mContext
	 * @param mMessage
	 * @return ProgressDialog
	 */
	public static ProgressDialog showProgressDialog(Context mContext, CharSequence mMessage) {
        ProgressDialog mDialog = new ProgressDialog(mContext);
        mDialog.setTitle(null);
        mDialog.setMessage(mMessage);
        mDialog.setIndeterminate(false);
        // Because the dialog cannot be cancelled by the user, only a dismiss on the returned
        // dialog closes it.
        mDialog.setCancelable(false);
        mDialog.show();
        return mDialog;
    }

	/**
	 * 辅助函数，用于读取InputStream
	 * @param is
	 * @return String
	 */
    public static String readStream(InputStream is) {
			
        // InputStreamReader without a charset decodes with the platform default charset.
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with no separator; for
                // example, "a\nb" becomes "ab".
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in finally even after a read error, and whatever text was
                // read before the error is still returned.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }	
	
	/**
	 * 辅助函数，用于将str转换为JSONObject
	 * @param str, paramType
	 * @return JSONObject
	 */
	public static JSONObject parseParams(String str, String paramType) {
		JSONObject json = new JSONObject();
		try {
			// String.split treats paramType as a regular expression, so a separator containing
			// regex metacharacters must be escaped by the caller.
			String[] params = str.split(paramType);
			for (int i = 0; i < params.length; i++) {
				// A segment without "=" (an empty one, say) holds no parameter.
				if (params[i].indexOf('=') < 0)
					continue;
				String[] s = params[i].split("=");
				// The value is everything after the first '=', so "k=a=b" stores k -> "a=b". A
				// later duplicate key replaces the earlier one. A null str throws inside the try,
				// so an empty object is returned.
				json.put(s[0], params[i].substring(s[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 本函数用来弹框通知
	 * @param ctx
	 * @param title
	 * @param msg
	 * @param what
	 * void
	 */
	public static void showAlert(Activity ctx, String title, String msg, int what) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setIcon(what);
        builder.setTitle(title);
        builder.setMessage(msg);
        // A null listener on the positive button means pressing it only closes the dialog.
        builder.setPositiveButton(R.string.Ensure, null);
        builder.show();
	}
}
