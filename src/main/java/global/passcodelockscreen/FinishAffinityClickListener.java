/*
 * On a tap, finishes the Exit activity along with every activity below it in the task that shares
 * its affinity. Exceptions are only printed.
 */
package global.passcodelockscreen;

import android.annotation.SuppressLint;
import android.view.View;

class FinishAffinityClickListener implements View.OnClickListener {
	
	final Exit exit;
		FinishAffinityClickListener(Exit exit) {
		super();
		this.exit = exit;
	}
		
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		try {
			exit.finishAffinity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
