package colors.picker;

import android.content.DialogInterface;

/**
 * A colour dialog button: which is the picked colour, selectedItems the colours picked (that one).
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int which, Integer[] selectedItems);
}
