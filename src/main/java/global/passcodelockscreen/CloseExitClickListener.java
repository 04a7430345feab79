/*
 * Does the same as the cancel handler on a tap: it sends an "ACTION_CLOSE" broadcast, then
 * finishes Exit.
 */
package global.passcodelockscreen;

import android.content.Intent;
import android.view.View;

class CloseExitClickListener implements View.OnClickListener {
	
	final Exit exit;
	CloseExitClickListener(Exit exit) {
		super();
		this.exit = exit;
	}
	
	@Override
	public void onClick(View v) {
		// If sendBroadcast throws, the error is printed, finish() is never reached, and Exit stays
		// open.
		try {
		    	Intent closeIntent = new Intent("ACTION_CLOSE");
		        exit.sendBroadcast(closeIntent);
		        exit.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
			    
	}
}
