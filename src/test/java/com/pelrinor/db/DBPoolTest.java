/*
 * Tests DBPool's direct and pooled connections and the statistics printed by DBFactory; the other
 * database test classes reuse assertServes. The pooled test shows that a failed pooled request
 * drops the "sqlpool" pool, and that a later request rebuilds it against pooldb.
 */
package com.pelrinor.db;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.ObjectPool;
import org.junit.Test;

public class DBPoolTest {

	/** Runs a statement through conn. */
	static void assertServes(Connection conn) throws Exception {
		ResultSet rs = conn.createStatement().executeQuery("SELECT 1");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
	}

	@Test
	public void directConnections() throws Exception {
		Connection conn = DBPool.getConnByDataBase("localhost", "1433", "direct", "sa", "pw");
		assertServes(conn);
		DBPool.closeConnection(conn);
		assertTrue(conn.isClosed());
		// closeConnection must accept null without throwing.
		DBPool.closeConnection(null);
		assertNull(DBPool.getConnByDataBase("localhost", "1433", "direct", "sa", "wrong"));

		conn = DBPool.getConnByPropertiesDatabase();
		assertServes(conn);
		assertEquals("SAMPLEDB", conn.getCatalog());
		DBPool.closeConnection(conn);
	}

	@Test
	public void pooledConnectionsComeFromOneRebuiltPool() throws Exception {
		Connection held = DBPool.getConnByDBPool("localhost", "1433", "pooldb", "sa", "pw", "sqlpool");
		assertServes(held);
		// The pools are registered with DBCP's PoolingDriver, so a pool object can be fetched by
		// name and compared after the rebuild.
		PoolingDriver driver = (PoolingDriver) DriverManager.getDriver("jdbc:apache:commons:dbcp:");
		ObjectPool first = driver.getConnectionPool("sqlpool");

		// No idle connection and a refused login: the request gives null and drops the pool.
		held.createStatement().execute("ALTER USER SA SET PASSWORD 'changed'");
		assertNull(DBPool.getConnByDBPool("localhost", "1433", "pooldb", "sa", "pw", "sqlpool"));
		held.createStatement().execute("ALTER USER SA SET PASSWORD 'pw'");

		// The host, database, user and pool name all differ here, yet the connection reports
		// POOLDB and "sqlpool" is now a different pool object.
		Connection again = DBPool.getConnByDBPool("localhost", "1433", "other", "x", "y", "other");
		assertServes(again);
		assertEquals("POOLDB", again.getCatalog());
		assertNotSame(first, driver.getConnectionPool("sqlpool"));
		DBPool.closeConnection(again);
		DBPool.closeConnection(held);

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			DBFactory.printDriverStats();
		} finally {
			System.setOut(out);
		}
		// The output must show no active connection and exactly one idle one after both are
		// closed; carriage returns are stripped so the comparison gives the same result on every
		// platform.
		assertEquals("NumActive: 0\nNumIdle: 1\n", printed.toString().replace("\r", ""));
	}
}
