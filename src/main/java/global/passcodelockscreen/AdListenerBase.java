package global.passcodelockscreen;

/**
 * Common base of AdBannerListener and AdInterstitialListener. Nothing creates either of them, so
 * it holds no behaviour.
 */
public class AdListenerBase {
}
