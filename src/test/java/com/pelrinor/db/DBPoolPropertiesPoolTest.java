package com.pelrinor.db;

import static com.pelrinor.db.DBPoolTest.assertServes;
import static org.junit.Assert.*;

import java.sql.Connection;

import org.junit.Test;

/** The first pooled call of its JVM, so the pool is built from db.properties. */
public class DBPoolPropertiesPoolTest {

	@Test
	public void pooledConnectionFromProperties() throws Exception {
		Connection conn = DBPool.getConnByPropertiesPool();
		assertServes(conn);
		assertEquals("SAMPLEDB", conn.getCatalog());
		DBPool.closeConnection(conn);
	}
}
