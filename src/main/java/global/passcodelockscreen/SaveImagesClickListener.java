/*
 * Save button handler. With fewer than ten images selected, it shows a toast; otherwise it stores
 * the selection size under "imgsize" in the picker's preferences and starts SaveImagesTask.
 */
package global.passcodelockscreen;

import android.view.View;
import android.widget.Toast;

class SaveImagesClickListener implements View.OnClickListener {
	
	final ImagePickerActivity activity;
	SaveImagesClickListener(ImagePickerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			if(activity.selectedCount<10)
			{
				Toast.makeText(activity, "Please Select atleast 10 image", Toast.LENGTH_SHORT).show();
			} else {
				activity.prefsEditor.putInt("imgsize", ImagePickerActivity.selectedImages.size());
				// commit() writes synchronously, so the value is stored before the task starts.
				activity.prefsEditor.commit();
				new SaveImagesTask(activity).execute();
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	}
}
