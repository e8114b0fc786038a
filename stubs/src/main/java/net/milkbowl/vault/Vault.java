/* Stand-in Vault plug-in (not Vault itself): registers an in-memory economy. */
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

	@Override
	public void onEnable() {
		Bukkit.getServer().getServicesManager().register(Economy.class, new Economy());
	}
}
