// Stand-in for the Bukkit API's MaterialData: a type and a data value, equal when both are.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	final Material type;
	final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public byte getData() {
		return data;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MaterialData && ((MaterialData) o).type == type && ((MaterialData) o).data == data;
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 31 + data;
	}
}
