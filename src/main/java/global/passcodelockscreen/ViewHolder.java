/*
 * Caches the image view of one wallpaper grid cell, so a recycled cell needs no new findViewById
 * lookup.
 */
package global.passcodelockscreen;

import android.view.View;

import views.ImageView;

class ViewHolder {
    ImageView imageView;
    final WallpaperGridAdapter adapter;
    ViewHolder(WallpaperGridAdapter adapter, View view) {
		super();
		this.adapter = adapter;
		imageView = (ImageView) view.findViewById(R.id.image);
	}
}
