package com.igaworks.adpopcorn.cores.http;

/**
 * Stand-in for AdPOPcorn's HTTP result: the flag, the response body and the request's param as
 * a request thread sets them, for the manager to read.
 */
public class HttpResult
{
	private boolean m_bSuccess;
	private String m_sResponse;
	private String m_sParam;

	public void setSuccess(boolean success)
	{
		m_bSuccess = success;
	}

	public boolean isSuccess()
	{
		return m_bSuccess;
	}

	public void setResponse(String response)
	{
		m_sResponse = response;
	}

	public String getResponse()
	{
		return m_sResponse;
	}

	public void setParam(String param)
	{
		m_sParam = param;
	}

	public String getParam()
	{
		return m_sParam;
	}
}
