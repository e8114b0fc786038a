/* Stand-in for Vault's Economy API (not Vault itself): only the members WeChat calls. */
package net.milkbowl.vault.economy;

public class EconomyResponse {

	private final boolean success;

	public EconomyResponse(boolean success) {
		this.success = success;
	}

	public boolean transactionSuccess() {
		return success;
	}
}
