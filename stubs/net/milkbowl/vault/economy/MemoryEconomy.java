// Stand-in for an economy plugin behind Vault: balances kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class MemoryEconomy implements Economy {
	final Map<Player, Double> balances = new HashMap<>();

	public boolean hasAccount(Player player) {
		return balances.containsKey(player);
	}

	public void createPlayerAccount(Player player) {
		balances.putIfAbsent(player, 0.0);
	}

	/**
	 * Returns void, where Vault's depositPlayer returns an EconomyResponse.
	 */
	public void depositPlayer(Player player, double amount) {
		balances.put(player, getBalance(player) + amount);
	}

	public double getBalance(Player player) {
		return balances.getOrDefault(player, 0.0);
	}
}
