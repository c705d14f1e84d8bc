/*
 * Opens Oracle connections through the thin driver in three ways: from a container DataSource
 * looked up by JNDI name, from the shared DBCP pool in DBFactory, or directly through
 * DriverManager. The host, port, SID and credentials come from arguments or from PropertiesUtil
 * keys. Every path except the JNDI one meets in getConn, which builds the thin URL and picks
 * pooled or direct. Failures are printed or logged and give null instead of an exception, so
 * callers must check for null and close connections through closeConnection.
 */
package com.pelrinor.db;

import com.pelrinor.util.PropertiesUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DBPoolOracle {
	private static final Logger logger = Logger.getLogger(DBPool.class);
	//oracle driver
	private static String dbSqlDriver = "oracle.jdbc.driver.OracleDriver";	
	
	/**
	 * A null connection is skipped and close errors are only logged, so callers can call this from
	 * finally without checks.
	 */
	public static void closeConnection(java.sql.Connection conn){
		try{
			 if(conn!=null){			
				conn.close();				
			}			
		}catch(SQLException ex){
			logger.error("关闭数据库连接时间发生错误:"+ex.getMessage());
			logger.debug(ex);
		}		
	}
	
	public static java.sql.Connection getConnByServerPool(String DBPoolName)
	{
		Connection conn = null;
		Context initCtx = null;
		try {
			initCtx = new InitialContext();
			if (initCtx != null) {
				// The name is resolved under java:comp/env/jdbc/, so the container must declare
				// the resource as jdbc/ plus DBPoolName. Any lookup or connection error is
				// printed, and null is returned.
				DataSource ds = (DataSource)initCtx.lookup("java:comp/env/jdbc/"+DBPoolName);
				if (ds != null) {
					conn = ds.getConnection();
				}
			} else {
	              throw new Exception("Boom - No Context");
	        }
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (initCtx != null) initCtx.close();
			} catch (NamingException ex) {
			}
		}
        
		return conn;
	}
	
	//通过数据库连接池获取数据库
	public static java.sql.Connection getConnByDBPool(String DBServer,String DBPort,String DBName,String DBUserID,
			String DBPassword,String dbFactoryName){
		return getConn(DBServer,DBPort,DBName,DBUserID,DBPassword,true,dbFactoryName);
	}
	//直接连接数据库
	public static java.sql.Connection getConnByDataBase(String DBServer,String DBPort,String DBName,String DBUserID,
			String DBPassword){
		return getConn(DBServer,DBPort,DBName,DBUserID,DBPassword,false,"");
	}
	
	//直接从在配置文件中获取数据库连接
	public static java.sql.Connection getConnByPropertiesPool(){
    	String DBServer =  PropertiesUtil.getProperties("db_Sever");
    	String DBPort = PropertiesUtil.getProperties("db_Port");
    	String DBName = PropertiesUtil.getProperties("db_Name");
    	String DBUserID = PropertiesUtil.getProperties("db_User");
    	String DBPassword = PropertiesUtil.getProperties("db_Password");
    	String DBFactoryName = PropertiesUtil.getProperties("db_DBFactoryName");
    	// The pooled path is taken here, so the factory name read from properties only has an
    	// effect if no pooled call has happened earlier in the process.
    	return getConn(DBServer,DBPort,DBName,DBUserID,DBPassword,true,DBFactoryName);  
	}
	
	//直接从在配置文件中获取数据库连接
	public static java.sql.Connection getConnByPropertiesDatabase(){
    	String DBServer = PropertiesUtil.getProperties("db_Sever");
    	String DBPort = PropertiesUtil.getProperties("db_Port");
    	String DBName = PropertiesUtil.getProperties("db_Name");
    	String DBUserID = PropertiesUtil.getProperties("db_User");
    	String DBPassword = PropertiesUtil.getProperties("db_Password");
    	return getConn(DBServer,DBPort,DBName,DBUserID,DBPassword,false,""); 
	}
	
	
	private static java.sql.Connection getConn(String DBServer,String DBPort,String DBName,String DBUserID,
			String DBPassword,boolean bDBPool,String dbFactoryName){
	    //建立连接
		Connection conn = null;
		// jdbc:oracle:thin:@host:port:sid
		String cUrl = "jdbc:oracle:thin:@" + DBServer+ ":" + DBPort +":"+ DBName;
		
	 	if(bDBPool){//获取数据库连接池连接
	 		// DBFactory holds one process-wide pool that keeps the first URL, driver and
	 		// credentials it receives. If a pooled SQL Server connection was made earlier in the
	 		// process, this call returns a connection from that same pool.
	 		conn = DBFactory.getConnection(cUrl,DBUserID,DBPassword,dbSqlDriver,dbFactoryName);	
	 	}else{//直接获取直接的数据库连接
	 		try
	 		{
	 			// Loading the Oracle driver class registers it with DriverManager before
	 			// connecting. Any failure is printed, and conn stays null.
	 			Class.forName(dbSqlDriver).newInstance();
	 			conn = DriverManager.getConnection(cUrl, DBUserID, DBPassword);		
	 		}catch(InstantiationException ex)
	 		{ ex.printStackTrace();}
	 		catch(IllegalAccessException ex)
	 		{ ex.printStackTrace();}
	 		catch(ClassNotFoundException ex)
	 		{ ex.printStackTrace();}
	 		catch(SQLException ex) 
	 		{ ex.printStackTrace();}		    
	 	}
		 return conn;
	}
	 
}
