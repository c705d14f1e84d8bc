/*
 * Wraps one HttpServletRequest and an optional ServletContext so that parameters can be read as
 * String, int, double or float without the caller checking for nulls. A request must be set
 * through a constructor or an Initialize overload first. Until then, getString returns null, and
 * the numeric getters log an error and return 0. The numeric getters trim the value, reject any
 * character other than digits, '-' and '.', and then parse it, so bad input gives 0 rather than an
 * exception.
 */
package com.pelrinor.web;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 从request中安全地获取key对应的值，未初始化或参数不存在时返回默认值。
 */

public class Request {
	private static final Logger logger = Logger.getLogger(Request.class);
	
	/**
	 * 标记Servlet上下文
	 */
	private ServletContext sc = null;
		
	/**
	 * 标记页面提交上来的request对象，便于初始化
	 */
	private HttpServletRequest rq = null;
	
	public Request() {
		
	}
	
	public Request(HttpServletRequest request) {
		this.rq = request;
	}
	
	public Request(HttpServletRequest request, ServletContext sc) {
		this.rq = request;
		this.sc = sc;
	}
	
	public void Initialize(HttpServletRequest request) {
		this.rq = request;
	}
	
	public void Initialize(ServletContext sc) {
		this.sc = sc;
	}
	
	public void Initialize(HttpServletRequest request, ServletContext sc) {
		this.rq = request;
		this.sc = sc;
	}	
	
	/**
	 * Only the request counts here; setting just the context, as Initialize(ServletContext) does,
	 * leaves this false.
	 */
	public boolean isInit() {
		if (this.rq != null) {
			return true;
		}
		return false;		
	}
	
	/**
	 * Joins every value of a repeated parameter in submission order and returns null when
	 * uninitialized or the key is absent. Example: a=1&a=2 gives "1,2".
	 */
	public String getString(String sKey) {
		String sReturn = null;
		if (isInit()) { // 只有在初始化情况下才执行
			if (this.rq.getParameterValues(sKey) != null) {
				sReturn = "";
				String[] sArray = this.rq.getParameterValues(sKey);
				// All values but the last get a trailing comma, and the last is added below
				// without one, so a single value "x" stays "x".
				for (int i = 0 ; i < sArray.length -1; i++) {
					// Every branch joins with ",".
					if (sc != null) {
						if (sc.getServerInfo().toLowerCase().indexOf("resin") >= 0) {
							sReturn += sArray[i] + ",";
						} else {
							sReturn += sArray[i] + ",";
						}
					} else {
						sReturn += sArray[i] + ",";
					}
				}
				if (sc != null) {
					if (sc.getServerInfo().toLowerCase().indexOf("resin") >= 0) {
						sReturn += sArray[sArray.length -1];
					} else {
						sReturn += sArray[sArray.length -1];
					}
				} else {
					sReturn += sArray[sArray.length -1];
				}									
			}
			return sReturn;					
		}
		return sReturn;		
	}
	
	/**
	 * Example: " 42 " trims to "42" and gives 42, while "4a" hits 'a' and returns 0 without
	 * logging anything.
	 */
	public int getInt(String cKey) {
		int iReturn = 0;
		if (isInit()) {
			if (this.rq.getParameter(cKey) != null) {
				String sV = this.rq.getParameter(cKey);
				/** 判断字符串是否能转化为数字 */
				if (sV != null) {
					sV = sV.trim();  // 清除前后空格
					int myASCII;
					for (int i = 0; i < sV.length(); i++) {
						myASCII = sV.charAt(i);
						// Codes 45 to 57 are '-', '.', '/' and the digits; '/' (47) is dropped by
						// the next check.
						if (myASCII < 45 || myASCII > 57) {
							return 0;
						}
						if (myASCII == 47) {
							return 0;
						}
					}
				}
				/************* 判断结束 *************/
				try {
					// Values that pass the filter can still fail here, for example "1.5", "-", an
					// empty value, or "3000000000", which is beyond int range; each failure is
					// logged and 0 is returned.
					iReturn = Integer.parseInt(sV);
				} catch (NumberFormatException e) {
					logger.error("将Stirng字符串转化为int类型发生错误:" + e.getMessage());						
				}
			}
		} else {
			logger.error("对不起，request参数未初始化");
		}
		return iReturn;		
	}
	
	public double getDouble(String cKey) {
		double dReturn = 0;
		if (isInit()) {
			if (this.rq.getParameter(cKey) != null) {
				String sV = this.rq.getParameter(cKey);
				/** 判断字符串是否能转化为数字 */
				if (sV != null) {
					sV = sV.trim();  // 清除前后空格
					int myASCII;
					for (int i = 0; i < sV.length(); i++) {
						myASCII = sV.charAt(i);
						if (myASCII < 45 || myASCII > 57) {
							return 0;
						}
						if (myASCII == 47) {
							return 0;
						}
					}
				}
				/************* 判断结束 *************/
				try {
					// Exponents such as "1e3" never reach this parse because 'e' is rejected
					// above, while "-2.5" parses to -2.5.
					dReturn = Double.parseDouble(sV);
				} catch (NumberFormatException e) {
					logger.error("将Stirng字符串转化为Double类型发生错误:" + e.getMessage());						
				}
			}
		} else {
			logger.error("对不起，request参数未初始化");
		}
		return dReturn;
	}
	
	public float getFloat(String cKey) {
		float fReturn = 0;
		if (isInit()) {
			if (this.rq.getParameter(cKey) != null) {
				String sV = this.rq.getParameter(cKey);
				/** 判断字符串是否能转化为数字 */
				if (sV != null) {
					sV = sV.trim();  // 清除前后空格
					int myASCII;
					for (int i = 0; i < sV.length(); i++) {
						myASCII = sV.charAt(i);
						if (myASCII < 45 || myASCII > 57) {
							return 0;
						}
						if (myASCII == 47) {
							return 0;
						}
					}
				}
				/************* 判断结束 *************/
				try {
					// A digit string too long for a float parses to Infinity without an exception
					// and is returned as it is.
					fReturn = Float.parseFloat(sV);
				} catch (NumberFormatException e) {
					logger.error("将Stirng字符串转化为Float类型发生错误:" + e.getMessage());						
				}
			}
		} else {
			logger.error("对不起，request参数未初始化");
		}
		return fReturn;
	}
	
}
