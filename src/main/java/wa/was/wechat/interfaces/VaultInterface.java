package wa.was.wechat.interfaces;

import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;

/**
 * Reaches the economy that Vault's services manager holds. Without one, implementVault() and
 * withdraw() answer false.
 */
public class VaultInterface {

	private Economy econ;

	public VaultInterface() {
		econ = Bukkit.getServer().getServicesManager().load(Economy.class);
	}

	public boolean implementVault() {
		return econ != null;
	}

	public boolean has(UUID uuid, double amount) {
		// Unlike withdraw, has and format do not check econ; call them only after implementVault()
		// is true.
		return econ.has(Bukkit.getOfflinePlayer(uuid), amount);
	}

	public boolean withdraw(UUID uuid, double amount) {
		return econ != null && econ.withdrawPlayer(Bukkit.getOfflinePlayer(uuid), amount).transactionSuccess();
	}

	public String format(double amount) {
		return econ.format(amount);
	}
}
