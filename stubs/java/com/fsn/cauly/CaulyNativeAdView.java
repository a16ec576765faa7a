package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for Cauly's native ad. A request is served when the app code is set and fails
 * otherwise (on the main thread); a served ad is attached by inflating the layout its settings
 * name and filling the icon, title and subtitle views, here with the app's icon and name and the
 * app code.
 */
public class CaulyNativeAdView
{
	private final Context m_Context;
	private CaulyAdInfo m_Info;
	private CaulyNativeAdViewListener m_Listener;
	private View m_View;

	public CaulyNativeAdView(Context context)
	{
		m_Context = context;
	}

	public void setAdInfo(CaulyAdInfo info)
	{
		m_Info = info;
	}

	public void setAdViewListener(CaulyNativeAdViewListener listener)
	{
		m_Listener = listener;
	}

	public void request()
	{
		final boolean served = m_Info != null && m_Info.isSet();
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (m_Listener == null) return;
				if (served) m_Listener.onReceiveNativeAd(CaulyNativeAdView.this, true);
				else m_Listener.onFailedToReceiveNativeAd(CaulyNativeAdView.this, CaulyInterstitialAd.ERROR_NO_APP_CODE, "app code not set");
			}
		});
	}

	public void attachToView(ViewGroup group)
	{
		m_View = LayoutInflater.from(m_Context).inflate(m_Info.m_iLayoutId, group, false);
		((ImageView)m_View.findViewById(m_Info.m_iIconId)).setImageDrawable(m_Context.getApplicationInfo().loadIcon(m_Context.getPackageManager()));
		((TextView)m_View.findViewById(m_Info.m_iTitleId)).setText(m_Context.getApplicationInfo().loadLabel(m_Context.getPackageManager()));
		((TextView)m_View.findViewById(m_Info.m_iSubtitleId)).setText(m_Info.m_sAppCode);
		group.addView(m_View);
	}

	public void destroy()
	{
		m_Listener = null;
		if (m_View != null && m_View.getParent() != null)
			((ViewGroup)m_View.getParent()).removeView(m_View);
	}
}
