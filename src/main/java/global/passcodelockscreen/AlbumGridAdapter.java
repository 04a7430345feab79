/*
 * Feeds the album grid of ImagePickerActivity. Each entry of albums is a list holding the album
 * name at index 0, its image count at index 1, and a file path at index 2 whose image is shown as
 * the cover. getView reuses row views through an AlbumViewHolder kept in the view tag, then fills
 * and styles the caption. It loads the cover with Glide, sized from the activity's screenWidth.
 */
package global.passcodelockscreen;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

class AlbumGridAdapter extends BaseAdapter {
    final ImagePickerActivity activity;

    /**
     * Holds one inner list per album, read by position; each inner list needs at least three
     * entries.
     */
    ArrayList<ArrayList<String>> albums;

    private LayoutInflater inflater;

    Context context;

    public AlbumGridAdapter(ImagePickerActivity activity, Context context, ArrayList list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.albums = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        return this.albums.size();
    }

    /**
     * Items are identified only by position: getItem boxes it and getItemId returns it unchanged.
     */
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

        AlbumViewHolder holder;

        // The layout is inflated and its child views looked up only for a new row. Recycled rows
        // get their holder back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.albums_grid_container, parent, false);
            holder = new AlbumViewHolder(this.activity);
            holder.text = (TextView) convertView.findViewById(R.id.grid_text);
            holder.image = (ImageView) convertView.findViewById(R.id.grid_image);

            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        // Long album names are shortened before the image count is appended
        String name = albums.get(position).get(0);
        // Names longer than 14 chars keep their first 11 plus "...", so the result is at most 14.
        // For example, "Summer Holidays" (15 chars) becomes "Summer Holi...", and with a count of
        // 42 the caption reads "Summer Holi...\n ( 42 )".
        String shownName = name.length() > 14 ? name.substring(0, 11) + "..." : name;
        holder.text.setText(shownName + "\n ( " + this.albums.get(position).get(1) + " )");

        String strUri = "";
        try {
            // Uri.fromFile percent-encodes the path, and decoding it gives a file URI string with
            // plain characters, so a space stays a space rather than %20. UTF-8 is a charset every
            // Java platform must support, so the catch is not expected to run.
            strUri = URLDecoder.decode(String.valueOf(Uri.fromFile(new File(albums.get(position).get(2)))), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // override asks Glide for an image a third of the screen width wide and 150 pixels high.
        // The launcher icon shows until the image arrives.
        Glide.with(context)
                .load(strUri).placeholder(R.mipmap.ic_launcher).override(this.activity.screenWidth / 3, 150).into(holder.image);

        // The colours are set on every call, so recycled rows look the same as newly inflated
        // ones.
        holder.text.setBackgroundColor(this.activity.getResources().getColor(R.color.appcolor));
        holder.text.setTextColor(Color.WHITE);

        return convertView;
    }


}
