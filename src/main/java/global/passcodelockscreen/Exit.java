package global.passcodelockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * Exit screen opened by Back on the home screen. It lists the apps beyond the grid's six
 * (Splash_Activity.gridItemsTertiary) and offers to close it or to quit the app.
 */
public class Exit extends Activity {

	ListView listView;
	ExitAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);

		listView = (ListView) findViewById(R.id.exit_list);
		adapter = new ExitAdapter(this, this, Splash_Activity.gridItemsTertiary);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExitItemClickListener(this));

		findViewById(R.id.exit_close).setOnClickListener(new CloseExitClickListener(this));
		findViewById(R.id.exit_no).setOnClickListener(new CancelExitClickListener(this));
		findViewById(R.id.exit_yes).setOnClickListener(new FinishAffinityClickListener(this));
	}
}
