/*
 * Keeps one process-wide YAML store backed by playerdata.yml. setup must run before the other
 * methods: it creates the folder and the file, then loads them. getData returns the live data, and
 * savePlayerData writes it back.
 */
package nl.Fenranor.Graycoin.api;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The one shared player data file, playerdata.yml in the plugin's data folder.
 */
public class Config {

	private static final Config instance = new Config();
	private File file;
	private YamlConfiguration data;

	public static Config getInstance(){
		return instance;
	}

	public void setup(JavaPlugin plugin){
		plugin.getDataFolder().mkdirs();
		file = new File(plugin.getDataFolder(), "playerdata.yml");
		try{
			// createNewFile leaves an existing file alone, so balances saved earlier are loaded
			// and not wiped.
			file.createNewFile();
		}catch(IOException e){
			e.printStackTrace();
		}
		data = YamlConfiguration.loadConfiguration(file);
	}

	public YamlConfiguration getData(){
		return data;
	}

	public void savePlayerData(){
		try{
			data.save(file);
		}catch(IOException e){
			e.printStackTrace();
		}
	}

}
