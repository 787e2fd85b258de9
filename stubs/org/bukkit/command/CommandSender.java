// Stand-in for the Bukkit API's CommandSender (here also the console): messages go to standard output and are kept.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {
	public boolean op;
	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();

	public void sendMessage(String message) {
		System.out.println(message);
		messages.add(message);
	}

	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	public boolean isOp() {
		return op;
	}
}
