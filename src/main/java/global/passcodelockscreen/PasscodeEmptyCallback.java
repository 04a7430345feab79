/*
 * Implements OnMoveListener with an empty onMove, so move events are ignored.
 */
package global.passcodelockscreen;

class PasscodeEmptyCallback implements OnMoveListener {
    final PasscodeActivity activity;

    PasscodeEmptyCallback(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMove() {
    }
}
