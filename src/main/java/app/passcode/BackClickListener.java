/*
 * Sends a click on the settings fragment's back control to its activity's back-press handling, as
 * if the system back key were pressed.
 */
package app.passcode;

import android.view.View;

class BackClickListener implements View.OnClickListener {


    final SecuritySettingsFragment fragment;

    BackClickListener(SecuritySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
