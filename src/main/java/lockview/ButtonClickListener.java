/*
 * Dispatches clicks from the panel's flash, timer, calculator and camera buttons to the shared
 * UnlockLayout, which either toggles its torch or starts a lock activity by name.
 */
package lockview;

import android.view.View;

import global.passcodelockscreen.R;

class ButtonClickListener implements View.OnClickListener {

	final UnlockLayout layout;

	ButtonClickListener(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imv_layout_slideup_flash) {
			layout.toggleTorch();
		} else if (id == R.id.imv_layout_slideup_timmer) {
			layout.startLockActivity("timer");
		} else if (id == R.id.imv_layout_slideup_calculator) {
			layout.startLockActivity("calculator");
		} else if (id == R.id.imv_layout_slideup_camera || id == R.id.img_layout_unlock_camera) {
			layout.startLockActivity("camera");
		}
	}

}
