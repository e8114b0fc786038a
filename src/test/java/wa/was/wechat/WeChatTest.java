/*
 * Starts the server, then checks the default rooms, how chat from a player in no room spreads, and
 * which colour codes each format permission keeps.
 */
package wa.was.wechat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WeChatTest extends ServerTest {

	@Test
	public void startCreatesTheDefaultRooms() throws Exception {
		start();
		assertEquals("[Alice] Rooms (1): Lobby\n"
				+ "[Alice] You joined room Lobby.\n"
				+ "[Alice] Welcome to the Lobby.\n",
				type("join Alice", "chat Alice /wechat list", "chat Alice /wechat join Lobby"));
	}

	@Test
	public void chatInNoRoomIsCensoredAndReachesGlobalListenersDiscordAndChatLog() throws Exception {
		start("DiscordSRV", "ChatLog");
		type("join Alice", "join Bob", "join Carol", "join Dave", "chat Carol /wechat join Lobby",
				"chat Carol /wechat global", "chat Dave /wechat join Lobby");
		// Carol turned global chat off and misses the line, while Dave, in Lobby, still gets it;
		// DiscordSRV receives the censored text and ChatLog the original.
		String censored = "<Alice> hello *** d**n *** bold";
		assertEquals("[Alice] " + censored + "\n"
				+ "[Bob] " + censored + "\n"
				+ "[Dave] " + censored + "\n"
				+ "[DiscordSRV] Alice: hello *** d**n *** bold\n"
				+ "[ChatLog] Alice: hello http://example.com darn heck &lbold\n",
				type("chat Alice hello http://example.com darn heck &lbold"));
	}

	@Test
	public void formatPermissionsDecideWhichCodesAreStripped() throws Exception {
		start();
		type("join Alice wechat.format.lo", "join Bob wechat.format", "join Carol");
		// Alice's lo permission drops &l and &o but keeps &a, so every recipient sees &ahi.
		assertEquals("[Alice] <Alice> &ahi\n[Bob] <Alice> &ahi\n[Carol] <Alice> &ahi\n",
				type("chat Alice &a&l&ohi"));
		// Bob's full permission keeps all codes and Carol's none keeps none; only the first
		// recipient line, Alice's, is checked.
		assertEquals("[Alice] <Bob> &a&l&ohi\n", type("chat Bob &a&l&ohi").split("(?<=\n)")[0]);
		assertEquals("[Alice] <Carol> hi\n", type("chat Carol &a&l&ohi").split("(?<=\n)")[0]);
	}
}
