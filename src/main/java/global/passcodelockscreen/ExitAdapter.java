/*
 * List adapter for the Exit screen. Each row is inflated from exit_adview_listitem and filled from
 * the map at its position in items: the value under Splash_Activity.appNameKey becomes the text,
 * and Picasso loads the URL under appIconKey into a circular image.
 */
package global.passcodelockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ExitAdapter extends BaseAdapter {

	Context context;
	HashMap<String, String> item = new HashMap();
	ArrayList<HashMap<String, String>> items;
	LayoutInflater inflater;
	final Exit exit;

	public ExitAdapter(Exit exit,  Context act, ArrayList arraylist) {
		super();
		this.exit = exit;
		context = act;
		items = arraylist;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null, and getItemId always returns 0, so callers must look up rows by position
	 * themselves.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates a new row on every call and ignores convertView, which is why the ViewHolder lint
	 * warning is suppressed.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.exit_adview_listitem, parent,false);
		// Any exception while filling the row is swallowed, and the inflated row is still
		// returned, possibly only partly filled.
		try
		{

			item = items.get(position);

			String icon_url = item.get(Splash_Activity.appIconKey);

			TextView appName_txt = (TextView) itemView.findViewById(R.id.appname);
			CircularImageView appIcon_img = (CircularImageView) itemView.findViewById(R.id.appicon);

			appName_txt.setText(item.get(Splash_Activity.appNameKey));

			com.squareup.picasso.Picasso.with(exit.getApplicationContext()).load(icon_url).into(appIcon_img);

		} catch(Exception e)
		{}
		return itemView;
	}
}
