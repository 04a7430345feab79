/*
 * Builds a title-less dialog from the dialog_list layout and fills its item container with one
 * tappable text row per addItem call. Call create first, because every later method uses the
 * dialog and the container it sets up.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import global.passcodelockscreen.R;

/**
 * A dialog with a title and a list of coloured items; picking an item closes the dialog and
 * reports the item's one-based position. Call create() before the setters.
 */
public class ListDialogBuilder {
    private final Context context;
    private Dialog dialog;
    private LinearLayout items;

    public ListDialogBuilder(Context context) {
        this.context = context;
    }

    public ListDialogBuilder create() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list);
        items = (LinearLayout) dialog.findViewById(R.id.dialog_items);
        return this;
    }

    public void setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
    }

    public void addItem(String text, ItemColor color, final ItemCallback callback) {
        // Taken from the child count before this row is added, so the first item gets 1 and the
        // third gets 3.
        final int position = items.getChildCount() + 1;
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(color.color);
        item.setTextSize(18);
        // 12 dp in pixels; at density 2.0 this is 24.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the dialog is already closed whatever the
                // callback does.
                dialog.dismiss();
                callback.onItemSelected(position);
            }
        });
        items.addView(item);
    }

    /**
     * False stops Back and taps outside from closing the dialog, leaving an item tap as the way
     * out.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }
}
