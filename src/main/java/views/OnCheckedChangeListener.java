package views;

/** Told when a click flips a {@link ToggleImageButton}. */
public interface OnCheckedChangeListener {

	void onCheckedChanged(ToggleImageButton button, boolean isChecked);

}
