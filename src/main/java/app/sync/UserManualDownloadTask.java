package app.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.prefs.AppUtils;
import callback.ResultCallback;

/**
 * Downloads the user manual with a plain GET and saves it as sis_user_manual.pdf in the app
 * directory, replacing any earlier copy.
 */
public class UserManualDownloadTask extends AsyncTask {
    private Context context;
    private ResultCallback callback;
    private String url;

    public UserManualDownloadTask(Context c, String url, ResultCallback callback) {
        this.context = c;
        this.url = url;
        this.callback = callback;
    }

    private boolean writeManualToFile(InputStream inputStream) {
        try {
            String fileName = AppUtils.getAppDirectory(context) + "/sis_user_manual.pdf";
            File file = new File(fileName);
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            // read returns -1 at end of stream. Only the bytes actually read are written, so a
            // short last chunk is not padded to 1024.
            while ((bufferLength = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bufferLength);
            }
            outputStream.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            Log.d("Exception", e + "");
        }
        return false;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        boolean result = false;
        try {
            URL downloadUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Any status other than 200, redirects included, reports false without touching the
            // file.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                result = writeManualToFile(inputStream);
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e);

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
