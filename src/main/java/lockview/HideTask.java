package lockview;

class HideTask implements Runnable {

	final UnlockLayout layout;

	HideTask(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void run() {
		// Posted 5 seconds after resetHideTimer: folds the slide up panel away.
		layout.collapsePanel();
	}

}
