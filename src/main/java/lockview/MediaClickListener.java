/*
 * Turns clicks on the panel's previous, play/pause and next buttons into media key presses. Each
 * press is sent as a down event and then an up event, through the UnlockLayout's audio manager or,
 * on older systems, as media button broadcasts.
 */
package lockview;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import app.util.DeviceInfo;
import global.passcodelockscreen.R;

class MediaClickListener implements View.OnClickListener {

	final UnlockLayout layout;

	MediaClickListener(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_layout_slideup__prev) {
			sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		} else if (v.getId() == R.id.tgb_layout_slideup__play_or_pase) {
			sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		} else if (v.getId() == R.id.btn_layout_slideup__next) {
			sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
		}
	}

	/** Press and release the media key, as a headset button would. */
	private void sendMediaKey(int keyCode) {
		// Down and up share one timestamp, so the pair reads as an instant tap.
		long time = SystemClock.uptimeMillis();
		KeyEvent down = new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0);
		KeyEvent up = new KeyEvent(time, time, KeyEvent.ACTION_UP, keyCode, 0);
		// From KitKat the key goes through AudioManager.dispatchMediaKeyEvent; older releases get
		// two ordered ACTION_MEDIA_BUTTON broadcasts, one per event.
		if (DeviceInfo.sdkInt >= Build.VERSION_CODES.KITKAT) {
			layout.audioManager.dispatchMediaKeyEvent(down);
			layout.audioManager.dispatchMediaKeyEvent(up);
		} else {
			Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			intent.putExtra(Intent.EXTRA_KEY_EVENT, down);
			UnlockLayout.context.sendOrderedBroadcast(intent, null);
			intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			intent.putExtra(Intent.EXTRA_KEY_EVENT, up);
			UnlockLayout.context.sendOrderedBroadcast(intent, null);
		}
	}

}
