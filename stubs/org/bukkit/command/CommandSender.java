// Stand-in for the Bukkit server's API: who typed a command.
package org.bukkit.command;

public interface CommandSender {
	public String getName();

	public void sendMessage(String message);
}
