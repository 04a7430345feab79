package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import global.passcodelockscreen.R;

/**
 * A dialog with a title, one text field and a row of buttons. Call create() before the setters.
 */
public class InputDialogBuilder {
    private final Context context;
    private Dialog dialog;
    private EditText input;
    private LinearLayout buttons;

    public InputDialogBuilder(Context context) {
        this.context = context;
    }

    public InputDialogBuilder create() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input);
        input = (EditText) dialog.findViewById(R.id.dialog_input);
        buttons = (LinearLayout) dialog.findViewById(R.id.dialog_buttons);
        return this;
    }

    public void setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
    }

    public void setInputText(String text) {
        input.setText(text);
    }

    /**
     * The dialog closes only when the callback accepts the text.
     */
    public void addButton(String label, final InputCallback callback) {
        DialogButtons.add(buttons, label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback.onInput(input.getText())) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The button runs the listener, if any, and closes the dialog.
     */
    public void addButton(String label, View.OnClickListener listener) {
        DialogButtons.addClosing(dialog, buttons, label, listener);
    }

    public void show() {
        dialog.show();
    }
}
