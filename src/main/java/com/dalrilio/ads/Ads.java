/*
 * Loads and shows full-screen interstitial ads by trying AdMob, InMobi and Cauly in the order
 * given by their order numbers, with a MezzoMedia insertion ad taking a turn once enough other ads
 * have been shown. LoadFullAD resets state and starts at slot 1; Load_Ad picks the provider for
 * the current slot on the UI thread, each provider's failure callback calls Load_Fail to move on
 * one slot, and each success callback sets that provider's loaded flag. ShowFullAD shows the first
 * loaded provider and clears all flags. Close callbacks may reload and then call G.nativeAdClosed.
 * onCreate must run before any load or show, since every path uses m_Activity.
 */
package com.dalrilio.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.dorretec.android.listner.ManAdListner;
import com.dorretec.android.listner.ManInterstitalListener;
import com.dorretec.android.view.InterstitialView;
import com.dalrilio.assist.G;

import java.util.Map;

public class Ads {
	public boolean		m_b로그 = false;

	public static boolean	m_b광고자동로드 = false;		// 광고 노출이 끝나면 자동으로 다시 로딩해둘지 여부

	/**
	 * Highest slot number tried; once m_i순번 passes it, the rotation stops until the next
	 * LoadFullAD.
	 */
	public static int			m_i광고모듈수 = 3;
	/**
	 * Order numbers are 1-based slots; a value of 0 or one above m_i광고모듈수 keeps that provider out
	 * of the rotation, while isEnableAds still counts any value above 0.
	 */
	public static int			m_i애드몹순번 = 2;
	public static int			m_i인모비순번 = 3;
	public static int			m_i카울리순번 = 1;
	public static int			m_i메조미디어삽입광고사용 = 0;		// 메조미디어 삽입광고 사용시 이 값을 1 이상으로 설정해야 한다.
	/**
	 * LoadFullAD takes the MezzoMedia path only when m_i메조카운트 equals this exactly.
	 */
	public static int			m_i메조미디어삽입광고빈도 = 1;

	public static String		애드몹_전면광고키;
	public static long			인모비_전면광고키;
	public static String		인모비_계정아이디;
	public static String		카울리_전면광고키;

	public static String		메조미디어1_미디어코드;
	public static String		메조미디어1_슬롯코드;
	public static String		메조미디어1_섹션코드;
	public static String		메조미디어2_미디어코드;
	public static String		메조미디어2_섹션코드;
	public static String		메조미디어2_퍼블리셔코드;

	public static String		애드몹_테스트_디바이스;

	/**
	 * Set only by the load-success callbacks (or Load_Mezzo) and cleared by LoadInit; any one true
	 * makes isLoadAds report a ready ad.
	 */
	boolean					m_b애드몹_광고로드;
	boolean					m_b인모비_광고로드;
	boolean					m_b카울리_광고로드;
	boolean					m_b메조미_광고로드;

	public boolean			m_bAdMob_테스트 = false;

	/**
	 * Current 1-based slot in the rotation.
	 */
	int						m_i순번 = 1;
	/**
	 * Counts AdMob, InMobi and Cauly shows since the last MezzoMedia load; MezzoMedia shows do not
	 * add to it.
	 */
	int						m_i메조카운트 = 0;

	private static Ads		m_instance = null;
	Activity				m_Activity = null;
	InterstitialAd				m_Admob = null;
	InterstitialView		m_Mezzo = null;
	CaulyInterstitialAd		m_Cauly = null;
	InMobiInterstitial		m_Inmobi = null;
	AdRequest				m_AdmobRequest;

	private Ads() {
	}

	public static Ads GetInstance() {
		if (m_instance == null) {
			m_instance = new Ads();
		}
		return m_instance;
	}

	public void onCreate(Activity pActivity) {
		m_Activity = pActivity;

		// Copies the Cauly key for the AdMob mediation adapter, so the static keys must be set
		// before onCreate.
		CustomEventCaulyInterstitial.CAULY_KEY = 카울리_전면광고키;
		if (m_b광고자동로드) {
			LoadFullAD();
		}
	}

	// 광고가 활성화되면 true, 비활성화되면 false
	public boolean isEnableAds() {
		return (m_i애드몹순번 > 0 || m_i인모비순번 > 0 || m_i카울리순번 > 0 || m_i메조미디어삽입광고사용 > 0);
	}

	// 로드된 광고가 있으면 true, 없으면 false
	public boolean isLoadAds() {
		return (m_b애드몹_광고로드 || m_b인모비_광고로드 || m_b카울리_광고로드 || m_b메조미_광고로드);
	}

	/**
	 * Also puts the rotation back at slot 1, so the next Load_Ad starts from the first provider.
	 */
	private void LoadInit() {
		m_b애드몹_광고로드 = false;
		m_b인모비_광고로드 = false;
		m_b카울리_광고로드 = false;
		m_b메조미_광고로드 = false;
		m_i순번 = 1;
	}

	public void LoadFullAD() {
		if (m_b로그) Log.d("palways", "광고 로드 요청");
		if (!isEnableAds()) {
			if (m_b로그) Log.d("palways", "광고 노출 안함으로 세팅");
			return;
		}
		// A ready ad is kept rather than replaced; a new load happens only after ShowFullAD has
		// cleared the flags.
		if (isLoadAds()) {
			if (m_b로그) Log.d("palways", "로드된 광고가 있음");
			return;
		}
		// With the defaults (frequency 1), the first load goes through the rotation; after one ad
		// is shown the count is 1, so the next load goes to MezzoMedia, which sets the count back
		// to 0.
		LoadInit();
		// 메조미디어 삽입광고 빈도에서 정해진 만큼 쌓였을 경우 메조미디어 광고부터 로딩 시작.
		if (m_i메조미디어삽입광고사용 > 0 && m_i메조카운트 == m_i메조미디어삽입광고빈도) {
			Load_Mezzo();
		}
		else {
			Load_Ad();
		}
	}

	/**
	 * Retries on the next slot; when called from a provider's failure callback, this is what walks
	 * the rotation forward.
	 */
	private void Load_Fail() {
		m_i순번++;
		Load_Ad();
	}

	/**
	 * With the defaults (Cauly 1, AdMob 2, InMobi 3, three modules), slot 1 asks Cauly; a failure
	 * moves to 2 (AdMob), then 3 (InMobi), then 4, which is above 3, so state resets and nothing
	 * more loads.
	 */
	private void Load_Ad() {
		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (m_i순번 > m_i광고모듈수) {
					if (m_b로그) Log.d("palways", "모든 광고 로드 요청 실패");
					LoadInit();
				}
				else if (m_i순번 == m_i애드몹순번) {
					if (m_b로그) Log.d("palways", m_i순번 + "번 광고 애드몹 로드 요청");
					Load_Admob();
				}
				else if (m_i순번 == m_i인모비순번) {
					if (m_b로그) Log.d("palways", m_i순번 + "번 광고 인모비 로드 요청");
					Load_Inmobi();
				}
				else if (m_i순번 == m_i카울리순번) {
					if (m_b로그) Log.d("palways", m_i순번 + "번 광고 카울리 로드 요청");
					Load_Cauly();
				}
				else {
					if (m_b로그) Log.d("palways", m_i순번 + "번 광고 로드 요청 실패");
					if (m_i순번 > m_i광고모듈수) {
						if (m_b로그) Log.d("palways", "모든 광고 로드 요청 실패");
						LoadInit();
					}
					else {
						Load_Fail();
					}
				}
			}
		});
	}

	public void ShowFullAD() {			// 게임에서 광고를 보여달라고 요청하는 함수
		if (!isEnableAds()) {
			if (m_b로그) Log.d("palways", "광고 노출 안함으로 세팅");
			// 광고를 보여주지 않아도, 광고창 닫힌것과 동일한 처리를 해주어야 한다.
			G.nativeAdClosed();
			return;
		}
		if (!isLoadAds()) {
			if (m_b로그) Log.d("palways", "로드된 광고가 없음. 광고 보기 실패!");
			// 광고를 보여주지 않아도, 광고창 닫힌것과 동일한 처리를 해주어야 한다.
			G.nativeAdClosed();
			return;
		}

		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				// The first loaded provider wins in the fixed order AdMob, InMobi, Cauly,
				// MezzoMedia, whatever their rotation order.
				if (m_b애드몹_광고로드) {
					if (m_b로그) Log.d("palways", "애드몹 광고 보기");
					m_Admob.show();
					m_i메조카운트++;
				}
				else if (m_b인모비_광고로드) {
					if (m_b로그) Log.d("palways", "인모비 광고 보기");
					m_Inmobi.show();
					m_i메조카운트++;
				}
				else if (m_b카울리_광고로드) {
					if (m_b로그) Log.d("palways", "카울리 광고 보기");
					m_Cauly.show();
					m_i메조카운트++;
				}
				else if (m_b메조미_광고로드) {
					if (m_b로그) Log.d("palways", "메조미디어 광고 보기");
					m_Mezzo.ShowInterstitialView();
				}
				else {
					if (m_b로그) Log.d("palways", "광고 보기 실패");
					if (m_b광고자동로드) {
						LoadFullAD();
					}
					G.nativeAdClosed();
				}
				// Clears the flags right after showing, so the auto-reload from the close callback
				// finds no loaded ad and starts a fresh rotation.
				LoadInit();

			}
		});

	}

	/**
	 * The ad object and request are built once and reused, so the test-device choice is fixed at
	 * the first AdMob load.
	 */
	private void Load_Admob() {
		if (m_Admob == null) {
			if (m_bAdMob_테스트) {
				m_AdmobRequest = new AdRequest.Builder().addTestDevice(애드몹_테스트_디바이스).build();
			} else {
				m_AdmobRequest = new AdRequest.Builder().build();
			}
			m_Admob = new InterstitialAd(m_Activity);
			m_Admob.setAdUnitId(애드몹_전면광고키);
			m_Admob.setAdListener(AdmobListener);
		}
		m_Admob.loadAd(m_AdmobRequest);
	}

	private void Load_Inmobi() {
		if (m_Inmobi == null) {
			// The InMobi SDK is set up only together with the first interstitial object.
			InMobiSdk.init(m_Activity, 인모비_계정아이디);
			m_Inmobi = new InMobiInterstitial(m_Activity, 인모비_전면광고키, InmobiListener);
		}
		m_Inmobi.load();
	}

	private void Load_Cauly() {
		if (m_Cauly == null) {
			CaulyAdInfo adInfo = new CaulyAdInfoBuilder(카울리_전면광고키).build();
			m_Cauly = new CaulyInterstitialAd();
			m_Cauly.setAdInfo(adInfo);
			m_Cauly.setInterstialAdListener(CaulyListener);
		}
		m_Cauly.requestInterstitialAd(m_Activity);
	}

	/**
	 * MezzoMedia is marked loaded at once, without waiting for a network reply; if it then fails,
	 * MezzoAdListener shows a one-off Cauly ad in its place.
	 */
	private void Load_Mezzo() {
		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (m_Mezzo == null) {
					m_Mezzo = new InterstitialView(m_Activity);
					m_Mezzo.setManAdListner(MezzoAdListener);
					m_Mezzo.setInterstitalListener(MezzoInterstitalListener);

					m_Mezzo.initalize( String.format("%s/%s/", 메조미디어1_미디어코드, 메조미디어1_섹션코드) );
					m_Mezzo.setAD_Infomation( 메조미디어2_퍼블리셔코드,  메조미디어2_미디어코드, 메조미디어2_섹션코드);
				}
				m_b메조미_광고로드 = true;
				m_i메조카운트 = 0;
				if (m_b로그) Log.d("palways", "메조미디어 광고 로드 성공 처리");
			}
		});
	}

	/**
	 * Closing the ad is what finishes a shown AdMob ad for the game; a load failure passes the
	 * turn to the next slot.
	 */
	private AdListener AdmobListener = new AdListener() {
		@Override
		public void onAdClosed() {
			super.onAdClosed();
			if (m_b광고자동로드) {
				LoadFullAD();
			}
			G.nativeAdClosed();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			if (m_b로그) Log.d("palways", "애드몹 광고 로드 실패 - " + errorCode);
			Load_Fail();
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();

		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();

		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			m_b애드몹_광고로드 = true;
			if (m_b로그) Log.d("palways", "애드몹 광고 로드 성공");
		}
	};

	private InMobiInterstitial.InterstitialAdListener InmobiListener = new InMobiInterstitial.InterstitialAdListener() {

		@Override
		public void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map<Object, Object> rewards) {
		}

		@Override
		public void onAdDisplayed(InMobiInterstitial interstitial) {
		}

		@Override
		public void onAdDismissed(InMobiInterstitial interstitial) {
			if (m_b광고자동로드) {
				LoadFullAD();
			}
			G.nativeAdClosed();
		}

		@Override
		public void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> params) {
		}

		@Override
		public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
			m_b인모비_광고로드 = true;
			if (m_b로그) Log.d("palways", "인모비 광고 로드 성공");
		}

		@Override
		public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
			if (m_b로그) Log.d("palways", "인모비 광고 로드 실패 - " + inMobiAdRequestStatus.getMessage());
			Load_Fail();
		}

		@Override
		public void onUserLeftApplication(InMobiInterstitial interstitial) {
		}
	};

	private CaulyInterstitialAdListener CaulyListener = new CaulyInterstitialAdListener() {
		@Override
		public void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd) {
			m_b카울리_광고로드 = true;
			if (m_b로그) Log.d("palways", "카울리 광고 로드 성공");
		}

		@Override
		public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg) {
			if (m_b로그) Log.d("palways", "카울리 광고 로드 실패 - " + errorMsg);
			Load_Fail();
		}

		@Override
		public void onClosedInterstitialAd(CaulyInterstitialAd ad) {
			if (m_b광고자동로드) {
				LoadFullAD();
			}
			G.nativeAdClosed();
		}

		@Override
		public void onLeaveInterstitialAd(CaulyInterstitialAd ad) {
		}
	};

	private ManAdListner MezzoAdListener = new ManAdListner() {

		@Override
		public void onChargeableBannerType(View view, boolean charge) {

		}

		@Override
		public void onFailedToReceive(View view, int code) {
			if (m_b로그) {
				Log.d("palways", " 메조미디어 onFailedToReceive : Code = " + code);

				switch (code) {
					case -100:
						Log.d("palways", " 메조미디어 에러 : Network 에러");
						break;
					case -200:
						Log.d("palways", " 메조미디어 에러 : Man 광고 서버 에러");
						break;
					case -300:
						Log.d("palways", " 메조미디어 에러 : Man API 타입 오류");
						break;
					case -400:
						Log.d("palways", " 메조미디어 에러 : Man App ID 값 오류");
						break;
					case -500:
						Log.d("palways", " 메조미디어 에러 : Man Window ID 값 오류");
						break;
					case -600:
						Log.d("palways", " 메조미디어 에러 : Man 해당 ID 값이 정상적이지 않음");
						break;
					case -700:
						Log.d("palways", " 메조미디어 에러 : Man 해당 ID의 광고가 존재하지 않음");
						break;
					case 0:
						Log.d("palways", " 메조미디어 성공");
						break;
				}
			}

			// 메조미디어 광고 실패 시 카울리 전면광고를 바로 요청해서 보여준다.
			if (code != 0) {
				// Requests a separate Cauly ad that is shown as soon as it arrives, not the
				// rotation's m_Cauly, so no loaded flag or slot changes.
				m_Activity.runOnUiThread(new Runnable() {
					public void run() {
						CaulyAdInfo adInfo = new CaulyAdInfoBuilder(카울리_전면광고키).build();
						final CaulyInterstitialAd cauly = new CaulyInterstitialAd();
						cauly.setAdInfo(adInfo);
						cauly.setInterstialAdListener(new CaulyInterstitialAdListener() {
							@Override
							public void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd) {
								cauly.show();
							}

							@Override
							public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg) {
								// A failed fallback is treated as a close, so the game is still
								// told the ad ended.
								onClosedInterstitialAd(ad);
							}

							@Override
							public void onClosedInterstitialAd(CaulyInterstitialAd ad) {
								if (m_b광고자동로드) {
									LoadFullAD();
								}
								G.nativeAdClosed();
							}

							@Override
							public void onLeaveInterstitialAd(CaulyInterstitialAd ad) {
							}
						});
						cauly.requestInterstitialAd(m_Activity);
					}
				});
			}
		}
	};


	/**
	 * Any MezzoMedia interstitial result is treated as the ad having ended: optionally reload,
	 * then notify the game.
	 */
	private ManInterstitalListener MezzoInterstitalListener = new ManInterstitalListener() {
		@Override
		public void onInterstitalToReceive(View view, int code) {
			if (m_b광고자동로드) {
				LoadFullAD();
			}
			G.nativeAdClosed();
		}
	};


	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = m_Activity.getResources().getDisplayMetrics();
		// Uses the horizontal physical dpi over DENSITY_DEFAULT (160); for example, 10 dp at an
		// xdpi of 320 gives 20 px.
		return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

}
