/*
 * Builds the query strings for ad requests and click URLs from device, network, locale, location
 * and ad-slot data, and holds each value in a public static field. Most values are read once and
 * then reused until a field is reset to empty. getDeviceInfo and the one-argument getDeviceInfo2
 * share the m_ fields and emit "&m_..." parameters, while the two-argument getDeviceInfo2 fills
 * the d_ and i_ fields and emits "&d_..." parameters. The click URL builders join Domain, the ad
 * fields, the advertising ID, the m_ device string and a random "na" value. getgoogleAdvertiseID
 * returns the stored ID at once and refreshes it on a background thread, so a refreshed ID shows
 * up only on a later call.
 */
package com.dorretec.android.share;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.dorretec.android.bean.AdverTiseInfoBean;
import com.dorretec.android.network.traceGPS;
import com.dorretec.android.util.MezzoPreferences;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class ShareUtil {
	/**
	 * Prefix of every URL built by getClickRandURL and getClickRandURL2, placed directly before
	 * "/click.mezzo".
	 */
	public static String Domain = "http://ads.example";
	/**
	 * Sent as m_sv by getDeviceInfo and the one-argument getDeviceInfo2.
	 */
	public static String SDK_VERSION = "29"; 
	/**
	 * Sent as d_sdk_v by the two-argument getDeviceInfo2, in place of the d_sdk_v field's own
	 * value.
	 */
	public static String SDK_VERSIONv2 = "29";
	/**
	 * Last known advertising ID. It is set from the "ad_id" preference and later overwritten by
	 * the background thread in getgoogleAdvertiseID.
	 */
	public static String advertise_ID="";
	
	/**
	 * Filled on the first call that finds them empty, then reused. Setting one back to "" makes
	 * the next call read it again.
	 */
	public static String m_telecom="";
	public static String m_network="";
	public static String m_language="";
	public static String m_osversion="";
	public static String m_maker="";
	public static String m_model="";
	/**
	 * Holds a ready-made "&m_w=...&m_h=..." fragment rather than a bare size, so it is spliced
	 * into the result without its own key.
	 */
	public static String m_disp="";
	/**
	 * Re-read on every call to getDeviceInfo and getDeviceInfo2, unlike the cached m_ strings.
	 */
	public static int mdensity=0;

	/**
	 * The codes "1" to "4" written into m_network follow this numbering, although the code writes
	 * string literals.
	 */
	public static final int NETWORK_WIFI =1;
	public static final int NETWORK_3G = 2;
	public static final int NETWORK_WIMAX = 3;
	public static final int NETWORK_NONE = 4;
	
	/**
	 * Replaced with a new instance on each getgoogleAdvertiseID call. The background thread
	 * started there writes through whichever instance is current when it finishes.
	 */
	public static MezzoPreferences preference = null;
	
	public static int C_MEDIA_TYPE = 0;
	public static String MEDIA_TYPE = "";
	
	public static int mversion = 1;
	/**
	 * Index 0 of each array gives the default: "json" for i_response_format and the first video
	 * MIME type for i_product.
	 */
	public static String[] format = new String[]{"json","xml","html","js"};
	public static String[] videoformat = new String[]{"video/mp4","video/x-ms-wmv","video/x-flv"};
	
	public static String d_app_name = ""; // 사용받은 App 이름
	public static String d_app_ver = ""; // App 버전
	public static String d_app_id = ""; // App 고유 ID
	
	public static String a_sspid = ""; // ssp id
	
	public static String i_request_id = ""; // request id
	public static String i_response_format = ""; // 광고응답 포맷
	public static String i_product_type = ""; // 상품타입
	public static String i_product_attr = ""; // 상품속성
	public static String i_product = ""; // 광고요청 컨텐츠 타입
	
	public static String i_banner_w = "";
	public static String i_banner_h = "";
	public static String i_video_mims = "";
	public static String i_video_maxduration = "";
	public static String i_video_minduration = "";
	public static String i_video_w = "";
	public static String i_video_h = "";
	public static String i_video_startdelay = "";
	public static String i_video_maxbitrate = "";
	public static String i_video_minbitrate = "";
	public static String i_video_delivery = "";
	public static String i_video_category = "";
	
	public static String d_adid = ""; // 광고식별자
	public static String d_geo_country = ""; // 국가코드
	public static String d_geo_city = ""; // 지역국코드
	public static String d_geo_region = ""; // 위치 정보
	public static String d_geo_zip = ""; // 우편번호
	public static String d_geo_lat = ""; // 위도
	public static String d_geo_lon = ""; // 경도
	
	public static String u_gps_flag = ""; // 타겟팅
	
	public static String d_screen = ""; // 전체화면여부
	public static String d_maker = "";
	public static String d_model = "";
	public static String d_network = "";
	/**
	 * "2" for Wi-Fi, or the getNetworkClass code when mobile data is up. It keeps its previous
	 * value when neither is connected.
	 */
	public static String d_network_index = "";
	public static String device_network = "";
	public static String d_carrier = ""; // 통신사정보
	public static String d_os = "Android"; // OS
	public static String d_osv = ""; // Os Version
	public static String d_w = ""; // Device Width
	public static String d_h = ""; // Device Height
	public static int d_densty = 0; // 화면 밀도(dpi)
	public static String d_orientation = ""; // 화면 방향
	public static String d_language = "";
	public static String d_sdk_v = "1"; // SDK 버전
	public static String d_mcc = "";
	public static String d_mnc = "";
	
	public static String u_age = "";
	public static String u_gender = "";
	
	public static String m_media = "";
	public static String m_publisher = "";
	
	public static boolean isInit = false;
	
	public static Handler mConfhandler = new Handler(Looper.getMainLooper());	
	
	public static void  getMemory() {
		
	}
	
	/**
	 * 저장된 광고 ID를 돌려주고, 백그라운드에서 새 광고 ID를 받아 저장한다.
	 * @param ctx Context
	 * @return String
	 */
	public static String getgoogleAdvertiseID(final Context ctx){
		// Loads the stored ID first, so the call returns a value without waiting for Play
		// Services.
		preference = new MezzoPreferences(ctx);
		if(preference!=null){
			if(preference.exist("ad_id")){
				advertise_ID = preference.getString("ad_id"); 
			}
			
				try {
			
					// If Play Services is not reported as SUCCESS, no refresh is started and only
					// the stored value, or "", is returned.
					int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx);
					if (result == ConnectionResult.SUCCESS) {
						
						// getAdvertisingIdInfo blocks, so it runs on a new thread. Its result
						// arrives after this method has returned.
						new Thread(new Runnable() {
						
							public void run() {
								try {
									AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
									if(adInfo!=null){
										String ad_id  = adInfo.getId(); 
										
										// Persisting the ID lets the next process start return it
										// immediately from the "ad_id" key.
										if(ShareUtil.preference != null)
											ShareUtil.preference.setString("ad_id", ad_id);
										
										ShareUtil.advertise_ID = ad_id;
									}
								} catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
								} catch (Exception e) {
								}
								
							}
						}).start();
					}
				} catch (Exception e) {
				}
		}
		// On a first run with nothing stored this is "" even when the refresh later succeeds.
		return advertise_ID;
	}
	
	public static String getGoogleAdvertiseIDParameter(final Context ctx){
		// The leading "&" suits appending after existing parameters.
		// getGoogleAdvertiseIDParameter2 omits it for use as the first parameter.
		String param = "&m_id=";
		return param + getgoogleAdvertiseID(ctx);
	}
	
	public static String getGoogleAdvertiseIDParameter2(final Context ctx){
		String param = "m_id=";
		return param + getgoogleAdvertiseID(ctx);
	}
	
	/**
	 * getDeviceInfo
	 * @param ctx Context
	 * @return String
	*/	
	public static String getDeviceInfo(Context ctx, String sdkType) {
		// The density is refreshed on every call, while the other values below are cached in m_
		// fields.
		mdensity = ctx.getResources().getDisplayMetrics().densityDpi;
		//통신사
		if(m_telecom == null || m_telecom.length()<=0) {

			try {
				TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				if (manager != null) {
					String telecom = manager.getNetworkOperatorName();
					if (null != telecom && telecom.length()>0) {
						// Spaces are removed and the name is upper-cased, e.g. "Abc Mobile"
						// becomes "ABCMOBILE". If the operator name is empty the field stays empty
						// and is tried again on the next call.
						m_telecom = telecom.replaceAll(" ", "").toUpperCase();
					}
				}
			} catch (Exception e) {
			
			}
		}

		//네트워크 구분
		if(m_network == null || m_network.length()<=0) {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info_3G = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo info_WIFI = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo info_WIMAX = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

				// Wi-Fi is tested first, so a device with both Wi-Fi and mobile data up reports
				// "1". If cm is null, m_network stays empty.
				if (info_WIFI != null && info_WIFI.isConnectedOrConnecting()) {
					m_network = "1";
				}else if (info_3G != null && info_3G.isConnectedOrConnecting()) {
					m_network = "2";
				}else if (info_WIMAX != null && info_WIMAX.isConnectedOrConnecting()) {
					m_network = "3";
				}else {
					m_network = "4";
				}
			}
		}

		//OS언어
		if(m_language == null || m_language.length()<=0) {
			Locale systemLocale  = ctx.getResources().getConfiguration().locale;
			m_language = systemLocale.getLanguage();
		}

		//OS버전
		if(m_osversion == null || m_osversion.length()<=0){
			String strVersion = Build.VERSION.RELEASE;
			m_osversion = strVersion;
		}

		//디바이스 정보
		if(m_maker == null || m_maker.length()<=0){
			String strMaker = Build.MANUFACTURER;
			m_maker = strMaker.replaceAll(" ", "");
		}
		if(m_model == null || m_model.length()<=0){
			String strModel = Build.MODEL;
			m_model = strModel.replaceAll(" ", "");
		}

		//화면 크기
		if(m_disp == null || m_disp.length()<=0)
		{
			// Width and height are in pixels at the rotation of the first call. The cached
			// fragment does not follow later rotations.
			Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			if (display != null) 
			{
				int nScreenW = display.getWidth();
				int nScreenH = display.getHeight();
				
				m_disp = "&m_w=" + Integer.toString(nScreenW) + "&m_h=" + Integer.toString(nScreenH);
			}
		}
		
		// sdkType is appended raw as m_at, after the cached values and the current density.
		return "&m_mc=" + m_telecom + "&m_nt=" + m_network + "&m_lang=" + m_language + "&m_ver=" + m_osversion + "&m_maker=" + m_maker + "&m_model=" + m_model + m_disp + "&m_d=" + mdensity + "&m_sv=" + SDK_VERSION + "&m_at=" + sdkType;
	}
	/**
	* getDeviceInfo2
	* 상세 디바이스 정보 파라미터를 만든다.
	* @param ctx Context
	* @return String
	*/
	
	public static String getDeviceInfo2(Context ctx, String sdkType) {
		mdensity = ctx.getResources().getDisplayMetrics().densityDpi;
		
		// App 이름
		if(d_app_name == null || d_app_name.length()<=0) {
			d_app_name = "";
		}
		
		// App 버전
		if(d_app_ver == null || d_app_ver.length()<=0) {
			d_app_ver = "";
		}
		
		//App Id
		if(d_app_id == null || d_app_id.length()<=0) {
			
			d_app_id = "";
		}
		
		//ssp id
		if(a_sspid == null || a_sspid.length()<=0) {
			
			a_sspid = "";
		}
		
		// format
		if(i_response_format == null || i_response_format.length()<=0) {
			// The "json" default applies only when the field is empty, so a value set by a caller
			// is kept.
			i_response_format = format[0];
		}
		
		// product type	
		if(i_product_type == null || i_product_type.length()<=0) {
			// sdkType must be non-null because equals is called on it. "4" selects product type
			// "2" and any other value "1". This happens only while the field is empty, so later
			// calls with another sdkType keep the first result.
			if (sdkType.equals("4")) {
				i_product_type = "2";	
			} else {
				i_product_type  = "1";	
			}
		}
		
		// product attr
		if(i_product_attr == null || i_product_attr.length()<=0) {
			// Like i_product_type, this is fixed by the first call's sdkType until reset.
			i_product_attr = sdkType;
		}
		
		//product
		if(i_product == null || i_product.length()<=0) {
			i_product = videoformat[0];
		}
		
		// 비디오 mime type
		if(i_video_mims == null || i_video_mims.length()<=0) {
			
			i_video_mims = "";
		}
		
		// 최대 노출 시간
		if(i_video_maxduration == null || i_video_maxduration.length()<=0) {
			
			i_video_maxduration = "";
		}
		
		// 최소 노출 시간
		if(i_video_minduration == null || i_video_minduration.length()<=0) {
			
			i_video_minduration = "";
		}
		
		// The screen is read only when both video sizes are empty. d_w and d_h are set in the same
		// branch, so presetting either video size leaves d_w and d_h as they were.
		if (((i_video_w == null || i_video_w.length()<=0) && (i_video_h == null || i_video_h.length()<=0)))
		{
			//화면 크기
			Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			if (display != null) 
			{
				int nScreenW = display.getWidth();
				int nScreenH = display.getHeight();
				
				i_video_w = Integer.toString(nScreenW);
				i_video_h  = Integer.toString(nScreenH);
				
				d_w = Integer.toString(nScreenW);
				d_h = Integer.toString(nScreenH);

			}
		}
		
			// 자동시작 노출 간격
		if(i_video_startdelay == null || i_video_startdelay.length()<=0) {
			
			i_video_startdelay = "";
		}

		// 비디오 최대 bitrate
		if(i_video_maxbitrate == null || i_video_maxbitrate.length()<=0) {
			
			i_video_maxbitrate = "";
		}
		// 비디오 최소 bitrate
		if(i_video_minbitrate == null || i_video_minbitrate.length()<=0) {
			
			i_video_minbitrate = "";
		}
	
		// The "Loaction" preferences file and key must hold "1" to enable GPS use. A missing key
		// yields "", which selects the else branch.
		String locFlag = getPreferences(ctx, "Loaction", "Loaction"); 
		
		if (locFlag != null && "1".equals(locFlag)) { 
			// 우편번호(앱에서 획득)
			if(d_geo_zip == null || d_geo_zip.length()<=0) {
				// Each geo field is copied from traceGPS only while empty, so the first non-empty
				// value is kept on later calls.
				d_geo_zip = traceGPS.mUzipcode;
			}
			
			// 위도
			if(d_geo_lat == null || d_geo_lat.length()<=0) {
				d_geo_lat = traceGPS.m_strlatitude;
			}
			
			// 경도
			if(d_geo_lon == null || d_geo_lon.length()<=0) {
				d_geo_lon = traceGPS.m_strlongitude;
			}
			
			// u_gps_flag is recomputed on every call, unlike the geo fields.
			u_gps_flag = "1"; // GPS 타겟팅 사용
		} 
		else {
			u_gps_flag = "0"; // GPS 타겟팅 미사용
		}
		
		// 전체화면
		if(d_screen == null || d_screen.length()<= 0) {
			d_screen = "1";
		}
		
		// device - maker
		if(d_maker == null || d_maker.length()<=0){
			String strMaker = Build.MANUFACTURER;
			d_maker = strMaker.replaceAll(" ", "");
		}
		
		// device - model
		if(d_model == null || d_model.length()<=0){
			String strModel = Build.MODEL;
			d_model = strModel.replaceAll(" ", "");
		}
		
		// network type
		
		ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network fields are recomputed on every call and are not cached. When both links are
		// up, the mobile block runs after Wi-Fi and overwrites its values.
		if (manager != null) {
			
			//  Wi - FI 확인
			NetworkInfo info_WIFI = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State sWiFi = info_WIFI != null ? info_WIFI.getState() : null;
			
			if (sWiFi == NetworkInfo.State.CONNECTED ||
					sWiFi == NetworkInfo.State.CONNECTING) {
				d_network_index = "2";
				// Takes the type name of the Wi-Fi NetworkInfo.
				d_network = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getTypeName();
				// 연결됨을 확인
			}
			// getNetworkInfo(TYPE_MOBILE) can return null on devices without mobile data. The
			// resulting exception is caught, leaving the Wi-Fi values in place.
			try {
				// 모바일 4,5,6 type 확인
				NetworkInfo.State smobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				
				if (smobile == NetworkInfo.State.CONNECTED ||
						smobile == NetworkInfo.State.CONNECTING) {
					// 연결됨을 확인
					d_network_index =getNetworkClass(ctx);
					// The subtype name reports the mobile technology, e.g. "LTE", while
					// d_network_index carries its numeric class.
					d_network = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getSubtypeName();

				}
			} catch (Exception e) {
			}
			
		}
		
		// 통신사
		if(d_carrier == null || d_carrier.length()<=0) {

			try {
				TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager != null) {
					String telecom = telephonyManager.getNetworkOperatorName();
					if (null != telecom && telecom.length()>0) {
						// Uses the same normalisation as m_telecom but a separate cache, so the
						// two getDeviceInfo families fill their carrier fields independently.
						d_carrier  = telecom.replaceAll(" ", "").toUpperCase();
					}
				}
			} catch (Exception e) {
				
			}
		}
		
		// 언어
		if(d_language == null || d_language.length()<=0) {
			Locale systemLocale  = ctx.getResources().getConfiguration().locale;
			d_language = systemLocale.getLanguage();
		}
		
		//OS버전
		if(d_osv == null || d_osv.length()<=0){
			String strVersion = Build.VERSION.RELEASE;
			d_osv = strVersion;
		}
		
		//mcc
		if(d_mcc == null || d_mcc.length()<=0) {
			// Type 1 gives the first three digits of the SIM operator code, and type 0 gives the
			// two or three after them; for "45005" these are "450" and "05".
			d_mcc =  getTeleInfo(ctx, 1);
		}
		
		// mnc
		if(d_mnc == null || d_mnc.length()<=0) {
			// Both codes come from the SIM operator, and each stays "" when no SIM code is
			// available. Because "" counts as empty, they are read again on the next call.
			d_mnc =  getTeleInfo(ctx, 0);
		}
		
		// 디스플레이 densty
		if (d_densty ==0 ) {
			// Cached once, so d_densty may differ from mdensity if the density changes later.
			d_densty = ctx.getResources().getDisplayMetrics().densityDpi;
		}
		// 화면 방향
		d_orientation = getOrientations(ctx);
		
		String s = "";
		
		// Only sdkType "4" adds the video size parameters, placed right after i_response_format.
		if ("4".equals(sdkType)) {
			s = "&i_video_w="+i_video_w + "&i_video_h=" + i_video_h;
		}
		
		//모바일 디바이스 파라미터 연결
		StringBuffer stb = new StringBuffer();
		// Parameters are joined in a fixed order with no URL encoding. Values such as the model or
		// network name are inserted as they are.
		stb.append("&i_response_format=").append(i_response_format)
		.append(s)
		.append("&d_screen=").append(d_screen)
		.append("&d_maker=").append(d_maker)
		.append("&d_model=").append(d_model)
		.append("&d_network_index=").append(d_network_index)
		.append("&d_network=").append(d_network)
		.append("&d_carrier=").append(d_carrier)
		.append("&d_os=").append(d_os)
		.append("&d_osv=").append(d_osv)
		.append("&d_w=").append(d_w)
		.append("&d_h=").append(d_h)
		.append("&d_densty=").append(d_densty)
		.append("&d_orientation=").append(d_orientation)
		.append("&d_language=").append(d_language)
		.append("&d_mcc=").append(d_mcc)
		.append("&d_mnc=").append(d_mnc)
		.append("&d_sdk_v=").append(SDK_VERSIONv2)
		.append("&u_gps_flag=").append(u_gps_flag);
		
		
		// trim strips only leading and trailing whitespace, and the string always starts with "&".
		return stb.toString().trim();
}

	/**
	 * getDeviceInfo2
	 * 
	 * m_at 파라미터 없이 기존 형식의 디바이스 정보 파라미터를 만든다.
	 * @param ctx Context
	 * @return String
	 */	
	public static String getDeviceInfo2(Context ctx) {
		// Shares the m_ caches with getDeviceInfo, so whichever runs first fills them for both. It
		// omits "&m_at=", which the click URL builders append themselves.
		mdensity = ctx.getResources().getDisplayMetrics().densityDpi;
		//통신사
		if(m_telecom == null || m_telecom.length()<=0) {

			try {
				TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				if (manager != null) {
					String telecom = manager.getNetworkOperatorName();
					if (null != telecom && telecom.length()>0) {
						m_telecom = telecom.replaceAll(" ", "").toUpperCase();
					}
				}
			} catch (Exception e) {
			
			}
		}

		//네트워크 구분
		if(m_network == null || m_network.length()<=0) {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info_3G = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo info_WIFI = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo info_WIMAX = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

				if (info_WIFI != null && info_WIFI.isConnectedOrConnecting()) {
					m_network = "1";
				}else if (info_3G != null && info_3G.isConnectedOrConnecting()) {
					m_network = "2";
				}else if (info_WIMAX != null && info_WIMAX.isConnectedOrConnecting()) {
					m_network = "3";
				}else {
					m_network = "4";
				}
			}
		}

		//OS언어
		if(m_language == null || m_language.length()<=0) {
			Locale systemLocale  = ctx.getResources().getConfiguration().locale;
			m_language = systemLocale.getLanguage();
		}

		//OS버전
		if(m_osversion == null || m_osversion.length()<=0){
			String strVersion = Build.VERSION.RELEASE;
			m_osversion = strVersion;
		}

		//디바이스 정보
		if(m_maker == null || m_maker.length()<=0){
			String strMaker = Build.MANUFACTURER;
			m_maker = strMaker.replaceAll(" ", "");
		}
		if(m_model == null || m_model.length()<=0){
			String strModel = Build.MODEL;
			m_model = strModel.replaceAll(" ", "");
		}

		//화면 크기
		if(m_disp == null || m_disp.length()<=0)
		{
			Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			if (display != null) 
			{
				int nScreenW = display.getWidth();
				int nScreenH = display.getHeight();
				
				m_disp = "&m_w=" + Integer.toString(nScreenW) + "&m_h=" + Integer.toString(nScreenH);
			}
		}
		
		// Same order as getDeviceInfo, ending at m_sv.
		return "&m_mc=" + m_telecom + "&m_nt=" + m_network + "&m_lang=" + m_language + "&m_ver=" + m_osversion + "&m_maker=" + m_maker + "&m_model=" + m_model + m_disp + "&m_d=" + mdensity + "&m_sv=" + SDK_VERSION;
	}
			
	/**
	 * getClickRandURL
	 * @param appid String
	 * @param adverInfoBean AdverTiseInfoBean
	 * @param sdkType String
	 * @return String
	 */
	public static String getClickRandURL(Context ctx,String appid, AdverTiseInfoBean adverInfoBean, String sdkType) {
		// A null adverInfoBean gives "".
		String strRetURL = "";
		if (adverInfoBean != null) {
			
			// With appid "A1", ads 7, image 3 and house 0, the result is Domain +
			// "/click.mezzo/A1?ads_no=7&img_no=3&house=0&m_id=..." followed by the m_ device
			// parameters, "&m_at=" and "&na=".
			String strQueryString = "/" + appid + "?ads_no=" +  adverInfoBean.getAdsno() +  "&img_no=" + adverInfoBean.getImgno() + "&house=" +  adverInfoBean.getHouse() + getGoogleAdvertiseIDParameter(ctx) + getDeviceInfo2(ctx) + "&m_at=" + sdkType;
			strRetURL = Domain + "/click.mezzo" + strQueryString + getRandParam();
		}
		return strRetURL;
	}
	
	
	/**
	 * getClickRandURL2
	 * @param ctx Context
	 * @param appid String
	 * @param adWndID String
	 * @param adsno String
	 * @param imgno String
	 * @param house String
	 * @param sdkType String
	 * @return String
	 */
	public static String getClickRandURL2(Context ctx, 
			String appid, 
			String adWndID, 
			String adsno, 
			String imgno, 
			String house,
			String sdkType) 
	{
		// appid and adWndID are joined with no separator, e.g. "A1" and "W2" give
		// "/A1W2?ads_no=...".
		String strQueryString = "/" + appid + adWndID + "?ads_no=" +  adsno +  "&img_no=" + imgno + "&house=" +  house + getGoogleAdvertiseIDParameter(ctx) + getDeviceInfo2(ctx) + "&m_at=" + sdkType;
		return Domain + "/click.mezzo" + strQueryString + getRandParam();
	}
	
	public static String getRandParam() {
		Random rd = new Random();
		// nextInt covers the whole int range, so the value may be negative, e.g. "&na=-815".
		// Repeated calls almost always produce different URLs.
		return "&na=" + Integer.toString(rd.nextInt());
	}
	
	/**
	 * An instance method, unlike the rest of the class, so it needs a ShareUtil object. Each call
	 * returns a new random UUID in the standard 36-character form.
	 */
	public String getUUIDKey() {
		UUID uuid = UUID.randomUUID();
	    return uuid.toString();
	}

	/**
	 * getTeleInfo
	 * SIM 사업자 코드에서 mcc(type 1) 또는 mnc(type 0)를 돌려준다.
	 * @param ctx Context
	 * @param type int
	 * @return String
	 */
	public static String getTeleInfo(Context ctx, int type) {
		 String s = "";
		 try{
			 TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			 // The SIM operator is the code of the SIM issuer, not the currently registered
			 // network.
			 String networkOperator		=	telephonyManager.getSimOperator();
			 if (type == 1) {
				 // A code shorter than three characters, e.g. "" with no SIM, throws here. The
				 // catch then returns "". A type other than 0 or 1 also returns "".
				 s = networkOperator.substring(0, 3); //mcc			 
			 }else if (type == 0) {
				 s = networkOperator.substring(3);  //mnc
			 }
		 }catch (Exception e) {
		}
		return s;
	}
	
	/**
	 * getPreferences
	 * @param context Context
	 * @param preferencesName String
	 * @param name String
	 * @return String
	 */
	public static String getPreferences(Context context,String preferencesName,String name) {
		SharedPreferences pref;
		// Opens the named file in private mode. A missing key yields "", never null.
		pref = context.getSharedPreferences(preferencesName, context.MODE_PRIVATE);
		
		return pref.getString(name, "");
	}
	/**
	 * savePreferences
	 * @param context Context
	 * @param preferencesName String
	 * @param name String
	 * @param data String
	 */
	public static void savePreferences(Context context,String preferencesName,
			String name, String data) {
		SharedPreferences pref;
		pref = context.getSharedPreferences(preferencesName, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(name, data);
		// commit writes synchronously before returning, so the value is on disk when this call
		// ends.
		editor.commit();
	}	
	
	/**
	 * removePreferences
	 * @param context Context
	 * @param preferencesName String
	 * @param name String
	 */
	public static void removePreferences(Context context,String preferencesName,
			String name) {	
		SharedPreferences pref;
		pref = context.getSharedPreferences(preferencesName, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Removing a key that is absent leaves the file unchanged.
		editor.remove(name).commit();				
	}
	
	/**
	 * removeAllPreferences
	 * @param context Context
	 * @param preferencesName String
	 */
	public static void removeAllPreferences(Context context,String preferencesName) {	
		SharedPreferences pref;
		pref = context.getSharedPreferences(preferencesName, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Clears every key in the named file only. Other preference files are untouched.
		editor.clear().commit();
	}	
	
	
	/**
	 * getNetworkClass
	 * 모바일 네트워크 종류를 "4"(2G), "5"(3G), "6"(LTE), "0"(기타)로 돌려준다.
	 * @param context Context
	 * @return String
	 */
	public static String getNetworkClass(Context context) { 
		// "0" is also returned when the telephony lookup throws.
		String s = "0";
		try{
			TelephonyManager mTelephonyManager = (TelephonyManager)
					context.getSystemService(Context.TELEPHONY_SERVICE); 
			int networkType = mTelephonyManager.getNetworkType(); 
			switch (networkType) { 
			// 2G technologies give "4". The EVDO and HSPA/UMTS groups both give "5", e.g.
			// NETWORK_TYPE_HSPAP gives "5".
			case TelephonyManager.NETWORK_TYPE_1xRTT: 
			case TelephonyManager.NETWORK_TYPE_CDMA: 
			case TelephonyManager.NETWORK_TYPE_EDGE: 
			case TelephonyManager.NETWORK_TYPE_IDEN: 
			case TelephonyManager.NETWORK_TYPE_GPRS:
				s="4";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0: 
			case TelephonyManager.NETWORK_TYPE_EVDO_A: 
			case TelephonyManager.NETWORK_TYPE_EVDO_B: 
				s="5";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA: 
			case TelephonyManager.NETWORK_TYPE_HSPA: 
			case TelephonyManager.NETWORK_TYPE_HSUPA: 
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EHRPD: 
			case TelephonyManager.NETWORK_TYPE_HSPAP: 
					s="5";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE: 
				s="6"; // lte
				break;
			// Types not listed here, such as newer radio types, fall back to "0".
			default: 
				s="0";
				break;
			}
		}catch (Exception e) {
		}		
		return s; 
	} 
	
	
	/**
	 * getOrientations
	 * @param context Context
	 * @return String
	 */
	public static String getOrientations(Context context) {
		String s;
		WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay  = mWindowManager.getDefaultDisplay();
		
		// getOrientation returns the rotation from the natural orientation, not portrait or
		// landscape. So 0 and 180 map to "1", and 90 and 270 map to "2".
		int rotation = mDisplay.getOrientation();
		
		switch (rotation) {
				case Surface.ROTATION_0:
					s = "1";
					break;
				case Surface.ROTATION_90:
					s = "2";
					break;
					
				case Surface.ROTATION_180:
					s = "1";
					break;
				case Surface.ROTATION_270:
					s = "2";
					break;
				default:
					s = "1";
					break;
			}
		return s;
	
	}	
	
	/**
	 * getModel
	 *
	 * @return String
	 */
	public static String getModel() {
		// Matches the space-free form stored in m_model and d_model.
		return Build.MODEL.replaceAll(" ", "");
	}
	
	
	/**
	 * getAccount
	 *
	 * @param context Context
	 * @return android.accounts.Account[]
	 */
	public static Account[] getAccount(Context context) {
		
		Account[] accounts;
		// Returns the accounts that AccountManager exposes to this app's context, possibly none.
		accounts = AccountManager.get(context).getAccounts();

		return accounts;
	}

	
	/**
	 * getHHtoSec
	 * "HH:mm:ss" 문자열을 초로 바꾼다. 빈 문자열이거나 파싱 실패 시 -1.
	 *
	 * @param dt String
	 * @return long
	 */
	public static long getHHtoSec(String dt){
		// -1 is returned for blank input or a parse failure. dt must be non-null because trim is
		// called on it.
		long hhToSecond = -1;
		
		if(!"".equals(dt.trim())){
			// Both strings are parsed in the same default time zone, so subtracting the "00:00:00"
			// parse cancels the zone offset. For example, "01:02:03" gives 3723. Parsing is
			// lenient, so "00:90:00" gives 5400.
			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
			Date before;
			Date after;
			try {
				before = dateFormat.parse("00:00:00");
				after = dateFormat.parse(dt);
			} catch (ParseException e) {
				
				e.printStackTrace();
				return hhToSecond;
			}
			hhToSecond =(after.getTime() - before.getTime()) / 1000;
		}
		
		return hhToSecond;
	}
	
	public static int getIsGPS(Context ctx) {
		// Reads the same "Loaction" flag as getDeviceInfo2. Only the exact string "1" gives 1.
		String locFlag = getPreferences(ctx, "Loaction", "Loaction"); 
		
		if (locFlag != null && "1".equals(locFlag)) { 
			return 1;
		} else {
			return 0;
		}
	}


	/**
	 * Only stores the two values in m_publisher and m_media. No other method shown reads them
	 * back.
	 */
	public static void setAD_Infomation(Context context, String publisher, String media) {
		
		m_publisher = publisher;
		m_media = media;
		
		
	}
}
