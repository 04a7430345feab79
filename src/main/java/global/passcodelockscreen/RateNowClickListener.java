/*
 * Turns a tap into three steps in a fixed order: store the flag, try to open the store link, then
 * dismiss the dialog.
 */
package global.passcodelockscreen;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the store link, remembers the choice so RateAppHelper never asks again, and closes the
 * dialog.
 */
final class RateNowClickListener implements View.OnClickListener {

	final Context context;
	final Dialog dialog;
	RateNowClickListener(Context context, Dialog dialog) {
		super();
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The flag is set first, so the prompt stops even when no app can open the link and only
		// the toast appears.
		RateAppHelper.setDontShowAgain(context, true);
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.appUrl)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, " unable to find market app", Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
