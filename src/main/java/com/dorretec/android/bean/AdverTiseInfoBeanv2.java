package com.dorretec.android.bean;

import org.json.JSONArray;

/**
 * The field holder for the second response format; every String field defaults to "" and ad stays
 * null until setAd is called.
 */
public class AdverTiseInfoBeanv2 {

	private String error_code = "";
	private String version = "";
	private String rotatetime = "";
	private String ad_type = "";
	private String request_id = "";
	private String product_type="";
	private String product_attr="";
	private String product="";	
	/**
	 * ad_count is a string that is never checked against the length of ad.
	 */
	private String ad_count="";
	private String cmp_no="";
	private String ad_group_no="";
	private String ad_no="";
	private String img_path="";
	private String click_action_type="";
	private String click_option="";
	private String path_type="";
	private String landing_url="";	
	private String clickurl="";
	private String bg_color="";
	/**
	 * Width and height are kept as strings; callers must parse them and handle "" when the server
	 * leaves them out.
	 */
	private String width="";
	private String height="";
	private String end_datetime="";
	private String click_api="";
	private String pkg_target="";
	private String pkg_target_list="";
	private String pkg_filter="";
	private String pkg_filter_list="";
	private String img_name="";
	private String click_tracking_api="";
	private String impression_api="";
	private String html = "";
	private String pars_filename = "";

	private JSONArray ad;

    public String getClick_option() {
		return click_option;
	}

	public void setClick_option(String click_option) {
		this.click_option = click_option;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show up in this bean.
	 */
	public JSONArray getAd() {
		return ad;
	}

	public void setAd(JSONArray ad) {
		this.ad = ad;
	}	
	
	
	/**
	 * @return the img_name
	 */
	public String getImg_name() {
		return img_name;
	}

	/**
	 * @param img_name the img_name to set
	 */
	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}

	/**
	 * @return the path_type
	 */
	public String getPath_type() {
		return path_type;
	}
	
	/**
	 * @param path_type
	 */
	public void setPath_type(String path_type) {
		this.path_type = path_type;
	}	

	/**
	 * @return the pars_filename
	 */
	public String getPars_filename() {
		return pars_filename;
	}
	
	/**
	 * @param pars_filename
	 */
	public void setPars_filename(String pars_filename) {
		if(pars_filename != null && pars_filename.length() > 0){
			int idx = pars_filename.lastIndexOf("/");
			// Input with no '/' is dropped, as is null or empty input, so the old pars_filename
			// survives.
			if(idx != -1)
			{
				String fname = pars_filename.substring(idx+1, pars_filename.length());
				this.pars_filename = fname;
			}
		}
	}

	/**
	 * @return the cmp_no
	 */
	public String getCmp_no() {
		return cmp_no;
	}
	/**
	 * @param cmp_no
	 */
	public void setCmp_no(String cmp_no) {
		this.cmp_no = cmp_no;
	}
	
	/**
	 * @return the ad_type
	 */
	public String getAd_type() {
		return ad_type;
	}
	/**
	 * @param ad_type
	 */
	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}
	
    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }
    /**
     * @return the rotatetime
     */
    public String getRotatetime() {
        return rotatetime;
    }
    /**
     * @return the clickurl
     */
    public String getClickurl() {
        return clickurl;
    }

    
    /**
     * @param version (String)
     */
    public void setVersion(String version) {
        this.version = version;
    }
    /**
     * @param rotatetime String
     */
    public void setRotatetime(String rotatetime) {
        this.rotatetime = rotatetime;
    }
    
    /**
     * @param clickurl String
     */
    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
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
	 * @return the request_id
	 */
	public String getRequest_id() {
		return request_id;
	}

	/**
	 * @param request_id the request_id to set
	 */
	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}

	/**
	 * @return the product_type
	 */
	public String getProduct_type() {
		return product_type;
	}

	/**
	 * @param product_type the product_type to set
	 */
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	/**
	 * @return the product_attr
	 */
	public String getProduct_attr() {
		return product_attr;
	}

	/**
	 * @param product_attr the product_attr to set
	 */
	public void setProduct_attr(String product_attr) {
		this.product_attr = product_attr;
	}

	/**
	 * @return the product
	 */
	public String getProduct() {
		return product;
	}

	/**
	 * @param product the product to set
	 */
	public void setProduct(String product) {
		this.product = product;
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
	 * @return the ad_no
	 */
	public String getAd_no() {
		return ad_no;
	}

	/**
	 * @param ad_no the ad_no to set
	 */
	public void setAd_no(String ad_no) {
		this.ad_no = ad_no;
	}

	/**
	 * @return the img_path
	 */
	public String getImg_path() {
		return img_path;
	}

	/**
	 * @param img_path the img_path to set
	 */
	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	/**
	 * @return the click_action_type
	 */
	public String getClick_action_type() {
		return click_action_type;
	}

	/**
	 * @param click_action_type the click_action_type to set
	 */
	public void setClick_action_type(String click_action_type) {
		this.click_action_type = click_action_type;
	}

	/**
	 * @return the landing_url
	 */
	public String getLanding_url() {
		return landing_url;
	}

	/**
	 * @param landing_url the landing_url to set
	 */
	public void setLanding_url(String landing_url) {
		this.landing_url = landing_url;
	}

	/**
	 * @return the bg_color
	 */
	public String getBg_color() {
		return bg_color;
	}

	/**
	 * @param bg_color the bg_color to set
	 */
	public void setBg_color(String bg_color) {
		this.bg_color = bg_color;
	}

	/**
	 * @return the width
	 */
	public String getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * @return the end_datetime
	 */
	public String getEnd_datetime() {
		return end_datetime;
	}

	/**
	 * @param end_datetime the end_datetime to set
	 */
	public void setEnd_datetime(String end_datetime) {
		this.end_datetime = end_datetime;
	}

	/**
	 * @return the click_api
	 */
	public String getClick_api() {
		return click_api;
	}

	/**
	 * @param click_api the click_api to set
	 */
	public void setClick_api(String click_api) {
		this.click_api = click_api;
	}

	/**
	 * @return the click_tracking_api
	 */
	public String getClick_tracking_api() {
		return click_tracking_api;
	}

	/**
	 * @param click_tracking_api the click_tracking_api to set
	 */
	public void setClick_tracking_api(String click_tracking_api) {
		this.click_tracking_api = click_tracking_api;
	}

	/**
	 * @return the impression_api
	 */
	public String getImpression_api() {
		return impression_api;
	}

	/**
	 * @param impression_api the impression_api to set
	 */
	public void setImpression_api(String impression_api) {
		this.impression_api = impression_api;
	}

	/**
	 * @return the html
	 */
	public String getHtml() {
		return html;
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

	/**
	 * @param html the html to set
	 */
	public void setHtml(String html) {
		this.html = html;
	}
	
	
};
