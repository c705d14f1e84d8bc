package com.pelrinor.web;

import static org.junit.Assert.*;

import com.pelrinor.db.DBPool;
import com.pelrinor.db.DBPoolOracle;
import com.pelrinor.example.Example;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example's Tomcat, with a servlet at /probe/* that answers with the results of the library calls
 * for each path, joined by "|".
 */
public class WebTest {
	private static Tomcat tomcat;

	static class ProbeServlet extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
			res.setCharacterEncoding("UTF-8");
			PrintWriter out = res.getWriter();
			String part = req.getPathInfo();
			if (part.equals("/request")) {
				Request r = new Request(req);
				Request withContext = new Request(req, getServletContext());
				Request uninit = new Request();
				// Expected results: the repeated parameter a joins as "1,2", and i=+12+ decodes to
				// " 12 " but still reads as 12. The values 1e3, 1/2 and -1.5 give 0 as ints, and a
				// Request with no servlet request gives null, 0 and 0.0.
				out.print(r.getString("a") + "|" + withContext.getString("a") + "|" + r.getString("none") + "|"
						+ r.getInt("i") + "|" + r.getInt("e") + "|" + r.getInt("slash") + "|" + r.getInt("d") + "|"
						+ withContext.getDouble("d") + "|" + r.getDouble("e") + "|" + r.getFloat("d") + "|"
						+ uninit.getString("a") + "|" + uninit.getInt("i") + "|" + uninit.getDouble("d"));
			} else if (part.equals("/requestutil")) {
				// Unlike Request, a missing parameter gives an empty string, and 9000000000, past
				// int range, still reads as a long.
				out.print(RequestUtil.getString("a", req) + "|" + RequestUtil.getString("none", req) + "|"
						+ RequestUtil.getInt("i", req) + "|" + RequestUtil.getInt("d", req) + "|"
						+ RequestUtil.getInt("e", req) + "|" + RequestUtil.getLong("l", req) + "|"
						+ RequestUtil.getDouble("d", req) + "|" + RequestUtil.getFloat("d", req) + "|"
						+ RequestUtil.getLong("none", req));
			} else if (part.equals("/cookies")) {
				// The 60 becomes the Max-Age used by every setString call that sets no age of its
				// own, as the cookies() check shows.
				Cookies c = new Cookies(req, res, 60);
				out.print(c.getString("N") + "|" + c.getInt("n") + "|" + c.getLong("l") + "|" + c.getDouble("d") + "|"
						+ c.getInt("none") + "|" + c.getDouble("none") + "|" + c.getString3Des("SECRET") + "|"
						+ c.getString3Des("bad") + "|" + c.getString3Des("none") + "|" + c.Delete("n") + "|"
						+ c.Delete("none") + "|" + c.getString(" "));
				c.setString("plain", "v");
				c.setString("p", "v", "/x");
				c.setString("age", "v", "/", 120);
				c.setString("dom", "v", "/", 0, "example.test");
				c.setString(" ", "v");
				c.setString3Des("secret", "密码 pass");
			} else if (part.equals("/jndi")) {
				// Both DBPool and DBPoolOracle reach jdbc/sampledb through the container, and an
				// unknown name gives null instead of throwing.
				out.print(query(DBPool.getConnByServerPool("sampledb")) + "|"
						+ query(DBPoolOracle.getConnByServerPool("sampledb")) + "|" + DBPool.getConnByServerPool("none"));
			}
		}

		private static String query(Connection conn) throws IOException {
			try {
				ResultSet rs = conn.createStatement().executeQuery("SELECT 2");
				rs.next();
				return rs.getString(1);
			} catch (SQLException e) {
				throw new IOException(e);
			} finally {
				DBPool.closeConnection(conn);
			}
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		tomcat = Example.create(0);
		// create registered the context under the empty path, so it is found as child "" and gets
		// the probe servlet before start.
		Context ctx = (Context) tomcat.getHost().findChild("");
		Tomcat.addServlet(ctx, "probe", new ProbeServlet());
		ctx.addServletMappingDecoded("/probe/*", "probe");
		tomcat.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	private static HttpURLConnection get(String path, String cookie) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + path).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		return c;
	}

	private static String body(HttpURLConnection c) throws IOException {
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
			return s.useDelimiter("\\A").next().trim();
		}
	}

	@Test
	public void exampleKeepsTheLastNameInA3DesCookie() throws Exception {
		HttpURLConnection first = get("/?name=ann&id=7", null);
		assertEquals("hello ANN (id 7), last name: null", body(first));
		// Keeps only the name=value part of the Set-Cookie header to send back.
		String cookie = first.getHeaderField("Set-Cookie").split(";")[0];
		// id=x is not a number, so id reads as 0, while the decrypted cookie gives the previous
		// name.
		assertEquals("hello BOB (id 0), last name: ann", body(get("/?name=bob&id=x", cookie)));
	}

	@Test
	public void request() throws Exception {
		assertEquals("1,2|1,2|null|12|0|0|0|-1.5|0.0|-1.5|null|0|0.0",
				body(get("/probe/request?a=1&a=2&i=+12+&e=1e3&slash=1/2&d=-1.5", null)));
	}

	@Test
	public void requestUtil() throws Exception {
		assertEquals("1,2||12|0|0|9000000000|-1.5|-1.5|0",
				body(get("/probe/requestutil?a=1&a=2&i=12&e=1e3&l=9000000000&d=-1.5", null)));
	}

	@Test
	public void cookies() throws Exception {
		HttpURLConnection first = get("/probe/cookies", null);
		// With no cookies sent, every getter gives its empty value and both Delete calls return
		// false.
		assertEquals("null|0|0|0.0|0|0.0|null|null|null|false|false|null", body(first));
		List<String> set = new ArrayList<String>();
		for (String header : first.getHeaderFields().get("Set-Cookie")) {
			// Expires depends on the clock, so it is removed before the headers are sorted and
			// compared.
			set.add(header.replaceAll("; Expires=[^;]*", ""));
		}
		Collections.sort(set);
		assertEquals("[age=v; Max-Age=120; Path=/, dom=v; Max-Age=60; Domain=example.test; Path=/, "
				+ "p=v; Max-Age=60; Path=/x, plain=v; Max-Age=60; Path=/]", set.subList(0, 4).toString());
		// After sorting, the fifth header is the encrypted one, and its name=value part is sent
		// back in the next request.
		String secret = set.get(4).split(";")[0];
		assertTrue(secret.startsWith("secret="));

		HttpURLConnection second = get("/probe/cookies", secret + "; n=5; l=9000000000; d=2.5; bad=AAAA");
		// N and n both read 5, so the cookie name lookup ignores case. bad=AAAA cannot be
		// decrypted and gives null, and Delete("n") now returns true and sends n with Max-Age=0.
		assertEquals("5|5|9000000000|2.5|0|0.0|密码 pass|null|null|true|false|null", body(second));
		assertTrue(second.getHeaderFields().get("Set-Cookie").toString().contains(", n=5; Max-Age=0;"));
	}

	@Test
	public void connectionsFromTheContainersDataSource() throws Exception {
		// SELECT 2 through each class's connection prints 2, and the unknown JNDI name prints
		// null.
		assertEquals("2|2|null", body(get("/probe/jndi", null)));
	}
}
