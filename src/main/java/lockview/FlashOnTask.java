package lockview;

class FlashOnTask implements Runnable {

	final PasscodeView passcodeView;

	FlashOnTask(PasscodeView passcodeView) {
		this.passcodeView = passcodeView;
	}

	@Override
	public void run() {
		// Hides the overlay through the passcode view's lock config.
		passcodeView.lockConfig.hideOverlay(true);
	}

}
