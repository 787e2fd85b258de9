// Stand-in for Vault's Economy service, with the calls a plugin makes on it.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
	boolean hasAccount(Player player);

	void createPlayerAccount(Player player);

	/**
	 * Returns nothing here, unlike Vault, which returns an EconomyResponse.
	 */
	void depositPlayer(Player player, double amount);
}
