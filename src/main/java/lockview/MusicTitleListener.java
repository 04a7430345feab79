/*
 * Shows each changed track title in the layout's music name view. A null title keeps the old text,
 * but the view is still marked selected.
 */
package lockview;

import app.util.TitleCallback;

class MusicTitleListener extends TitleCallback {

	final UnlockLayout layout;

	MusicTitleListener(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void onTitleChanged(String title) {
		layout.musicNameView.setSelected(true);
		if (title != null) {
			layout.musicNameView.setText(title);
		}
	}

}
