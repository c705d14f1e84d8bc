/*
 * Opens SQL Server connections through jTDS from one static c3p0 DataSource, built on the first
 * getConn call from that call's arguments and reused after that whatever the later arguments are.
 * The DataSource is unpooled, so every call opens a new physical connection. Errors are logged,
 * and null is returned.
 */
package com.pelrinor.db;

import com.mchange.v2.c3p0.DataSources;

import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DBPoolC3Po {
	
	
	private static final Logger logger = Logger.getLogger(DBPoolC3Po.class);
	private static DataSource dataSourceSql= null;	
	
	public  static Connection getConn (String DBServer,String DBPort,String DBName,String DBUserID,
			String DBPassword) {
		Connection conn = null;
		String cUrl = "jdbc:jtds:sqlserver://" + DBServer + ":" + DBPort + "/" + DBName + ";tds=8.0;lastupdatecount=true";		
		
		try {
			// If init throws, the field stays null, so the next call tries again.
			if(dataSourceSql==null){
				init(cUrl,  DBUserID, DBPassword);
			}
			if (dataSourceSql!=null){
				conn= dataSourceSql.getConnection();
			}
		} catch (Exception e) {			 
			logger.error("获取数据库连接池发生错误："+e.getMessage());
			logger.debug(e);		
		}
		
		return conn;
	}
	
 
	
	  private static void init(String cUrl,  String DBUserID,String DBPassword) throws Exception {
		   Class.forName("net.sourceforge.jtds.jdbc.Driver");
           dataSourceSql = DataSources.unpooledDataSource(cUrl, DBUserID, DBPassword);
	  }

}
