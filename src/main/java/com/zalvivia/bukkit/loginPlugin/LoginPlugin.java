/*
 * Bukkit entry point. On enable it makes sure config.yml exists, then hands the config and logger
 * to DBInterface and Login. The login, logout and status commands go to Login under the sender's
 * name, and its answer is sent back as a message.
 */
package com.zalvivia.bukkit.loginPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class LoginPlugin extends JavaPlugin {
	@Override
	public void onEnable() {
		saveDefaultConfig();
		DBInterface.init(getConfig(), getLogger());
		Login.init(getConfig(), getLogger());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String name = sender.getName();
		if (command.getName().equals("login")) {
			if (args.length == 0) {
				// Returning false makes the server show the command's usage instead of trying a
				// login with no password.
				return false;
			}
			sender.sendMessage(Login.in(name, args[0]) ? "You are logged in." : "Login failed.");
		} else if (command.getName().equals("logout")) {
			sender.sendMessage(Login.out(name) ? "You are logged out." : "You were not logged in.");
		} else if (command.getName().equals("status")) {
			sender.sendMessage(Login.status(name) ? "You are logged in." : "You are not logged in.");
		}
		return true;
	}
}
