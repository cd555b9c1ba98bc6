// Stand-in for Bukkit's static access to the running server: its plugin manager and online players.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static PluginManager pluginManager;
	static final Map<String, Player> players = new HashMap<>();

	public static PluginManager getPluginManager(){
		return pluginManager;
	}

	public static Player getPlayer(String name){
		return players.get(name.toLowerCase());
	}

}
