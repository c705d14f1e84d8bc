/*
 * Checks DBPoolOracle's direct, properties-based and pooled connections. Each connection must run
 * SELECT 1, closeConnection must close it, and the properties and pooled connections must report
 * the expected catalog.
 */
package com.pelrinor.db;

import static com.pelrinor.db.DBPoolTest.assertServes;
import static org.junit.Assert.*;

import java.sql.Connection;

import org.junit.Test;

public class DBPoolOracleTest {

	@Test
	public void directConnections() throws Exception {
		Connection conn = DBPoolOracle.getConnByDataBase("localhost", "1521", "orcl", "scott", "tiger");
		assertServes(conn);
		DBPoolOracle.closeConnection(conn);
		assertTrue(conn.isClosed());
		// A refused login comes back as null, not as an exception.
		assertNull(DBPoolOracle.getConnByDataBase("localhost", "1521", "orcl", "scott", "wrong"));

		conn = DBPoolOracle.getConnByPropertiesDatabase();
		assertServes(conn);
		assertEquals("SAMPLEDB", conn.getCatalog());
		DBPoolOracle.closeConnection(conn);
	}

	@Test
	public void pooledConnection() throws Exception {
		Connection conn = DBPoolOracle.getConnByDBPool("localhost", "1521", "pooldb", "scott", "tiger", "orapool");
		assertServes(conn);
		assertEquals("POOLDB", conn.getCatalog());
		DBPoolOracle.closeConnection(conn);
	}
}
