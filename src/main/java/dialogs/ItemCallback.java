package dialogs;

/**
 * Receives the one-based position of the item picked in a list dialog.
 */
public interface ItemCallback {
    void onItemSelected(int which);
}
