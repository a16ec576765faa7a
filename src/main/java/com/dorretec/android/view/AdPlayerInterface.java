/*
 * Requests one video ad from the server, keeps its playback URI and tracking URLs, and fires those
 * URLs as playback reaches each stage. Callers run initalize, setAdPlayListener and
 * setAD_Infomation in that order; the last one starts the request on a worker thread, and the
 * listener gets the URI or "" on the view's creating thread. The reply's engine version header
 * picks one of two response formats, kept in m_e_version, and the *_chromecast methods use it to
 * choose which URLs to hit. Each URL is blanked once sent, so a repeated stage call sends nothing.
 */
package com.dorretec.android.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.dorretec.android.bean.AdverPlayInfoBean;
import com.dorretec.android.listner.ManAdPlayListener;
import com.dorretec.android.network.NetWork;
import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.share.ShareUtilData;
import com.dorretec.android.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

public class AdPlayerInterface extends View {
	private String mTag="AdPlayerInterface";
	/**
	 * Sent as d_os_index, and also as os when the app ID is non-empty.
	 */
	private final String m_strOS = "3"; //Android

	/**
	 * Built per instance from ShareUtil's domain, not from ShareUtilData's.
	 */
	private final String URL_VIDEO =  ShareUtil.Domain + "/movie.mezzo";
	
	private String mWindowID = "";
	private String mAppID = "";
	private NetWork network = null;
	private String mdeviceVersion = "";
	private String mdeviceModel = "";
	private String mdeviceOS = "Android OS";
	private String m_strDeviceID = null;
	
	private String mVideoURI = "";
	/**
	 * The impression URL is used by both response formats; the next three are filled only by
	 * version 1 replies.
	 */
	private String mImps_api = "";
	private String mView_api = "";
	private String mSec_api = "";
	private String mTnt_api = "";
	
	/**
	 * Stage URLs filled from the parsed ad bean when the reply is version 2.
	 */
	private String m_start_api= "";
	private String m_firstq_api= "";
	private String m_midq_api= "";
	private String m_thirdq_api= "";
	private String m_skip_api= "";
	private String m_complete_api= "";
	
	private String a_publisher= "";
	private String a_media= "";
	private String a_section= "";
	/**
	 * A fresh random UUID for each ad request, sent as i_request_id.
	 */
	private String requestID= "";
	
	
	/**
	 * Set to "1" or "2" once a reply is parsed. Until then it stays "", so start_chromecast and
	 * end_chromecast send nothing.
	 */
	private String m_e_version="";
	private String m_Cate = "";
	private String m_Cate_content = "";
	public Context mContext;
	private ManAdPlayListener mAdListener = null;
	
	/**
	 * Created on the constructing thread, so posted runnables run there; that thread needs a
	 * Looper.
	 */
	private Handler handler = new Handler();
	
	public AdPlayerInterface(Context context) {
		super(context);
		this.mContext = context;
		network = new NetWork(context);
		
	}
	
	private String GetDeviceSerialNumber(){
		
		return m_strDeviceID;
	}
	
	public String getUUIDKey(){
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	
	/**
	 * Both IDs must be non-empty, or the call is ignored and earlier values (initially "") stay in
	 * place.
	 */
	public void initalize(String appID, String windowID) {

		if (appID != null && appID.length() > 0 && windowID != null
				&& windowID.length() > 0) {

			mWindowID = windowID;
			mAppID = appID;
		}
	}
	/**
	 * Stores the placement values, then requests an ad. With no network it instead reports "" to
	 * the listener at once, on the calling thread.
	 */
	public void setAD_Infomation(String a_publisher, String a_media,String a_section) {
		this.a_publisher = a_publisher;
		this.a_media = a_media;
		this.a_section = a_section;
		if (network.IsNetWorkConnected()) {
			GetDeviceInfo();
			SendRequestVideoInfo(mAppID, mWindowID);
		} else {
			if (mAdListener != null) {
				mAdListener.onResponseVideoURI(this, "");
			}
		}
	}
	/**
	 * Version 1 sends the impression URL with device parameters appended and the tnt URL bare.
	 * Version 2 sends the impression URL bare and appends device parameters to the start URL.
	 */
	public void start_chromecast(){
		if("1".equals(m_e_version)){
			if (mImps_api != null && mImps_api.length() > 0) {
				this.SendRequestAd_Server(mImps_api, true);
				mImps_api = "";
			}
			if (mTnt_api != null && mTnt_api.length() > 0) {
				this.SendRequestAd_Server(mTnt_api, false);
				mTnt_api = "";
			}
		}
		else if("2".equals(m_e_version)){
			if(mImps_api != null && mImps_api.length() > 0){
				this.SendRequestAd_Server(mImps_api, false);
				mImps_api = "";
			}
			
			if (m_start_api != null && m_start_api.length() > 0) {
				this.SendRequestAd_Server(m_start_api, true);
				m_start_api = "";
			}
		}
	}
	/**
	 * Each quartile method fires its URL with device parameters at most once per ad. None of them
	 * checks m_e_version, but only version 2 replies fill these fields.
	 */
	public void first_chromecast() {

		if (m_firstq_api != null && m_firstq_api.length() > 0) {
			this.SendRequestAd_Server(m_firstq_api, true);
			m_firstq_api = "";
		}
	}
	public void mid_chromecast() {

		if (m_midq_api != null && m_midq_api.length() > 0) {
			this.SendRequestAd_Server(m_midq_api, true);
			m_midq_api = "";
		}
	}
	public void third_chromecast() {

		if (m_thirdq_api != null && m_thirdq_api.length() > 0) {
			this.SendRequestAd_Server(m_thirdq_api, true);
			m_thirdq_api = "";
		}
	}
	/**
	 * Version 1 reports the view with device parameters appended, while version 2 sends the
	 * complete URL bare.
	 */
	public void end_chromecast(){
		if("1".equals(m_e_version)){
			if (mView_api != null && mView_api.length() > 0) {
				this.SendRequestAd_Server(mView_api, true);
				mView_api = "";
			}
		}
		else if("2".equals(m_e_version)){
			if (m_complete_api != null && m_complete_api.length() > 0) {
				this.SendRequestAd_Server(m_complete_api, false);
				m_complete_api = "";
			}
		}
	}
	/**
	 * A null listener is ignored, so an existing listener cannot be removed this way.
	 */
	public void setAdPlayListener(ManAdPlayListener listener) {
		if (listener != null) {
			mAdListener = listener;
		}
	}
	private void GetDeviceInfo() {
		String strVersion = Build.VERSION.RELEASE;
		// Model and release are kept for the User-Agent header of later requests.
		mdeviceVersion = strVersion;
		mdeviceModel = Build.MODEL;

		if (strVersion.length() > 3) {
			strVersion.substring(0, 3);
		}
	}
	/**
	 * The cate/cate_content pair is added to the request only when the app ID is non-empty, while
	 * cate_content is sent as i_video_category either way.
	 */
	public void setCateContent(String cate,String cate_content){
		m_Cate = cate;
		m_Cate_content = cate_content;
	}
	
	/**
	 * The listener is called through handler on the thread that created the view, for a found URI
	 * and for every failure alike.
	 */
	private void SendRequestVideoInfo(final String appid, final String winID) {
		new Thread() {
			public void run() {
				
				// Built as "&name=value"; for example, cate "genre" with content "news" gives
				// "&genre=news".
				String cate = "";
				try {
					StringBuilder html = new StringBuilder();
				
					if(m_Cate.equals("")){
						cate="";
					}
					else{
						cate="&"+m_Cate+"="+m_Cate_content;
					}
					
					// e_version stays empty for a normal app ID, and a blank or whitespace-only
					// app ID asks for version 2.
					String s_ver="";
					if("".equals(appid.trim())){
						s_ver = "2";
					}
					requestID = getUUIDKey();
					// App and window IDs are joined with no separator, so "A1" and "W2" give
					// "/A1W2?d_adid=...".
					String strParam = "/" + appid + winID +"?"
										+ ShareUtilData.getGoogleAdvertiseIDParameter2(mContext)
										+ "&a_publisher=" + a_publisher + "&a_media=" + a_media + "&a_section=" + a_section
										+ "&d_os_index=" + m_strOS
										+ "&i_video_category=" + m_Cate_content 
										+ "&i_request_id="+requestID
										+ ShareUtil.getDeviceInfo2(mContext, "4")
										+"&e_version="+s_ver;
					// With a non-empty app ID, ShareUtil's advertising-ID and device parameters,
					// the os value and the category pair are appended as well.
					if (!"".equals(appid)) {
						strParam += "&"+ ShareUtil.getGoogleAdvertiseIDParameter2(mContext)+ ShareUtil.getDeviceInfo(
								mContext, "4") + "&os=" + m_strOS + cate;
					}
					
					// Example: model M on release 14 gives "M 14 Android OS MezzoSDKVer=2.0".
					String header = mdeviceModel + " "	+ mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=2.0";
					
					Logger.print(Log.INFO,mTag,URL_VIDEO +strParam );
					URL url = new URL(URL_VIDEO + strParam);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					if (connection == null)
						return;

					connection.setRequestProperty("User-Agent", header);
					// Either timeout throws into the outer catch, which reports "".
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
				
					final int resCode = connection.getResponseCode();
					if (resCode == HttpURLConnection.HTTP_OK) {
						
						// This header, not the body, decides the format, and only the exact value
						// "2" selects the bean parser.
						String man_ver = connection .getHeaderField("MEZZO_ENGINE_VERSION");
						
						InputStreamReader isr = new InputStreamReader(connection.getInputStream());
						BufferedReader br = new BufferedReader(isr);
						while (true) {
							String line = br.readLine();
							if (line == null)
								break;
							html.append(line + "\n");
						}
						br.close();
						String result = html.toString();
						html.delete(0, html.length());
						if (result.length() > 0) {
							try {
								// Parsed even on the version 2 path, so a body that is not a JSON
								// object throws and reports "" before either format is read.
								JSONObject jsonObject = new JSONObject(result);
								if (man_ver != null && "2".equals(man_ver)) {
									m_e_version = "2";
					
									Logger.print(Log.INFO,mTag,"man_ver : v2.0");
									JsonADPlayerParser jParser = new JsonADPlayerParser();
									AdverPlayInfoBean adbean = jParser
											.getJSONFromData(result);
									// Both -1 and any other non-zero result mean no ad; only 0
									// goes on to read the media file.
									int res = adbean.setAdvalue(0);
									if (res == -1) {

										if (mAdListener != null) {
											postResponse("");
										}
										return;
									} else if (res != 0) {
										if (mAdListener != null) {
											postResponse("");
										}
										return;
									} else {
										// Throws if mediafile or mediafile_src is absent, and the
										// inner catch turns that into an empty response.
										mVideoURI = adbean
												.getMediafiles()
												.getJSONObject(
														"mediafile")
												.getString(
														"mediafile_src");
										m_start_api = adbean.getStart_api();
										m_firstq_api = adbean
												.getFirstQuartile_api();
										m_midq_api = adbean.getMidpoint_api();
										m_thirdq_api = adbean
												.getThirdQuartile_api();
										m_complete_api = adbean
												.getComplete_api();
										m_thirdq_api = adbean
												.getThirdQuartile_api();
										m_skip_api = adbean.getSkip_api();
										mImps_api = adbean.getImpression_api();

										if (mVideoURI != null
												&& mVideoURI.length() > 0) {
											// The URI is passed as read now, so a later request
											// finishing first cannot change what this listener
											// receives.
											postResponse(mVideoURI);
										} else {
											if (mAdListener != null) {
												postResponse("");
											}
										}
									}
								} 
								else{
									// Any reply without the version 2 header is read as format 1,
									// where error_code must be the string "0" for an ad.
									m_e_version = "1";
									String errorCode = jsonObject
											.getString("error_code");
									if (errorCode != null	&& errorCode.length() > 0) {
										if (errorCode.equalsIgnoreCase("0")) {

											// getString throws on the first missing key, so a
											// partial reply reports "" while fields read before it
											// keep their new values.
											mVideoURI = jsonObject
													.getString("movie_api");

											mImps_api = jsonObject
													.getString("imps_api");
											mView_api = jsonObject
													.getString("view_api");
											mSec_api = jsonObject
													.getString("sec_api");
											mTnt_api = jsonObject
													.getString("tnt_api");

											if (mVideoURI != null
													&& mVideoURI.length() > 0) {
												
												postResponse(mVideoURI);
											} else {
												if (mAdListener != null) {
													postResponse("");
												}
												
											}
										} else {
											if (mAdListener != null) {
												postResponse("");
											}
										}
									} else {
										if (mAdListener != null) {
											postResponse("");
										}
									}
								}
							} catch (Exception e) {
								if (mAdListener != null) {
									postResponse("");
								}
							}
						} else {
							if (mAdListener != null) {
								postResponse("");
							}
						}

					} else {

						// Non-200 codes skip the body but still reach disconnect below.
						if (mAdListener != null) {
							postResponse("");
						}
					}
					// connect 해제
					
					connection.disconnect();
				} catch (Exception e) {

					if (mAdListener != null) {
						postResponse("");
					}
				}
			}
		}.start();
	}
	/**
	 * Hands the URI, "" for no ad, to the listener on the thread that created the view.
	 */
	private void postResponse(final String uri) {
		// The listener is read again when the runnable runs, so a listener replaced in the
		// meantime receives the result.
		handler.post(new Runnable() {
			public void run() {
				if (mAdListener != null) {
					mAdListener.onResponseVideoURI(AdPlayerInterface.this, uri);
				}
			}
		});
	}
	/**
	 * Sends a GET on its own thread: only the response code is read, the body is ignored and every
	 * exception is dropped. With bparam set, ShareUtil's advertising-ID and device parameters are
	 * appended directly to strURL, so strURL must already be in a form where extra query
	 * parameters can follow.
	 */
	public void SendRequestAd_Server(final String strURL, final boolean bparam) {
		new Thread() {
			public void run() {
				try {
					String strParam = "";
					GetDeviceSerialNumber();

					if (bparam) {
						strParam = ShareUtil.getGoogleAdvertiseIDParameter(mContext) + ShareUtil.getDeviceInfo(
								mContext, "4");
					}

					URL url = new URL(strURL + strParam);

					Logger.print(Log.INFO, mTag,strURL + strParam);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					if (connection == null)
						return;

					// Tracking requests carry a different SDK tag than the ad request.
					String header = mdeviceModel + " "
							+ mdeviceVersion + " " + mdeviceOS
							+ " MezzoSDKVer=1.0";

					connection.setRequestProperty("User-Agent", header);
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);

					// Asking for the response code is what actually sends the request.
					connection.getResponseCode();

					// connect 해제
					connection.disconnect();
				} catch (Exception e) {
					
				}
			}
		}.start();
	}
	
	
}
