package com.dalrilio.ads;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

/**
 * Process-wide singleton wrapping the AdColony SDK; onCreate must run before PlayAD, onPause or
 * onResume, since they rely on the stored activity and zone ids.
 */
public class AdAdColony {
	Activity m_Activity;
	String   m_sAppID;
    String   m_sZone1;
	String   m_sZone2;
	String   m_sZone3;

	private static AdAdColony m_instance = null;
	/**
	 * Lazy creation without locking, so the first call is expected on a single thread such as the
	 * UI thread.
	 */
	public static AdAdColony GetInstance() {
       	if (m_instance == null)
       		m_instance = new AdAdColony();
       	return m_instance;
   }

	private AdAdColony() {
	}

	public void onCreate( Activity activity, String appid, String zone1, String zone2, String zone3 ) {
		m_Activity = activity;
		m_sAppID   = appid;
		m_sZone1   = zone1;
	    m_sZone2   = zone2; 
	    m_sZone3   = zone3; 

	    // Zones must be filled in order: a non-null zone3 passes all three ids, and zone2 is only
	    // checked when zone3 is null, so a gap like zone1 and zone3 without zone2 would pass a
	    // null zone2 to configure.
	    if ( zone3 != null )
	    	AdColony.configure(m_Activity, "version:1.0,store:google", appid, zone1, zone2, zone3);	
	    else if ( zone2 != null )
	    	AdColony.configure(m_Activity, "version:1.0,store:google", appid, zone1, zone2);
	    else 
	    	AdColony.configure(m_Activity, "version:1.0,store:google", appid, zone1);
        
        // Registered once per onCreate; calling onCreate again adds the listener again.
        AdColony.addAdAvailabilityListener(m_AvailabilityListener);
	}


    // EVENT HANDLER : 화면이 닫힐 때 AdColony 를 일시정지한다.
    public void onPause() {
        AdColony.pause();
    }

    // EVENT HANDLER : 화면이 닫혔다가 다시 열리면 광고가 닫힌것을 프로그램에게 알린다.
    public void onResume() {
        AdColony.resume(m_Activity);                
    }

    // 몇번째 ZONE 광고를 재생할것인가 알려준다. 
    // AdColony Ad 를 재생할수 없는 상태라면 false 리턴  ( 기본 광고 재생 필요 )
    // 광고를 정상 재생을 시작한 경우 - true 리턴 ( 여기서는 수신 여부를 확인하지 않는다. )
    public boolean PlayAD( final int zone ){
        // 몇번째 ZONE 광고를 재생할것인가 알려준다. 
        AdColonyVideoAd ad = null;

        // A zone number outside 1 to 3, or one whose id is null, falls back to the default
        // constructor rather than failing.
        if ( ( zone == 1 ) && ( m_sZone1 != null ) )
            ad = new AdColonyVideoAd(m_sZone1).withListener(m_EventListener);
        else if ( ( zone == 2 ) && ( m_sZone2 != null ) )
            ad = new AdColonyVideoAd(m_sZone2).withListener(m_EventListener);
        else if ( ( zone == 3 ) && ( m_sZone3 != null ) )
            ad = new AdColonyVideoAd(m_sZone3).withListener(m_EventListener);
        else 
            ad = new AdColonyVideoAd().withListener(m_EventListener);

        // 광고 재생을 시도한다.
        if ( ad.isReady() )
        {
            ad.show();  // EVENT : m_EventListener.onAdColonyAdStarted() 호출 

            // True only means show() was called; the viewing result arrives later through
            // onAdColonyAdAttemptFinished.
            return true;
        }

        return false; // 재생할 광고가 없다는 의미다.
    }

    // EVENT HANDLER : 광고의 전체 재생이 끝나면 호출된다. 
    private final AdColonyAdListener m_EventListener = new AdColonyAdListener() {
        public void onAdColonyAdAttemptFinished(AdColonyAd ad)
        {
            // shown() tells a full view apart from an attempt that ended without one, and that is
            // what is passed on as the view result.
            boolean bViewSuccess = ad.shown();
            if ( VideoAds.GetInstance().m_VideoAdsListener != null )
                VideoAds.GetInstance().m_VideoAdsListener.onVideoView(bViewSuccess);
        }

        public void onAdColonyAdStarted(AdColonyAd ad) //여기서는 광고 수신 성공여부를 알수 없다. 
        {
        }
    };

    // EVENT HANDLER : 광고 수신 여부를 알려준다.
    private final AdColonyAdAvailabilityListener m_AvailabilityListener = new AdColonyAdAvailabilityListener() {
        // Callback that notifies the app when ad availability has changed. 
        // This method is called whenever ad availability changes for a given zone (e.g. no ads -> ads or vice versa). Ads may not always be available.
        public void onAdColonyAdAvailabilityChange(boolean available, String zone_id)
        {
        }
    };

}
