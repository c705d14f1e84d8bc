/*
 * Example: a servlet in embedded Tomcat on 127.0.0.1 (port from -Dexample.port, 8080 by default)
 * that reads its parameters with Request and RequestUtil, keeps the last name in a 3DES cookie with
 * Cookies, and runs one query through DBPool.getConnByServerPool on the JNDI DataSource jdbc/sampledb.
 * The DataSource points at the SQL Server stand-in driver from stubs/.
 * Try: curl -c jar -b jar 'http://127.0.0.1:8080/?name=ann&id=7'
 */
package com.pelrinor.example;

import com.pelrinor.db.DBPool;
import com.pelrinor.web.Cookies;
import com.pelrinor.web.Request;
import com.pelrinor.web.RequestUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.ContextResource;

public class Example extends HttpServlet {

	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
		String name = new Request(req, getServletContext()).getString("name");
		int id = RequestUtil.getInt("id", req);
		Cookies cookies = new Cookies(req, res);
		String last = cookies.getString3Des("last");
		cookies.setString3Des("last", name);

		Connection conn = DBPool.getConnByServerPool("sampledb");
		String upper;
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT UPPER(?)");
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			rs.next();
			upper = rs.getString(1);
		} catch (SQLException e) {
			throw new IOException(e);
		} finally {
			DBPool.closeConnection(conn);
		}
		res.setContentType("text/plain;charset=UTF-8");
		res.getWriter().println("hello " + upper + " (id " + id + "), last name: " + last);
	}

	/** Tomcat on 127.0.0.1 (port 0 takes a free one) with naming on, jdbc/sampledb and this servlet at "/". */
	public static Tomcat create(int port) throws IOException {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		tomcat.enableNaming();
		Context ctx = tomcat.addContext("", new File(".").getAbsolutePath());
		ctx.setParentClassLoader(Example.class.getClassLoader());
		ContextResource resource = new ContextResource();
		resource.setName("jdbc/sampledb");
		resource.setType("javax.sql.DataSource");
		resource.setProperty("factory", "org.apache.commons.dbcp.BasicDataSourceFactory");
		resource.setProperty("driverClassName", "net.sourceforge.jtds.jdbc.Driver");
		resource.setProperty("url", "jdbc:jtds:sqlserver://localhost:1433/sampledb;tds=8.0;lastupdatecount=true");
		resource.setProperty("username", "sa");
		resource.setProperty("password", "");
		ctx.getNamingResources().addResource(resource);
		Tomcat.addServlet(ctx, "example", new Example());
		ctx.addServletMappingDecoded("/", "example");
		return tomcat;
	}

	public static void main(String[] args) throws Exception {
		Tomcat tomcat = create(Integer.getInteger("example.port", 8080));
		tomcat.start();
		System.out.println("Example on http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/?name=ann&id=7");
		tomcat.getServer().await();
	}
}
