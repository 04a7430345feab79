package views;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Ringer button with three states, the AudioManager ringer modes. Each click moves it on:
 * sound, vibrate, silent, then sound again. The state is shown as the image level, so a
 * level-list drawable draws each state its own way. The listener hears only the clicks; setState
 * just shows a state read from the system.
 */
public class ThreeStateButton extends ImageButton {

	/** Told when a click moves the button to its next ringer state. */
	public interface OnRingStateChangeListener {
		void onRingStateChanged(ThreeStateButton button, int state);
	}

	private int state = AudioManager.RINGER_MODE_NORMAL;
	private OnRingStateChangeListener listener;

	public ThreeStateButton(Context context) {
		super(context);
	}

	public ThreeStateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThreeStateButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean performClick() {
		switch (state) {
		case AudioManager.RINGER_MODE_NORMAL:
			setState(AudioManager.RINGER_MODE_VIBRATE);
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			setState(AudioManager.RINGER_MODE_SILENT);
			break;
		default:
			setState(AudioManager.RINGER_MODE_NORMAL);
			break;
		}
		if (listener != null) {
			listener.onRingStateChanged(this, state);
		}
		return super.performClick();
	}

	public void setState(int state) {
		this.state = state;
		setImageLevel(state);
	}

	public void setOnRingStateChangeListener(OnRingStateChangeListener listener) {
		this.listener = listener;
	}

}
