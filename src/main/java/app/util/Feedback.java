/*
 * Vibrates through the system Vibrator service for fixed lengths: 30 ms for a short buzz, 300 ms
 * for a long one.
 */
package app.util;

import android.content.Context;
import android.os.Vibrator;

/** Vibration for key presses and errors. */
public class Feedback {

	public static void vibrateShort(Context context) {
		vibrate(context, 30);
	}

	public static void vibrateLong(Context context) {
		vibrate(context, 300);
	}

	private static void vibrate(Context context, long millis) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
	}
}
