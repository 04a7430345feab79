/*
 * Adds a tapped image from the opened album to the picker's selection, up to ten images. It
 * records the image's content URI in ImagePickerActivity.selectedImages, builds a square thumbnail
 * tile with a remove button in imagesScroll, and updates the "n / 10" counter. A tap at the limit
 * shows a toast instead.
 */
package global.passcodelockscreen;

import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

class ImageSelectItemClickListener implements AdapterView.OnItemClickListener {
	
	final AlbumItemClickListener parent;
	
	final int[] ids;
	
	ImageSelectItemClickListener(AlbumItemClickListener parent, int[] ids) {
		super();
		this.parent = parent;
		this.ids = ids;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {			
			
			// Counts 0 through 9 are allowed, so exactly ten images fit. The count rises only
			// after the tile is added, so the eleventh tap reaches the toast branch.
			if(parent.task.activity.selectedCount<10)
			{
				RelativeLayout layout = new RelativeLayout(parent.task.activity);
		        // Each tile side is one sixth of the screen height; for example, 1920 / 6 = 320
		        // px, used for both width and height.
		        layout.setLayoutParams(new RelativeLayout.LayoutParams(parent.task.activity.screenHeight / 6, parent.task.activity.screenHeight / 6));
		        layout.setGravity(RelativeLayout.CENTER_VERTICAL);
		
		        ImageView imageView = new ImageView(parent.task.activity);
		
		        // ids holds MediaStore image row ids, and appending one to the external images URI
		        // gives that image's content URI.
		        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(ids[position]));
		        
		        // Nothing checks for duplicates, so tapping the same image twice adds its URI
		        // twice and counts it twice.
		        ImagePickerActivity.selectedImages.add(String.valueOf(uri));
		
		        ImageView delete = new ImageView(parent.task.activity);
		
		        delete.setLayoutParams(new RelativeLayout.LayoutParams(
		                RelativeLayout.LayoutParams.WRAP_CONTENT,
		                RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		        delete.setImageResource(R.drawable.ic_remove);
		
		        delete.setOnClickListener(new RemoveImageListener(this, layout, uri));
		        Glide.with(parent.task.activity.getApplicationContext()).load(String.valueOf(uri)).placeholder(R.mipmap.ic_launcher).into(imageView);
		        
		        imageView.setBackgroundColor(parent.task.activity.getResources().getColor(R.color.colorPrimary));
		        // Each side gets a padding of 5 times the activity's density field; for example, a
		        // density of 3 gives 15.
		        imageView.setPadding(5 * parent.task.activity.density, 5 * parent.task.activity.density, 5 * parent.task.activity.density, 5 * parent.task.activity.density);
		        layout.addView(imageView);
		
		        layout.addView(delete);
		
		        parent.task.activity.imagesScroll.addView(layout);
		        
		        // The size is set after addView because the image view only gets layout params
		        // once it has a RelativeLayout parent; before that, getLayoutParams() returns
		        // null.
		        imageView.getLayoutParams().height = parent.task.activity.screenHeight / 6;
		        imageView.getLayoutParams().width = parent.task.activity.screenHeight / 6;
		
		        parent.task.activity.selectedCount++;
				parent.task.activity.countText.setText(parent.task.activity.selectedCount + " / 10");
			} else {
				Toast.makeText(parent.task.activity, R.string.collage_total_images_alert, Toast.LENGTH_LONG).show();
			}
	}
}
