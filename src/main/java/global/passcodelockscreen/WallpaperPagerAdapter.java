/*
 * Pager adapter for full-screen wallpapers. Each page inflates layout_wallpaper_item, and Picasso
 * loads ImageResources.iconIds at that position with the matching selectedIconIds entry as a
 * placeholder. The page view itself is the key object, added to the container on instantiate and
 * removed on destroy.
 */
package global.passcodelockscreen;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.lockutil.ImageResources;

class WallpaperPagerAdapter extends PagerAdapter {

	private WallpaperActivity activity;
	private LayoutInflater inflater;

	public WallpaperPagerAdapter(WallpaperActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		// The page count comes from selectedIconIds, so iconIds must be at least as long, or
		// instantiateItem indexes past its end.
		return ImageResources.selectedIconIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View viewLayout = inflater.inflate(R.layout.layout_wallpaper_item, container, false);
		ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.image);
		com.squareup.picasso.Picasso
		  .with(activity.getApplicationContext())
		  .load(ImageResources.iconIds[position])
		  .placeholder(ImageResources.selectedIconIds[position])
		  .into(imgDisplay);
		
		container.addView(viewLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * No state is saved, and restoreState ignores its input, so pages are always rebuilt from
	 * their position alone.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

}
