package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

	/** The current time as "HH:mm" (24-hour) or "hh:mm". */
	public static String formatTime(boolean twentyFourHour) {
		return new SimpleDateFormat(twentyFourHour ? "HH:mm" : "hh:mm", Locale.US).format(new Date());
	}
}
