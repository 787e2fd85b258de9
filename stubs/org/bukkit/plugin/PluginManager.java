// Stand-in for the Bukkit API's PluginManager: enables and disables plugins and calls their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	final Map<String, JavaPlugin> plugins = new HashMap<>();
	final Set<JavaPlugin> enabled = new HashSet<>();
	final List<Object[]> handlers = new ArrayList<>();

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugins.put(plugin.name, plugin);
		if (enabled.add(plugin)) {
			plugin.onEnable();
		}
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (enabled.remove(plugin)) {
			plugin.onDisable();
			handlers.removeIf(h -> h[0] == plugin);
		}
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] {plugin, listener, m});
			}
		}
	}

	/**
	 * Runs handlers in registration order and lets their exceptions escape; Bukkit orders them by
	 * priority and logs handler exceptions.
	 */
	public void callEvent(Object event) throws Exception {
		for (Object[] h : new ArrayList<>(handlers)) {
			Method m = (Method) h[2];
			if (m.getParameterTypes()[0].isInstance(event)) {
				m.invoke(h[1], event);
			}
		}
	}
}
