/*
 * Follows the slide-up panel of an UnlockLayout. While sliding, it fades the clock and info views,
 * swaps icons, shows or hides the slide text and drives screen brightness from the slide offset.
 * On each state change it updates panelExpanded, the arrow and the camera and slide icons, and
 * syncs the toggles when the panel expands.
 */
package lockview;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.core.OverlayControlImpl;
import global.passcodelockscreen.R;

class UnlockPanelListener implements SlidingUpPanelLayout.PanelSlideListener {

	final UnlockLayout layout;

	UnlockPanelListener(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		// Info views fade as the panel opens: an offset of 0.3 gives alpha 0.7, and a fully opened
		// panel gives 0.
		layout.setViewsAlpha(1.0f - slideOffset);
		// The info block is made visible again on every slide frame, undoing the hiding that
		// happens when the panel expands.
		layout.setInfoVisible(true);
		layout.arrowIcon.setImageResource(R.drawable.ic_arrow_scroll);
		layout.slideupIcon.setVisibility(View.GONE);
		layout.cameraIcon.setVisibility(View.GONE);
		// At an offset of exactly 0.5 neither test passes, so the slide text keeps whatever
		// visibility it had.
		if (slideOffset > 0.5f) {
			layout.slideText.setVisibility(View.GONE);
		}
		if (slideOffset < 0.5f) {
			layout.slideText.setVisibility(View.VISIBLE);
		}
		// Each slide frame passes the raw offset, from 0 to 1, to the overlay's setBrightness; an
		// overlay instance must exist here.
		OverlayControlImpl.getInstance().setBrightness(slideOffset);
	}

	@Override
	public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
			SlidingUpPanelLayout.PanelState newState) {
		// The previous-state branches run first and the new-state branches last, so the new state
		// decides panelExpanded. Going from EXPANDED to COLLAPSED sets it true, then false.
		// Leaving EXPANDED for any other state still sets it true and hides the info block.
		if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED) {
			layout.panelExpanded = true;
			layout.arrowIcon.setImageResource(R.drawable.ic_arrow);
			layout.onPanelChanged();
			layout.setInfoVisible(false);
		}
		if (previousState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
			layout.panelExpanded = false;
			layout.cameraIcon.setVisibility(View.VISIBLE);
			layout.onPanelChanged();
			layout.slideupIcon.setVisibility(View.VISIBLE);
		}
		if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
			layout.panelExpanded = true;
			layout.arrowIcon.setImageResource(R.drawable.ic_arrow);
			layout.onPanelChanged();
			layout.setInfoVisible(false);
		}
		// Reaching COLLAPSED shows the camera and slide icons again and clears panelExpanded, so
		// root touches stop collapsing the panel.
		if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
			layout.panelExpanded = false;
			layout.cameraIcon.setVisibility(View.VISIBLE);
			layout.onPanelChanged();
			layout.slideupIcon.setVisibility(View.VISIBLE);
		}

	}

}
