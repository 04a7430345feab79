/*
 * While the slide-up panel is expanded, touching the root layout collapses the panel.
 */
package lockview;

import android.view.MotionEvent;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class RootTouchListener implements View.OnTouchListener {

	final UnlockLayout layout;

	RootTouchListener(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (layout.panelExpanded) {
			layout.slidingPanel
					.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			// Returning true consumes the touch, so it only collapses the panel. Returning false
			// lets the touch go on as usual.
			return true;
		}
		return false;
	}

}
