/*
 * On a tap, broadcasts an "ACTION_CLOSE" intent and then finishes the Exit activity. An exception
 * is only printed, and if it comes from the broadcast, finish() is skipped.
 */
package global.passcodelockscreen;

import android.content.Intent;
import android.view.View;

class CancelExitClickListener implements View.OnClickListener {
	
	final Exit exit;
		CancelExitClickListener(Exit exit) {
		super();
		this.exit = exit;
	}
	
	@Override
	public void onClick(View v) {
		try {
		    	Intent closeIntent = new Intent("ACTION_CLOSE");
		        exit.sendBroadcast(closeIntent);
		        exit.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
			    
	}
}
