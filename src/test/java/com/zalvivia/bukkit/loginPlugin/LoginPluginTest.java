/*
 * Integration tests that run the plugin end to end. A MySQL table on localhost holds one player.
 * Each test writes a config.yml into a fresh temporary folder, starts ConsoleServer there in a
 * separate JVM, feeds it player commands on standard input and checks the printed replies. The
 * default and formula keys are varied from test to test.
 */
package com.zalvivia.bukkit.loginPlugin;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoginPluginTest {
	private static final String URL = "jdbc:mysql://localhost:3306/test";
	/**
	 * Salt "pepper" followed by the password "hunter2" gives "pepperhunter2", whose SHA1 is what
	 * createTable stores for alice. So this formula accepts hunter2 and rejects other passwords.
	 */
	private static final String SALTED = "SHA1(CONCAT(DB(\"salt\"),PASS()))";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Runs once before all tests. The tests only read the table, so they can share its one row.
	 */
	@BeforeClass
	public static void createTable() throws Exception {
		Connection connection = DriverManager.getConnection(URL, "root", "");
		connection.createStatement().execute("CREATE OR REPLACE TABLE login_test (name TEXT, password TEXT, salt TEXT)");
		PreparedStatement insert = connection.prepareStatement("INSERT INTO login_test VALUES ('alice', SHA1(?), ?)");
		insert.setString(1, "pepperhunter2");
		insert.setString(2, "pepper");
		insert.execute();
		connection.close();
	}

	// Runs the stand-in server in a JVM of its own, as the README's start command does.
	private String serve(String url, String defaultSetting, String formula, String input) throws Exception {
		File dir = folder.newFolder();
		new File(dir, "plugins/LoginPlugin").mkdirs();
		FileWriter config = new FileWriter(new File(dir, "plugins/LoginPlugin/config.yml"));
		config.write("url: " + url + "\nuser: root\npassword: ''\ntable: login_test\nColUsername: name\nColPassword: password\ndefault: "
				+ defaultSetting + "\nformula: '" + formula + "'\n");
		config.close();
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"org.bukkit.ConsoleServer").directory(dir).redirectErrorStream(true).start();
		server.getOutputStream().write(input.getBytes());
		// Closing stdin ends the server's input loop, so the process exits and the read below gets
		// all it printed.
		server.getOutputStream().close();
		return new Scanner(server.getInputStream()).useDelimiter("\\A").next();
	}

	@Test
	public void malformedFormulaWarnsAndFollowsDefault() throws Exception {
		// The formula ")" can't be parsed, so the allow default logs alice in despite the wrong
		// password.
		String out = serve(URL, "allow", ")", "alice login wrong\n");
		assertTrue(out, out.contains("Formula malformed!") && out.contains("alice: You are logged in."));
	}

	@Test
	public void loginChecksSaltedHash() throws Exception {
		// The last line has no password, so onCommand returns false and the usage from plugin.yml
		// is printed.
		String out = serve(URL, "deny", SALTED, "alice login wrong\nalice login hunter2\nalice login\n");
		assertTrue(out, out.contains("alice: Login failed.\nalice: You are logged in.\n/login <password>\n"));
	}

	@Test
	public void playerWithoutRowFollowsDefault() throws Exception {
		assertTrue(serve(URL, "allow", SALTED, "bob login x\n").contains("bob: You are logged in."));
		assertTrue(serve(URL, "deny", SALTED, "bob login x\n").contains("bob: Login failed."));
		// Nothing listens on port 1, so the connection error is logged and the deny default
		// refuses the correct password.
		String out = serve("jdbc:mysql://localhost:1/test", "deny", SALTED, "alice login hunter2\n");
		assertTrue(out, out.contains("Database unreachable") && out.contains("alice: Login failed."));
	}

	@Test
	public void status() throws Exception {
		String out = serve(URL, "deny", SALTED, "alice status\nalice login hunter2\nalice status\n");
		assertTrue(out, out.contains("alice: You are not logged in.\nalice: You are logged in.\nalice: You are logged in.\n"));
	}

	@Test
	public void logoutAfterLoggingInTwice() throws Exception {
		// Two logins are undone by one logout, and the second logout finds no session.
		String out = serve(URL, "deny", SALTED, "alice login hunter2\nalice login hunter2\nalice logout\nalice status\nalice logout\n");
		assertTrue(out, out.contains("alice: You are logged out.\nalice: You are not logged in.\nalice: You were not logged in.\n"));
	}
}
