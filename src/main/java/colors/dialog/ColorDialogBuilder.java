/*
 * Builds a title-less dialog from the dialog_color layout whose red, green and blue sliders drive
 * one stored colour and a preview swatch. All three sliders share one listener that rebuilds the
 * colour from their current positions whenever any of them moves. Call create, then setColor,
 * setTitle and addButton, then show. Colour buttons read the stored colour when clicked, so they
 * report what the sliders held at that moment.
 */
package colors.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import colors.picker.ColorPickerClickListener;
import dialogs.DialogButtons;
import global.passcodelockscreen.R;

/**
 * A dialog that picks a colour with red, green and blue sliders and shows it in a swatch. The
 * picked colour starts as setColor's and keeps its alpha.
 */
public class ColorDialogBuilder {
    private final Dialog dialog;
    private final View preview;
    private final SeekBar red, green, blue;
    private final LinearLayout buttons;
    /**
     * Opaque white until setColor runs; its alpha is carried into every slider change.
     */
    private int color = Color.WHITE;

    private ColorDialogBuilder(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_color);
        preview = dialog.findViewById(R.id.color_preview);
        red = (SeekBar) dialog.findViewById(R.id.color_red);
        green = (SeekBar) dialog.findViewById(R.id.color_green);
        blue = (SeekBar) dialog.findViewById(R.id.color_blue);
        buttons = (LinearLayout) dialog.findViewById(R.id.dialog_buttons);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha comes from the stored colour, the channels from all three sliders. For
                // example, stored 0x80FF0000 with sliders at 0, 255, 0 gives 0x8000FF00.
                color = Color.argb(Color.alpha(color), red.getProgress(), green.getProgress(), blue.getProgress());
                preview.setBackgroundColor(color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        red.setOnSeekBarChangeListener(listener);
        green.setOnSeekBarChangeListener(listener);
        blue.setOnSeekBarChangeListener(listener);
    }

    public static ColorDialogBuilder create(Context context) {
        return new ColorDialogBuilder(context);
    }

    public void setColor(int color) {
        // Stored before the sliders move, because each setProgress that changes a value fires the
        // listener, which takes its alpha from this field.
        this.color = color;
        red.setProgress(Color.red(color));
        green.setProgress(Color.green(color));
        blue.setProgress(Color.blue(color));
        // Painted here as well, since the listener fires only when a slider's progress actually
        // changes.
        preview.setBackgroundColor(color);
    }

    public void setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
    }

    /**
     * The button hands the picked colour to the listener as which, then closes the dialog.
     */
    public void addButton(String label, final ColorPickerClickListener listener) {
        DialogButtons.add(buttons, label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked colour is passed both as which and as the one entry of the array.
                listener.onClick(dialog, color, new Integer[]{color});
                dialog.dismiss();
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
