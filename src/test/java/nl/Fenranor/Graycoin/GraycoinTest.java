/*
 * Runs the Graycoin plug-in end to end through the stub server. Before each test, the compiled
 * classes in target/classes are loaded with a fresh temporary data folder, and an op named Ann and
 * a non-op named bob join. Tests type graycoin commands, then compare the colour-stripped replies
 * and the balances read back from playerdata.yml. Because balance reads the file, it sees only
 * what the plug-in has saved.
 */
package nl.Fenranor.Graycoin;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import nl.Fenranor.Graycoin.cmd.GraycoinCMD;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraycoinTest {

	// A player that keeps what it is sent, without colours.
	static class Recorder extends Player {
		/**
		 * Messages in the order received; run clears this list first, so its result reflects one
		 * command only.
		 */
		final List<String> got = new ArrayList<>();

		Recorder(String name){
			super(name);
		}

		@Override
		public void sendMessage(String message){
			got.add(ChatColor.stripColor(message));
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	JavaPlugin plugin;
	Recorder ann, bob;

	@Before
	public void start() throws Exception {
		plugin = Server.load(new File("target/classes"), tmp.getRoot());
		ann = join("Ann");
		ann.setOp(true);
		// Stored lower case, so commands naming BOB or Bob test case-insensitive lookup.
		bob = join("bob");
	}

	Recorder join(String name) throws Exception {
		Recorder player = new Recorder(name);
		Server.join(player);
		return player;
	}

	File file(){
		return new File(tmp.getRoot(), "Graycoin/playerdata.yml");
	}

	int balance(String name){
		// getInt gives 0 for a missing path, so a player with no entry reads as 0.
		return YamlConfiguration.loadConfiguration(file()).getInt(name+".graycoins");
	}

	// The last message the player got, or null.
	String last(Recorder player){
		return player.got.isEmpty() ? null : player.got.get(player.got.size()-1);
	}

	String run(Recorder player, String line){
		player.got.clear();
		Server.dispatch(player, line);
		// Null when the command sent nothing, which the non-op checks rely on.
		return last(player);
	}

	@Test
	public void enableMakesDataFileAndJoinsCommand(){
		assertTrue(file().exists());
		assertSame(plugin, plugin.getCommand("graycoin").getExecutor());
	}

	@Test
	public void joinStoresZeroAndKeepsBalance() throws Exception {
		assertTrue(new String(Files.readAllBytes(file().toPath())).contains("bob:\n  graycoins: 0"));
		run(ann, "graycoin add bob 3");
		// Joining again must not reset the stored balance to 0.
		join("bob");
		assertEquals(3, balance("bob"));
	}

	@Test
	public void showsOwnBalance(){
		run(ann, "graycoin add bob 1");
		// One coin gives the singular "graycoin"; 0 or 4 coins give "graycoins".
		assertEquals("Jij hebt momenteel 1 graycoin!", run(bob, "graycoin"));
		assertEquals("Jij hebt momenteel 0 graycoins!", run(ann, "graycoin foo"));
		run(ann, "graycoin add Ann 1");
		assertEquals("Jij hebt momenteel 1 graycoin!", run(ann, "graycoin foo"));
	}

	@Test
	public void addRaisesBalance(){
		run(ann, "graycoin add bob 2");
		assertEquals("Je hebt 3 graycoins toegevoegd aan het account bob.", run(ann, "graycoin add BOB 3"));
		assertEquals("Er zijn 3 graycoins toegevoegd jouw account.", last(bob));
		assertEquals(5, balance("bob"));
	}

	@Test
	public void removeLowersBalance(){
		assertEquals("Je hebt 2 graycoins verwijderd van het account van bob.", run(ann, "graycoin remove Bob 2"));
		assertEquals("Er zijn 2 graycoins verwijderd van jouw account.", last(bob));
		// Nothing stops a balance going below zero: 0 - 2 gives -2.
		assertEquals(-2, balance("bob"));
	}

	@Test
	public void balancesSurviveRestart() throws Exception {
		run(ann, "graycoin add bob 4");
		// Reloading clears online players and re-reads the same file, so bob must join again.
		Server.load(new File("target/classes"), tmp.getRoot());
		assertEquals("Jij hebt momenteel 4 graycoins!", run(join("bob"), "graycoin"));
	}

	@Test
	public void graycoinCMDRunsTheCommand(){
		plugin.getCommand("graycoin").setExecutor(new GraycoinCMD());
		run(ann, "graycoin add bob 1");
		assertEquals(1, balance("bob"));
		assertEquals("Jij hebt momenteel 1 graycoin!", run(bob, "graycoin"));
	}

	@Test
	public void wrongInputChangesNoBalance(){
		for(String sub : new String[]{"add", "remove"}){
			assertEquals("Je bent [Spelernaam] & [Nummer] vergeten!", run(ann, "graycoin "+sub));
			assertEquals("Je moet wel een [Nummer] invullen!", run(ann, "graycoin "+sub+" bob"));
			assertEquals("Deze speler is niet online!", run(ann, "graycoin "+sub+" Carol 2"));
			assertEquals("Je kan geen getallen onder de 0 kiezen!", run(ann, "graycoin "+sub+" bob -1"));
			// bob is not an op, so the stub's hasPermission is false and he gets no reply.
			assertNull(run(bob, "graycoin "+sub+" bob 5"));
		}
		assertEquals(0, balance("bob"));
	}

}
