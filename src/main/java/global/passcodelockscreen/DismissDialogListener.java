/*
 * Dialog button listener that sets RateAppHelper's don't-show-again flag to true for the given
 * context, and only then dismisses the dialog.
 */
package global.passcodelockscreen;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

	final Context context;
	final Dialog dialog;
	DismissDialogListener(Context context, Dialog dialog) {
		super();
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RateAppHelper.setDontShowAgain(context, true);
		dialog.dismiss();
	}
}
