package lockview;

import android.widget.SeekBar;

import app.util.SystemSettings;

class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {

	final UnlockLayout layout;

	BrightnessChangeListener(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only the user's moves are written; setupLayout's sync from the system is not.
		if (fromUser) {
			SystemSettings.setScreenBrightness(UnlockLayout.context, progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
