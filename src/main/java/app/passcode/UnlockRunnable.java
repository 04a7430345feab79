/*
 * Posted 500 ms after a correct PIN to show the activity's security screen, passing true.
 */
package app.passcode;

class UnlockRunnable implements Runnable {


    final PinFragment pinFragment;

    UnlockRunnable(PinFragment pinFragment) {
        this.pinFragment = pinFragment;
    }

    @Override
    public void run() {
        pinFragment.activity.showSecurityScreen(true);
    }
}
