/*
 * Handles a tap on an album tile. It loads that album's image ids into the images grid, attaches
 * the per-image selection listener, and then swaps the albums grid out for the images grid.
 */
package global.passcodelockscreen;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	
	final LoadImagesTask task;
	AlbumItemClickListener(LoadImagesTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		// Passes element 0 of the album entry, which LoadImagesTask fills with the bucket display
		// name.
		int[] ids = task.activity.queryImageIds(task.activity.albumImages.get(pos).get(0));
        
		task.activity.imagesGrid.setAdapter(new ImageGridAdapter(task.activity, task.activity, ids));
        task.activity.imagesGrid.setOnItemClickListener(new ImageSelectItemClickListener(this, ids));
		
		task.activity.albumsGrid.setVisibility(View.GONE);
        task.activity.imagesGrid.setVisibility(View.VISIBLE);
		
	}
}
