// Stand-in for the Bukkit server's API: a command that plugin.yml declares.
package org.bukkit.command;

public class Command {
	private String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
