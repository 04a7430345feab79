/*
 * Fills the splash grid cells from a list of string maps. Each call inflates a fresh cell, shows
 * the entry's name and loads its icon URL into a circular image with Picasso.
 */
package global.passcodelockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class AppListAdapter extends BaseAdapter {
    final Splash_Activity activity;
    Context context;
    LayoutInflater inflater;
    HashMap<String, String> currentItem = new HashMap<>();
    ArrayList<HashMap<String, String>> items = null;

    public AppListAdapter(Splash_Activity activity, Context context, ArrayList<HashMap<String, String>> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    /**
     * The count is fixed at six, whatever the list size. Positions past the list end throw inside
     * getView, and the catch leaves that cell as the bare inflated layout.
     */
    public int getCount() {
        return 6;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new cell is inflated on every call.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = this.inflater.inflate(R.layout.splash_adview_listitem, parent, false);
        try {
            this.currentItem = this.items.get(position);
            String image = this.currentItem.get(Splash_Activity.appIconKey);
            TextView appname = (TextView) itemView.findViewById(R.id.appname);
            CircularImageView appicon = (CircularImageView) itemView.findViewById(R.id.appicon);
            appname.setText(this.currentItem.get(Splash_Activity.appNameKey));
            // Picasso loads the icon asynchronously, so the image can appear after the view is
            // returned.
            com.squareup.picasso.Picasso.with(this.activity.getApplicationContext()).load(image).into(appicon);
        } catch (Exception e) {
        }
        return itemView;
    }
}
