/*
 * Fetches one interstitial ad from a remote server and opens an activity to show it. A caller
 * constructs the view with a Context and calls initalize, which creates the NetWork helper and
 * gathers location, debug, display and device settings. One of the Show methods then picks an id
 * suffix and a div code (1, 2 or 3) and calls SendRequestInterstitial. That method runs a
 * background thread which builds a query URL from the publisher, user and location fields. If the
 * MEZZO_ENGINE_VERSION header is "2" it parses the JSON body into adbean, otherwise it parses XML
 * ADInfo elements through setAdParam. On error_code "0", StartinterstitialView launches
 * InterstitialView_new or InterstitialView_old with the click fields the parse left in shared
 * members, and a one-shot broadcast receiver relays the activity's FLICKER result to the
 * listeners.
 */
package com.dorretec.android.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.dorretec.android.bean.AdverTiseInfoBeanv2;
import com.dorretec.android.listner.ManAdListner;
import com.dorretec.android.listner.ManInterstitalListener;
import com.dorretec.android.network.NetWork;
import com.dorretec.android.network.traceGPS;
import com.dorretec.android.share.InterBannerKey;
import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.share.ShareUtilData;
import com.dorretec.android.util.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Used only as a controller object here: it draws nothing itself and extends View only to be built
 * from a Context.
 */
public class InterstitialView extends View {

	private String mTag = "AdInterstitialView";
	
	/**
	 * Empty until the first request, which fills it with a random UUID; every later request from
	 * this view reuses that same value as i_request_id.
	 */
	public String requestID = "";
	/**
	 * Width and height in pixels, filled by GetDisplayInfo during init; the width picks the screen
	 * suffix in GetDeviceInfo.
	 */
	private int m_displayWith=0;
	private int m_displayHeight=0;
	private Context mContext = null;
	
	/**
	 * SendRequestInterstitial appends "/" + app id + "?" + query parameters to this base.
	 */
	private final String URL_INTERSTITIAL = ShareUtil.Domain+"/sdkinter.mezzo";
	/**
	 * Built by GetDeviceInfo, for example "A4.4_2" for release "4.4.2" on a 480-pixel-wide
	 * display.
	 */
	private String m_strOsversion=null;
	private String m_strDeviceID=null;
	/**
	 * Sent as os= only when the app id is non-empty.
	 */
	private final String m_strOS ="3";
	private String mUserAge = "";
	private String mUserGender = "";
	private String mdeviceVersion = "";
	private String mdeviceModel = "";
	private String mdeviceOS = "Android OS";
	/**
	 * Overwritten by every parsed response, whether or not it carries an ad, and passed to the
	 * launched activity as ca_type, click_url and house.
	 */
	private String mclickActionType = "0";
	private String mclickURL = "";
	private String mhouse = "";
	
	/**
	 * True only when the "Loaction" preference equals "1"; it decides whether init asks traceGPS
	 * for a location.
	 */
	private boolean mIsGPSUse = false;
	/**
	 * Set from the DEBUG_MODE meta-data value "1"; it only gates the Log.e calls in init.
	 */
	private boolean mDebug = false;
	
	private String strWindowID = "";
	private String minterWindowID = "interstitial";
	/**
	 * strBaseAppID keeps the id given to init, while the Show methods overwrite strAppID with base
	 * plus suffix; the request and GetAppID both use strAppID.
	 */
	private String strAppID  = "";
	private String strBaseAppID = "";
	
	private OnFlickerTypeListner mFlickerTypeListner= null;
	/**
	 * Timeouts are in milliseconds: 4000 to connect and 3000 to read.
	 */
	private int mConnectTimeOut= 4*1000;// default value
	private int mReadTimeOut = 3*1000;// default value
	
	private ManAdListner mManListner = null;
	private ManInterstitalListener mInterstitalListener = null;
	
	/**
	 * Non-null while a one-shot FLICKER receiver is registered; unregisterFlickerReceiver clears
	 * it only when unregistering succeeds.
	 */
	private BroadcastReceiver FlickerReceiver = null;

	// infomation of Flick view
	private int res_inright;
	/**
	 * Animation resource ids, set only by the five-argument initalize and otherwise 0; only the
	 * div 3 launch forwards them.
	 */
	private int res_outright;
	private int res_inleft;
	private int res_outleft;
	
	/**
	 * Created in init, so initalize must run before any Show method, which all call
	 * network.IsNetWorkConnected().
	 */
	private NetWork network = null;
	
	private String mPathType ="";
	
	private String click_option ="";
	
	private String track_param = "";
	
	private String mUserAccount = "";
	private String mUserMail = "";
	
	/**
	 * TYPE_HTML is also the default operation type when a FLICKER intent lacks opr_type.
	 */
	public static final int TYPE_HTML = 0;
	public static final int TYPE_IMAGE = 1;
	
	/**
	 * Set only by the JSON branch; StartinterstitialView reads its html, group, ad and impression
	 * values when man_ver is "2".
	 */
	private AdverTiseInfoBeanv2 adbean;
	
	/**
	 * Receives the opr_type from a FLICKER broadcast, or a negative code from mHandler when a
	 * request fails.
	 */
	public interface OnFlickerTypeListner {
		abstract public void onFlickerType(InterstitialView v, int nFlickerType);
	}
	/**
	 * When strAppID is empty, a non-empty a_publisher is what lets the Show methods still send a
	 * request.
	 */
	private String a_publisher = "";
	private String a_media = "";
	private String a_section = "";
	private String m_e_version = ""; //Version parameter
	/**
	 * Header value of the last 200 response; "2" selects the JSON parse and the new-style
	 * activity, anything else the XML parse and the old one.
	 */
	private String man_ver = ""; 
	private int media_type = 0;
	public InterstitialView(Context context) {
		super(context);
		mContext = context;
	}
	
	/**
	 * The animation ids are stored even when mContext is null, but init and therefore the network
	 * helper are then skipped.
	 */
	public void initalize(String windowID, int inright, int outright, int inleft, int outleft) {
		res_inright = inright;
		res_outright = outright;
		res_inleft = inleft;
		res_outleft = outleft;
		strAppID = "";
		if(mContext != null) {
			init(mContext, windowID);
		}
	}
	
	public void initalize(String windowID) {
		
		strAppID = "";
		if(mContext != null) {
			init(mContext, windowID);
		}
	}
	/**
	 * Sets both ids from windowID and overwrites the "" set by the callers; the steps after that
	 * only gather settings, and their failures are logged rather than thrown.
	 */
	private void init(Context pContext, String windowID) {
		strAppID = strBaseAppID = windowID;
		network = new NetWork(pContext);

		
		mIsGPSUse = false;
		// A missing preference comes back as null and leaves location use off.
		String locFlag = ShareUtil.getPreferences(pContext,"Loaction", "Loaction");
		if(locFlag != null){
			if ("1".equals(locFlag))
			{
				mIsGPSUse = true;
			}
		}
		
		try {
			// Any exception here, such as a missing package, skips the GPS, display and device
			// steps, leaving those fields at their defaults.
			ApplicationInfo ainfo= mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			if(ainfo != null) 
			{
				
				// metaData is null when the manifest declares no meta-data, so DEBUG_MODE then
				// counts as absent.
				Object debugMode = ainfo.metaData != null ? ainfo.metaData.get("DEBUG_MODE") : null;
				
				if(debugMode != null) {
					
					if(debugMode.toString().equals("1")){
						mDebug = true;
					}
				}
				
				// traceGPS keeps latitude and longitude in static fields, which every request
				// later appends as d_geo_lat/lon and ratitude/longitude.
				if(mIsGPSUse){
					traceGPS.GetDeviceLocation(mContext, mDebug);
				}
				// Display info must come first because GetDeviceInfo picks its suffix from
				// m_displayWith.
				GetDisplayInfo();
				GetDeviceInfo();
			}
			else 
			{
				if(mDebug) {
					
					Log.e("ADSDK","Fail getPackageInfo ");
				}
			}
			
		} catch(Exception e) {
			
			if(mDebug) {
				
				Log.e("ADSDK", "Publisher load fail : "+e.toString());
			}
		}
	}

	/**
	 * Requests with div 1 and next false. With no app id and no publisher it does nothing and
	 * calls no listener; without a connection it reports NETWORK_ERROR.
	 */
	public void ShowInterstitialView() {
		if(network.IsNetWorkConnected()) {
			
			if(!"".equals(strAppID.trim()))
			{
				// The suffix is appended to the id given to initalize, so "abc" is always asked
				// for as "abcinterstitial", whichever view was shown before.
				strAppID = strBaseAppID + minterWindowID;
				SendRequestInterstitial(1, false);
			}
			else {
				if(!"".equals(a_publisher))
					SendRequestInterstitial(1, false);
			}
		}
		else {
			if(mManListner != null) {
				mManListner.onFailedToReceive(this, InterBannerKey.NETWORK_ERROR);
				
			}
		}
	}
	/**
	 * Same as ShowInterstitialView but with next true, which makes the launch register the FLICKER
	 * receiver even without an interstitial listener.
	 */
	public void ShowInterstitialView_Ad() {
		if(network.IsNetWorkConnected()) {
			
			if(!"".equals(strAppID.trim()))
			{
				strAppID = strBaseAppID + minterWindowID;
				SendRequestInterstitial(1, true);
			}
			else {
				if(!"".equals(a_publisher))
					SendRequestInterstitial(1, true);
			}
		}
		else {
			if(mManListner != null) {
				mManListner.onFailedToReceive(this, InterBannerKey.NETWORK_ERROR);
				
			}
		}
	}
	/**
	 * A null or empty index returns at once with no callback. Div 2 launches exactly as div 1
	 * does.
	 */
	public void ShowInterstitalView_WinID(String winIndex) {
		
		if( winIndex == null ||  winIndex.length() <= 0 )
			return;
		if(network.IsNetWorkConnected()) {
			
			if(!"".equals(strAppID.trim()))
			{
				// As in the other entry points, the index is appended to the id given to
				// initalize: "abc" with "1" is "abc1" on every call. The request is sent even
				// when strAppID is empty and a_publisher is unset.
				strAppID = strBaseAppID + winIndex;
			}
			SendRequestInterstitial(2, false);
		}
		else {
			if(mManListner != null) {
				
				mManListner.onFailedToReceive(this, InterBannerKey.NETWORK_ERROR);
			}
		}
	}
	/**
	 * Div 3 launches with type 1, bnext and the animation ids; any exception thrown while starting
	 * the request is swallowed here.
	 */
	public void ShowFrontView(boolean bnext)
	{
		try { 
			
			if(network.IsNetWorkConnected()) {
				
				if(!"".equals(strAppID.trim()))
				{
					// "abc" is asked for as "abcinterstitial2", whichever view was shown before.
					strAppID = strBaseAppID + "interstitial2";
					SendRequestInterstitial(3, bnext);
				}else {
					
					if(!"".equals(a_publisher))
						SendRequestInterstitial(3, bnext);
				}
			}
			else {
				if(mManListner != null) {
					
					mManListner.onFailedToReceive(this, InterBannerKey.NETWORK_ERROR);
				}
			}
		}catch( Exception e){}
	}
	
	/**
	 * Call when the view is done with, so a receiver still waiting for FLICKER does not stay
	 * registered on the context.
	 */
	public void finalize_unregReciver() {
		if(FlickerReceiver != null )
			unregisterFlickerReceiver();
	}
	
	/**
	 * Each call starts a new thread, and listener callbacks, shared-field writes and startActivity
	 * all happen on it rather than on the UI thread; calls that overlap share strAppID, adbean and
	 * the click fields.
	 */
	private void SendRequestInterstitial(final int div,final boolean next) {

		Thread t = new Thread(){ 
			@Override
			public void run() {
				try {
					String strParam = null;
					// Reads strAppID once, so a Show call made during the request does not change
					// the URL being built.
					String appid = strAppID;
					String s_ver = "";						
					String userAgent = null;// user_agent
					// An empty app id marks a publisher-based request with e_version=2; otherwise
					// e_version is sent empty.
					if("".equals(appid.trim()))
					{
						s_ver = "2";
					}
					if("".equals(requestID)) requestID = getUUIDKey();
					
					// Only the mail and account values are URL-encoded; the other values are
					// appended as they are. With an empty app id the path is just "/".
					strParam = "/"+appid+"?"+ShareUtilData.getGoogleAdvertiseIDParameter2(mContext)
							+"&a_publisher="+a_publisher
							+"&a_media="+a_media
							+"&a_section="+a_section
							+"&d_os_index=3"
							+"&u_age="+mUserAge
							+"&m2_ml_email="+URLEncoder.encode(mUserMail, "UTF-8")
							+"&u_ml_id="+URLEncoder.encode(mUserAccount, "UTF-8")
							+"&u_gender="+mUserGender
							+"&d_geo_lat="+traceGPS.m_strlatitude
							+"&d_geo_lon="+traceGPS.m_strlongitude
							+"&i_request_id="+requestID
							+"&e_version="+s_ver
							+ShareUtil.getDeviceInfo2(mContext,"2");

					// The second, legacy-named parameter set is appended only for app-id requests.
					if(!"".equals(appid)){
						strParam+="&"+ShareUtil.getGoogleAdvertiseIDParameter2(mContext)
									+ShareUtil.getDeviceInfo(mContext, "2")
									+"&os="+m_strOS
									+"&age="+mUserAge
									+"&gender="+mUserGender
									+"&ratitude="+traceGPS.m_strlatitude
									+"&longitude="+traceGPS.m_strlongitude;
					}
					// For model "X" and release "9" this gives "X 9 Android OS MezzoSDKVer=2.0".
					userAgent = mdeviceModel+" "+mdeviceVersion+" "+mdeviceOS+" MezzoSDKVer=2.0";

					// http request
					Logger.print(Log.INFO, mTag, URL_INTERSTITIAL+ strParam);

					URL url = new URL(URL_INTERSTITIAL+strParam);
					
					HttpURLConnection connection = (HttpURLConnection) url.openConnection(); 
					connection.setRequestProperty("User-Agent", userAgent);
					connection.setConnectTimeout(mConnectTimeOut);
					connection.setReadTimeout(mReadTimeOut);
					// getResponseCode sends the request; any status other than 200 is reported as
					// MAN_SERVER_ERROR.
					int resCode = connection.getResponseCode();
					
					if(resCode == HttpURLConnection.HTTP_OK ) {
						
						man_ver = connection.getHeaderField("MEZZO_ENGINE_VERSION");
						
						// A missing header counts as version 1.
						if(man_ver==null || !"2".equals(man_ver)){
						
						Logger.print(Log.INFO, mTag, "man_ver : v1.0");
						
						InputStream isText = connection.getInputStream();
						InputSource is = new InputSource(isText);				
						is.setEncoding("UTF-8");

						DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
						// keep external entities out of the response parsing where the parser supports it
						try {
							docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
							docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						} catch( Exception fe) { }
						DocumentBuilder db = docBuilderFactory.newDocumentBuilder();
						Document doc = db.parse(is);

						// normalize merges adjacent text nodes, so each tag's text sits in its
						// first child, which setAdParam relies on.
						doc.getDocumentElement().normalize();

						NodeList nodeList = doc.getElementsByTagName("ADInfo");


						setAdParam(nodeList, div , next);
						
						}else{//V2 engine
							
								Logger.print(Log.INFO, mTag, "man_ver : v2.0");
								
							    // Reads the whole body, adding a newline after each line, before
							    // parsing it as JSON.
							    StringBuilder html = new StringBuilder();
						        InputStreamReader isr=new InputStreamReader(connection.getInputStream());
						        BufferedReader br=new BufferedReader(isr);
						        String s="";
						        while((s=br.readLine())!=null) {
						         html.append(s+"\n");
						        }
						        br.close();						       
						        String Json = html.toString();   
						        html.delete(0, html.length());
						        					        
						        // An empty body produces no listener callback at all.
						        if(Json.length() > 0){						        
						        	 adbean = new JsonParser().getJSONFromData(Json );
						        							        	
						            // These shared fields are copied before the error code is
						            // checked, so even an error response replaces the previous
						            // ad's click data.
						            mPathType = adbean.getImg_path();            
						            click_option = adbean.getClick_option();
						            mclickActionType = adbean.getClick_action_type();
									mclickURL = adbean.getClick_api();
									track_param  = adbean.getClick_tracking_api();
						        	
						        	// "0" launches the ad, "1" to "5" map to InterBannerKey codes,
						        	// any other value calls no listener, and a missing or empty
						        	// code is a server error.
						        	if(adbean.getError_code()!= null && adbean.getError_code().length() > 0 ){
										if( adbean.getError_code().equalsIgnoreCase("0"))
										{
											if(mManListner!=null)	{
												
												// Success is reported as onFailedToReceive with code
												// 0 before the activity starts.
												mManListner.onFailedToReceive(InterstitialView.this, 0);
											}
											// In the JSON path cmp_no comes from the campaign
											// number and img_no from the image path; a div outside
											// 1 to 3 launches nothing.
											switch( div ) {
												case 1:
												StartinterstitialView(adbean.getLanding_url(), GetAppID(), adbean.getCmp_no(),adbean.getAd_no(), adbean.getImg_path(), next);		
												break;
												case 2:
												StartinterstitialView(adbean.getLanding_url(), GetAppID(), adbean.getCmp_no(),adbean.getAd_no(), adbean.getImg_path(), next);
												break;
												case 3:
												StartinterstitialView(adbean.getLanding_url(),1, next, GetAppID(), adbean.getCmp_no(),adbean.getAd_no(), adbean.getImg_path());
												break;
											}			
										}
										
										else if( adbean.getError_code().equalsIgnoreCase("1") ) {
											
											if(mManListner != null){
												mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_API_TYPE_ERROR);				
											}
										}
										else if( adbean.getError_code().equalsIgnoreCase("2") ) {
											
											if(mManListner != null){
												mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_APP_ID_ERROR);				
											}
										}
										else if( adbean.getError_code().equalsIgnoreCase("3") ) {
											
											if(mManListner != null){
												mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_WINDOW_ID_ERROR);				
											}
										}
										else if( adbean.getError_code().equalsIgnoreCase("4") ) {
											
											if(mManListner != null){
												mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_ID_BAD);				
											}
										}
										else if( adbean.getError_code().equalsIgnoreCase("5") ) {
											
											if(mManListner != null){
												mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_ID_NO_AD);				
											}
										}	
									}else{
											
											if(mManListner != null){
												mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_SERVER_ERROR);				
											}
									}
							}
						}
					}
					else {
						if(mManListner != null){
							
							mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_SERVER_ERROR);				
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					if(mFlickerTypeListner != null) {
						// mHandler is bound to the looper of the thread that constructed the view,
						// so the -3 callback runs there and not on this worker thread.
						Message msg = mHandler.obtainMessage();
						msg.what = 2;
						mHandler.sendMessage(msg);
					}
					if(mManListner != null){
						mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_SERVER_ERROR);
					}
				}
			}
		};
		t.start();
	}
	/**
	 * Each required tag must exist with a text child, or the NullPointerException propagates to
	 * the request thread's catch. The method returns after launching for the first ADInfo with
	 * code "0"; earlier elements with codes 1 to 5 each fire their own callback, and an empty list
	 * fires none.
	 */
	public void setAdParam(NodeList nodeList, int div, boolean check) {
		for(int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;

			NodeList event_errcodeList = fstElmnt.getElementsByTagName("error_code");
			Element id0Element = (Element) event_errcodeList.item(0);
			event_errcodeList = id0Element.getChildNodes();
			String errorCode = event_errcodeList.item(0).getNodeValue();
			
			if(errorCode!= null && errorCode.length() > 0 ){
				if( errorCode.equalsIgnoreCase("0"))
				{
					// version, rotatetime and end_datetime are read and discarded, but their
					// absence still throws.
					NodeList event_versionList = fstElmnt.getElementsByTagName("version");
					Element idElement = (Element) event_versionList.item(0);
					event_versionList = idElement.getChildNodes();
					event_versionList.item(0).getNodeValue();

					NodeList event_rtimeList = fstElmnt.getElementsByTagName("rotatetime");
					Element id2Element = (Element) event_rtimeList.item(0);
					event_rtimeList = id2Element.getChildNodes();
					event_rtimeList.item(0).getNodeValue();

					NodeList event_randingList = fstElmnt.getElementsByTagName("randing_url");
					Element id3Element = (Element) event_randingList.item(0);
					event_randingList = id3Element.getChildNodes();
					// The landing URL; if it is empty, StartinterstitialView shows nothing,
					// although code 0 has already been reported.
					String rand_url = event_randingList.item(0).getNodeValue();

					NodeList event_endtimeList = fstElmnt.getElementsByTagName("end_datetime");
					Element id4Element = (Element) event_endtimeList.item(0);
					event_endtimeList = id4Element.getChildNodes();
					event_endtimeList.item(0).getNodeValue();

					NodeList event_cmpList = fstElmnt.getElementsByTagName("cmp_no");
					Element id5Element = (Element) event_cmpList.item(0);
					event_cmpList = id5Element.getChildNodes();
					String cmp_no = event_cmpList.item(0).getNodeValue();

					NodeList event_adsList = fstElmnt.getElementsByTagName("ads_no");
					Element id6Element = (Element) event_adsList.item(0);
					event_adsList = id6Element.getChildNodes();
					String ads_no = event_adsList.item(0).getNodeValue();

					NodeList event_imgnoList = fstElmnt.getElementsByTagName("img_no");
					Element id7Element = (Element) event_imgnoList.item(0);
					event_imgnoList = id7Element.getChildNodes();
					String img_no = event_imgnoList.item(0).getNodeValue();

					NodeList event_cationList = fstElmnt.getElementsByTagName("click_action_type");
					Element id8Element = (Element) event_cationList.item(0);
					event_cationList = id8Element.getChildNodes();
					mclickActionType = event_cationList.item(0).getNodeValue();

					NodeList event_clcikList = fstElmnt.getElementsByTagName("click_url");
					Element id9Element = (Element) event_clcikList.item(0);
					event_clcikList = id9Element.getChildNodes();
					mclickURL = event_clcikList.item(0).getNodeValue();
					
					NodeList event_houseList =  fstElmnt.getElementsByTagName("house");
					Element id10Element = (Element) event_houseList.item(0);
					event_houseList = id10Element.getChildNodes();
					mhouse = event_houseList.item(0).getNodeValue();
					
					NodeList imgpath_List =  fstElmnt.getElementsByTagName("img_path_type");
					Element id11Element = (Element) imgpath_List.item(0);
					imgpath_List = id11Element.getChildNodes();
					mPathType = imgpath_List.item(0).getNodeValue();
					
					NodeList clkopt_List =  fstElmnt.getElementsByTagName("click_option");
					Element id12Element = (Element) clkopt_List.item(0);
					clkopt_List = id12Element.getChildNodes();
					click_option = clkopt_List.item(0).getNodeValue();
					
					// tracking_add_param is optional. When absent, track_param is empty.
					track_param = "";
					try {	
						NodeList track_List =  fstElmnt.getElementsByTagName("tracking_add_param");
						Element id13Element = (Element) track_List.item(0);
						track_List = id13Element.getChildNodes();
						track_param = track_List.item(0).getNodeValue();
					}catch( Exception e) { }	
					if(mManListner!=null)	{
						mManListner.onFailedToReceive(InterstitialView.this, 0);
					}
					switch( div ) {
						case 1:
						StartinterstitialView(rand_url, GetAppID(), cmp_no,ads_no,img_no, check);		
						return;
						case 2:
						StartinterstitialView(rand_url, GetAppID(), cmp_no,ads_no,img_no, check);
						return;
						case 3:
						StartinterstitialView(rand_url,1, check, GetAppID(), cmp_no,ads_no,img_no);
						return;
						default:
						return;
					}			
				}
				
				else if( errorCode.equalsIgnoreCase("1") ) {
					
					if(mManListner != null){
						mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_API_TYPE_ERROR);				
					}
				}
				else if( errorCode.equalsIgnoreCase("2") ) {
					
					if(mManListner != null){
						mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_APP_ID_ERROR);				
					}
				}
				else if( errorCode.equalsIgnoreCase("3") ) {
					
					if(mManListner != null){
						mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_WINDOW_ID_ERROR);				
					}
				}
				else if( errorCode.equalsIgnoreCase("4") ) {
					
					if(mManListner != null){
						mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_ID_BAD);				
					}
				}
				else if( errorCode.equalsIgnoreCase("5") ) {
					
					if(mManListner != null){
						mManListner.onFailedToReceive(InterstitialView.this, InterBannerKey.MAN_ID_NO_AD);				
					}
				}	
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private void GetDisplayInfo(){

		// Uses the deprecated Display size calls, which give pixel dimensions of the default
		// display.
		WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();

		m_displayWith = display.getWidth();
		m_displayHeight = display.getHeight();
	}

	/**
	 * Keeps the full release in mdeviceVersion and truncates the copy to three characters, so
	 * "4.4.2" becomes "4.4"; widths 240, 320 and 480 give "_0", "_1" and "_2", and any other width
	 * "_1".
	 */
	private void GetDeviceInfo() {
		String strIndex ="";
		String strVersion = Build.VERSION.RELEASE;
		mdeviceVersion = strVersion;
		mdeviceModel = Build.MODEL;
		if(strVersion.length()>3)
			strVersion = strVersion.substring(0, 3);
		
		if(m_displayWith==240)
			strIndex = "_0";
		else if(m_displayWith==320)
			strIndex = "_1";
		else if(m_displayWith==480)
			strIndex = "_2";
		else
			strIndex = "_1";

		m_strOsversion = "A"+strVersion+strIndex;
	}
	
	private void registerFlickerReceiver() {
		
		IntentFilter filter = new IntentFilter("com.dorretec.android.action.FLICKER");
		
		// The receiver is one-shot. It forwards the first FLICKER broadcast to both listeners and
		// then unregisters itself. One still waiting from an earlier launch is unregistered first.
		unregisterFlickerReceiver();
		FlickerReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Missing extras default to TYPE_HTML, that is 0.
				int nOperationType = intent.getIntExtra("opr_type", InterstitialView.TYPE_HTML );
				if(mFlickerTypeListner != null) mFlickerTypeListner.onFlickerType(InterstitialView.this, nOperationType);
				
				if(mInterstitalListener != null)
					mInterstitalListener.onInterstitalToReceive(InterstitialView.this, nOperationType);
				unregisterFlickerReceiver();
			}
		};
		
		try {
			mContext.registerReceiver(FlickerReceiver, filter);
		} catch(Exception e)
		{
			// If registering fails, the receiver is dropped again so no stale reference stays in
			// FlickerReceiver.
			this.unregisterFlickerReceiver();
		}
	}
	
	private void unregisterFlickerReceiver() {
		
		if(FlickerReceiver != null )
		{
			// The field is cleared only after a successful unregister; an IllegalArgumentException
			// leaves it set.
			try{
				mContext.unregisterReceiver(FlickerReceiver);
				FlickerReceiver = null;
			} catch(IllegalArgumentException e) {
				
				String strError = e.getMessage();
				
				strError.indexOf("Receiver not registered");
			}
		}
	}
	
	public int getMedia_type() {
		return media_type;
	}

	/**
	 * Used for div 1 and 2. Nothing happens for a null or empty URL. The receiver is registered
	 * when bcheck is true or an interstitial listener is set. With man_ver "2", adbean must be
	 * set, which the JSON branch does before calling here.
	 */
	public void StartinterstitialView(String randingURL, String appid, String cmp_no,String ads_no,String img_no, boolean bcheck) {
		
		if( randingURL != null && randingURL.length() > 0 ) {

			if(bcheck)
				registerFlickerReceiver();	
			else{
				if(mInterstitalListener!= null)
					registerFlickerReceiver();	
			}
					
			Intent intent =null;
			if( man_ver!=null && "2".equals(man_ver) ){//v2 engine
				intent = new Intent(mContext, com.dorretec.android.view_new.InterstitialView_new.class);
				intent.putExtra("html",adbean.getHtml());	
				intent.putExtra("a_publisher",a_publisher);
				intent.putExtra("a_media",a_media);
				intent.putExtra("a_section",a_section);
				intent.putExtra("ad_group_no",adbean.getAd_group_no());
				intent.putExtra("ads_no",adbean.getAd_no());
				intent.putExtra("imps",adbean.getImpression_api());
			}else{//V1 engine
				intent = new Intent(mContext, com.dorretec.android.view_old.InterstitialView_old.class);
				intent.putExtra("cmp_no", cmp_no);
				intent.putExtra("ads_no", ads_no);
				intent.putExtra("img_no", img_no);
			}
			intent.putExtra("weburl", randingURL);
			intent.putExtra("appid", appid);
			intent.putExtra("ca_type", mclickActionType);
			intent.putExtra("click_url",mclickURL);
			intent.putExtra("house",mhouse);
			intent.putExtra("p_type",mPathType);
			intent.putExtra("click_opt",click_option);
			intent.putExtra("tarck_parm",track_param);
			
			// NEW_TASK is needed because mContext may not be an Activity and this runs off the UI
			// thread.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
	                | Intent.FLAG_ACTIVITY_CLEAR_TOP
	                | Intent.FLAG_ACTIVITY_NEW_TASK);
			
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * Used for div 3. It always registers the receiver and adds type, bnext, the four animation
	 * ids and, for version 2, media_type, but leaves out a_media.
	 */
	public void StartinterstitialView(String randingURL, int type, boolean bnext, String appid, String cmp_no,String ads_no,String img_no ) {
		
		if( randingURL != null && randingURL.length() > 0 ) {
			
			registerFlickerReceiver();	
			Intent intent =null;
			if( man_ver!=null && "2".equals(man_ver) ){
				intent = new Intent(mContext, com.dorretec.android.view_new.InterstitialView_new.class);
				intent.putExtra("html",adbean.getHtml());
				intent.putExtra("a_publisher",a_publisher);
				intent.putExtra("a_section",a_section);
				intent.putExtra("media_type",media_type);
				intent.putExtra("ad_group_no",adbean.getAd_group_no());
				intent.putExtra("ads_no",adbean.getAd_no());
				intent.putExtra("imps",adbean.getImpression_api());
			}else{
				intent = new Intent(mContext, com.dorretec.android.view_old.InterstitialView_old.class);
				intent.putExtra("cmp_no", cmp_no);
				intent.putExtra("ads_no", ads_no);
				intent.putExtra("img_no", img_no);
			}
			intent.putExtra("weburl", randingURL);
			intent.putExtra("appid", appid);
			intent.putExtra("type", type);
			intent.putExtra("bnext", bnext);
			intent.putExtra("ca_type", mclickActionType);
			intent.putExtra("click_url",mclickURL);
			intent.putExtra("house",mhouse);
			
			intent.putExtra("in_right", res_inright);
			intent.putExtra("out_right", res_outright);
			intent.putExtra("in_left", res_inleft);
			intent.putExtra("out_left", res_outleft);
			intent.putExtra("p_type",mPathType);
			intent.putExtra("click_opt",click_option);
			intent.putExtra("tarck_parm",track_param);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
	                | Intent.FLAG_ACTIVITY_CLEAR_TOP
	                | Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * A null argument is ignored, so a listener once set cannot be cleared through this setter.
	 */
	public void setOnFlickerTypeListner(OnFlickerTypeListner listener) {
		
		if(listener != null ){
			
			mFlickerTypeListner = listener;
		}
	}
	
	/**
	 * Maps what 0, 1 and 2 to flicker types -1, -2 and -3 without a null check; in this class only
	 * what 2 is sent, and only after the sender checks that the listener is set.
	 */
	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			
			case 0:
				mFlickerTypeListner.onFlickerType(InterstitialView.this, -1);
				break;
			case 1:
				mFlickerTypeListner.onFlickerType(InterstitialView.this, -2);
				break;
			case 2:
				mFlickerTypeListner.onFlickerType(InterstitialView.this, -3);
				break;
			}
			
		}
	};
	
	
	/**
	 * Sends the FINISH action as an application-wide broadcast through mContext.
	 */
	public void setInterstitalFinish() {
		
		Intent intent = new Intent("com.dorretec.android.action.FINISH");
		mContext.sendBroadcast(intent);
	}
	
	public String getUUIDKey(){
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	/**
	 * AD정보를 저장
	 */
	public void setAD_Infomation(String a_publisher, String a_media, String a_section) {
		// These values are sent raw in every request; only publisher and media are also saved
		// through ShareUtil.
		this.a_publisher = a_publisher;
		this.a_media = a_media;
		this.a_section = a_section;
		
		ShareUtil.setAD_Infomation(mContext,this.a_publisher  ,this.a_media );
	}
	public void setManAdListner(ManAdListner listener) {
		
		if(listener != null ) {
			
			mManListner = listener;
		}
	}
	public void setInterstitalListener(ManInterstitalListener listener){
		if(listener != null ) {
			
			mInterstitalListener = listener;
		}
	}
	
	public String getUserAge() {
		return mUserAge;
	}
	
	public String GetCetiID() {
		return strWindowID;
	}
	
	/**
	 * Includes the suffix set by the most recent Show call, for example "abcinterstitial".
	 */
	public String GetAppID() {
		return strAppID;
	}
	
	private String GetDeviceSerialNumber() {
		
		return m_strDeviceID;
	}
	
	private String GetDeviceOSVersion() {
		
		return m_strOsversion;
	}
	
	/**
	 * Sent unencoded as both u_age and age.
	 */
	public void setUserAge(String mUserAge) {
		
		this.mUserAge = mUserAge;
	}
	
	public String getUserGender(){
		return mUserGender;
	}
	
	public void setUserGender(String mUserGender) {
		
		this.mUserGender = mUserGender;
	}
	
	/**
	 * The account and mail values are URL-encoded into u_ml_id and m2_ml_email on each request.
	 */
	public void setAccount(String account) {
		
		this.mUserAccount = account;
	}
	
	public void setEmail(String mail) {
		
		this.mUserMail = mail;
	}
	
	/**
	 * Only saves the preference; init reads it, so the change applies at the next initalize call.
	 */
	public void setLoaction(boolean enabled){
		String flag = "0";
		
		if(enabled)
			flag= "1";
		else
			flag = "0";
		ShareUtil.savePreferences(mContext, "Loaction", "Loaction" , flag);
	}
	
	public  String getAccount() {
		
		return this.mUserAccount;
	}
	
	public String getMail() {
		
		return this.mUserMail;
	}
}
