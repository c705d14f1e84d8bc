package com.pelrinor.db;

import static com.pelrinor.db.DBPoolTest.assertServes;
import static org.junit.Assert.*;

import java.sql.Connection;

import org.junit.Test;

/** The first pooled call of its JVM, so the pool is built from db.properties. */
public class DBPoolOraclePropertiesPoolTest {

	@Test
	public void pooledConnectionFromProperties() throws Exception {
		Connection conn = DBPoolOracle.getConnByPropertiesPool();
		assertServes(conn);
		assertEquals("SAMPLEDB", conn.getCatalog());
		DBPoolOracle.closeConnection(conn);
	}
}
