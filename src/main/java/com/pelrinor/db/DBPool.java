/*
 * Opens SQL Server connections through the jTDS driver in three ways: from a container DataSource
 * found by JNDI name, from the shared DBCP pool in DBFactory, or directly through DriverManager.
 * The public getters differ only in where the server, port, database and credentials come from
 * (arguments or PropertiesUtil keys) and whether the pool is used. All of them except the JNDI one
 * meet in getConn, which builds the jTDS URL. Each getter returns null instead of throwing when no
 * connection can be made, so callers must check for null and release connections with
 * closeConnection.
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

public class DBPool {
	private static final Logger logger = Logger.getLogger(DBPool.class);
	//jTDS JDBC driver 
	private static String dbSqlDriver = "net.sourceforge.jtds.jdbc.Driver";	
	 
	/**
	 * Null is ignored and close errors are only logged, so this can be called without checks in a
	 * finally block.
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
				// For example, the name MyPool is looked up as java:comp/env/jdbc/MyPool, so the
				// container must declare it as jdbc/MyPool. Any lookup or connection error is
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
		String cUrl = "jdbc:jtds:sqlserver://" + DBServer + ":" + DBPort + "/" + DBName + ";tds=8.0;lastupdatecount=true";		
	 	if(bDBPool){//获取数据库连接池连接
	 		// DBFactory keeps only the first settings it ever receives, so the URL, credentials
	 		// and factory name have an effect only on the first pooled call in the process. Later
	 		// calls get connections from that first pool.
	 		conn = DBFactory.getConnection(cUrl,DBUserID,DBPassword,dbSqlDriver,dbFactoryName);	
	 	}else{//直接获取直接的数据库连接
	 		try
	 		{
	 			// Loading the jTDS class registers it with DriverManager before connecting. Any
	 			// failure is printed, and conn stays null.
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
	
	

	public static void main(String[] args) {	 
		 
	}

}
