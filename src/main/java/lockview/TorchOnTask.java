package lockview;

class TorchOnTask implements Runnable {

	final UnlockLayout layout;

	TorchOnTask(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void run() {
		// Shows the flash button as lit.
		layout.flashButton.setSelected(true);
	}

}
