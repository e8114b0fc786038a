/*
 * Stand-in server (not a Minecraft server): loads the plug-ins named on the command line, then
 * reads console lines (join, chat, give, exp, money) and prints what each player receives.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final Map<UUID, Player> players = new LinkedHashMap<UUID, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Logger logger = Logger.getLogger("Server");

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		System.setErr(System.out);
		Server server = new Server(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.line(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Loads each plug-in, a bundled stand-in by name or a jar with its plugin.yml, then enables them in order. */
	public Server(String... plugins) throws Exception {
		// Each new Server replaces the static one, so every test can start afresh;
		// Bukkit.setServer throws once a server is set.
		Bukkit.server = this;
		for (String plugin : plugins) {
			pluginManager.loadPlugin(plugin);
		}
		for (Plugin plugin : pluginManager.getPlugins()) {
			pluginManager.enablePlugin(plugin);
		}
	}

	/** Runs one console line; a player's text starting with / is a command. */
	public void line(String line) throws Exception {
		String[] words = line.trim().split(" +", 3);
		if (words[0].equals("join")) {
			String[] rest = words.length > 2 ? words[2].split(" +") : new String[0];
			boolean op = rest.length > 0 && rest[0].equals("op");
			Player player = new Player(words[1], op, Arrays.asList(rest).subList(op ? 1 : 0, rest.length));
			players.put(player.getUniqueId(), player);
			return;
		}
		Player player = getPlayer(words[1]);
		String[] args = words[2].split(" +");
		if (words[0].equals("chat") && words[2].startsWith("/")) {
			String label = args[0].substring(1);
			for (Plugin plugin : pluginManager.getPlugins()) {
				PluginCommand command = ((JavaPlugin) plugin).getCommand(label);
				if (command != null) {
					command.execute(player, label, Arrays.copyOfRange(args, 1, args.length));
					return;
				}
			}
			player.sendMessage("Unknown command.");
		} else if (words[0].equals("chat")) {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, words[2],
					new LinkedHashSet<Player>(players.values()));
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				for (Player recipient : event.getRecipients()) {
					recipient.sendMessage(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
				}
			}
		} else if (words[0].equals("give")) {
			PlayerInventory inventory = player.getInventory();
			int slot = 0;
			while (inventory.getItem(slot) != null) {
				slot++;
			}
			inventory.setItem(slot, new ItemStack(Material.valueOf(args[0]), Integer.parseInt(args[1])));
		} else if (words[0].equals("exp")) {
			player.setLevel(Integer.parseInt(args[0]));
			player.setExp(0);
		} else if (words[0].equals("money")) {
			Economy economy = servicesManager.load(Economy.class);
			economy.depositPlayer(player, Double.parseDouble(args[0]) - economy.getBalance(player));
		}
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(UUID id) {
		return players.get(id);
	}

	/**
	 * This matches only a whole name, ignoring case, while Bukkit's getPlayer also falls back to
	 * an online player whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		for (Player player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}
}
