package lockview;

class PasscodeUnlockTask implements Runnable {

	final PasscodeView passcodeView;

	PasscodeUnlockTask(PasscodeView passcodeView) {
		this.passcodeView = passcodeView;
	}

	@Override
	public void run() {
		// Hides the overlay through the passcode view's overlay control.
		passcodeView.overlayControl.hideOverlay(true);
	}

}
