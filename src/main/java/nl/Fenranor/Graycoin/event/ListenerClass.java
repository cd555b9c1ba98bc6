/*
 * On each player join, registers 0 as the default for "<name>.graycoins" through addDefault rather
 * than set, then calls savePlayerData.
 */
package nl.Fenranor.Graycoin.event;

import nl.Fenranor.Graycoin.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ListenerClass implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Main.getConf().getData().addDefault(e.getPlayer().getName()+".graycoins", 0);
		Main.getConf().savePlayerData();
	}
	
}
