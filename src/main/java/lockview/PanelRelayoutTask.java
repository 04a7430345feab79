package lockview;

class PanelRelayoutTask implements Runnable {

	final UnlockLayout layout;

	PanelRelayoutTask(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void run() {
		// Lays the panel out again with the margins setupLayout changed for the navigation bar.
		layout.slidingPanel.requestLayout();
	}

}
