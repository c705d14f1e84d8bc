package com.pelrinor.db;

import static com.pelrinor.db.DBPoolTest.assertServes;
import static org.junit.Assert.*;

import java.sql.Connection;

import org.junit.Test;

public class DBPoolC3PoTest {

	@Test
	public void sqlServerConnections() throws Exception {
		Connection conn = DBPoolC3Po.getConn("localhost", "1433", "c3p0db", "sa", "pw");
		assertServes(conn);
		// Each call opens a new physical connection with the first settings, so once the
		// password changes on the server the next call gives null.
		conn.createStatement().execute("ALTER USER SA SET PASSWORD 'changed'");
		conn.close();
		assertNull(DBPoolC3Po.getConn("localhost", "1433", "c3p0db", "sa", "changed"));
	}

	@Test
	public void oracleConnection() throws Exception {
		Connection conn = DBPoolC3POOracle.getConn("localhost", "1521", "c3p0ora", "scott", "tiger");
		assertServes(conn);
		assertEquals("C3P0ORA", conn.getCatalog());
		conn.close();
	}
}
