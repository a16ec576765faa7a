package com.dalrilio.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.fsn.cauly.CaulyNativeAdView;
import com.fsn.cauly.CaulyNativeAdViewListener;

import kr.lorderex.gostop_jackpot.R;

/**
 * Shows a Cauly native icon-list ad inside a given layout. Only one view exists at a time.
 */
public class CaulyNativeViewLoader {

	static CaulyNativeAdView nativeView;

	public static void showNative(Context context, String appcode, final ViewGroup layout) {
		CaulyAdInfo adInfo = new CaulyNativeAdInfoBuilder(appcode)
				/* 1. Layout XML에서 추가한 Ad Layout의 ID */
				.layoutID(R.layout.activity_native_iconlist)

				/* 2. XML에서 아이콘 이미지 뷰의 ID */
				.iconImageID(R.id.icon)

				/* 3. XML에서 메인 텍스트 뷰의 ID */
				.titleID(R.id.title)

				/* 4.XML에서 서브 텍스트 뷰의 ID */
				.subtitleID(R.id.subtitle)

				.build();

		// Layout XML에 추가한 뷰를 CaulyNativeAdView 클래스를 이용해 화면에 표시
		if(nativeView != null)nativeView.destroy();
		nativeView = new CaulyNativeAdView(context);
		nativeView.setAdInfo(adInfo);

		nativeView.setAdViewListener(new CaulyNativeAdViewListener() {
			@Override
			public void onReceiveNativeAd(CaulyNativeAdView adView, boolean isChargeableAd) {
				// The ad is attached only after it arrives, and a failure leaves the layout
				// unchanged.
				adView.attachToView(layout);
			}

			@Override
			public void onFailedToReceiveNativeAd(CaulyNativeAdView adView, int errorCode, String errorMsg) {
			}
		});
		nativeView.request();
	}

}
