package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Listens to the track broadcasts that music players send and passes on the title of the track
 * (the "track" extra; null when a broadcast carries none).
 */
public abstract class TitleCallback {

	/** Track broadcasts of the stock player and of players that send the same extras. */
	private static final String[] ACTIONS = { "com.android.music.metachanged",
			"com.android.music.playstatechanged", "com.htc.music.metachanged",
			"com.sec.android.app.music.metachanged", "com.spotify.music.metadatachanged" };

	private BroadcastReceiver receiver;

	public abstract void onTitleChanged(String title);

	public void register(Context context) {
		IntentFilter filter = new IntentFilter();
		for (String action : ACTIONS) {
			filter.addAction(action);
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				onTitleChanged(intent.getStringExtra("track"));
			}
		};
		// The players are other apps, so from API 33 the receiver is registered as exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public void unregister(Context context) {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

}
