package colors;

/**
 * Receives the colour picked in a colour dialog, as a packed ARGB int.
 */
public interface ColorCallback {
    void onColorSelected(int value);
}
