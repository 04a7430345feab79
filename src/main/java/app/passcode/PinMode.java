/*
 * The two PIN phases: choosing the PIN, then re-entering it to confirm.
 */
package app.passcode;

enum PinMode { MODE_CREATE, MODE_CONFIRM }
