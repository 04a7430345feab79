package dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The row of equal-width buttons at the foot of the app's dialogs.
 */
public final class DialogButtons {

    private DialogButtons() {
    }

    public static Button add(LinearLayout row, String label) {
        Button button = new Button(row.getContext());
        button.setText(label);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * The button runs the listener, if any, and closes the dialog.
     */
    public static void addClosing(final Dialog dialog, LinearLayout row, String label, final View.OnClickListener listener) {
        add(row, label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }
}
