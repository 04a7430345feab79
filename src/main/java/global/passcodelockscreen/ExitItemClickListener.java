/*
 * Opens the link of the tapped exit-list entry with an ACTION_VIEW intent, reading the URL under
 * appLinkKey from Splash_Activity.gridItemsTertiary. The tap position must index the same entry
 * there as in the displayed list.
 */
package global.passcodelockscreen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class ExitItemClickListener implements AdapterView.OnItemClickListener {

	final Exit exit;
	ExitItemClickListener(Exit exit) {
		super();
		this.exit = exit;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
		// Failures, such as no activity being able to handle the URI, are silently ignored.
		try
		{
			Uri uri = Uri.parse(Splash_Activity.gridItemsTertiary.get(pos).get(Splash_Activity.appLinkKey).toString());

			Intent gotoIntent = new Intent(Intent.ACTION_VIEW, uri); // create an intent with the URI
			exit.startActivity(gotoIntent);
		} catch(Exception e)
		{}
	}
}
