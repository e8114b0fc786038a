package wa.was.wechat;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;

import wa.was.wechat.db.ChatRooms;
import wa.was.wechat.db.ChatUsers;

/**
 * Runs the plug-in in the stand-in server, as a server owner starts it, and types console lines.
 */
public abstract class ServerTest {

	/**
	 * Room and user state is static and outlives each test's server, so it is cleared first.
	 * Deleting config.yml keeps an earlier run's file from being read.
	 */
	@Before
	public void clearState() {
		ChatRooms.chatRooms.clear();
		ChatUsers.chatUsers.clear();
		ChatUsers.globalChatOff.clear();
		new File("plugins/WeChat/config.yml").delete();
	}

	/** Starts the server with the named stand-in plug-ins, then this build of WeChat. */
	protected static void start(String... standIns) throws Exception {
		String[] plugins = Arrays.copyOf(standIns, standIns.length + 1);
		plugins[standIns.length] = "target/classes";
		new Server(plugins);
	}

	protected static FileConfiguration config() {
		return ((JavaPlugin) Bukkit.getServer().getPluginManager().getPlugin("WeChat")).getConfig();
	}

	/** Types the lines and returns what they printed. */
	protected static String type(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// What players receive is printed to System.out, so it is captured here. finally restores
		// the console even when a line throws.
		System.setOut(new PrintStream(printed, true));
		try {
			for (String line : lines) {
				Bukkit.getServer().line(line);
			}
		} finally {
			System.setOut(console);
		}
		return printed.toString();
	}

	/** The printed lines, in any order, are exactly the expected ones. */
	protected static void assertLines(String printed, String... expected) {
		// split drops the trailing empty piece, so the last newline does not count.
		String[] lines = printed.split("\n");
		Arrays.sort(lines);
		Arrays.sort(expected);
		assertArrayEquals(expected, lines);
	}
}
