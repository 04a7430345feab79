package lockview;

class TorchOnLayoutTask implements Runnable {

	final UnlockLayout layout;

	TorchOnLayoutTask(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void run() {
		// Shows the flash button as lit.
		layout.flashButton.setSelected(true);
	}

}
