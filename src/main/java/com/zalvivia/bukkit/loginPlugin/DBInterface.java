/*
 * Holds database settings read once from the plugin config and looks up one user's row over JDBC,
 * returning its non-null columns as strings keyed by column label. init must run before
 * getUserInfo, because the lookup uses the stored URL, credentials, table, column and logger.
 */
package com.zalvivia.bukkit.loginPlugin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public class DBInterface {
	private static Logger logger = null;
	private static String url = null;
	private static String user = null;
	private static String password = null;
	private static String table = null;
	private static String colUsername = null;

	public static void init(FileConfiguration config, Logger log) {
		logger = log;
		url = config.getString("url");
		user = config.getString("user");
		password = config.getString("password");
		table = config.getString("table");
		colUsername = config.getString("ColUsername");
	}

	public static Hashtable<String, Object> getUserInfo(String username) {
		try {
			Connection connection = DriverManager.getConnection(url, user, password);
			try {
				// The table and column names come from config and are joined into the SQL text.
				// Only the username is bound as a parameter.
				PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + table + " WHERE " + colUsername + " = ?");
				statement.setString(1, username);
				ResultSet row = statement.executeQuery();
				// A missing row and an SQLException both give null, so callers can't tell them
				// apart by the result.
				if (!row.next()) {
					return null;
				}
				Hashtable<String, Object> userInfo = new Hashtable<String, Object>();
				ResultSetMetaData columns = row.getMetaData();
				for (int i = 1; i <= columns.getColumnCount(); i++) {
					String value = row.getString(i);
					// Hashtable refuses null values, so a NULL column is left out instead of
					// stored. For alice the result is {name, password, salt}.
					if (value != null) {
						userInfo.put(columns.getColumnLabel(i), value);
					}
				}
				return userInfo;
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			logger.warning("Database unreachable: " + e.getMessage());
			return null;
		}
	}
}
