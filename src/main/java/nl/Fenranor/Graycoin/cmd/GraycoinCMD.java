/*
 * Implements /graycoin as a standalone CommandExecutor that follows the same flow as the plugin
 * class's own handler. With no arguments it shows the sender's balance, "add" and "remove" adjust
 * an online player's balance, and anything else shows the balance again. Balances are read and
 * written through Main.getConf() under "<name>.graycoins", and each change is followed by
 * savePlayerData.
 */
package nl.Fenranor.Graycoin.cmd;

import net.md_5.bungee.api.ChatColor;

import nl.Fenranor.Graycoin.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GraycoinCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("graycoin")){
			// The sender's own balance; a console sender reads the entry under its own name.
			int gc = Main.getConf().getData().getInt(cs.getName()+".graycoins");
			if(args.length == 0){
				if(gc == 1){
					cs.sendMessage(ChatColor.DARK_AQUA+"Jij hebt momenteel "+ChatColor.AQUA+gc+ChatColor.DARK_AQUA+" graycoin!");
				}else{
					cs.sendMessage(ChatColor.DARK_AQUA+"Jij hebt momenteel "+ChatColor.AQUA+gc+ChatColor.DARK_AQUA+" graycoins!");
				}
			}else{
				// Without graycoin.use, any arguments are ignored and no message is sent.
				if(cs.hasPermission("graycoin.use")){
					if(args[0].equalsIgnoreCase("add")){
						if(args.length == 1){
							cs.sendMessage(ChatColor.RED+"Je bent [Spelernaam] & [Nummer] vergeten!");
						}else if(args.length == 2){
							cs.sendMessage(ChatColor.RED+"Je moet wel een [Nummer] invullen!");
						}else{
							// Zero is accepted and leaves the balance unchanged.
							int num;
							try{
								// A non-numeric amount stops here and returns true before the
								// player is looked up.
								num = Integer.parseInt(args[2]);
							}catch(NumberFormatException e){
								cs.sendMessage(ChatColor.RED+"Je moet wel een [Nummer] invullen!");
								return true;
							}
							Player pl = Bukkit.getPlayer(args[1]);
							if(pl == null){
								cs.sendMessage(ChatColor.RED+"Deze speler is niet online!");
							}else{
								// Negative amounts are refused, so "remove" with a negative number
								// cannot add coins.
								if(num < 0){
									cs.sendMessage(ChatColor.RED+"Je kan geen getallen onder de 0 kiezen!");
								}else{
									cs.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3Je hebt &b"+num+" &3graycoins toegevoegd aan het account &b"+pl.getName()+"&3."));
									pl.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3Er zijn &b"+num+" &3graycoins toegevoegd jouw account."));
									// A fresh read for the target player, replacing the sender's
									// value held in gc.
									gc = Main.getConf().getData().getInt(pl.getName()+".graycoins");
									Main.getConf().getData().set(pl.getName()+".graycoins", gc+num);
									Main.getConf().savePlayerData();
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
									// Both messages go out before the balance is updated and
									// saved.
									cs.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3Je hebt &b"+num+" &3graycoins verwijderd van het account van &b"+pl.getName()+"&3."));
									pl.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3Er zijn &b"+num+" &3graycoins verwijderd van jouw account."));
									gc = Main.getConf().getData().getInt(pl.getName()+".graycoins");
									// e.g. with 10 stored, "remove" 4 stores 6.
									Main.getConf().getData().set(pl.getName()+".graycoins", gc-num);
									Main.getConf().savePlayerData();
								}
							}
						}
					}else{
						// An unrecognised subcommand falls back to showing the sender's balance.
						if(gc == 1){
							cs.sendMessage(ChatColor.DARK_AQUA+"Jij hebt momenteel "+ChatColor.AQUA+gc+ChatColor.DARK_AQUA+" graycoin!");
						}else{
							cs.sendMessage(ChatColor.DARK_AQUA+"Jij hebt momenteel "+ChatColor.AQUA+gc+ChatColor.DARK_AQUA+" graycoins!");
						}
					}
				}
			}
			return true;
		}
		// Returns false only when a different command name reaches this executor.
		return false;
	}

}
