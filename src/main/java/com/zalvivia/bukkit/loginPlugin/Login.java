/*
 * Tracks logged-in usernames and checks logins by evaluating a configured formula tree and
 * comparing the result with a stored column. init must run first: it reads the column name and
 * default policy, then parses and compiles the formula. in stores the entered password and the
 * user's database row in static fields, then evaluates the formula. The formula's function nodes
 * call the static methods below (PASS, DB, the digests and CONCAT) by reflection, and those
 * methods read the same static fields.
 */
package com.zalvivia.bukkit.loginPlugin;

import com.zalvivia.bukkit.loginPlugin.parsing.Argument;
import com.zalvivia.bukkit.loginPlugin.parsing.Parsing;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public class Login {
	private static ArrayList<String> logged = new ArrayList<String>();
	private static Logger logger = null;
	private static Hashtable<String, Object> userInfo = null;
	private static Argument formula = null;
	private static String colPassword = null;
	private static boolean defaultAllow = false;
	private static String password = null;

	public static boolean in(String username, String password) {
		Login.password = password;
		userInfo = DBInterface.getUserInfo(username);
		// With no row for the user or no usable formula, the result is the configured default, and
		// an allowed user is still recorded as logged in.
		if (userInfo == null || formula == null) {
			if (defaultAllow) {
				logged.add(username);
			}
			return defaultAllow;
		}
		if (formula.evaluate().equals(userInfo.get(colPassword))) {
			logged.add(username);
			return true;
		}
		return false;
	}

	public static boolean out(String username) {
		if (logged.contains(username)) {
			while (logged.remove(username));
			return true;
		}
		return false;
	}

	public static boolean status(String username) {
		return logged.contains(username);
	}

	public static void init(FileConfiguration config, Logger log) {
		logger = log;
		colPassword = config.getString("ColPassword");
		
		if(config.getString("default").equals("allow")) {
			defaultAllow = true;
		}

		try {
			formula = Parsing.parse(config.getString("formula"));
			formula.compile();
		} catch (Exception e) {
			logger.warning("Formula malformed! Using default behaviour.");
			e.printStackTrace();
			// A null result from Parsing.parse makes compile throw as well, so any malformed
			// formula ends here and in falls back to the default.
			formula = null;
		}
	}

	public static String SHA1(ArrayList<String> args) {
		return Encrypt.applyMD(args.get(0), "SHA-1");
	}

	public static String SHA256(ArrayList<String> args) {
		return Encrypt.applyMD(args.get(0), "SHA-256");
	}

	public static String SHA384(ArrayList<String> args) {
		return Encrypt.applyMD(args.get(0), "SHA-384");
	}

	public static String SHA512(ArrayList<String> args) {
		return Encrypt.applyMD(args.get(0), "SHA-512");
	}

	public static String MD2(ArrayList<String> args) {
		return Encrypt.applyMD(args.get(0), "MD2");
	}

	public static String MD5(ArrayList<String> args) {
		return Encrypt.applyMD(args.get(0), "MD5");
	}

	public static String CONCAT(ArrayList<String> args) {
		String str = "";
		for (int i = 0; i < args.size(); i++) {
			str += args.get(i);
		}
		return str;
	}

	/**
	 * Reads from the row loaded by the latest in call, so it gives meaningful values only while
	 * that call evaluates the formula.
	 */
	public static String DB(ArrayList<String> field) {
		return (String) userInfo.get(field.get(0));
	}
	
	public static String PASS(ArrayList<String> args) {
		return password;
	}
}
