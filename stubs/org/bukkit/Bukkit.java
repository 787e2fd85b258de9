// Stand-in for the Bukkit API's static server holder; the running stand-in server sets it when it loads a plugin.
package org.bukkit;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
