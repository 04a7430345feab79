/*
 * Click listener that only dismisses the Dialog it was built with and changes no stored
 * preference.
 */
package global.passcodelockscreen;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final Dialog dialog;
	DismissClickListener(Dialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
