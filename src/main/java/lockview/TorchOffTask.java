package lockview;

class TorchOffTask implements Runnable {

	final UnlockLayout layout;

	TorchOffTask(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void run() {
		// Shows the flash button as unlit and hands the camera back once the torch is off.
		layout.flashButton.setSelected(false);
		layout.releaseCamera();
	}

}
