package com.dorretec.android.view_old;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the Mezzo SDK's engine-1 banner parser: a SAX handler that copies the text of each
 * element of the banner XML into the AdView_old Add* method of that name and, at the end of the
 * document, saves the banner image and shows the ad (or reports its error code) as AdView's
 * engine-2 branch does.
 */
public class SampleHandler_old extends DefaultHandler {
	private final AdView_old mAdView;
	private final StringBuilder mText = new StringBuilder();
	private String mImgPath = "";
	private String mFilename = "";
	private String mReloadImage = "";

	public SampleHandler_old(AdView_old adView) {
		mAdView = adView;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		mText.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		mText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String text = mText.toString().trim();
		mText.setLength(0);
		switch (qName) {
		case "error_code": mAdView.AddErrorCode(text); break;
		case "version": mAdView.AddVersion(text); break;
		case "rotatetime": mAdView.AddRotatetime(text); break;
		case "ads_no": mAdView.AddAdsno(text); break;
		case "img_no": mAdView.AddImgno(text); break;
		case "img_path": mAdView.AddImgpath(text); mImgPath = text; break;
		case "img_path_type": mAdView.AddImgPath_type(text); break;
		case "imps_url": mAdView.AddImpsurl(text); break;
		case "click_url": mAdView.AddClickurl(text); break;
		case "randing_url": mAdView.AddRandingurl(text); break;
		case "click_action_type": mAdView.AddClicktype(text); break;
		case "interstitial": mAdView.AddInterstitial(text); break;
		case "filename": mAdView.AddFilename(text); mFilename = text; break;
		case "end_datetime": mAdView.AddEnddatetime(text); break;
		case "ad_type": mAdView.AddAdType(text); break;
		case "house": mAdView.AddHouse(text); break;
		case "text_title": mAdView.AddTextTitle(text); break;
		case "text_content": mAdView.AddTextContent(text); break;
		case "text_color": mAdView.AddTextColor(text); break;
		case "icon_path": mAdView.AddIconPath(text); break;
		case "icon_file": mAdView.AddIconfile(text); break;
		case "tracking_add_param": mAdView.AddTracking(text); break;
		case "click_option": mAdView.AddClickOption(text); break;
		case "reload_time": mAdView.AddReload_Time(text); break;
		case "reload_count": mAdView.AddReload_Count(text); break;
		case "reload_img": mAdView.AddReload_Image(text); mReloadImage = text; break;
		}
	}

	@Override
	public void endDocument() {
		mAdView.ImageFileSave(mImgPath, mFilename);
		mAdView.Reload_ImageRequest(mReloadImage);
		mAdView.EndOperator();
	}
}
