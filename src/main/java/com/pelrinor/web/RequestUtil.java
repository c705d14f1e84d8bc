/*
 * Static counterparts of Request that take the HttpServletRequest on each call, so no wrapper
 * state is kept. getString joins repeated values with commas and returns "" when the key is
 * absent. The numeric getters pass through getStringByOther, which trims and filters the value,
 * then parse it and fall back to 0 on absent, rejected or unparsable input, logging only parse
 * failures.
 */
package com.pelrinor.web;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 从request中获取参数工具类，较Request类来说，此类是静态方法，方便调用。
 * 本类仅从request中获取值，不具有其他功能。
 */

public class RequestUtil {

	private static final Logger logger = Logger.getLogger(RequestUtil.class);
		
	/**
	 * 获得String类型的参数
	 * @param sKey,request对象
	 */
	public static String getString(String sKey, HttpServletRequest request) {
		
		// Starting from "" rather than null means an absent key and an empty submitted value both
		// give "".
		String sReturn = "";
		if (request.getParameterValues(sKey) != null) {
			String[] sArray = request.getParameterValues(sKey);
			for (int i = 0 ; i < sArray.length -1; i++) {
				sReturn += sArray[i] + ",";
			}
			sReturn += sArray[sArray.length -1];
		}
		
		return sReturn;
	}
	
	/**
	 * 获得int类型的参数
	 * @param cKey,request对象
	 */
	public static int getInt(String cKey, HttpServletRequest request) {
		
		// Example: "-7" gives -7, while "7.5" passes the filter but Integer.parseInt throws, so
		// the error is logged and 0 is returned.
		int iReturn = 0;
		String cReturn = getStringByOther(cKey, request);
		if (cReturn != null) {
			try {
				iReturn = Integer.parseInt(cReturn);
			} catch (NumberFormatException ex) {
				logger.error("获取int类型参数时间发生错误：" + ex.getMessage());
				logger.debug(ex);
			}
		}
		
		return iReturn;
	}
	
	/**
	 * 获得long类型的参数
	 * @param cKey,request对象
	 */
	public static long getLong(String cKey, HttpServletRequest request) {
		
		// Accepts values beyond int range, such as "3000000000", which getInt would log and turn
		// into 0.
		long lReturn = 0;
		String cReturn = getStringByOther(cKey, request);
		if (cReturn != null) {
			try {
				lReturn = Long.parseLong(cReturn);
			} catch (NumberFormatException ex) {
				logger.error("获取long类型参数时间发生错误：" + ex.getMessage());
				logger.debug(ex);
			}
		}
		
		return lReturn;
	}
	
	/**
	 * 获得double类型的参数
	 * @param cKey,request对象
	 */
	public static double getDouble(String cKey, HttpServletRequest request) {
		
		double dReturn = 0;
		String cReturn = getStringByOther(cKey, request);
		if (cReturn != null) {
			try {
				dReturn = Double.parseDouble(cReturn);
			} catch (NumberFormatException ex) {
				logger.error("获取double类型参数时间发生错误：" + ex.getMessage());
				logger.debug(ex);
			}
		}
		
		return dReturn;
	}
	
	/**
	 * 获得float类型的参数
	 * @param cKey,request对象
	 */
	public static float getFloat(String cKey, HttpServletRequest request) {
		
		float fReturn = 0;
		String cReturn = getStringByOther(cKey, request);
		if (cReturn != null) {
			try {
				fReturn = Float.parseFloat(cReturn);
			} catch (NumberFormatException ex) {
				logger.error("获取float类型参数时间发生错误：" + ex.getMessage());
				logger.debug(ex);
			}
		}		
		
		return fReturn;
	}
	
	/**
	 * 辅助方法，不要轻易使用
	 * @param cKey
	 * @param request
	 * @return 只含数字、'-'、'.'的去空格参数值，否则为null
	 */
	private static String getStringByOther(String cKey, HttpServletRequest request) {
		String cReturn = null;
		if (request.getParameter(cKey) != null) {
			String sV = request.getParameter(cKey);
			/** 判断字符串是否能转化为数字 */
			if (sV != null) {
				sV = sV.trim();  // 清除前后空格
				int myASCII;
				for (int i = 0; i < sV.length(); i++) {
					myASCII = sV.charAt(i);
					if (myASCII < 45 || myASCII > 57) {
						return null;
					}
					if (myASCII == 47) {
						return null;
					}
				}
				// An empty value reaches this point as "" because the loop never runs; each
				// numeric caller's parse then throws and logs the error.
				cReturn = sV;
			}	
			/************* 判断结束 *************/
		}
		return cReturn;
	}
}
