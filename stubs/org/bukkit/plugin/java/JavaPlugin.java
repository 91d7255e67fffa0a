// Stand-in for the Bukkit server's API: the class that a plugin's main class extends.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public void setUp(File dataFolder, Logger logger) {
		this.dataFolder = dataFolder;
		this.logger = logger;
	}

	public Logger getLogger() {
		return logger;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			if (!file.exists()) {
				dataFolder.mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public FileConfiguration getConfig() {
		try {
			if (config == null) {
				FileInputStream in = new FileInputStream(new File(dataFolder, "config.yml"));
				// Only the file on disk is read. Bukkit's getConfig also uses the jar's config.yml
				// as defaults for keys the file lacks.
				config = new FileConfiguration(new Yaml().load(in));
				in.close();
			}
			return config;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
