package com.dorretec.android.view;

import android.util.Log;

import com.dorretec.android.bean.AdverTiseInfoBeanv2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Mezzo SDK's engine-2 parser: the body is one JSON object whose keys are the
 * field names of AdverTiseInfoBeanv2; each goes through the bean's setter. Keys the bean has no
 * field for are skipped, and a body that is not JSON leaves the bean empty.
 */
public class JsonParser {
	public AdverTiseInfoBeanv2 getJSONFromData(String data) {
		AdverTiseInfoBeanv2 bean = new AdverTiseInfoBeanv2();
		try {
			JSONObject json = new JSONObject(data);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				Object value = json.get(key);
				String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
				try {
					if (value instanceof JSONArray)
						bean.getClass().getMethod(setter, JSONArray.class).invoke(bean, value);
					else
						bean.getClass().getMethod(setter, String.class).invoke(bean, String.valueOf(value));
				} catch (NoSuchMethodException e) {
				}
			}
		} catch (Exception e) {
			Log.e("ADSDK", "JsonParser : " + e.toString());
		}
		return bean;
	}
}
