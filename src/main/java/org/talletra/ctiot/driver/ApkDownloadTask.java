/*
 * Downloads an APK over HTTP on a background thread, writes it to a fixed path and shows progress
 * in a modal dialog. AsyncTask first calls onPreExecute on the UI thread, which builds and shows
 * the dialog. doInBackground then runs downloadFile, and each publishProgress call there reaches
 * onProgressUpdate, which moves the bar and rewrites the label. onPostExecute closes the dialog
 * and asks the WelcomeActivity to install only when downloadFile returned a value. The activity's
 * downloading flag is shared with other classes; this class clears it only when the download
 * throws.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadTask extends AsyncTask {
    /**
     * Owns the downloading flag and performs the install; it is also the context the dialog is
     * built from.
     */
    final WelcomeActivity activity;
    // 文件下载地址
    private String apkUrl = null;
    // 下载保存路径
    private String saveDirectory = null;
    // 下载保存文件
    private String apkPath = null;
    // 进度条对话框
    private Dialog progressDialog = null;
    // 进度条
    private ProgressBar progressBar = null;
    // 进度条提示文字
    private TextView progressText = null;

    public ApkDownloadTask(WelcomeActivity parent, String url, String saveDir, String saveFile) {
        activity = parent;
        apkUrl = url;
        saveDirectory = saveDir;
        apkPath = saveFile;
    }

    /**
     * Returns 100 once the whole stream has been copied to apkPath, or null after any exception.
     * The exception path also clears activity.downloading, so an update can be offered again.
     */
    private Integer downloadFile() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            conn.connect();
            // Taken from the Content-Length header; it is -1 when the server sends none.
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();

            // 判断sd卡中的保存目录是否存在，如果不存在就新建一个
            File saveDir = new File(saveDirectory);
            File file = new File(apkPath);
            // The old file is deleted only when the directory had to be created. When the
            // directory already exists, FileOutputStream truncates the file anyway.
            if (!saveDir.exists()) {
                saveDir.mkdir();
                // 删除已有文件
                if (file.exists())
                    file.delete();
            }

            file = new File(apkPath);
            FileOutputStream fos = new FileOutputStream(file);

            // 读取缓冲区
            byte[] buf = new byte[1024 * 10];
            int readSize = 0;
            int dataCount = 0;

            while (true) {
                int read = is.read(buf);
                dataCount += read;
                // Percentage of bytes received so far; for example, 10240 of 40960 bytes gives
                // 25.0, so the rate is 25.
                float percent = (float) dataCount / length * 100.0F;
                int downloadRate = (int) percent;
                publishProgress(new Integer[]{downloadRate});
                if (read <= 0)
                    break;
                fos.write(buf, 0, read);
                readSize += read;//已经下载的文件大小
                // An unknown length (-1) reads on to the end of the stream.
                if (length > 0 && readSize >= length)
                    break;
            }

            fos.close();
            is.close();
            return Integer.valueOf(100);
        } catch (Exception e) {
            activity.downloading = false;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The params passed to execute are not read.
        return downloadFile();
    }

    /**
     * 更新UI
     */
    @Override
    protected final void onPostExecute(Object result) {
        // progressDialog was set by onPreExecute, which AsyncTask runs before the background work
        // starts.
        progressDialog.dismiss(); // 关闭进度条
        progressDialog = null; // 把dialog清空
        // A failed download (null) is not handed on to be installed.
        if (result != null)
            activity.installUpdate();
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        // 创建下载进度的进度条
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("软件版本更新");
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.downloadlayout, null);
        progressBar = (ProgressBar)layout.findViewById(R.id.downloadProgressBar);
        progressText = (TextView)layout.findViewById(R.id.downloadText);
        builder.setView(layout);
        progressDialog = builder.create();
        progressDialog.show();
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // downloadFile always publishes an Integer[], so the cast holds and index 0 is the
        // percentage.
        Integer[] progress = (Integer[]) values;
        progressText.setText("下载完成  " + progress[0] + "%");
        progressBar.setProgress(progress[0]);
        super.onProgressUpdate(values);
    }
}
