package dialogs;

/**
 * Receives the text of an input dialog when its button is pressed. Returning false keeps the
 * dialog open.
 */
public interface InputCallback {
    boolean onInput(CharSequence input);
}
