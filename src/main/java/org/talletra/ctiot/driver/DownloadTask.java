/*
 * Downloads a file over HTTP to a given path on a background thread, while a dialog shows a
 * progress bar and percent text, then has the activity install the update. onPreExecute builds the
 * dialog before doInBackground runs, and onProgressUpdate feeds it from publishProgress.
 * onPostExecute closes the dialog and calls installUpdate only when the download returned a value.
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
import java.net.URLConnection;

//下载新版本软件，Integer类型的参数表示下载进度
final class DownloadTask extends AsyncTask{
    final DriverActivity activity;
    private String url = null;
    private String dirPath = null;
    private String filePath = null;
    private Dialog dialog = null;
    private ProgressBar progressBar = null;
    private TextView progressText = null;
    public DownloadTask(DriverActivity activity, String url,String dirPath,String filePath){
        this.activity = activity;
        this.url = url;
        this.dirPath = dirPath;
        this.filePath = filePath;
    }

    //progress[0]为下载进度百分比
    @Override
    protected final void onProgressUpdate(Object[] values)
    {
        // Each values array carries one percent number, the one published by downloadFile.
        Integer[] progress = (Integer[]) values;
        progressText.setText("下载完成  " + progress[0] + "%");
        progressBar.setProgress(progress[0]);
        super.onProgressUpdate(progress);
    }

    @Override
    protected final void onPostExecute(Object value)
    {
        Integer result = (Integer) value;
        // The dialog closes whether the download ended with 100 or with null after an exception.
        dialog.dismiss();
        //下载完毕后，下载失败（null）时不安装
        if (result != null)
            activity.installUpdate();
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("软件版本更新");
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View layout = layoutInflater.inflate(R.layout.downloadlayout, null);
        progressBar = (ProgressBar)layout.findViewById(R.id.downloadProgressBar);
        progressText = (TextView)layout.findViewById(R.id.downloadText);
        builder.setView(layout);
        dialog = builder.create();
        dialog.show();
    }
    //后台下载文件
    @Override
    protected final Object doInBackground(Object[] params) {
        return downloadFile();
    }
    private Integer downloadFile()
    {
        try {
            URL pageUrl = new URL(url);
            URLConnection connection;
            HttpURLConnection httpConnection;
            connection=pageUrl.openConnection();
            httpConnection=(HttpURLConnection)connection;
            httpConnection.connect();
            // The content length is the size the server declares; it is -1 when that header is
            // absent.
            int filesize = httpConnection.getContentLength();

            InputStream is=httpConnection.getInputStream();//获取到输入提
            File dir = new File(dirPath);
            File file = new File(filePath);
            if(!dir.exists()){
                dir.mkdir();
                if (file.exists())
                    file.delete();
            }
            String writeFilePath = filePath;
            File myFile=new File(writeFilePath);
            FileOutputStream fos=new FileOutputStream(myFile);
            int count=0;
            // Reads go in 10 KB chunks, so with a declared 204800 bytes the first full chunk
            // publishes 5%.
            byte buf[]=new byte[1024 * 10];   
            do{
                String counttip = "count=" + count;
                int readnum=is.read(buf);
                count+=readnum;   
                int percent = (int)(((float)count / filesize ) * 100);
                publishProgress(new Integer[]{percent});
                // A read of 0 or less means end of stream. The check comes after publishing, so
                // one last progress update still goes out.
                if(readnum<=0){
                    break;    
                }
                fos.write(buf,0,readnum);
            }while(filesize <= 0 || count<filesize);//到服务器头部读完 下载结束；长度未知时读到流结束
            fos.close();
            is.close();
            // 100 marks success. Any exception is printed and null is returned, which
            // onPostExecute treats as failure.
            return Integer.valueOf(100);
        } catch (Exception e) {
            e.printStackTrace();;
        }
        return null;
    }
}
