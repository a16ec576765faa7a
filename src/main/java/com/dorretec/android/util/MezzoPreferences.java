/*
 * Wraps the app-private "Mezzo_Preference" SharedPreferences file in typed getters and setters
 * keyed by a string. Getters return a fixed default when the key is absent: false, "", or -1 for
 * the numeric types. Each setter writes through its own editor and commits synchronously, so the
 * value is stored by the time the call returns.
 */
package com.dorretec.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MezzoPreferences {
	private SharedPreferences mPreferences = null;

    public MezzoPreferences(final Context context) {
    	mPreferences = context.getSharedPreferences("Mezzo_Preference", Context.MODE_PRIVATE);
    }
    
    /**
     * Lets a caller tell a stored "" or -1 apart from a missing key, which the getters alone
     * cannot do.
     */
    public boolean exist(String item) {
		return (mPreferences != null) ? mPreferences.contains(item)	: false;
	}
    
	public boolean getBoolean(String item) {
		return (mPreferences != null) ? mPreferences.getBoolean(item,	false)	: false;
	}

	public String getString(String item) {
		return (mPreferences != null) ? mPreferences.getString(item, "")	: "";
	}

	public int getInt(String item) {
		return (mPreferences != null) ? mPreferences.getInt(item, -1)	: -1;		
	}

	public float getFloat(String item) {
		// The int literal -1 widens to -1.0f as the float default.
		return (mPreferences != null) ? mPreferences.getFloat(item, -1)	: -1;
	}

	public long getLong(String item) {
		return (mPreferences != null) ? mPreferences.getLong(item, -1)		: -1;
	}

	/**
	 * Clears every key in the file, including the cached "ad_id" that ShareUtilData reads, not
	 * only items written through this instance.
	 */
	public void setRemoveAllPreference() {
		if (mPreferences == null) return;
		
		SharedPreferences.Editor prefEditor = mPreferences.edit();
		if (prefEditor != null) {
			prefEditor.clear();
			prefEditor.commit();
		}
	}
	
	public void setRemoveItem(String item) {
		if (mPreferences == null) return;
		
		SharedPreferences.Editor prefEditor = mPreferences.edit();
		if (prefEditor != null) {
			prefEditor.remove(item);
			prefEditor.commit();
		}
	}
	
	public void setBoolean(String item, boolean value) {
		if (mPreferences == null) return;
		
		SharedPreferences.Editor prefEditor = mPreferences.edit();
		if (prefEditor != null) {
			prefEditor.putBoolean(item, value);
			prefEditor.commit();
		}
	}

	public void setString(String item, String value) {
		if (mPreferences == null) return;
		
		SharedPreferences.Editor prefEditor = mPreferences.edit();
		if (prefEditor != null) {
			// Because each setter opens its own editor, two successive set calls produce two
			// separate commits.
			prefEditor.putString(item, value);
			prefEditor.commit();
		}
	}

	public void setInt(String item, int value) {
		if (mPreferences == null) return;
		
		SharedPreferences.Editor prefEditor = mPreferences.edit();
		if (prefEditor != null) {
			prefEditor.putInt(item, value);
			prefEditor.commit();
		}
	}

	public void setFloat(String item, float value) {
		if (mPreferences == null) return;
		
		SharedPreferences.Editor prefEditor = mPreferences.edit();
		if (prefEditor != null) {
			prefEditor.putFloat(item, value);
			prefEditor.commit();
		}
	}

	public void setLong(String item, long value) {
		if (mPreferences == null) return;
		
		SharedPreferences.Editor prefEditor = mPreferences.edit();
		if (prefEditor != null) {
			prefEditor.putLong(item, value);
			prefEditor.commit();
		}
	}
	
}
