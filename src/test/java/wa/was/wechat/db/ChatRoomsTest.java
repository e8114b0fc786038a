/*
 * Drives each sub-command through typed console lines on a fresh server and checks who receives
 * which lines. JUnit runs ServerTest's clearState before createDen, so the static rooms,
 * memberships and config file are reset before each server starts. assertEquals is used where the
 * order of lines is fixed, and assertLines where one action reaches several players in no fixed
 * order.
 */
package wa.was.wechat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

import wa.was.wechat.ServerTest;

/**
 * Alice owns the private room Den (password secret); Alice and Bob are in it, Carol is in no room.
 */
public class ChatRoomsTest extends ServerTest {

	private static final String NO_PERMISSION = "You do not have permission to do that.";

	@Before
	public void createDen() throws Exception {
		start();
		// Only Alice gets the create, global and action permissions; Bob and Carol get none, and
		// joining Den takes the password.
		type("join Alice wechat.create wechat.global wechat.action", "join Bob", "join Carol",
				"chat Alice /wechat create Den secret", "chat Alice /wechat join Den secret",
				"chat Bob /wechat join Den secret");
	}

	@Test
	public void roomChatReachesOnlyTheRoom() throws Exception {
		// Carol, in no room, gets nothing from Den's chat.
		assertLines(type("chat Bob hello"), "[Alice] [Den] Bob: hello", "[Bob] [Den] Bob: hello");
	}

	@Test
	public void globalMessageFromARoomReachesEveryoneWithPermission() throws Exception {
		// A leading ! sends from a room to every player, tagged [Global] and the room name; Bob
		// lacks the global permission and gets only the refusal.
		String global = " [Global] [Den] Alice: hi all";
		assertLines(type("chat Alice !hi all"), "[Alice]" + global, "[Bob]" + global, "[Carol]" + global);
		assertEquals("[Bob] " + NO_PERMISSION + "\n", type("chat Bob !hi"));
	}

	@Test
	public void actionStaysInTheRoomWithPermission() throws Exception {
		// A leading * marks an action, which reaches only Den's members, and Bob is refused it.
		assertLines(type("chat Alice *waves"), "[Alice] * Alice waves", "[Bob] * Alice waves");
		assertEquals("[Bob] " + NO_PERMISSION + "\n", type("chat Bob *waves"));
	}

	@Test
	public void createNeedsPermissionANewNameAndRoomUnderTheLimitUnlessAdmin() throws Exception {
		// With the limit at 1, Den already fills Alice's quota, so Two fails; Admin creates two
		// rooms under the same limit, and Bob lacks wechat.create.
		config().set("max-player-rooms", 1);
		assertEquals("[Bob] " + NO_PERMISSION + "\n"
				+ "[Alice] That room already exists.\n"
				+ "[Alice] You already own 1 rooms.\n",
				type("chat Bob /wechat create Bobs", "chat Alice /wechat create Den", "chat Alice /wechat create Two"));
		assertEquals("[Admin] Room created.\n[Admin] Room created.\n",
				type("join Admin wechat.admin", "chat Admin /wechat create One", "chat Admin /wechat create Two"));
	}

	@Test
	public void removeNeedsOwnerAndPasswordAndKicksMembers() throws Exception {
		// Bob is refused as a non-owner, and a missing or wrong password gives the same
		// needs-a-password text. Removing Den drops Bob from it, and Open, made without a
		// password, is removed without one.
		assertEquals("[Bob] You do not own room Den.\n"
				+ "[Alice] Room Den needs a password.\n"
				+ "[Alice] Room Den needs a password.\n"
				+ "[Alice] Room Den removed.\n"
				+ "[Bob] You are not in a room.\n"
				+ "[Alice] Room created.\n"
				+ "[Alice] Room Open removed.\n",
				type("chat Bob /wechat remove Den secret", "chat Alice /wechat remove Den",
						"chat Alice /wechat remove Den wrong", "chat Alice /wechat remove Den secret",
						"chat Bob /wechat leave", "chat Alice /wechat create Open", "chat Alice /wechat remove Open"));
	}

	@Test
	public void joinNeedsTheRightPasswordAndLeavesTheFormerRoom() throws Exception {
		// A missing room gives the same text as a ban. Carol's join of Den from Lobby then leaves
		// Lobby first, tells Den's members and shows the private-room welcome; a second join is
		// refused.
		assertEquals("[Carol] Room Den needs a password.\n"
				+ "[Carol] Wrong password for room Den.\n"
				+ "[Carol] That room does not exist, or you are banned from it.\n"
				+ "[Carol] You joined room Lobby.\n"
				+ "[Carol] Welcome to the Lobby.\n",
				type("chat Carol /wechat join Den", "chat Carol /wechat join Den wrong", "chat Carol /wechat join Nope",
						"chat Carol /wechat join Lobby"));
		assertLines(type("chat Carol /wechat join Den secret"), "[Carol] You left room Lobby.",
				"[Alice] Carol joined the room.", "[Bob] Carol joined the room.", "[Carol] You joined room Den.",
				"[Carol] Welcome to the private room Den. WeChat Channel");
		assertEquals("[Carol] Carol is already in room Den.\n", type("chat Carol /wechat join Den secret"));
	}

	@Test
	public void leaveTellsTheRest() throws Exception {
		// The leaving player and each remaining member get their own line.
		assertLines(type("chat Bob /wechat leave"), "[Bob] You left room Den.", "[Alice] Bob left the room.");
		assertEquals("[Bob] You are not in a room.\n", type("chat Bob /wechat leave"));
		UUID carol = Bukkit.getServer().getPlayer("Carol").getUniqueId();
		// Carol is in no room, so removePlayer reports failure, both as a plain removal and as a
		// ban.
		assertFalse(ChatRooms.removePlayer(carol, false, false).containsKey(true));
		assertFalse(ChatRooms.removePlayer(carol, false, true).containsKey(true));
	}

	@Test
	public void ownersKickAndBanMembersAndBannedPlayersCannotRejoin() throws Exception {
		// Bob owns no room. Carol, in no room, and Nobody, not online, both give not-in-room. A
		// kick tells Den first and then the owner.
		assertEquals("[Bob] You do not own room Den.\n"
				+ "[Alice] Carol is not in a room.\n"
				+ "[Alice] Nobody is not in a room.\n"
				+ "[Alice] Bob was kicked from the room.\n"
				+ "[Alice] Player kicked.\n",
				type("chat Bob /wechat kick Alice", "chat Alice /wechat kick Carol", "chat Alice /wechat kick Nobody",
						"chat Alice /wechat kick Bob"));
		// A kicked player may rejoin with the password, but after a ban the join is refused.
		assertTrue(type("chat Bob /wechat join Den secret").contains("[Bob] You joined room Den."));
		assertEquals("[Alice] Bob was banned from the room.\n"
				+ "[Alice] Player banned.\n"
				+ "[Bob] That room does not exist, or you are banned from it.\n",
				type("chat Alice /wechat ban Bob", "chat Bob /wechat join Den secret"));
	}

	@Test
	public void listShowsPrivateRoomsOnlyToOpsAndAdmins() throws Exception {
		String list = type("chat Bob /wechat list");
		// The count of 2 covers Lobby and Den, even though Bob's list leaves Den out.
		assertTrue(list.startsWith("[Bob] Rooms (2): ") && list.contains("Lobby"));
		assertFalse(list.contains("Den"));
		// The word op, first after the name on a join line, makes that player an op.
		assertTrue(type("join Op op", "chat Op /wechat list").contains("Den"));
		assertTrue(type("join Admin wechat.admin", "chat Admin /wechat list").contains("Den"));
	}

	@Test
	public void globalTurnsGlobalChatOffAndOn() throws Exception {
		// While global chat is off, Bob misses both Carol's no-room chat and Alice's ! message,
		// though he is in Den.
		assertEquals("[Bob] Global chat off.\n", type("chat Bob /wechat global"));
		assertLines(type("chat Carol hi"), "[Alice] <Carol> hi", "[Carol] <Carol> hi");
		assertLines(type("chat Alice !hey"), "[Alice] [Global] [Den] Alice: hey", "[Carol] [Global] [Den] Alice: hey");
		assertEquals("[Bob] Global chat on.\n", type("chat Bob /wechat global"));
		assertLines(type("chat Carol hi"), "[Alice] <Carol> hi", "[Bob] <Carol> hi", "[Carol] <Carol> hi");
	}

	@Test
	public void ownersSetTheWelcomeMessageAndFormat() throws Exception {
		assertEquals("[Bob] You do not own room Den.\n"
				+ "[Alice] Room Nope does not exist.\n"
				+ "[Alice] Room Den updated.\n"
				+ "[Alice] Room Den updated.\n",
				type("chat Bob /wechat set Den msg mine", "chat Alice /wechat set Nope msg x",
						"chat Alice /wechat set Den format ~", "chat Alice /wechat set Den msg Be nice here"));
		// The format ~ goes before the message text, and the words after msg become the welcome
		// that joiners see.
		assertLines(type("chat Bob hello"), "[Alice] [Den] Bob: ~hello", "[Bob] [Den] Bob: ~hello");
		assertTrue(type("chat Carol /wechat join Den secret").endsWith("[Carol] Be nice here\n"));
	}

	@Test
	public void unknownOrIncompleteSubCommandsGetTheUsageLine() throws Exception {
		// A missing sub-command, an unknown one, and join without a room all give the usage line.
		String usage = "[Carol] Usage: /wechat <create|remove|join> <room> [password], leave, list, kick|ban <player>,"
				+ " global, set <room> <msg|format> <text>\n";
		assertEquals(usage + usage + usage, type("chat Carol /wechat", "chat Carol /wechat fly", "chat Carol /wechat join"));
	}
}
