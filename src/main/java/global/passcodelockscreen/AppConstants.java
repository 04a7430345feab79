package global.passcodelockscreen;

/**
 * Global settings shared by the app.
 */
public class AppConstants {

	public static int counter;
	/**
	 * Section MainActivity shows, set by the home screen's menu before it starts MainActivity.
	 */
	public static int appCode;

	static public String packageName = "global.passcodelockscreen";
	static public String appName = "Passcode Lock Screen";
	/**
	 * Built once at class load from packageName. Reassigning packageName later does not change it.
	 */
	static public String appUrl = "https://play.google.com/store/apps/details?id="
			+ packageName;

	static public String adBannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
	static public String adInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

	static public String facebookPlacementId1= "YOUR_FACEBOOK_PLACEMENT_ID_1";
	static public String facebookPlacementId2 = "YOUR_FACEBOOK_PLACEMENT_ID_2";
	static public String facebookPlacementId3 = "YOUR_FACEBOOK_PLACEMENT_ID_3";

	/**
	 * Preferences file of the home screen (the "gm" first-launch flag).
	 */
	static public String prefsName = "home_prefs";
}
