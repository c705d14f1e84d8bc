/*
 * Opens Oracle thin-driver connections from one static c3p0 DataSource, which is created on first
 * use from the first host, port, SID and credentials given. Later arguments are ignored once it
 * exists. The DataSource is unpooled, so each call opens a new physical connection. Failures are
 * logged, and null is returned.
 */
package com.pelrinor.db;

import com.mchange.v2.c3p0.DataSources;

import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DBPoolC3POOracle {
	
	
	private static final Logger logger = Logger.getLogger(DBPoolC3Po.class);
	private static DataSource dataSourceSql= null;	
	
	public  static Connection getConn (String DBServer,String DBPort,String DBName,String DBUserID,
			String DBPassword) {
		Connection conn = null;
		// For example, host h, port 1521 and SID orcl give jdbc:oracle:thin:@h:1521:orcl.
		String cUrl = "jdbc:oracle:thin:@" + DBServer+ ":" + DBPort +":"+ DBName;
		
		try {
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
		   Class.forName("oracle.jdbc.driver.OracleDriver");
           dataSourceSql = DataSources.unpooledDataSource(cUrl, DBUserID, DBPassword);
	  }
	 
	public static void main(String[] args) { 
		System.out.println(getConn("203.0.113.10", "1433", "sampledb", "sa", "YOUR_PASSWORD"));
	}

}
