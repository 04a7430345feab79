package lockview;

class AppConfig implements Runnable {

	final UnlockLayout layout;

	AppConfig(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void run() {
		// Lays the panel out again with the margins setupLayout changed for the navigation bar.
		layout.slidingPanel.requestLayout();
	}

}
