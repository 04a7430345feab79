/*
 * Shows a rate dialog when it is due, keeping its state in the app's private SharedPreferences
 * file named after the package. showRateIfDue first clears the first-launch flag. It then shows
 * the dialog unless the don't-show flag is set or the interval since the last shown time has not
 * passed, and it records the new time before showing. The dialog stacks a message and three
 * buttons, and each button's listener receives the dialog.
 */
package global.passcodelockscreen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateAppHelper {
    /**
     * With an interval of 0, the time check passes whenever the clock has not gone back. The
     * dialog then appears on each call until the don't-show flag is set.
     */
    private static long launchIntervalMs = 0;
    private static String dontShowPrefKey = "dont_show_pref";
    private static String firstLaunchPrefKey = "first_launch_pref";
    private static String APP_NAME = AppConstants.appName;
    /**
     * showRateIfDue sets this to the caller's package name; it stays empty until then.
     */
    static String packageName = "";
    private static String lastLaunchPrefKey = "last_launch_pref";

    public static void setLastLaunchTime(Context context, long milliseconds) {
        // Each setter writes with commit, which saves synchronously before returning.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putLong(lastLaunchPrefKey, milliseconds).commit();
    }

    public static void setDontShowAgain(Context context, boolean dontshow) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(dontShowPrefKey, dontshow).commit();
    }

    public static boolean getDontShowAgain(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(dontShowPrefKey, false);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(firstLaunchPrefKey, firstLaunch).commit();
    }

    public static boolean isFirstLaunch(Context context) {
        // Defaults to true, so a fresh install reads as a first launch until showRateIfDue stores
        // false.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(firstLaunchPrefKey, true);
    }

    public static long getLastLaunchTime(Context context) {
        // Defaults to 0, so the first due check compares against the epoch and passes.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong(lastLaunchPrefKey, 0);
    }

    public static void showRateIfDue(Context context) {
        packageName = context.getPackageName();
        if (isFirstLaunch(context)) {
            setFirstLaunch(context, false);
        }
        // Example: with last time 1000 and interval 0, any current time of 1000 or later shows the
        // dialog. A larger interval pushes that point later by the same amount.
        if (!getDontShowAgain(context) && System.currentTimeMillis() >= getLastLaunchTime(context) + launchIntervalMs) {
            setLastLaunchTime(context, System.currentTimeMillis());
            showRateDialog(context);
        }
    }

    public static void showRateDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate " + APP_NAME);
        LinearLayout layout = new LinearLayout(context);
        // Vertical, so the text and the three buttons stack top to bottom.
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding and the width below are raw pixel values, not scaled for screen density.
        layout.setPadding(8, 8, 8, 8);
        TextView description = new TextView(context);
        description.setWidth(320);
        description.setPadding(8, 8, 8, 8);
        description.setTextColor(Color.parseColor("#f5f5f5"));
        description.setText("If you enjoy using " + APP_NAME + ", please take a moment to rate it.");
        layout.addView(description);
        Button rateButton = new Button(context);
        rateButton.setText("Rate Now");
        // Rate Now and No, thanks get the context as well as the dialog; Remind me later's
        // listener gets only the dialog.
        rateButton.setOnClickListener(new RateNowClickListener(context, dialog));
        layout.addView(rateButton);
        Button noButton = new Button(context);
        noButton.setText("No, thanks");
        noButton.setOnClickListener(new DismissDialogListener(context, dialog));
        layout.addView(noButton);
        Button remindButton = new Button(context);
        remindButton.setText("Remind me later");
        remindButton.setOnClickListener(new DismissClickListener(dialog));
        layout.addView(remindButton);
        dialog.setContentView(layout);
        dialog.show();
    }
}
