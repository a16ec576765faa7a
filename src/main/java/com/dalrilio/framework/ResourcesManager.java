/*
 * Lazily created singleton that keeps a Resources object and reads display size and density from
 * its DisplayMetrics; AppManager.DeviceInfoSet reads these values.
 */
package com.dalrilio.framework;

import android.content.res.Resources;

public class ResourcesManager {
	
	private static ResourcesManager m_instance			= null;
	
	public static ResourcesManager GetInstance() {
		if ( m_instance == null ) {
			m_instance = new ResourcesManager();
		}
		
		return ( m_instance );
	}
	
	private Resources m_resources			= null;
	
	private ResourcesManager() {
		
	}
	
	/**
	 * Clears the singleton, so the next GetInstance builds a fresh one whose resources stay null
	 * until SetResources runs; every Get method needs SetResources first.
	 */
	public void Destroy() {
		m_resources = null;
		m_instance = null;
	}
	
	public void SetResources(Resources _resources) {
		m_resources = _resources;
	}
	
	public Resources GetResources() {
		return ( m_resources );
	}
	
	public int GetLCDWidth() {
		return ( m_resources.getDisplayMetrics().widthPixels );
	}
	
	public int GetLCDHeight() {
		return ( m_resources.getDisplayMetrics().heightPixels );
	}
	
	public float GetDensity() {
		return ( m_resources.getDisplayMetrics().density );
	}
	
	public int GetDensityDpi() {
		return ( m_resources.getDisplayMetrics().densityDpi );
	}
	
	
}
