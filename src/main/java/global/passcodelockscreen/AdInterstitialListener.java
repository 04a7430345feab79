/*
 * Empty final subclass of AdListenerBase; all of its behaviour comes from that base class.
 */
package global.passcodelockscreen;

public final class AdInterstitialListener extends AdListenerBase {
}
