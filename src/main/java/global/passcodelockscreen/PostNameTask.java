/*
 * Posts one name, taken from the first execute argument, as the form field "name" to the
 * activity's insertUrl, then parses the reply as JSON. doInBackground keeps the HTTP status code,
 * response stream and parsed object in fields. onPostExecute only calls the superclass, so nothing
 * here reads those fields on the UI thread. Every failure is logged and ends the task with null.
 */
package global.passcodelockscreen;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PostNameTask extends AsyncTask<String, Void, Void> {
    final Splash_Activity activity;
    Context context;
    int statusCode;
    InputStream responseStream;
    JSONObject responseJson;

    public PostNameTask(Splash_Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        // At least one argument is needed; execute with none throws on the background thread.
        String name = params[0];
        Log.i("Name", name);
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(this.activity.insertUrl);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("name", name));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            this.statusCode = response.getStatusLine().getStatusCode();
            try {
                this.responseStream = response.getEntity().getContent();
                // The body is decoded as ISO-8859-1 and read line by line through an 8-character
                // buffer. Line breaks are dropped when the lines are joined, e.g. "{" and "}"
                // become "{}".
                BufferedReader reader = new BufferedReader(new InputStreamReader(this.responseStream, "iso-8859-1"), 8);
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                    // Each pass prints everything gathered so far, not just the new line.
                    System.out.println(builder);
                }
                this.responseStream.close();
                this.responseJson = new JSONObject(builder.toString());
                return null;
            } catch (Exception e) {
                // Read and JSON failures are logged as Fail 2, request failures as Fail 1. The
                // finally block still runs after either return.
                Log.e("Fail 2", e.toString());
                return null;
            }
        } catch (Exception e2) {
            Log.e("Fail 1", e2.toString());
        } finally {
            // Closes the connection, also when reading the reply failed.
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
