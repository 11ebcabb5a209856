/*
 * Runs one HTTP GET off the main thread and saves the response body to a new file. onPreExecute
 * reports status true. doInBackground creates the folder, picks the file name, streams the
 * response in 4096-byte chunks and publishes percentages. onPostExecute hands over the file and
 * the result, then reports status false.
 */
package com.fenvetra.marathifontconverter.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into FontConverter/ on external storage as a file named by the current time
 * with the given extension. The listener methods run on the main thread; downlodedFile comes
 * before onDownloadComplete, which gets back the index passed in.
 */
public class MyDownloadTask extends AsyncTask<Boolean, Integer, Boolean> {

    private String url;
    private String extension;
    private int index;
    private DownloadListener listener;
    /**
     * Assigned on the worker thread in doInBackground and read in onPostExecute, which AsyncTask
     * runs after that method returns.
     */
    private File file;

    public interface DownloadListener {
        void downloadProgress(int progress);

        void downlodedFile(File file);

        void onDownloadComplete(boolean result, int code);

        void status(boolean isDownLoading);
    }

    public MyDownloadTask(Context context, String url, String extension, int index, DownloadListener listener) {
        this.url = url;
        this.extension = extension;
        this.index = index;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.status(true);
    }

    @Override
    protected Boolean doInBackground(Boolean... booleans) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "FontConverter");
            dir.mkdirs();
            // The name is the current time in milliseconds, so an extension of "mp4" gives a name
            // of the form <millis>.mp4.
            file = new File(dir, System.currentTimeMillis() + "." + extension);

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            // Any reply other than 200 returns false before the output file is opened, even though
            // file already names it.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength returns -1 when the server sends no length, and in that case the
            // percentage step below is skipped.
            int length = connection.getContentLength();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            byte[] data = new byte[4096];
            long total = 0;
            int count;
            // Starts the progress at 0 before any data arrives.
            publishProgress(0);
            while ((count = input.read(data)) != -1) {
                total += count;
                if (length > 0) {
                    // Multiplies before dividing, in long arithmetic: 4096 bytes of 10000 gives
                    // 40, not 0.
                    publishProgress((int) (total * 100 / length));
                }
                output.write(data, 0, count);
            }
            // Sent once more at the end, so a download of unknown length still finishes at 100.
            publishProgress(100);
            output.close();
            input.close();
            connection.disconnect();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        listener.downloadProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Called before onDownloadComplete whatever the result, so the listener may receive a file
        // that was never written or was only partly written.
        listener.downlodedFile(file);
        // index is handed back unchanged so the caller can tell which item finished.
        listener.onDownloadComplete(result, index);
        listener.status(false);
    }
}
