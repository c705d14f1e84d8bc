/*
 * STAND-IN, not a real database driver. No SQL Server or Oracle server can be had here, so the
 * stand-in drivers under stubs/ (net.sourceforge.jtds.jdbc.Driver, oracle.jdbc.driver.OracleDriver)
 * extend this class: each accepts only its own URL form and hands the connection on to an in-memory
 * H2 database named after the URL's database or SID, in H2's matching compatibility mode, with the
 * user and password given. The first connection to a name creates that database with its
 * credentials, and a later wrong password is refused. No socket is opened: host and port are
 * ignored. Test classpath only.
 */
package h2standin;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class H2StandInDriver implements Driver {
	private final Pattern url;
	private final String mode;
	private final Driver h2 = new org.h2.Driver();

	/** @param url the accepted URL form, whose first group is the database name */
	protected H2StandInDriver(String url, String mode) {
		this.url = Pattern.compile(url);
		this.mode = mode;
	}

	public Connection connect(String url, Properties info) throws SQLException {
		Matcher m = this.url.matcher(url);
		if (!m.matches()) {
			return null;
		}
		return h2.connect("jdbc:h2:mem:" + m.group(1) + ";MODE=" + mode + ";DB_CLOSE_DELAY=-1", info);
	}

	public boolean acceptsURL(String url) {
		return this.url.matcher(url).matches();
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
