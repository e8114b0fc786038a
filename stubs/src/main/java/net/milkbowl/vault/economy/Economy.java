/* Stand-in for Vault's Economy API (not Vault itself): balances kept in memory. */
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Economy {

	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		if (!has(player, amount)) {
			return new EconomyResponse(false);
		}
		return depositPlayer(player, -amount);
	}

	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		balances.put(player.getUniqueId(), getBalance(player) + amount);
		return new EconomyResponse(true);
	}

	/**
	 * The result is always dollars with two decimals here, while in Vault the format depends on
	 * the economy plug-in behind it.
	 */
	public String format(double amount) {
		return String.format("$%.2f", amount);
	}
}
