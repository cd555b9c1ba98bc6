// Stand-in for the Bukkit server: loads one plug-in, then reads joins and typed commands from its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private static final Map<String, Command> commands = new HashMap<>();

	// Starts the server anew with the plug-in in a jar or a folder of classes, its data folder under pluginsFolder.
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(File plugin, File pluginsFolder) throws Exception {
		Bukkit.pluginManager = new PluginManager();
		Bukkit.players.clear();
		commands.clear();
		URLClassLoader loader = new URLClassLoader(new URL[]{plugin.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> yml;
		try(InputStream in = loader.findResource("plugin.yml").openStream()){
			yml = new Yaml().load(in);
		}
		for(String name : ((Map<String, Object>) yml.get("commands")).keySet()){
			commands.put(name, new Command(name));
		}
		JavaPlugin main = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		main.init(new File(pluginsFolder, (String) yml.get("name")), commands);
		main.onEnable();
		return main;
	}

	public static void join(Player player) throws ReflectiveOperationException {
		// Matches whole names in any case, while Bukkit's getPlayer also accepts a name prefix.
		Bukkit.players.put(player.getName().toLowerCase(), player);
		Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
	}

	public static void dispatch(CommandSender sender, String line){
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if(command == null){
			sender.sendMessage("Unknown command.");
			return;
		}
		try{
			// The boolean result is ignored, while Bukkit sends the command's usage message when
			// it is false.
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}catch(RuntimeException e){
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {
		load(new File(args[0]), new File("plugins"));
		Player console = new Player("CONSOLE");
		console.setOp(true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;){
			String[] words = line.trim().split(" ", 2);
			try{
				if(words[0].equals("join")){
					join(new Player(words[1]));
				}else if(words[0].equals("op")){
					Bukkit.getPlayer(words[1]).setOp(true);
				}else{
					dispatch(Objects.requireNonNull(words[0].equals("console") ? console : Bukkit.getPlayer(words[0])), words[1]);
				}
			}catch(Exception e){
				System.out.println("Cannot run: "+line);
			}
		}
	}

}
