/*
 * Empty final subclass of AdListenerBase that declares no members of its own.
 */
package global.passcodelockscreen;

public final class AdBannerListener extends AdListenerBase {
}
