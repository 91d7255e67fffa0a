// Stand-in for the Bukkit server: enables the plugin that plugin.yml names and hands it the
// commands typed on standard input, one a line: <player> <command> [args...]
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.setUp(new File("plugins", name), Logger.getLogger(name));
		plugin.onEnable();
		System.out.println(name + " enabled");

		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			final String[] words = in.nextLine().trim().split(" +");
			if (words.length < 2 || !commands.containsKey(words[1])) {
				System.out.println("Unknown command");
				continue;
			}
			CommandSender sender = new CommandSender() {
				public String getName() {
					return words[0];
				}

				public void sendMessage(String message) {
					System.out.println(words[0] + ": " + message);
				}
			};
			if (!plugin.onCommand(sender, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length))) {
				// Prints the usage as written and without the player prefix. Bukkit instead sends
				// it to the sender with <command> replaced by the label.
				System.out.println(commands.get(words[1]).get("usage"));
			}
		}
	}
}
