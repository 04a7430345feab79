/*
 * Opens the link of a tapped grid entry: the position indexes the static primary list, and that
 * entry's app-link value is parsed as a URI for a view intent.
 */
package global.passcodelockscreen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final Splash_Activity activity;

    AppItemClickListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Any failure, such as a position past the list end or a missing link, is dropped
            // silently.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Splash_Activity.gridItemsPrimary.get(position).get(Splash_Activity.appLinkKey).toString()));
            this.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
