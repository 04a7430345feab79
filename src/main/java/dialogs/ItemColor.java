package dialogs;

import android.graphics.Color;

/**
 * Text colours of list dialog items.
 */
public enum ItemColor {
    Red(Color.RED),
    Blue(Color.BLUE);

    final int color;

    ItemColor(int color) {
        this.color = color;
    }
}
