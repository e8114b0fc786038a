/*
 * Stand-in for the Bukkit API (not Bukkit itself): loads a plug-in from its plugin.yml, or a
 * stand-in plug-in bundled here by name, and calls event handlers by priority.
 */
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A name that ends a bundled class name loads that class from the classpath, with no jar or
 * plugin.yml; enablePlugin only calls onEnable, registerEvents ignores its plug-in, and callEvent
 * throws handler exceptions to its caller, whereas Bukkit logs them and goes on.
 */
public class PluginManager {

	private static final String[] BUNDLED = { "net.milkbowl.vault.Vault", "github.scarsz.discordsrv.DiscordSRV",
			"eu.mclive.ChatLog.ChatLog" };
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<SimpleEntry<Listener, Method>> handlers = new ArrayList<SimpleEntry<Listener, Method>>();

	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(String nameOrFile) throws Exception {
		String name = nameOrFile;
		String main = null;
		Map<String, Object> commands = Collections.emptyMap();
		ClassLoader loader = getClass().getClassLoader();
		for (String bundled : BUNDLED) {
			if (bundled.endsWith("." + name)) {
				main = bundled;
			}
		}
		if (main == null) {
			URLClassLoader jar = new URLClassLoader(new URL[] { new File(nameOrFile).toURI().toURL() }, loader);
			Map<String, Object> description = new Yaml().load(jar.findResource("plugin.yml").openStream());
			name = (String) description.get("name");
			main = (String) description.get("main");
			if (description.get("commands") != null) {
				commands = (Map<String, Object>) description.get("commands");
			}
			loader = jar;
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).newInstance();
		plugin.init(name, commands.keySet());
		plugins.put(name, plugin);
		return plugin;
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugin(Plugin plugin) {
		plugin.onEnable();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.getValue().getAnnotation(EventHandler.class).priority()));
	}

	public void callEvent(Event event) throws Exception {
		for (SimpleEntry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				handler.getValue().invoke(handler.getKey(), event);
			}
		}
	}
}
