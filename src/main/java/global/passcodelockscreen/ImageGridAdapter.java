/*
 * Shows the images of one album as a grid for ImagePickerActivity, given an array of MediaStore
 * image ids. getView reuses each cell's ImageView through an ImageViewHolder stored in the view
 * tag. It then asks Glide to load the content URI built from the id at that position.
 */
package global.passcodelockscreen;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * These are row ids in the external MediaStore images table; the grid has one cell per id, in
     * array order.
     */
    int[] imageIds;
    final ImagePickerActivity activity;
    private LayoutInflater inflater;

    Context context;


    public ImageGridAdapter(ImagePickerActivity activity, Context context, int[] imageIds) {
        this.activity = activity;
        this.imageIds = imageIds;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new cells are inflated and tagged here. After this block the holder is always read
        // from the tag, whether the cell was just created or recycled.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.album_grid_image, parent, false);
            ImageViewHolder holder = new ImageViewHolder(this.activity);
            assert convertView != null;
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }
        ImageViewHolder holder = (ImageViewHolder) convertView.getTag();
        String strUri = String.valueOf(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                Integer.toString(this.imageIds[position])));
        // Glide loads asynchronously with the launcher icon as placeholder. On a recycled cell,
        // the new request replaces any earlier one aimed at the same ImageView.
        Glide.with(context)
                .load(strUri).placeholder(R.mipmap.ic_launcher)
                .into(holder.image);


        return convertView;
    }

}
