package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/** Facts about the device the lock screen lays itself out for. */
public class DeviceInfo {

	public static final int sdkInt = Build.VERSION.SDK_INT;

	/** Whether the screen keeps a strip for on-screen navigation keys. */
	@SuppressLint("NewApi")
	public static boolean hasNavigationBar(Context context, WindowManager windowManager) {
		if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR1)
			return false;
		Display display = windowManager.getDefaultDisplay();
		Point real = new Point();
		Point usable = new Point();
		display.getRealSize(real);
		display.getSize(usable);
		return real.y > usable.y || real.x > usable.x;
	}
}
