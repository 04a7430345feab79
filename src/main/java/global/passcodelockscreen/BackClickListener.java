/*
 * Click listener that forwards every tap to the owning BackActivity's onBack() hook.
 */
package global.passcodelockscreen;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final BackActivity activity;
	BackClickListener(BackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBack();
	}
}
