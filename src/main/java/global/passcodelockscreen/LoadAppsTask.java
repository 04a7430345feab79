/*
 * Fetches the app list in the background and feeds it to the splash grid. doInBackground sends a
 * GET to dataUrl and parses the array under dataKey into maps of name, link, account link and
 * icon. It splits those maps between the static primary and tertiary lists. onPostExecute then
 * dismisses the progress dialog and binds a new adapter over the primary list on the UI thread.
 * That step relies on onPreExecute having created the dialog.
 */
package global.passcodelockscreen;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class LoadAppsTask extends AsyncTask<Void, Void, Void> {
    final Splash_Activity activity;

    LoadAppsTask(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        String jsonStr = httpRequestHelper.sendRequest(this.activity.dataUrl, 1);
        Log.d("Response: ", "> " + jsonStr);
        // A null body means the request failed. Nothing is parsed, and both lists keep their
        // earlier contents.
        if (jsonStr != null) {
            try {
                // getString throws if any of the four keys is missing. That stops the loop at that
                // entry, and the items added before it stay in the lists.
                this.activity.jsonArray = new JSONObject(jsonStr).getJSONArray(Splash_Activity.dataKey);
                for (int i = 0; i < this.activity.jsonArray.length(); i++) {
                    JSONObject jsonObject = this.activity.jsonArray.getJSONObject(i);
                    HashMap<String, String> item = new HashMap<>();
                    item.put(Splash_Activity.appNameKey, jsonObject.getString(Splash_Activity.appNameKey));
                    item.put(Splash_Activity.appLinkKey, jsonObject.getString(Splash_Activity.appLinkKey));
                    item.put(Splash_Activity.accountLinkKey, jsonObject.getString(Splash_Activity.accountLinkKey));
                    item.put(Splash_Activity.appIconKey, jsonObject.getString(Splash_Activity.appIconKey));
                    Log.i("App Name :", "" + jsonObject.getString(Splash_Activity.appNameKey));
                    // Entries 0 to 5 go to the primary list and the rest to the tertiary list.
                    // Each list is reshuffled after every add, so the grid order is random.
                    if (i < 6) {
                        Splash_Activity.gridItemsPrimary.add(item);
                        Collections.shuffle(Splash_Activity.gridItemsPrimary);
                    } else if (i > 5) {
                        Splash_Activity.gridItemsTertiary.add(item);
                        Collections.shuffle(Splash_Activity.gridItemsTertiary);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ss", "Couldn't get any data from the url");
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is only created here, not shown.
        this.activity.progressDialog = new ProgressDialog(this.activity);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        this.activity.progressDialog.dismiss();
        try {
            this.activity.adapter = new AppListAdapter(this.activity, this.activity, Splash_Activity.gridItemsPrimary);
            this.activity.gridView.setAdapter(this.activity.adapter);
        } catch (Exception e) {
        }
    }
}
