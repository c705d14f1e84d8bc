package com.pelrinor.web;

import com.pelrinor.security.Encrypt;
import com.pelrinor.util.UtilWeb;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * <p>Title: cookie 封装使用</p>
 *
 * <p>Description: 对Cookie 封装</p>
 */

public class Cookies {

    private static final Logger logger = Logger.getLogger(Cookies.class);
    private int iTimeOut = 0;
    private HttpServletRequest request = null;
    private HttpServletResponse response = null;

    public Cookies(HttpServletRequest req, HttpServletResponse res) {
        request = req;
        response = res;
    }

    /**
     * 用于 批量写入更新cookie
     * @param req HttpServletRequest
     * @param res HttpServletResponse
     * @param iTime int 存在时间
     */
    public Cookies(HttpServletRequest req, HttpServletResponse res, int iTime) {
        request = req;
        response = res;
        iTimeOut = iTime;
    }
    /**
     *  以3des加密方式，以Base64编码方式写入cookie
     * @param cName String 参数名称
     * @param cValue String 参数内容
     */
    public void setString3Des(String cName, String cValue){
        setString(cName, Encrypt.encodeBase643Des("<3DES_KEY_PLACEHOLDER>",cValue));
    }
    /**
     * 读取以3des加密、Base64编码方式写入的cookie
     * @param cName String
     * @return String
     */
    public String getString3Des(String cName){
        return Encrypt.decodeBase643Des("<3DES_KEY_PLACEHOLDER>",getString(cName));
    }

    /**
     * 写入cookie
     * @param cName String 参数名称
     * @param cValue String 参数值
     * @param cPath String Path
     * @param iTimeout int 存在时间
     * @param cDomain String 域名
     */
   public void setString(String cName, String cValue, String cPath, int iTimeout, String cDomain){
          if(UtilWeb.chechNullAndKong(cName)) return;

          Delete(cName);
          Cookie cookie = new Cookie(cName, cValue);
          cookie.setPath(cPath);

          if(cDomain!=null){
          	cookie.setDomain(cDomain);
          }

          if(iTimeout == 0) iTimeout = iTimeOut;
          if(iTimeout > 0) cookie.setMaxAge(iTimeout);
          response.addCookie(cookie);
    }

    /**
     * 写入cookie
     * @param cName String 参数名称
     * @param cValue String 参数内容
     * @param cPath String URL地址
     * @param iTimeout int 存在时间
     */
    public void setString(String cName, String cValue, String cPath, int iTimeout){
    	setString(cName, cValue, cPath, iTimeout,null);
    }
    /**
     * 写入cookie
     * @param cName String 参数名称
     * @param cValue String 参数内容
     * @param cPath String URL地址
     */
    public void setString(String cName, String cValue, String cPath){
        setString(cName, cValue, cPath, 0);
    }
    /**
     * 写入cookie，路径为"/"
     * @param cName String 参数名称
     * @param cValue String 参数内容
     */
    public void setString(String cName, String cValue){
        setString(cName, cValue, "/");
    }
    /**
     * 清除cookie
     * @param cName String 参数名
     * @return boolean 返回处理结果
     */
    public boolean Delete(String cName){
        Cookie[] cookies = request.getCookies();
        if (cookies == null) return false;

        Cookie cookie = null;

        for (int i = 0; i < cookies.length; i++) {
            if (cookies[i].getName().equals(cName)) {
                cookie = cookies[i];
                cookie.setMaxAge(0);
                response.addCookie(cookie);
                return true;
            }
        }
        return false;
    }

    /**
     * 获得cookie的值
     * @param cName String
     * @return String
     */
    public String getString(String cName) {
        if(UtilWeb.chechNullAndKong(cName)) return null;
        Cookie[] cookies = request.getCookies();
        if (cookies == null) return null;

        for (int i = 0; i < cookies.length; i++) {
        	//不区分大小写
            if (cookies[i].getName().equalsIgnoreCase(cName)) {
                return cookies[i].getValue();
            }
        }
        return null;
    }
    /**
     * 以Integer类型获得cookie
     * @param cName String
     * @return int
     */
    public int getInt(String cName){
        int iReturn=0;
        try{
            String cValue=this.getString(cName);
            if(cValue==null) return 0;
            iReturn=Integer.parseInt(cValue);
        }catch(NumberFormatException e){
            logger.error("获取int类型cookies名称:"+cName+"时间发生错误："+e.getMessage());
        }
        return iReturn;
    }

    /**
     * 以Long类型获得cookie
     * @param cName String
     * @return long
     */
    public long getLong(String cName){
        long lReturn=0;
        try{
            lReturn=Long.parseLong(this.getString(cName));
        }catch(NumberFormatException e){
            logger.error("获取long类型cookies名称:"+cName+"时间发生错误："+e.getMessage());
        }
        return lReturn;
    }

    /**
     * 以Double类型获得cookie
     * @param cName String
     * @return double
     */
    public double getDouble(String cName){
        double dReturn=0;
        try{
            String cValue=this.getString(cName);
            if(cValue==null) return 0;
            dReturn=Double.parseDouble(cValue);
        }catch(NumberFormatException e){
            logger.error("获取double类型cookies名称:"+cName+"时间发生错误："+e.getMessage());
        }
        return dReturn;
    }
}
