// Stand-in for the Bukkit API's PlayerInventory: 36 slots, slot 0 held in hand.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	final ItemStack[] slots = new ItemStack[36];

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void addItem(ItemStack item) {
		// Never merges into similar stacks, unlike Bukkit; takes the first empty slot.
		slots[Arrays.asList(slots).indexOf(null)] = item;
	}

	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.amount;
			for (int i = 0; i < slots.length && left > 0; i++) {
				ItemStack slot = slots[i];
				if (slot != null && slot.isSimilar(item)) {
					int taken = Math.min(left, slot.amount);
					left -= taken;
					if ((slot.amount -= taken) == 0) {
						slots[i] = null;
					}
				}
			}
		}
	}
}
