// Stand-in for the Minecraft server (the host program): loads the plugin named by plugin.yml beside Vault and an
// in-memory economy, then plays one online op player from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final PluginManager pluginManager = new PluginManager();
	final ServicesManager servicesManager = new ServicesManager();
	public final MemoryEconomy economy = new MemoryEconomy();
	Map<String, Object> description;
	JavaPlugin plugin;

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	/** Loads and enables the plugin whose plugin.yml is on the class path, with its data folder in pluginsFolder. */
	public JavaPlugin load(File pluginsFolder) throws Exception {
		Bukkit.server = this;
		JavaPlugin vault = new JavaPlugin();
		vault.name = "Vault";
		pluginManager.enablePlugin(vault);
		servicesManager.register(Economy.class, economy);
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.name = (String) description.get("name");
		plugin.dataFolder = new File(pluginsFolder, plugin.name);
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	/** Hands "command args..." to the plugin when plugin.yml declares the command, in any case. */
	@SuppressWarnings("unchecked")
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			if (name.equalsIgnoreCase(words[0])) {
				// Passes the label as typed; Bukkit's command map lowercases the label before
				// calling the command.
				return plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command");
		return false;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File("plugins"));
		Player player = new Player();
		player.op = true;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			if (line.startsWith("/")) {
				server.dispatchCommand(player, line.substring(1));
			} else if (words[0].equals("give")) {
				String[] item = words[1].split(":");
				player.getInventory().addItem(new ItemStack(Material.getMaterial(Integer.parseInt(item[0])),
						Integer.parseInt(words[2]), Byte.parseByte(item[1])));
			} else if (words[0].equals("sneak")) {
				player.sneaking = !player.sneaking;
			} else if (words[0].equals("click")) {
				server.pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
			} else if (words[0].equals("balance")) {
				System.out.println(server.economy.getBalance(player));
			}
		}
	}
}
