/*
 * Holds one VAST linear ad taken from a JSON array of ads. setAd stores the array, then
 * setAdvalue(idx) walks that entry's inline, creatives/creative/linear and trackingevents objects
 * and copies their values into the string fields through the setters. Callers check the code
 * returned by setAdvalue and then read the getters. Progress tracking URLs and their offsets are
 * appended to two lists in step, so the same index pairs a URL with its offset.
 */
package com.dorretec.android.bean;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdverPlayInfoBean {

	/**
	 * AdverPlayInfoBean - VAST(Video Ad Serving Template)
	 */
	// 기본사항
	private String error_code = "";
	private String version = "";
	
	// 광고정보 (inline)
	private String error_api = "";
	private String impression_api = "";
	
	// 광고영역 (creative)
	private String start_api = "";
	private String firstQuartile_api = "";
	private String midpoint_api = "";
	private String thirdQuartile_api = "";
	private String complete_api = "";
	private String skip_api = "";
	private ArrayList<String> progress_api = null ;
	private String duration = "";
	private String skipoffset = "";
	private ArrayList<String> Chargeoffset = null;
	
	private JSONArray ad;
	private JSONObject videoclicks;
	private JSONObject mediafiles;
	private JSONObject icons;
	
	
	private JSONObject staticresource;
	private JSONObject iconclicks;
	
	/**
	 * Result code shared with setAdvalue. When setErrcode sets it to 100, setAdvalue returns 100
	 * at once without parsing. setAdvalue itself writes 101 and 401.
	 */
	private int errcode= 0;	
	
	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public int getAdSize(){
		return ad.length();
	}
	
	/**
	 * Returns 0 when entry idx parsed with a click-through, an impression and a media source.
	 * Returns -1 when no array was set, and 101 or 401 for empty required values. Returns 100 when
	 * errcode was already 100 or a JSON lookup failed. Parsed values overwrite earlier ones,
	 * except progress URLs and offsets, which are appended.
	 */
	public int setAdvalue(int idx){
		if(errcode == 100)
			return errcode;
		else if(ad == null){
			return -1;
		}
		else{
			try{
				JSONObject jd =  ad.getJSONObject(idx).getJSONObject("inline");
				Iterator<String> iter = jd.keys();
				// Keys are tested before reading, so an absent error or impression key keeps the
				// previous value instead of throwing.
				while(iter.hasNext()){
					String key = iter.next();
					if(key.equals("error"))
						setError_api(jd.getString("error"));
					if(key.equals("impression"))
						setImpression_api(jd.getString("impression"));
				}
				// jd now points at the linear object, which the trackingevents lookup below also
				// reads from.
				jd = jd.getJSONObject("creatives").getJSONObject("creative").getJSONObject("linear");			
				iter = jd.keys();
				while(iter.hasNext()){
					String key = iter.next();
					if(key.equals("duration"))
						setDuration(jd.getString("duration"));
					if(key.equals("skipoffset"))
						setSkipoffset(jd.getString("skipoffset"));
					if(key.equals("mediafiles"))
						setMediafiles(jd.getJSONObject("mediafiles"));
					if(key.equals("icons"))
						setIcons(jd.getJSONObject("icons"));
					if(key.equals("videoclicks"))
						setVideoclicks(jd.getJSONObject("videoclicks"));
				}
				// Unlike the keys above, trackingevents and tracking are read without a check. If
				// either is missing, the JSONException ends parsing and the method returns 100.
				JSONArray jda = jd.getJSONObject("trackingevents").getJSONArray("tracking");
				
				for(int i=0; i < jda.length(); i++){
					JSONObject jd1 = jda.getJSONObject(i);
					iter = jd1.keys();
					while(iter.hasNext()){
						String key = iter.next();
						// Only the event value selects a setter, and the URL comes from
						// event_traking in the same object. For example, {event: midpoint,
						// event_traking: u} sets midpoint_api to u.
						if(key.equals("event")){
							if(jd1.getString(key).equals("start"))
								setStart_api(jd1.getString("event_traking"));
							if(jd1.getString(key).equals("firstQuartile"))
								setFirstQuartile_api(jd1.getString("event_traking"));
							if(jd1.getString(key).equals("midpoint"))
								setMidpoint_api(jd1.getString("event_traking"));
							if(jd1.getString(key).equals("thirdQuartile"))
								setThirdQuartile_api(jd1.getString("event_traking"));
							if(jd1.getString(key).equals("complete"))
								setComplete_api(jd1.getString("event_traking"));
							if(jd1.getString(key).equals("skip"))
								setSkip_api(jd1.getString("event_traking"));
							// Progress can appear several times, one per offset, so both values
							// are appended rather than replaced.
							if(jd1.getString(key).equals("progress")){
								setProgress_api(jd1.getString("event_traking"));
								setChargeoffset(jd1.getString("offset"));
							}
						}
					}
				}

				// "".endsWith(s) is true only when s is empty, so this also catches an empty
				// impression URL.
				if("".equals(getVideoclicks().getString("clickthrough")) || "".endsWith(getImpression_api())){ //오류났을경우 판단
					errcode=101;
					return errcode;
				}
				
				// Checked only after the click tests pass, so 101 is returned rather than 401 when
				// both apply.
				if("".equals(getMediafiles().getJSONObject("mediafile").getString("mediafile_src"))){
					errcode=401;
					return errcode;
				}
				return 0;
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		// Reached only after a caught JSONException. errcode itself is left unchanged.
		return 100;		

	}

	public void setAd(JSONArray ad) {
		this.ad = ad;
	}	
	
	public ArrayList<String> getChargeoffset() {
		return Chargeoffset;
	}

	/**
	 * Creates the list on first use, so getChargeoffset returns null until a progress event has
	 * been parsed.
	 */
	public void setChargeoffset(String time) {
		if(this.Chargeoffset == null)
			this.Chargeoffset = new ArrayList<String>();
		this.Chargeoffset.add(time);
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getImpression_api() {
		return impression_api;
	}

	public void setImpression_api(String impression_api) {
		this.impression_api = impression_api;
	}

	public String getError_api() {
		return error_api;
	}

	public void setError_api(String error_api) {
		this.error_api = error_api;
	}

	public String getStart_api() {
		return start_api;
	}

	public void setStart_api(String start_api) {
		this.start_api = start_api;
	}

	public String getFirstQuartile_api() {
		return firstQuartile_api;
	}

	public void setFirstQuartile_api(String firstQuartile_api) {
		this.firstQuartile_api = firstQuartile_api;
	}

	public String getMidpoint_api() {
		return midpoint_api;
	}

	public void setMidpoint_api(String midpoint_api) {
		this.midpoint_api = midpoint_api;
	}

	public String getThirdQuartile_api() {
		return thirdQuartile_api;
	}

	public void setThirdQuartile_api(String thirdQuartile_api) {
		this.thirdQuartile_api = thirdQuartile_api;
	}

	public String getComplete_api() {
		return complete_api;
	}

	public void setComplete_api(String complete_api) {
		this.complete_api = complete_api;
	}

	public String getSkip_api() {
		return skip_api;
	}

	public void setSkip_api(String skip_api) {
		this.skip_api = skip_api;
	}

	public ArrayList<String> getProgress_api() {
		return progress_api;
	}

	public void setProgress_api(String progress_api) {
		if(this.progress_api == null)
			this.progress_api = new ArrayList<String>();
		this.progress_api.add(progress_api);
	}

	public String getSkipoffset() {
		return skipoffset;
	}

	public void setSkipoffset(String skipoffset) {
		this.skipoffset = skipoffset;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public JSONObject getVideoclicks() {
		return videoclicks;
	}

	public void setVideoclicks(JSONObject videoclicks) {
		this.videoclicks = videoclicks;
	}

	public JSONObject getMediafiles() {
		return mediafiles;
	}

	public void setMediafiles(JSONObject mediafiles) {
		this.mediafiles = mediafiles;
	}

	public JSONObject getIcons() {
		return icons;
	}

	/**
	 * Stores the icons object, then caches icon.staticresource and the iconclicks object nested
	 * inside staticresource. If a lookup fails, the exception is printed and every cached object
	 * from the failing lookup onward keeps its earlier value.
	 */
	public void setIcons(JSONObject icons) {
		this.icons = icons;
		try {
			setStaticresource(icons.getJSONObject("icon").getJSONObject("staticresource"));
			setIconclicks(icons.getJSONObject("icon").getJSONObject("staticresource").getJSONObject("iconclicks"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject getStaticresource() {
		return staticresource;
	}

	public void setStaticresource(JSONObject staticresource) {
		this.staticresource = staticresource;
	}

	public JSONObject getIconclicks() {
		return iconclicks;
	}

	public void setIconclicks(JSONObject iconclicks) {
		this.iconclicks = iconclicks;
	}
	
	
};
