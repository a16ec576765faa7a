package com.dorretec.android.bean;

import org.json.JSONArray;

/**
 * Holds the package target and filter lists from a response; all String fields default to "" and
 * ad defaults to null.
 */
public class PackageBeanv2 {

	private String error_code = "";
	private String version = "";
	/**
	 * ad_count is kept as text and is not compared with the size of ad.
	 */
	private String ad_count="";
	private String ad_group_no="";
	private String pkg_target="";
	private String pkg_target_list="";
	private String pkg_filter="";
	private String pkg_filter_list="";

	private JSONArray ad;

	/**
	 * Returns the stored array without copying, so the caller and this bean share it.
	 */
	public JSONArray getAd() {
		return ad;
	}

	public void setAd(JSONArray ad) {
		this.ad = ad;
	}	
	
    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }
    
    /**
     * @param version (String)
     */
    public void setVersion(String version) {
        this.version = version;
    }
    
    /**
	 * @return the error_code
	 */
	public String getError_code() {
		return error_code;
	}
	/**
	 * @param error_code the error_code to set
	 */
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	/**
	 * @return the ad_count
	 */
	public String getAd_count() {
		return ad_count;
	}

	/**
	 * @param ad_count the ad_count to set
	 */
	public void setAd_count(String ad_count) {
		this.ad_count = ad_count;
	}

	/**
	 * @return the ad_group_no
	 */
	public String getAd_group_no() {
		return ad_group_no;
	}

	/**
	 * @param ad_group_no the ad_group_no to set
	 */
	public void setAd_group_no(String ad_group_no) {
		this.ad_group_no = ad_group_no;
	}

	/**
	 * @return the pkg_target
	 */
	public String getPkg_target() {
		return pkg_target;
	}

	/**
	 * @param pkg_target the pkg_target to set
	 */
	public void setPkg_target(String pkg_target) {
		this.pkg_target = pkg_target;
	}

	/**
	 * @return the pkg_target_list
	 */
	public String getPkg_target_list() {
		return pkg_target_list;
	}

	/**
	 * @param pkg_target_list the pkg_target_list to set
	 */
	public void setPkg_target_list(String pkg_target_list) {
		this.pkg_target_list = pkg_target_list;
	}

	/**
	 * @return the pkg_filter
	 */
	public String getPkg_filter() {
		return pkg_filter;
	}

	/**
	 * @param pkg_filter the pkg_filter to set
	 */
	public void setPkg_filter(String pkg_filter) {
		this.pkg_filter = pkg_filter;
	}

	/**
	 * @return the pkg_filter_list
	 */
	public String getPkg_filter_list() {
		return pkg_filter_list;
	}

	/**
	 * @param pkg_filter_list the pkg_filter_list to set
	 */
	public void setPkg_filter_list(String pkg_filter_list) {
		this.pkg_filter_list = pkg_filter_list;
	}
	
	
	
};
