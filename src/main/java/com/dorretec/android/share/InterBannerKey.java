/*
 * Shared constants for ad data: string keys, flag values, ad type codes and int error codes. Every
 * field in an interface is implicitly public, static and final, so any class reads them as fixed
 * values. Nothing here parses or checks the values; they only give each key a single spelling.
 */
package com.dorretec.android.share;

public interface InterBannerKey {
	/**
	 * KEY_ENABLE and KEY_PREVENT hold the same strings as some ad type codes below. A "1" means
	 * enable or banner only by which field it is compared against.
	 */
	String KEY_ENABLE = "1";
	String KEY_PREVENT = "0";

	String KEY_RATITUDE = "ratitude";
	String KEY_LONGITUDE = "longitude";

	String KEY_CLICK_ACT_TYPE = "click_action_type";
	String KEY_DEVICE = "device";
	String KEY_OS = "os";
	String KEY_NET = "net";
	String KEY_REGION = "region";
	String KEY_MEDIA = "media";
	String KEY_SLOT = "slot";
	String KEY_SECTION = "section";
	String KEY_AGE = "age";
	String KEY_GENDER = "gender";
	String KEY_CATEGORY = "category";
	String KEY_ADNETWORK_USE = "adnetwork_use";
	String KEY_RANDING_URL = "randing_url";

	// ad type
	String KEY_P_TYPE_BANNER = "1";
	/**
	 * Ad type codes are strings, not ints, so compare them with equals rather than ==, which tests
	 * identity.
	 */
	String KEY_P_TYPE_MOVIE = "2";
	String KEY_P_TYPE_NATIVE = "3";

	String KEY_AD_TYPE = "ad_type";

	String KEY_CLICK_URL = "click_url";
	String KEY_ADS_NO = "ads_no";
	String KEY_CMP_NO = "cmp_no";
	String KEY_HD_IMG = "hd_img";
	String KEY_SMALL_IMG = "small_img";
	String KEY_BIG_IMG = "big_img";

	String KEY_CODE_ERROR = "error_code";
	/**
	 * Every error code here is negative, and no two share a value, so each one names a single
	 * failure case.
	 */
	int NETWORK_ERROR = -100;

	int MAN_ID_NO_AD = -700;
	int MAN_ID_BAD = -600;
	int MAN_SERVER_ERROR = -200;
	int MAN_API_TYPE_ERROR = -300;
	int MAN_APP_ID_ERROR = -400;
	int MAN_WINDOW_ID_ERROR = -500;

	// interstitial ads ui color define
	String KEY_TEXT_COLOR = "text_color";
	String KEY_BIG_ICON = "big_icon";
	String KEY_SMALL_ICON = "small_icon";
	String KEY_HOUSE = "house";
	String KEY_TEXT_TITLE = "text_title";
	String KEY_TEXT_CONTENT = "text_content";

	String KEY_FILENAME = "filename";
	String KEY_ICON_FILE = "icon_file";
	String KEY_IMG_PATH = "img_path";
	String KEY_ICON_PATH = "icon_path";
	String KEY_ROTATETIME = "rotatetime";
	String KEY_END_DATETIME = "end_datetime";
	String KEY_CMP_END_DATETIME = "cmp_end_datetime";
	String KEY_A_FR = "a_fr";
	String KEY_C_FR = "c_fr";
	String KEY_M_FR = "m_fr";
	String KEY_SL_FR = "sl_fr";
	String KEY_SC_FR = "sc_fr";

	// image ad
	String KEY_IMG_NO = "img_no";
	String KEY_HD_ICON = "hd_icon";
	String KEY_COUPLE_FLAG = "couple_flag";
	String KEY_COUPLE_IMG_PATH = "couple_img_path";
	String KEY_CLICK_FLAG = "clickfull_flag";
	String KEY_COUPLE_CLICK_URL = "couple_click_url";
	String KEY_COUPLE_BG_COLOR = "couple_bg_color";

	// movie video
	String KEY_ADVERID = "adverid";
	String KEY_VERSION = "version";
	String KEY_SKIP = "skip";
	String KEY_VIEW_API = "view_api";
	String KEY_TNT_API = "tnt_api";

	String KEY_MOVIE_API = "movie_api";
	String KEY_IMPS_API = "imps_api";
	String KEY_CLICK_API = "click_api";
	String KEY_SEC_API = "sec_api";

	/**
	 * Unlike the KEY_ fields, this holds a full text value rather than a key name.
	 */
	String COM_MEZZO_SDKVER = "Android OS MezzoSDKVer=1.0";

	// interstitial second use
	String KEY_COM_INTER = "Inter";
	String KEY_COM_BANNER = "Banner";
	String KEY_COM_ENDINNG = "Endinng";
}
