package global.passcodelockscreen;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Groups MediaStore images by bucket name, off the UI thread, then shows the album grid.
 */
class LoadImagesTask extends AsyncTask<Void, Void, Void> {
	
		final ImagePickerActivity activity;

	LoadImagesTask(ImagePickerActivity activity) {
		super();
		this.activity = activity;
	}

	protected Void loadImages(Void... params) {
		
		try {
		
		// Set up an array of the Thumbnail Image ID column we want
		String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
		// Create the cursor pointing to the SDCard
		Cursor cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		        projection, // Which columns to return
		        null,       // Return all rows
		        null,
		        null);
		// A null cursor throws NullPointerException. The catch below handles it, and albumImages
		// keeps whatever was added so far.
		if (cursor.moveToFirst())
		{
		    String bucketName;
		    String data;
		    int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
		    do {
		        // Get the field values
		        bucketName = cursor.getString(bucketNameColumn);
		        int index = -1;
		        // An entry is found when its first item, the name, is bucketName. index is the
		        // position of that entry.
		        for(ArrayList<String> album:activity.albumImages)
		        {
		        	if(album.indexOf(bucketName)==0)
		        	{
		        		index = activity.albumImages.indexOf(album);
		        		break;
		        	}
		        }
		        // A new bucket stores [name, count "1", the first image's DATA path, the bucket id].
		        if(index==-1)
		        {
		        	int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
			        data = cursor.getString(dataColumn);
			        ArrayList<String> album = new ArrayList<String>();
			        album.add(bucketName);
			        album.add("1");
			        album.add(data);
			        album.add(cursor.getString(idColumn));
			        activity.albumImages.add(album);
		        } else {
		        	ArrayList<String> album = activity.albumImages.get(index);
		        	// The count is kept as a decimal string. Example: "1" becomes "2" on the
		        	// bucket's second image.
		        	int count = Integer.parseInt(album.get(1));
		        	album.set(1,String.valueOf(++count));
		        }
		    } while (cursor.moveToNext());
		}
        		
		} catch(NullPointerException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	protected void showImages(Void result) {

		// Runs on the UI thread after doInBackground has finished filling albumImages.
		activity.albumsGrid.setAdapter(new AlbumGridAdapter(activity, activity, activity.albumImages));
		activity.albumsGrid.setOnItemClickListener(new AlbumItemClickListener(this));
		activity.hideProgress();
	}


	@Override
	protected Void doInBackground(Void... params) {
		return loadImages(params);
	}
	
	@Override
    protected void onPostExecute(Void result) {
		showImages(result);
    }

	@Override
    protected void onPreExecute() {
        // before starting background thread
        // Show the ProgressBar
		activity.showProgress();
    }

}
