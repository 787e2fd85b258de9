// Stand-in for the Bukkit API's ItemStack: type, amount, data value and a name as its only meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack {
	final Material type;
	int amount;
	final byte data;
	public String name;

	public ItemStack(Material type, int amount, byte data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public MaterialData getData() {
		return new MaterialData(type, data);
	}

	public int getAmount() {
		return amount;
	}

	public boolean hasItemMeta() {
		return name != null;
	}

	/**
	 * A null argument throws here, while Bukkit's isSimilar returns false.
	 */
	public boolean isSimilar(ItemStack other) {
		return type == other.type && data == other.data && Objects.equals(name, other.name);
	}
}
