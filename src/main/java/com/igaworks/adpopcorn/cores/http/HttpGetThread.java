/*
 * Runs one HTTP GET on its own thread and passes the outcome to the AdRequestManager it was built
 * with. run reads the whole response body into a string and calls manager.finishRequest. It then
 * hands manager.handleResponse an HttpResult holding the body, the timeout flag and any param,
 * tagged with the request type.
 */
package com.igaworks.adpopcorn.cores.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

class HttpGetThread extends Thread {
	private final String tag = "GetHttpRequestThread";
	final AdRequestManager manager;
	private int requestType = 0;
	private String url = "";
	private String httpResponseString = "";
	private String param = "";
	// only set when the request timed out
	private boolean isSuccess = false;
	
	HttpGetThread(AdRequestManager manager, int reqType, String url_){
		super();
		this.manager = manager;
		
		httpResponseString = "";
		url = "";
		param = "";
		requestType = reqType;
		url = url_;
		param = "";
		isSuccess = false;
	}
	
	/**
	 * Carries an extra param that is copied into the result. The other constructor leaves it
	 * empty, so no param is set there.
	 */
	private HttpGetThread(AdRequestManager manager, int reqType, String url_, String param_){
		super();
		this.manager = manager;
		
		httpResponseString = "";
		url = "";
		param = "";
		requestType = reqType;
		url = url_;
		param = param_;
		isSuccess = false;
	}

	
	@Override
	public void run() {
		super.run();
		
    	// 서버에 Request 요청을 하고 이에 대한 응답을 받아 처리한다.
		InputStream is = null;
		HttpURLConnection urlConn = null;
        
		try{
			manager.logger.log(tag, "requestType = " + requestType, 2);
			manager.logger.log(tag, "url = " + url, 2);
			
			URL serverAddress= new URL(url);
			urlConn = (HttpURLConnection) serverAddress.openConnection();
			urlConn.setRequestMethod("GET");

	
			urlConn.setDoInput(true);
			// Connect and read each wait at most 3000 ms. When either runs out, control lands in
			// the timeout catch blocks below.
			urlConn.setReadTimeout(3000);
			urlConn.setConnectTimeout(3000);
			is = manager.openInputStream(urlConn);
			
			if(is!=null) {
				
				StringBuilder pageChild = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				
				String line;
				// readLine drops line breaks, so a multi-line body is joined into one string with
				// no separators.
				while((line = reader.readLine()) != null) {
					pageChild.append(line);
				}
				httpResponseString = pageChild.toString();
				manager.logger.log("IGAW_QA", "httpResponseString: " + httpResponseString, 2);
			}
		}catch(SocketTimeoutException e){
			isSuccess = true;
		}catch(ConnectTimeoutException e){
			isSuccess = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(is != null)
			{
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs in finally, so the manager hears that the request ended even when it threw.
			// This always happens before handleResponse.
			manager.finishRequest();
			
			
			if(urlConn != null)
				urlConn.disconnect();
		}
		
	    
	    // After any exception the body stays empty, so handleResponse receives an empty response.
	    // The flag is true only for the two timeout catches.
	    HttpResult result = new HttpResult();
	    result.setSuccess(isSuccess);
	    result.setResponse(httpResponseString);
	    if(param != null && param.length() > 0)
	    	result.setParam(param);
	    manager.handleResponse(requestType, result);
	}
}
