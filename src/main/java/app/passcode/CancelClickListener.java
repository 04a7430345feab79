/*
 * Closes the hosting security activity with its animation when the cancel control on the pattern
 * screen is clicked.
 */
package app.passcode;

import android.view.View;

class CancelClickListener implements View.OnClickListener {


    final PatternFragment fragment;

    CancelClickListener(PatternFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.closeWithAnimation();
    }
}
