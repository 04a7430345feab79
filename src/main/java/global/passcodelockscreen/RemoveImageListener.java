/*
 * Removes one chosen image from the picker's selection when its container is tapped. onClick hides
 * that container, then lowers the ImagePickerActivity selection count, reached through the
 * enclosing click listener. It rewrites the counter text and drops the URI's string form from the
 * static selectedImages list.
 */
package global.passcodelockscreen;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

class RemoveImageListener implements View.OnClickListener {

    final ImageSelectItemClickListener parent;

    final RelativeLayout layout;
    final Uri uri;
    RemoveImageListener(ImageSelectItemClickListener imageSelectItemClickListener, RelativeLayout layout, Uri uri) {
        this.parent = imageSelectItemClickListener;
        this.layout = layout;
        this.uri = uri;
    }
    @Override
    public void onClick(View v) {
        this.layout.setVisibility(View.GONE);
        // For example, with 3 selected the count becomes 2 and the counter reads "2 / 10".
        parent.parent.task.activity.selectedCount = parent.parent.task.activity.selectedCount - 1;
        parent.parent.task.activity.countText.setText(parent.parent.task.activity.selectedCount + " / 10");
        // The list holds URI strings, so the URI is looked up by its String.valueOf form.
        ImagePickerActivity.selectedImages.remove(ImagePickerActivity.selectedImages.indexOf(String.valueOf(this.uri)));
    }
}
