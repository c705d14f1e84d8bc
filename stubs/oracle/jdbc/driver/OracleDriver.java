/*
 * STAND-IN for the Oracle thin driver (see h2standin.H2StandInDriver): accepts
 * jdbc:oracle:thin:@host:port:sid and serves an in-memory H2 database "sid" in Oracle mode.
 * Test classpath only.
 */
package oracle.jdbc.driver;

import java.sql.DriverManager;
import java.sql.SQLException;

import h2standin.H2StandInDriver;

public class OracleDriver extends H2StandInDriver {
	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public OracleDriver() {
		super("jdbc:oracle:thin:@[^:]+:\\d+:(\\w+)", "Oracle");
	}
}
