package com.dorretec.android.bean;

/**
 * Represents the AdverTiseInfoBean data structure.
 *
 */
public class AdverTiseInfoBean {

	private String version = "";
	private String rotatetime = "";
	private String adsno = "";
	private String imgno = "";
	private String cmpno="";
	private String imgpath = "";
	private String path_type = "";
	private String impsurl = "";
	private String clickurl = "";
	private String randingurl = "";
	private String clicktype = "";
	private String interstitial = "";
	private String filename = "";
	private String enddatetime = "";
	private String ad_type = "";
	private String house = "";
	private String text_title = "";
	private String text_content = "";
	private String text_color = "";
	private String icon_path = "";
	private String icon_file = "";
	private String error_code = "";
	private String pars_filename = "";
	private String tracking = "";
	private String clickoption = "";
	/**
	 * breload is the only non-String field and defaults to true.
	 */
	private boolean breload = true;
	private String rdimg_url = "";

    public String getRdimg_url() {
		return rdimg_url;
	}

	public void setRdimg_url(String rdimg_url) {
		this.rdimg_url = rdimg_url;
	}

	public boolean isBreload() {
		return breload;
	}
	
	public void setBreload(boolean breload) {
		this.breload = breload;
	}

	public String getClickoption() {
		return clickoption;
	}
	
	public void setClickoption(String clickoption) {
		this.clickoption = clickoption;
	}
	
	/**
     * Getter method.
     * @return the tracking
     */
    public String getTracking() {
        return tracking;
    }
    /**
     * Setter method.
     * @param tracking String
     */
    public void setTracking(String tracking) {
        this.tracking = tracking;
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
		// Keeps only the text after the last '/'. For "a/b/c.png" it stores "c.png".
		if(pars_filename != null && pars_filename.length() > 0){
			int idx = pars_filename.lastIndexOf("/");
			// A value with no '/' is ignored, as is null or empty input, so the previous name is
			// kept.
			if(idx != -1)
			{
				String fname = pars_filename.substring(idx+1, pars_filename.length());
				this.pars_filename = fname;
			}
		}
	}
		
	/**
	 * @return the cmpno
	 */
	public String getCmpno() {
		return cmpno;
	}
	/**
	 * @param cmpno
	 */
	public void setCmpno(String cmpno) {
		this.cmpno = cmpno;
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
	 * @return the house
	 */
	public String getHouse() {
		return house;
	}
	/**
	 * @param house
	 */
	public void setHouse(String house) {
		this.house = house;
	}
	
	/**
	 * @return the text_title
	 */
	public String getText_title() {
		return text_title;
	}
	/**
	 * @param text_title
	 */
	public void setText_title(String text_title) {
		this.text_title = text_title;
	}
	
	/**
	 * @return the text_content
	 */
	public String getText_content() {
		return text_content;
	}
	/**
	 * @param text_content
	 */
	public void setText_content(String text_content) {
		this.text_content = text_content;
	}
	
	/**
	 * @return the text_color
	 */
	public String getText_color() {
		return text_color;
	}
	/**
	 * @param text_color
	 */
	public void setText_color(String text_color) {
		this.text_color = text_color;
	}
	
	/**
	 * @return the icon_path
	 */
	public String getIcon_path() {
		return icon_path;
	}
	/**
	 * @param icon_path
	 */
	public void setIcon_path(String icon_path) {
		this.icon_path = icon_path;
	}
	
	/**
	 * @return the icon_file
	 */
	public String getIcon_file() {
		return icon_file;
	}
	/**
	 * @param icon_file
	 */
	public void setIcon_file(String icon_file) {
		this.icon_file = icon_file;
	}	
	
    /**
     * Getter method.
     * @return the version
     */
    public String getVersion() {
        return version;
    }
    /**
     * Getter method.
     * @return the rotatetime
     */
    public String getRotatetime() {
        return rotatetime;
    }
    /**
     * Getter method.
     * @return the adsno
     */
    public String getAdsno() {
        return adsno;
    }
    /**
     * Getter method.
     * @return the imgno
     */
    public String getImgno() {
        return imgno;
    }
    /**
     * Getter method.
     * @return the imgpath
     */
    public String getImgpath() {
        return imgpath;
    }
    /**
     * Getter method.
     * @return the impsurl
     */
    public String getImpsurl() {
        return impsurl;
    }
    /**
     * Getter method.
     * @return the clickurl
     */
    public String getClickurl() {
        return clickurl;
    }
    /**
     * Getter method.
     * @return the randingurl
     */
    public String getRandingurl() {
        return randingurl;
    }
    /**
     * Getter method.
     * @return the clicktype
     */
    public String getClicktype() {
        return clicktype;
    }
    /**
     * Getter method.
     * @return the interstitial
     */
    public String getInterstitial() {
        return interstitial;
    }
    /**
     * Getter method.
     * @return the filename
     */
    public String getFilename() {
        return filename;
    }
    /**
     * Getter method.
     * @return the enddatetime
     */
    public String getEnddatetime() {
        return enddatetime;
    }
    /**
     * Setter method.
     * @param version (String)
     */
    public void setVersion(String version) {
        this.version = version;
    }
    /**
     * Setter method.
     * @param rotatetime String
     */
    public void setRotatetime(String rotatetime) {
        this.rotatetime = rotatetime;
    }
    /**
     * Setter method.
     * @param adsno String
     */
    public void setAdsno(String adsno) {
        this.adsno = adsno;
    }
    /**
     * Setter method.
     * @param imgno String
     */
    public void setImgno(String imgno) {
        this.imgno = imgno;
    }
    /**
     * Setter method.
     * @param imgpath (String)
     */
    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }
    /**
     * Setter method.
     * @param impsurl String
     */
    public void setImpsurl(String impsurl) {
        this.impsurl = impsurl;
    }
    /**
     * Setter method.
     * @param clickurl String
     */
    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }
    /**
     * Setter method.
     * @param randingurl String
     */
    public void setRandingurl(String randingurl) {
        this.randingurl = randingurl;
    }
    /**
     * Setter method.
     * @param clicktype (String)
     */
    public void setClicktype(String clicktype) {
        this.clicktype = clicktype;
    }
    /**
     * Setter method.
     * @param interstitial String
     */
    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }
    /**
     * Setter method.
     * @param filename (String)
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }
    /**
     * Setter method.
     * @param enddatetime String
     */
    public void setEnddatetime(String enddatetime) {
        this.enddatetime = enddatetime;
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
    
	
	
};
