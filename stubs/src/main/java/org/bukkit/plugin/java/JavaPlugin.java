/* Stand-in for the Bukkit API (not Bukkit itself): a plug-in with its data folder, config.yml and commands. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/**
 * getConfig reads only the config.yml in the data folder and, unlike Bukkit, does not take the
 * jar's config.yml as defaults; the data folder is always plugins/<name> under the working
 * directory.
 */
public class JavaPlugin implements Plugin {

	private String name;
	private Logger logger;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** Called by the host when it loads the plug-in. */
	public final void init(String name, Collection<String> commandNames) {
		this.name = name;
		this.logger = Logger.getLogger(name);
		for (String command : commandNames) {
			commands.put(command, new PluginCommand());
		}
	}

	public String getName() {
		return name;
	}

	public void onEnable() {
	}

	public Logger getLogger() {
		return logger;
	}

	public File getDataFolder() {
		return new File("plugins", name);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists()) {
			return;
		}
		try (InputStream resource = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			getDataFolder().mkdirs();
			Files.copy(resource, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			Map<String, Object> values = null;
			File file = new File(getDataFolder(), "config.yml");
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					values = new Yaml().load(in);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			config = new FileConfiguration(values != null ? values : new LinkedHashMap<String, Object>());
		}
		return config;
	}
}
