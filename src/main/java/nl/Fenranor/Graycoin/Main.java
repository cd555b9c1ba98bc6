/*
 * Keeps a graycoin balance for each player in the shared config data and handles the /graycoin
 * command that reads and changes it. onEnable sets up the Config singleton, saves once, registers
 * the join listener and makes this class the command's executor. Each balance is stored under the
 * key "<player name>.graycoins". The command reads it with getInt, writes it with set and calls
 * savePlayerData after each change.
 */
package nl.Fenranor.Graycoin;

import net.md_5.bungee.api.ChatColor;

import nl.Fenranor.Graycoin.api.Config;
import nl.Fenranor.Graycoin.event.ListenerClass;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	
	@Override
	public void onEnable(){
		// setup must run first, because every later step reads getData from this same singleton.
		getConf().setup(this);
		getConf().getData().options().copyDefaults(true);
		getConf().savePlayerData();
		Bukkit.getPluginManager().registerEvents(new ListenerClass(), this);
		// Routes /graycoin to onCommand below.
		getCommand("graycoin").setExecutor(this);
	}
	
	/**
	 * Static accessor, so the command and listener code share the one Config instance.
	 */
	public static Config getConf(){
		return Config.getInstance(); 
	}
	
	public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args){
		if(cmd.getName().equalsIgnoreCase("graycoin")){
			// Read up front under the sender's own name; with no arguments or an unknown
			// subcommand, this is the balance shown.
			int gc = getConf().getData().getInt(cs.getName()+".graycoins");
			if(args.length == 0){
				// The singular word is used only for exactly 1, so 0 and 2 both print "graycoins".
				if(gc == 1){
					cs.sendMessage(ChatColor.DARK_AQUA+"Jij hebt momenteel "+ChatColor.AQUA+gc+ChatColor.DARK_AQUA+" graycoin!");
				}else{
					cs.sendMessage(ChatColor.DARK_AQUA+"Jij hebt momenteel "+ChatColor.AQUA+gc+ChatColor.DARK_AQUA+" graycoins!");
				}
			}else{
				// Any argument needs graycoin.use; without it nothing is sent, yet the command
				// still returns true.
				if(cs.hasPermission("graycoin.use")){
					if(args[0].equalsIgnoreCase("add")){
						if(args.length == 1){
							cs.sendMessage(ChatColor.RED+"Je bent [Spelernaam] & [Nummer] vergeten!");
						}else if(args.length == 2){
							cs.sendMessage(ChatColor.RED+"Je moet wel een [Nummer] invullen!");
						}else{
							int num;
							try{
								// Parsed before the player lookup, so a non-numeric amount is
								// reported even when the player is offline.
								num = Integer.parseInt(args[2]);
							}catch(NumberFormatException e){
								cs.sendMessage(ChatColor.RED+"Je moet wel een [Nummer] invullen!");
								return true;
							}
							// Only online players are found, and the key below uses pl.getName()
							// rather than the typed text.
							Player pl = Bukkit.getPlayer(args[1]);
							if(pl == null){
								cs.sendMessage(ChatColor.RED+"Deze speler is niet online!");
							}else{
								// Zero passes this check and leaves the balance unchanged.
								if(num < 0){
									cs.sendMessage(ChatColor.RED+"Je kan geen getallen onder de 0 kiezen!");
								}else{
									cs.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3Je hebt &b"+num+" &3graycoins toegevoegd aan het account &b"+pl.getName()+"&3."));
									pl.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3Er zijn &b"+num+" &3graycoins toegevoegd jouw account."));
									// Re-read for the target, since gc held the sender's balance;
									// e.g. 5 stored plus "add" 3 stores 8.
									gc = getConf().getData().getInt(pl.getName()+".graycoins");
									getConf().getData().set(pl.getName()+".graycoins", gc+num);
									getConf().savePlayerData();
								}
							}
						}
					}else if(args[0].equalsIgnoreCase("remove")){
						if(args.length == 1){
							cs.sendMessage(ChatColor.RED+"Je bent [Spelernaam] & [Nummer] vergeten!");
						}else if(args.length == 2){
							cs.sendMessage(ChatColor.RED+"Je moet wel een [Nummer] invullen!");
						}else{
							int num;
							try{
								num = Integer.parseInt(args[2]);
							}catch(NumberFormatException e){
								cs.sendMessage(ChatColor.RED+"Je moet wel een [Nummer] invullen!");
								return true;
							}
							Player pl = Bukkit.getPlayer(args[1]);
							if(pl == null){
								cs.sendMessage(ChatColor.RED+"Deze speler is niet online!");
							}else{
								if(num < 0){
									cs.sendMessage(ChatColor.RED+"Je kan geen getallen onder de 0 kiezen!");
								}else{
									cs.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3Je hebt &b"+num+" &3graycoins verwijderd van het account van &b"+pl.getName()+"&3."));
									pl.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3Er zijn &b"+num+" &3graycoins verwijderd van jouw account."));
									gc = getConf().getData().getInt(pl.getName()+".graycoins");
									getConf().getData().set(pl.getName()+".graycoins", gc-num);
									getConf().savePlayerData();
								}
							}
						}
					}else{
						if(gc == 1){
							cs.sendMessage(ChatColor.DARK_AQUA+"Jij hebt momenteel "+ChatColor.AQUA+gc+ChatColor.DARK_AQUA+" graycoin!");
						}else{
							cs.sendMessage(ChatColor.DARK_AQUA+"Jij hebt momenteel "+ChatColor.AQUA+gc+ChatColor.DARK_AQUA+" graycoins!");
						}
					}
				}
			}
			// True tells Bukkit the command was handled, so no usage text is shown, whichever
			// branch ran.
			return true;
		}
		return false;
	}
	
}
