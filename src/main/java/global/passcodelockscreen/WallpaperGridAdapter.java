/*
 * Grid adapter with one cell for each entry of ImageResources.selectedIconIds. Cells are recycled
 * through a ViewHolder kept as the view tag, and Picasso loads each cell's image from the resource
 * id at its position.
 */
package global.passcodelockscreen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.lockutil.ImageResources;

class WallpaperGridAdapter extends BaseAdapter {

	private Activity activity;
    private LayoutInflater inflater;
    final WallpaperGridActivity gridActivity;
    
    WallpaperGridAdapter(WallpaperGridActivity gridActivity, Activity activity) {
		super();
		this.gridActivity = gridActivity;
		this.activity = activity;
        inflater = this.activity.getLayoutInflater();
	}    

    public Integer getImageId(int position) {
    	return ImageResources.selectedIconIds[position];
	}

	@Override
	public int getCount() {
		return ImageResources.selectedIconIds.length;
	}

	@Override
	public Object getItem(int position) {
		return getImageId(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        final ViewHolder holder;
		// A new cell is inflated only when no recycled view is offered; a recycled view's tag must
		// already hold a ViewHolder.
		if (view == null) {
            view = inflater.inflate(R.layout.layout_grid_item, parent, false);
            holder = new ViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
		
		// Loads on every bind, including for recycled cells, so a reused image view shows the
		// image for its new position.
		com.squareup.picasso.Picasso.with(activity.getApplicationContext())
		  .load(ImageResources.selectedIconIds[position])
		  .into(holder.imageView);
		
		return view;
	}

	
}
