package app.core;

import app.prefs.AppSettings;

/** The lock screen overlay as its pages see it. */
public interface OverlayControl {

	/** The lock settings the overlay was shown with. */
	AppSettings getSettings();

	/** Remove the lock screen; unlocked says the user unlocked it. */
	void hideOverlay(boolean unlocked);

	/** Bring the lock screen back to its main page. */
	void refreshContent();
}
