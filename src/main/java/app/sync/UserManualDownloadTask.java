/*
 * Downloads a PDF user manual with an HTTP GET on a background thread and writes it to a fixed
 * file in the app directory. The callback gets true only when the server answered 200 and the
 * whole body was written. writeManualToFile streams the body in 1 KB chunks and deletes the
 * partial file when anything fails. doInBackground disconnects the connection afterwards in every
 * case.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.prefs.AppUtils;
import callback.ResultCallback;

public class UserManualDownloadTask extends AsyncTask {
    private Context context;
    private ResultCallback callback;
    private String url;

    public UserManualDownloadTask(Context c, String url, ResultCallback callback) {
        this.context = c;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Used on error paths, where a failure while closing must not replace the original exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Overwrites any earlier copy at the same path.
     */
    private boolean writeManualToFile(InputStream inputStream) {
        File file = null;
        FileOutputStream outputStream = null;
        try {
            String fileName = AppUtils.getAppDirectory(context) + "/sis_user_manual.pdf";
            file = new File(fileName);
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            // read returns -1 at the end of the stream. Only the bytes actually read are written,
            // so the last, shorter chunk is not padded.
            while ((bufferLength = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bufferLength);
            }
            outputStream.close();
            // Cleared after a successful close so that the catch block does not close it a second
            // time if closing the input stream fails.
            outputStream = null;
            inputStream.close();
            return true;
        } catch (Exception e) {
            Log.d("Exception", e + "");
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            // Removes a partly written file so that a broken download is not left behind as the
            // manual.
            if (file != null) {
                file.delete();
            }
        }
        return false;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        boolean result = false;
        HttpURLConnection connection = null;
        try {
            URL downloadUrl = new URL(url);
            connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Any other status leaves the result false without reading the body.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                result = writeManualToFile(inputStream);
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e);

        } finally {
            if (connection != null) {
                // Placed in finally so the connection is released on success, on a non-200 answer
                // and on an exception alike.
                connection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object o) {
        boolean result = (boolean) o;
        if (callback != null) {
            callback.onResult(result, "");
        }
    }
}
