// Stand-in for Bukkit's JavaPlugin: its data folder and the commands of its plugin.yml, handed in by the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;

public abstract class JavaPlugin implements CommandExecutor {

	private File dataFolder;
	private Map<String, Command> commands;

	public final void init(File dataFolder, Map<String, Command> commands){
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable(){
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public Command getCommand(String name){
		return commands.get(name);
	}

}
