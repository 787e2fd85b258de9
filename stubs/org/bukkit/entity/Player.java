// Stand-in for the Bukkit API's Player: an online player with an inventory (slot 0 in hand) and a sneaking flag.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	public boolean sneaking;
	final PlayerInventory inventory = new PlayerInventory();

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		ItemStack hand = inventory.getContents()[0];
		return hand == null ? new ItemStack(Material.AIR, 0, (byte) 0) : hand;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void updateInventory() {
		// no client to send the inventory to
	}
}
