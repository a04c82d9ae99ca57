/*
 * Uploads photo files and optional text fields to actionUrl as one multipart/form-data POST on a
 * background AsyncTask, with a horizontal ProgressDialog showing progress. onPreExecute sums the
 * file sizes into totalSize and opens the dialog. doInBackground writes the body and reads the
 * reply, and onProgressUpdate updates the bar and message. onPostExecute picks a result dialog and
 * dismisses the progress dialog.
 */
package org.talletra.ctiot.driver;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

/**
 * doInBackground returns an Integer, 1 for success and 0 otherwise; progress values are Integer
 * pairs of percent and bytes sent.
 */
final class PhotoUploadTask extends AsyncTask
{
  final PhotoActivity photoActivity;
  private ProgressDialog progressDialog = null;
  HttpURLConnection connection = null;
  DataOutputStream outputStream = null;
  DataInputStream inputStream = null;

  String lineEnd = "\r\n";
  String boundaryPrefix = "--";
  /**
   * Each part starts with "--" plus this boundary and the body ends with "--*****--", so it must
   * match the Content-Type header.
   */
  String boundary = "*****";
  /**
   * Set only in onPreExecute, which runs before doInBackground, and used as the divisor for the
   * percent.
   */
  long totalSize = 0L;
  String result = null;
  File[] files = null;
  /**
   * File parts get this prefix plus a 1-based index, so three files become picfile1, picfile2 and
   * picfile3.
   */
  private String fileFieldName = "picfile";
  private Map formFields;
  String actionUrl = null;
  public PhotoUploadTask(PhotoActivity activity, File[] files, String actionUrl, Map formFields) {
	  photoActivity = activity;
	  this.files = files;
	  this.actionUrl = actionUrl;
	  this.formFields = formFields;
  }
  private Integer uploadFiles()
  {
    try {
      // An empty or null url returns 0 before any connection is opened.
      if (TextUtils.isEmpty(actionUrl)) {
        Log.e(photoActivity.logTag, "Upload url is empty, upload faile. actionUrl=" + actionUrl);
        return Integer.valueOf(0);
      }

      URL url = new URL(actionUrl);
      String str1 = photoActivity.logTag; 
      String str2 = "url=" + url;
      this.connection = ((HttpURLConnection)url.openConnection());
      // Chunked streaming in 131072-byte chunks sends the body without buffering it whole to learn
      // its length.
      this.connection.setChunkedStreamingMode(131072);
      this.connection.setDoInput(true);
      this.connection.setDoOutput(true);
      this.connection.setUseCaches(false);
      this.connection.setRequestMethod("POST");
      this.connection.setRequestProperty("Connection", "Keep-Alive");
      this.connection.setRequestProperty("Charset", "UTF-8");
      this.connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + this.boundary);
      this.outputStream = new DataOutputStream(this.connection.getOutputStream());
      // Each form field becomes its own part, written before any file part; values are encoded as
      // UTF-8 bytes.
      if (formFields != null) {
    	  for (String inputName : (Set<String>) formFields.keySet()) {
    		  String inputValue = (String)formFields.get(inputName);
    		  String log = "key=" + inputName + "; value=" + inputValue;
    		  outputStream.writeBytes(boundaryPrefix + boundary + lineEnd);
    		  outputStream.writeBytes("Content-Disposition: form-data; name=\"" + inputName + "\"" + lineEnd);
    		  outputStream.writeBytes(lineEnd);
    		  outputStream.write(inputValue.getBytes("UTF-8"));
    		  outputStream.writeBytes(lineEnd);
    	  }
      }
      long bytesSent = 0L;
      for (int i = 0; i < this.files.length; i++) {
        this.outputStream.writeBytes(this.boundaryPrefix + this.boundary + this.lineEnd);
        String partHeader = "Content-Disposition: form-data; name=\"" + this.fileFieldName + (i + 1) + "\";filename=\"" + this.files[i].getName() + "\"" + this.lineEnd;
        Log.e(photoActivity.logTag, "str=" + partHeader);
        this.outputStream.writeBytes(partHeader);

        this.outputStream.writeBytes(this.lineEnd);

        FileInputStream fis = new FileInputStream(this.files[i]);

        // Reads at most 10240 bytes at a time; an empty file gives a zero-length buffer, read
        // returns 0 and nothing is written for it.
        int bufferSize = Math.min(fis.available(), 10240);
        byte[] buffer = new byte[bufferSize];

        int r = fis.read(buffer, 0, bufferSize);
        while (r > 0) {
          this.outputStream.write(buffer, 0, r);
          bytesSent += r;
          Thread.sleep(200L);
          // Percent is 100 times the bytes sent across all files over totalSize: with totalSize
          // 50000, the first 10240-byte chunk reports 20.
          publishProgress(new Integer[] { Integer.valueOf((int)(100L * bytesSent / this.totalSize)), Integer.valueOf((int)bytesSent) });

          bufferSize = Math.min(fis.available(), 10240);
          r = fis.read(buffer, 0, bufferSize);
        }
        this.outputStream.writeBytes(this.lineEnd);
        fis.close();
      }

      // The bar is set to 100 once all files are written, before the closing boundary and the
      // reply.
      publishProgress(new Integer[] { Integer.valueOf(100), Integer.valueOf((int)bytesSent) });
      this.outputStream.writeBytes(this.boundaryPrefix + this.boundary + this.boundaryPrefix + this.lineEnd);
      this.outputStream.flush();
      this.outputStream.close();
      InputStream is = this.connection.getInputStream();
      StringBuffer b = new StringBuffer();
      int ch;
      while ((ch = is.read()) != -1) {
        b.append((char)ch);
      }

      String s = b.toString().trim();
      String str4 = photoActivity.logTag; 
      String str5 = "result=" + s;

      this.result = s;
      is.close();
      // The reply counts as success if it contains "success" or "SUCCESS"; any other reply, or any
      // exception above, yields 0.
      if ((s.contains("success")) || (s.contains("SUCCESS"))) {
        return Integer.valueOf(1);
      }
      return Integer.valueOf(0);
    } catch (Exception e) {
      Log.e("123lb", "Exception:" + e);
    }return Integer.valueOf(0);
  }

  protected final Object doInBackground(Object[] params)
  {
    return uploadFiles();
  }

  protected final void onPostExecute(Object value)
  {
	Integer n = (Integer)value;
    try
    {
      if (n.intValue() == 1)
      {
        // Success sets the local manager state to 0 and shows dialog 3; every other result shows
        // dialog 4.
        photoActivity.driverService.getLocalManager().setState(0);
        photoActivity.showDialog(3);
      } else {
        photoActivity.showDialog(4);
      }
    } catch (Exception e) {
    } finally {
      try {
        // Dismissed in finally, so the progress dialog closes even if showing the result dialog
        // throws.
        progressDialog.dismiss();
      } catch (Exception dismissException) {
      }
    }
    super.onPostExecute(n);
  }

  protected final void onPreExecute()
  {
    for (int i = 0; i < this.files.length; i++)
    {
      this.totalSize += this.files[i].length();
    }
    String str1 = photoActivity.logTag; 
    String str2 = "totalSize=" + this.totalSize;

    this.progressDialog = new ProgressDialog(photoActivity);
    this.progressDialog.setTitle("正在上传...");
    // Sizes are shown in thousands of bytes by integer division, so 50000 bytes reads as "50k".
    this.progressDialog.setMessage("0k" + "/" + this.totalSize / 1000L + "k");
    this.progressDialog.setIndeterminate(false);
    this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    this.progressDialog.setProgress(0);
    this.progressDialog.show();
  }

  protected final void onProgressUpdate(Object[] values)
  {
	Integer[] integers =(Integer[]) values;
    this.progressDialog.setProgress(integers[0].intValue());
    // Same units as onPreExecute: 10240 bytes sent of 50000 shows "10k/50k".
    this.progressDialog.setMessage(integers[1].intValue() / 1000 + "k/" + this.totalSize / 1000L + "k");
  }
}
