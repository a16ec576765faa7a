/*
 * Shows a video ad inside a RelativeLayout. After initalize stores the app and window IDs, showAd
 * checks connectivity and starts a background HTTP request whose URL is built from those IDs, the
 * targeting setters and device info. The response header picks the engine. Version "2" parses the
 * body into an AdverPlayInfoBean and builds ManVideoPlayer_new, and any other value goes through
 * setAdParam and builds ManVideoPlayer_old; both players are built through the handler. Results
 * reach the host as ManVideoPlayerListener codes defined here, and failures may also call the ad's
 * error URL through SendInfotoAdServer. m_e_version then routes the playback queries to the
 * matching child, and the lifecycle hooks tear it down through selfDestoryPlayer.
 */
package com.dorretec.android.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorretec.android.bean.AdverPlayInfoBean;
import com.dorretec.android.listner.ManVideoPlayerErrorListener;
import com.dorretec.android.listner.ManVideoPlayerListener;
import com.dorretec.android.listner.ManVideoPlayerListenerStart;
import com.dorretec.android.network.NetWork;
import com.dorretec.android.network.traceGPS;
import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.share.ShareUtilData;
import com.dorretec.android.util.Logger;
import com.dorretec.android.view_new.ManVideoPlayer_new;
import com.dorretec.android.view_old.ManVideoPlayer_old;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ManVideoPlayer extends RelativeLayout {
	/** Variable TAG */
	private String mTag = "ManVideoPlayer";

	/** Variable Command_TAG */
	private final String URL_VIDEO = ShareUtil.Domain + "/movie.mezzo";

	/** Variable set network */
	private NetWork network = null;

	/** Variable ErrorCode */
	public static final String MAN_ERRCODE = "[ERRORCODE]";

	/** Variable ErrorCode */
	public static final int NETWORK_ERROR = -100;
	/**
	 * 100, 101 and 401 are compared against adbean.getErrcode() and their digits are also written
	 * into the error URL; the negative codes are produced by this class when it reports results to
	 * the listener.
	 */
	public static final int MAN_VAST_ERR_PARSER = 100;
	public static final int MAN_VAST_NOAD = 101;
	public static final int MAN_VAST_ERR_MEDIA_LOCATION = 401;
	public static final int MAN_VAST_TIMEOUT = 402;
	public static final int MAN_SERVER_ERROR = -200;
	public static final int MAN_API_TYPE_ERROR = -300;
	public static final int MAN_APP_ID_ERROR = -400;
	public static final int MAN_WINDOW_ID_ERROR = -500;
	public static final int MAN_ID_BAD = -600;
	public static final int MAN_ID_NO_AD = -700;
	public static final int MAN_ETC_ERROR = -800;
	public static final int MAN_CREATIVE_ERROR = -900;

	/** Variable Screen Mode */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_WIDE = 1;
	public static final int MODE_STRETCH = 2;
	public static final int MODE_ORIGNAL = 3;

	/** Variable Image Type */
	public static final int TYPE_HTML = 0;
	public static final int TYPE_IMAGE = 1;

	/** Variable Complete Status */
	public static final int MAN_PLAYER_SUCCESS = 0;
	public static final int MAN_PLAYER_COMPLETE = 1;
	public static final int MAN_PLAYER_SKIP = 2;
	public static final int MAN_PLAYER_ADCLICK = 3;
	public static final int MAN_PLAYER_INCOMING_CALL = 4;
	public static final int MAN_PLAYER_DESTORY = 5;
	public static final int MAN_PLAYER_FINISH_OTHER_REASON = -1;
	public static final int MAN_PLAYER_AD_START = 7;

	/** Video URL Variable */
	private String mVideoURI = "";
	/**
	 * Base URLs that getSec, getCsec and getQsec extend with "&sec=N"; mQsec_api is filled from
	 * "sec_api" in a v1 response.
	 */
	private String mClickURI = "";
	private String mQsec_api = "";
	private String mCsec_api = "";

	/**
	 * Sent as the m_vcode parameter in the v2 request format; setVcode only replaces it with a
	 * non-empty value.
	 */
	private String m_vcode = "";

	private AdverPlayInfoBean adbean;

	private Context mContext;
	/**
	 * Bound to the thread that constructs the view, so runnables posted from the request thread
	 * build the child players there.
	 */
	private Handler handler = new Handler();

	/**
	 * Passed only to ManVideoPlayer_new, so it has no effect on a v1 response.
	 */
	private int mScreenMode = MODE_WIDE;
	/**
	 * Sent as "os" and "d_os_index" in the request.
	 */
	private final String m_strOS = "3";
	private String mUserAge = "";
	private String mUserGender = "";
	/**
	 * Model, version and OS name are joined with spaces in front of the SDK tag to form the
	 * User-Agent header of every request.
	 */
	private String mdeviceVersion = "";
	private String mdeviceModel = "";
	private String mdeviceOS = "Android OS";
	private String mWindowID = "";
	private String mAppID = "";

	private ManVideoPlayerListener mManPlayerListner = null;// 用户实现的回调函数
	private ManVideoPlayerErrorListener mManPlayerErrorListner = null;
	private ManVideoPlayerListenerStart mManPlayerStartListner = null;

	private TelephonyManager tm = null;
	private MyPhoneStateListener phoneStateListener = null;
	/**
	 * Read by onResume; MyPhoneStateListener sets it to MAN_PLAYER_INCOMING_CALL when a call
	 * rings.
	 */
	public int m_nReasonCode = -1;
	/**
	 * Set in SendRequestVideoInfo before the request thread starts, and passed to both child
	 * players as their host view.
	 */
	private ManVideoPlayer mMainView;
	private String m_Cate = "";
	private String m_Cate_content = "";
	private String a_publisher = "";
	private String a_media = "";
	private String a_section = "";
	private String requestID = "";
	private ManVideoPlayer_old m_oldPlayer = null;
	private ManVideoPlayer_new m_newPlayer = null;
	private String mUserAccount = "";
	private String mUserMail = "";
	private String m_category = "";
	private String m_bjID = "";
	String ns_model = "SHW-M110S";
	public int m_nlimtSec = 0;
	public int m_nRemainCount = -1;
	public int m_nFiveMultiple = 0;
	/**
	 * "1" or "2" once a response is parsed, empty before; isPlaying, getVideoCurrentDuration and
	 * onConfigurationChanged use it to choose the child player.
	 */
	private String m_e_version = "";

	/**
	 * Starts a location lookup only when the saved "Loaction" preference is "1", the value
	 * setLoaction writes for true.
	 */
	public ManVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		network = new NetWork(context);

		String locFlag = ShareUtil.getPreferences(context, "Loaction",
				"Loaction");
		if (locFlag != null) {
			if ("1".equals(locFlag)) {
				traceGPS.GetDeviceLocation(mContext, false);
			}
		}

	}

	/**
	 * Same setup as the XML constructor, for views created in code.
	 */
	public ManVideoPlayer(Context context) {
		super(context);
		mContext = context;

		network = new NetWork(context);

		String locFlag = ShareUtil.getPreferences(context, "Loaction",
				"Loaction");
		if (locFlag != null) {
			if ("1".equals(locFlag)) {
				traceGPS.GetDeviceLocation(mContext, false);
			}
		}

	}

	/**
	 * Only stores the IDs; call it before showAd, since the request reads them when it is built.
	 */
	public void initalize(String appID, String windowID) {

		mWindowID = windowID;
		mAppID = appID;

	}

	/**
	 * With a connection, the start listener gets MAN_PLAYER_SUCCESS before the request begins, and
	 * ShareUtil.mversion chooses the URL format (0 gives the short v1 form). Without one, the main
	 * listener gets NETWORK_ERROR and no request is made.
	 */
	public void showAd() {

		if (network.IsNetWorkConnected()) {
			if (mManPlayerStartListner != null) {
				mManPlayerStartListner.onReceiveRunningStart(this,
						MAN_PLAYER_SUCCESS);
			}

			SendRequestVideoInfo(mAppID, mWindowID, ShareUtil.mversion);
		} else {
			if (mManPlayerListner != null) {
				mManPlayerListner.onManPlayerReceive(this, NETWORK_ERROR);
			}
		}
	}

	/**
	 * Turns off phone-state updates with LISTEN_NONE when both the manager and listener are set;
	 * onDetachedFromWindow also calls it directly.
	 */
	@Override
	protected void finalize() {

		if (tm != null && phoneStateListener != null)
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * A null listener is ignored, so the current listener stays registered; the start listener
	 * setter below does accept null.
	 */
	public void setManVideoPlayerListner(ManVideoPlayerListener mpListner) {
		if (mpListner != null) {
			mManPlayerListner = mpListner;
		}
	}

	public ManVideoPlayerListener gettManVideoPlayerListner() {
		return mManPlayerListner;
	}

	public void setManVideoPlayerErrorListner(
			ManVideoPlayerErrorListener mpListner) {
		if (mpListner != null) {
			mManPlayerErrorListner = mpListner;
		}
	}

	public ManVideoPlayerErrorListener getManVideoPlayerErrorListner() {
		return mManPlayerErrorListner;
	}

	public void setManVideoPlayerStartListner(
			ManVideoPlayerListenerStart mpListner) {
		mManPlayerStartListner = mpListner;
	}

	public ManVideoPlayerListenerStart getManVideoPlayerStartListner() {
		return mManPlayerStartListner;
	}

	/**
	 * Read only when the new player is constructed, so it must be set before the v2 response
	 * arrives.
	 */
	public void setVideoMode(int mode) {
		mScreenMode = mode;
	}

	/**
	 * Runs the ad request on its own thread, so every listener callback from here except those
	 * inside posted runnables arrives off the thread that built the view.
	 */
	private void SendRequestVideoInfo(final String appid,
			final String winID, final int ver) {
		final ManVideoPlayer m_Copy = this;
		mMainView = m_Copy;

		new Thread() {
			public void run() {
				try {
					StringBuilder html = new StringBuilder();

					// The category name goes in raw as a parameter name and only its content is
					// encoded; setCateContent("genre", "a b") gives "&genre=a+b", and an empty
					// category adds nothing.
					String cate = "";
					if (m_Cate.equals(""))
						cate = "";
					else
						cate = "&" + m_Cate + "=" + URLEncoder.encode(m_Cate_content, "UTF-8");

					// A blank appid (after trimming) sends e_version=2; otherwise e_version is
					// empty.
					String s_ver = "";
					if ("".equals(appid.trim()))
						s_ver = "2";

					String strParam = "";
					String header = "";
					// In the short format the app and window IDs are concatenated with no
					// separator, so appid "A1" and window "W9" give the path "/A1W9?".
					if (ver == 0) {
						strParam = "/"
								+ appid + winID + "?"
								+ ShareUtil.getGoogleAdvertiseIDParameter2(mContext) + "&os=" + m_strOS
								+ ShareUtil.getDeviceInfo(mContext, "4") + "&bj=" + m_bjID + cate;
						
						header = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " " + "MezzoSDKVer=1.0";
					} else {
						// A fresh UUID per request, sent as i_request_id.
						requestID = getUUIDKey();
						strParam = "/"
								+ appid
								+ winID
								+ "?"
								+ ShareUtilData
										.getGoogleAdvertiseIDParameter2(mContext)
								+ "&a_publisher="
								+ a_publisher
								+ "&a_media="
								+ a_media
								+ "&a_section="
								+ a_section
								+ "&m2_ml_email="
								+ URLEncoder.encode(mUserMail, "UTF-8")
								+ "&u_ml_id="
								+ URLEncoder.encode(mUserAccount, "UTF-8")
								+ "&d_os_index="
								+ m_strOS
								+ "&u_age="
								+ mUserAge
								+ "&u_gender="
								+ mUserGender
								+ "&d_geo_lat="
								+ traceGPS.m_strlatitude
								+ "&d_geo_lon="
								+ traceGPS.m_strlongitude
								+ "&i_video_category="
								+ URLEncoder.encode(m_Cate_content, "UTF-8")
								+ cate
								+ "&i_request_id="
								+ requestID
								+ ShareUtil
										.getDeviceInfo2(mContext, "4")
								+ "&m_vcode=" + m_vcode
								+ "&e_version=" + s_ver;
						
						// A non-empty appid also appends the short-format parameters to the long
						// request.
						if (!"".equals(appid)) {
							strParam += "&" + ShareUtil.getGoogleAdvertiseIDParameter2(mContext)
									+ ShareUtil.getDeviceInfo(mContext, "4") + "&os=" + m_strOS
									+ "&age=" + mUserAge + "&gender=" + mUserGender + cate 
									+ "&bj=" + m_bjID 
									+ "&ratitude=" + traceGPS.m_strlatitude 
									+ "&longitude=" + traceGPS.m_strlongitude;
						}
						
						header = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " " + "MezzoSDKVer=2.0";

					}

					Logger.print(Log.INFO, mTag,
							URL_VIDEO + strParam);

					URL url = new URL(URL_VIDEO + strParam.trim());

					HttpURLConnection httpConn = (HttpURLConnection) (url
							.openConnection());

					if (httpConn != null) {
						httpConn.setRequestProperty("User-Agent", header);
						// Connect and read each give up after 5 seconds, and the resulting
						// exception lands in the outer catch as MAN_SERVER_ERROR.
						httpConn.setConnectTimeout(5000);
						httpConn.setReadTimeout(5000);

						int resCode = httpConn.getResponseCode();

						// A non-200 status reports MAN_SERVER_ERROR without calling any error URL.
						if (resCode == HttpURLConnection.HTTP_OK) {
							// 서버 엔진 버전 (v1 / v2)
							String man_ver = httpConn.getHeaderField("MEZZO_ENGINE_VERSION");

							InputStreamReader inStreamReader = new InputStreamReader(
									httpConn.getInputStream());
							BufferedReader bufReader = new BufferedReader(
									inStreamReader);
							String line = "";

							// readLine strips line endings, so each line is re-appended with "\n".
							while ((line = bufReader.readLine()) != null) {
								html.append(line + "\n");
							}

							bufReader.close();

							String result = html.toString();

							html.delete(0, html.length());

							// An empty body is reported as MAN_SERVER_ERROR.
							if (result.length() > 0) {
								try {

									// Parsed before the version check, so a non-JSON body throws
									// into the catch below and becomes MAN_SERVER_ERROR on either
									// engine.
									JSONObject jsonObject = new JSONObject(result);
									if (man_ver != null && "2".equals(man_ver)) {
										m_e_version = "2";
										Logger.print(Log.INFO, mTag,
												"man_ver : v2.0");
										JsonADPlayerParser parser = new JsonADPlayerParser();
										adbean = parser.getJSONFromData(result);

										// A result of -1 means no ad (MAN_ID_NO_AD); any other
										// non-zero result is mapped through adbean.getErrcode().
										int res = adbean.setAdvalue(0);

										if (res == -1) {
											if (mManPlayerListner != null) {
												mManPlayerListner.onManPlayerReceive(
														m_Copy, MAN_ID_NO_AD);
											}
											return;
										} else if (res != 0) {
											if (adbean.getErrcode() == MAN_VAST_ERR_PARSER) {
												if (mManPlayerListner != null) {
													mManPlayerListner.onManPlayerReceive(
															m_Copy, MAN_VAST_ERR_PARSER);
												}
												if (adbean != null
														&& adbean.getError_api().length() > 0) {
													SendInfotoAdServer(
															adbean.getError_api().replace(MAN_ERRCODE, "100"), true);
												}
											} else if (adbean.getErrcode() == MAN_VAST_NOAD) {
												if (mManPlayerListner != null) {
													mManPlayerListner.onManPlayerReceive(m_Copy, MAN_VAST_NOAD);
												}

												if (adbean != null && adbean.getError_api().length() > 0) {
													SendInfotoAdServer(adbean.getError_api().replace(MAN_ERRCODE, "101"), true);
												}
											} else if (adbean.getErrcode() == MAN_VAST_ERR_MEDIA_LOCATION) {
												if (mManPlayerListner != null) {
													mManPlayerListner.onManPlayerReceive(
															m_Copy, MAN_VAST_ERR_MEDIA_LOCATION);
												}

												if (adbean != null
														&& adbean.getError_api().length() > 0) {
													SendInfotoAdServer(
															adbean.getError_api().replace(MAN_ERRCODE, "401"), true);
												}
											} else {
												if (mManPlayerListner != null) {
													mManPlayerListner.onManPlayerReceive(
															m_Copy, MAN_ETC_ERROR);
												}
												if (adbean != null
														&& adbean.getError_api().length() > 0) {
													SendInfotoAdServer(
															adbean.getError_api().replace(MAN_ERRCODE, "900"), true);//[ERRORCODE]
												}
											}
											return;
										}

										// A missing "mediafile" object or "mediafile_src" key
										// throws JSONException and is reported as
										// MAN_SERVER_ERROR; an empty source sends no callback and
										// builds no player.
										mVideoURI = adbean.getMediafiles().getJSONObject("mediafile").getString("mediafile_src");

										if (mVideoURI != null && mVideoURI.length() > 0) {

											if (mManPlayerListner != null && m_Copy != null) {
												mManPlayerListner.onManPlayerReceive(
														m_Copy, MAN_PLAYER_SUCCESS);
											}

											// The child player is a view, so it is built through
											// the handler on the thread that owns this layout
											// rather than on this request thread.
											handler.post(new Runnable() {

												@Override
												public void run() {
													try {
														m_newPlayer = new ManVideoPlayer_new(mContext,
																mMainView, adbean);
														m_newPlayer.setVideoMode(mScreenMode);
														m_newPlayer.initView();
													} catch (Exception e) {
														if (mManPlayerListner != null && m_Copy != null) {
															mManPlayerListner.onManPlayerReceive(m_Copy, MAN_ETC_ERROR);
														}
													}
												}
											});
										}

									} else {
										m_e_version = "1";
										Logger.print(
												Log.INFO, mTag,
												"man_ver : v1.0");
										setAdParam(jsonObject);
									}
								} catch (Exception e) {
									e.printStackTrace();
									if (mManPlayerListner != null) {
										mManPlayerListner.onManPlayerReceive(m_Copy, MAN_SERVER_ERROR);
									}
									if (adbean != null && adbean.getError_api().length() > 0) {
										SendInfotoAdServer(adbean.getError_api(), true);
									}
								}
							} else {
								if (mManPlayerListner != null) {
									mManPlayerListner.onManPlayerReceive(m_Copy,
											MAN_SERVER_ERROR);
								}
								if (adbean != null && adbean.getError_api().length() > 0) {
									SendInfotoAdServer(adbean.getError_api(), true);
								}
							}

						} else {

							if (mManPlayerListner != null) {
								mManPlayerListner.onManPlayerReceive(m_Copy,
										MAN_SERVER_ERROR);
							}
						}
					}
					httpConn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					if (mManPlayerListner != null) {
						mManPlayerListner.onManPlayerReceive(m_Copy,
								MAN_SERVER_ERROR);
					}
					if (adbean != null && adbean.getError_api().length() > 0) {
						SendInfotoAdServer(adbean.getError_api(), true);

					}
				}
			}

		}.start();
	}

	/**
	 * Handles a v1 response. Throws JSONException if "error_code" is missing, and the caller
	 * reports that as MAN_SERVER_ERROR. Code "0" builds the old player on the handler thread (a
	 * failure there is reported as MAN_ETC_ERROR); "1" to "5" map to the SDK error constants. Any
	 * other non-empty value maps to MAN_SERVER_ERROR, and an empty value sends no callback.
	 */
	public void setAdParam(final JSONObject jsonObject) throws JSONException {
		String errorCode = jsonObject.getString("error_code");

		if (errorCode != null && errorCode.length() > 0) {
			if (errorCode.equalsIgnoreCase("0")) {
				// Stored so getQsec can build the progress URL; the runnable below calls it with
				// sec=0 before the player starts.
				mQsec_api = jsonObject.optString("sec_api");

				handler.post(new Runnable() {

					@Override
					public void run() {

						try {

							if (mManPlayerListner != null && ManVideoPlayer.this != null) {
								mManPlayerListner.onManPlayerReceive(
										ManVideoPlayer.this, MAN_PLAYER_SUCCESS);
							}

							m_oldPlayer = new ManVideoPlayer_old(mContext, mMainView,
									jsonObject);

							// For example a sec_api of "X" is called as "X&sec=0".
							if (mQsec_api != null && mQsec_api.length() > 0)
								SendInfotoAdServer(getQsec(0), true);

							m_oldPlayer.initView();
							
						} catch (Exception e) {
							if (mManPlayerListner != null) {
								mManPlayerListner.onManPlayerReceive(ManVideoPlayer.this, MAN_ETC_ERROR);
							}
						}

					}
				});

			} else if (errorCode.equalsIgnoreCase("1")) {
				if (mManPlayerListner != null) {
					mManPlayerListner.onManPlayerReceive(this,
							MAN_API_TYPE_ERROR);
				}
			} else if (errorCode.equalsIgnoreCase("2")) {
				if (mManPlayerListner != null) {
					mManPlayerListner
							.onManPlayerReceive(this, MAN_APP_ID_ERROR);
				}
			} else if (errorCode.equalsIgnoreCase("3")) {
				if (mManPlayerListner != null) {
					mManPlayerListner
							.onManPlayerReceive(this, MAN_WINDOW_ID_ERROR);
				}
			} else if (errorCode.equalsIgnoreCase("4")) {
				if (mManPlayerListner != null) {
					mManPlayerListner.onManPlayerReceive(this, MAN_ID_BAD);
				}
			} else if (errorCode.equalsIgnoreCase("5")) {
				if (mManPlayerListner != null) {
					mManPlayerListner.onManPlayerReceive(this, MAN_ID_NO_AD);
				}
			} else {
				if (mManPlayerListner != null) {
					mManPlayerListner.onManPlayerReceive(this,
							MAN_SERVER_ERROR);
				}
			}
		}
	}

	/**
	 * Stops phone-state updates and finishes whichever child player exists before the view is
	 * detached.
	 */
	@Override
	protected void onDetachedFromWindow() {

		finalize();

		if (m_oldPlayer != null)
			m_oldPlayer.setfinish();

		if (m_newPlayer != null)
			m_newPlayer.setfinish();

		super.onDetachedFromWindow();
	}

	/**
	 * Fire-and-forget GET on a new thread. The response code is read only to make the request
	 * complete, the body is never read, and any exception is dropped without a callback.
	 */
	public void SendInfotoAdServer(final String strURL, final boolean bparam) {
		new Thread() {
			public void run() {
				try {

					Logger.print(Log.INFO, mTag, strURL);
					URL url = new URL(strURL.trim());

					HttpURLConnection httpConn = (HttpURLConnection) (url
							.openConnection());

					if (httpConn != null) {

						String header = mdeviceModel + " " + mdeviceVersion
								+ " " + mdeviceOS + " " + "MezzoSDKVer=2.0";
						httpConn.setRequestProperty("User-Agent", header);
						httpConn.setConnectTimeout(5000);
						httpConn.setReadTimeout(5000);

						httpConn.getResponseCode();

						httpConn.disconnect();
					}

				} catch (Exception e) {

				}

			}
		}.start();
	}

	/**
	 * Child views are removed only while this layout is attached to a parent; each existing player
	 * is then told to destroy itself either way.
	 */
	private void selfDestoryPlayer() {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {

			if (m_oldPlayer != null)
				removeView(m_oldPlayer);

			if (m_newPlayer != null)
				removeView(m_newPlayer);
		}

		if (m_oldPlayer != null)
			m_oldPlayer.selfDestoryPlayer();
		if (m_newPlayer != null)
			m_newPlayer.selfDestoryPlayer();

	}

	/**
	 * Reports m_nReasonCode first, then destroys the player 100 ms later through a new Handler on
	 * the calling thread.
	 */
	public void onResume() {

		if (mManPlayerListner != null) {
			mManPlayerListner.onManPlayerReceive(this, m_nReasonCode);
		}

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				selfDestoryPlayer();

			}
		}, 100); // 100ms 후에 실행

	}

	public void onPause() {

		selfDestoryPlayer();
	}

	/**
	 * Also drops the parsed ad and stops GPS tracking, on top of the teardown the other hooks do.
	 */
	public void onDestory() {

		selfDestoryPlayer();
		adbean = null;
		traceGPS.GpsTraceStop();
	}

	public void onBackPressed() {

		selfDestoryPlayer();

	}

	/**
	 * Only a ringing call records a reason. Other states leave m_nReasonCode unchanged, so onResume
	 * reports MAN_PLAYER_INCOMING_CALL until it is overwritten.
	 */
	public class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				m_nReasonCode = MAN_PLAYER_INCOMING_CALL;
			}
		}
	}

	/**
	 * Returns a query fragment such as "&s_key=" followed by a random UUID.
	 */
	public String getUniqueKey() {
		UUID uuid = UUID.randomUUID();
		String myRandom = uuid.toString();

		return "&s_key=" + myRandom;
	}

	/**
	 * getQsec(15) returns mQsec_api + "&sec=15"; getCsec and getSec build the same suffix on their
	 * own base URLs.
	 */
	public String getQsec(int second) {
		String sec = Integer.toString(second);
		sec = "&sec=" + sec;

		return mQsec_api + sec;
	}

	public String getCsec(int second) {
		String sec = Integer.toString(second);
		sec = "&sec=" + sec;

		return mCsec_api + sec;
	}

	public String getSec(int second) {
		String sec = Integer.toString(second);
		sec = "&sec=" + sec;

		return mClickURI + sec;
	}

	/**
	 * Returns false until a response has set m_e_version and built the matching player.
	 */
	public boolean isPlaying() {
		if (m_oldPlayer != null && m_e_version.equals("1")) {
			return m_oldPlayer.isPlaying(); 
		} else if (m_newPlayer != null && m_e_version.equals("2")) {
			return m_newPlayer.isPlaying();
		}else {
			return false;
		}
	}

	/**
	 * A null category makes the next request throw, which is reported as MAN_SERVER_ERROR.
	 */
	public void setCateContent(String category, String content) {
		m_Cate = category;
		m_Cate_content = content;

	}

	public String getA_publisher() {

		return a_publisher;
	}

	public String getA_media() {

		return a_media;
	}

	public String getA_section() {

		return a_section;
	}

	/**
	 * All three values go unencoded into the long request format; only publisher and media are
	 * also saved through ShareUtil.
	 */
	public void setAD_Infomation(String a_publisher, String a_media,
			String a_section) {

		this.a_publisher = a_publisher;
		this.a_media = a_media;
		this.a_section = a_section;

		ShareUtil.setAD_Infomation(mContext, this.a_publisher, this.a_media);

	}

	public String getUUIDKey() {

		UUID uuid = UUID.randomUUID();
		String myRandom = uuid.toString();

		return myRandom;
	}

	/**
	 * Sent unencoded as "u_age", and as "age" when the short-format block is appended.
	 */
	public void setUserAge(String age) {

		this.mUserAge = age;
	}

	public String getUserAge() {

		return mUserAge;
	}

	public String getUserGender() {

		return mUserGender;
	}

	public void setUserGender(String gender) {
		this.mUserGender = gender;

	}

	/**
	 * URL-encoded into the long request format as u_ml_id; setEmail's value goes in as
	 * m2_ml_email.
	 */
	public void setAccount(String b) {
		mUserAccount = b;
	}

	public void setEmail(String b) {
		mUserMail = b;
	}

	public String getAccount() {
		return mUserAccount;
	}

	public String getMail() {
		return mUserMail;
	}

	/**
	 * Null or empty codes are ignored and the previous value is kept.
	 */
	public void setVcode(String code) {

		if (code != null && code.length() > 0)
			m_vcode = code;

	}

	/**
	 * Persists "1" or "0"; only the constructors read it, so it affects views created afterwards.
	 */
	public void setLoaction(boolean b) {
		int a = 0;
		if (b)
			a = 1;
		else
			a = 0;

		ShareUtil.savePreferences(mContext, "Loaction", "Loaction", a + "");
	}

	/**
	 * Null or empty IDs are ignored; the value is sent as "bj" in the short format and in its
	 * appended block.
	 */
	public void setBJID(String BJ_ID) {

		if (BJ_ID != null && BJ_ID.length() > 0)
			m_bjID = BJ_ID;
	}

	/**
	 * Returns -1 when no player matching m_e_version exists.
	 */
	public int getVideoCurrentDuration() {

		if (m_oldPlayer != null && m_e_version.equals("1")) {
			return m_oldPlayer.getVideoCurrentDuration();
		} else if (m_newPlayer != null && m_e_version.equals("2")) {
			return m_newPlayer.getVideoCurrentDuration();
		}else {
			return -1;
		}
	}

	/**
	 * Forwards the change only to the player that matches m_e_version.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		if (m_oldPlayer != null && m_e_version.equals("1")) {
			m_oldPlayer.onConfigurationChanged(newConfig);
		} else if (m_newPlayer != null && m_e_version.equals("2")) {
			m_newPlayer.onConfigurationChanged(newConfig);
		}
	}
}
