/*
 * Builds one process-wide DBCP connection pool from the first settings it receives and hands out
 * connections from it through the DBCP pooling JDBC driver. getConnection stores settings through
 * proDBConnectionFactory, which calls initDataSource to load the driver class once and, if no pool
 * exists, setupDriver to build the pool and register it under the factory name. All state is
 * static and shared. A failed connection request closes the pool and clears it and the driver class,
 * so the next call builds them again.
 */
package com.pelrinor.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

public class DBFactory {
	private static final Logger logger = Logger.getLogger(DBFactory.class);
	/**
	 * Null means the pool was never built or was dropped after a failed getConnection, which makes
	 * initDataSource build it again.
	 */
	private static GenericObjectPool connectionPool = null;
	private static String sqlJdbc = null;
	private static String sqlUser = null;
	private static String sqlPwd = null;
	private static String dbDriver = null;
	private static String dbFactoryName = null;
	private static Class driverClass =null;
	
	public static synchronized void proDBConnectionFactory(String url, String uid,
			String pwd, String driver, String factoryName) {
		// Only the first supplied settings are kept; later calls reuse them.
		if (sqlJdbc == null) {
			sqlJdbc = url;
		}
		if (sqlUser == null) {
			sqlUser = uid;
		}
		if (sqlPwd == null) {
			sqlPwd = pwd;
		}
		if (dbDriver == null) {
			dbDriver = driver;
		}
		if (dbFactoryName == null) {
			dbFactoryName = factoryName;
		}
		 
		
		initDataSource();		 
	}

	 

	/**
	 * Synchronized so concurrent first callers don't load the driver or build the pool twice. A
	 * missing driver class is only logged, and setupDriver still runs.
	 */
	public static synchronized void initDataSource() {
		if (driverClass == null) {
			try {
				driverClass = Class.forName(dbDriver);
			} catch (ClassNotFoundException e) {				 
				logger.error("在注册驱动名称的时间发生错误："+e.getMessage(),e);
			}
		}

		if (connectionPool == null) {
			setupDriver(sqlJdbc);
		}
	}

	public static Connection getConnection(String url, String uid, String pwd,
			String dbDriver, String factoryName) {
		proDBConnectionFactory(url, uid, pwd, dbDriver, factoryName);
		GenericObjectPool pool = connectionPool;

		Connection conn = null;

		try {
			// The name after the prefix must match the one setupDriver passed to registerPool.
			conn = DriverManager.getConnection("jdbc:apache:commons:dbcp:"
					+ dbFactoryName);
		} catch (SQLException e) {
			e.printStackTrace();

			// The call returns null here and closes the pool it asked; unless another thread has
			// already replaced that pool, the next call reloads the driver and builds a new pool
			// from the stored first settings.
			synchronized (DBFactory.class) {
				if (connectionPool == pool) {
					try {
						pool.close();
					} catch (Exception ex) {
						logger.error("关闭连接池的时间发生错误:"+ex.getMessage(),ex);
					}
					driverClass = null;
					connectionPool = null;
				}
			}
		}
		return conn;
	}

	public static void printDriverStats() throws Exception {
		PoolingDriver driver = (PoolingDriver) DriverManager
				.getDriver("jdbc:apache:commons:dbcp:");
		ObjectPool pool = driver.getConnectionPool(dbFactoryName);
		System.out.println("NumActive: " + pool.getNumActive());
		System.out.println("NumIdle: " + pool.getNumIdle());
	}

	public static void setupDriver(String connectURI) {
		try {
			connectionPool = new GenericObjectPool(null);
			// Up to 1000 connections can be borrowed at once, and a borrower waits at most 120000
			// ms (two minutes) for one to come free.
			connectionPool.setMaxActive(1000);
			connectionPool.setMaxWait(120000L);

			ConnectionFactory connectionFactory = new DriverManagerConnectionFactory(
					connectURI, sqlUser, sqlPwd);

			// Registers itself with the pool as the object factory
			new PoolableConnectionFactory(connectionFactory, connectionPool,
					null, null, false, true);

			// Loading the class registers PoolingDriver with DriverManager, so getDriver can find
			// it by the URL prefix.
			Class.forName("org.apache.commons.dbcp.PoolingDriver");
			PoolingDriver driver = (PoolingDriver) DriverManager
					.getDriver("jdbc:apache:commons:dbcp:");
			driver.registerPool(dbFactoryName, connectionPool);
		} catch (ClassNotFoundException e) {
			logger.error("注册连接池的时间发生错误:"+e.getMessage(),e);
		} catch (SQLException e) {
			logger.error("注册连接池的时间发生错误:"+e.getMessage(),e);
		}
	}

	public static void main(String[] args) {
	}

}
