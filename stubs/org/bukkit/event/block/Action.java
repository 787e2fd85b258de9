// Stand-in for the Bukkit API's Action: the right-clicks a player can make.
package org.bukkit.event.block;

public enum Action {
	/**
	 * Bukkit also has left-click and physical actions.
	 */
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
