/*
 * STAND-IN for the jTDS SQL Server driver (see h2standin.H2StandInDriver): accepts
 * jdbc:jtds:sqlserver://host[:port]/db[;props] and serves an in-memory H2 database "db" in
 * MSSQLServer mode. Test classpath only.
 */
package net.sourceforge.jtds.jdbc;

import java.sql.DriverManager;
import java.sql.SQLException;

import h2standin.H2StandInDriver;

public class Driver extends H2StandInDriver {
	static {
		try {
			DriverManager.registerDriver(new Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Driver() {
		super("jdbc:jtds:sqlserver://[^/:;]+(?::\\d+)?/(\\w+)(?:;.*)?", "MSSQLServer");
	}
}
