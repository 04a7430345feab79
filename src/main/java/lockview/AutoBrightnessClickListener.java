package lockview;

import android.view.View;
import android.widget.ImageView;

import app.util.SystemSettings;
import global.passcodelockscreen.R;

class AutoBrightnessClickListener implements View.OnClickListener {

	final UnlockLayout layout;
	final ImageView icon;

	AutoBrightnessClickListener(UnlockLayout unlockLayout, ImageView imageView) {
		layout = unlockLayout;
		icon = imageView;
	}

	@Override
	public void onClick(View v) {
		// Switches automatic brightness; the bar works only while it is off, and then shows the
		// system brightness again.
		boolean auto = !SystemSettings.isAutoBrightness(UnlockLayout.context);
		SystemSettings.setAutoBrightness(UnlockLayout.context, auto);
		layout.brightnessBar.setEnabled(!auto);
		if (auto) {
			icon.setImageResource(R.drawable.ic_auto_brightness);
		} else {
			icon.setImageResource(R.drawable.panel_brightness);
			layout.brightnessBar.setProgress(SystemSettings.getScreenBrightness(UnlockLayout.context));
		}
	}

}
