/*
 * Shows or hides an icon according to whether the active network reports a connection.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

/** Shows the internet icon while a connection is up. */
public class NetworkIconUpdater {

	public static void updateNetworkIcon(ImageView icon) {
		// A null icon is ignored.
		if (icon == null)
			return;
		ConnectivityManager manager = (ConnectivityManager) icon.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network (null) or one not yet connected hides the icon with GONE, so it takes
		// no space.
		icon.setVisibility(info != null && info.isConnected() ? View.VISIBLE : View.GONE);
	}
}
