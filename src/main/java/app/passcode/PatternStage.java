/*
 * Pattern creation stages; the done button moves CONTINUE to DONE.
 */
package app.passcode;

enum PatternStage { CONTINUE, FORGOT_PATTERN, DONE }
