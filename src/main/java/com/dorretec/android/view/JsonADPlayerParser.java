/*
 * Turns a JSON string into an AdverPlayInfoBean by finding the top-level "vast" object and storing
 * its "ad" array on the bean. A missing or non-object "vast" gives error code 100; unparseable
 * text or a non-array "ad" gives 101. The bean is returned either way.
 */
package com.dorretec.android.view;

import com.dorretec.android.bean.AdverPlayInfoBean;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonADPlayerParser {

	static String json = "";
	final String TAG = "JsonADPlayerParser.java";
	
	public JsonADPlayerParser() {		
	}
	
	
	public  AdverPlayInfoBean getJSONFromData(String result) 
	{		 
		AdverPlayInfoBean adverbean = new AdverPlayInfoBean();
		
		try {
			JSONObject jObject = new JSONObject(result);
			JSONObject vast = null;
		try {		
			vast =jObject.getJSONObject("vast");				
			
	    	} catch (Exception e) {
	    		adverbean.setErrcode(100);
	    		return adverbean;
	    	}
	    	
			// A "vast" object without "ad" leaves the bean's ad unset and sets no error code.
			Iterator<?> iter = vast.keys();
			
			while (iter.hasNext()) {
				String key = (String) iter.next();
				if(key.equals("ad")){
					JSONArray ad =	vast.getJSONArray("ad");
					adverbean.setAd(ad);
				}
			}
		
		
		} catch (JSONException e) {
			adverbean.setErrcode(101);
			e.printStackTrace();
		}
		
		return adverbean;
		
	}




}
