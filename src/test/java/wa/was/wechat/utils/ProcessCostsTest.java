/*
 * Gives Alice experience, money and diamonds, then creates a room and checks what each cost took
 * or left. It also checks that a shortfall in one cost leaves all three untouched.
 */
package wa.was.wechat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

import wa.was.wechat.ServerTest;
import wa.was.wechat.db.ChatRooms;

/**
 * Alice pays every cost: 100 experience at level 10 (160 points), $50 of $60, 5 diamonds of stacks of 3 and 4.
 */
public class ProcessCostsTest extends ServerTest {

	private Player alice;
	private Economy economy;

	@Before
	public void equipAlice() throws Exception {
		start("Vault");
		type("join Alice wechat.create wechat.create.expcost wechat.create.vaultcost wechat.create.itemcost",
				"exp Alice 10", "money Alice 60", "give Alice DIAMOND 3", "give Alice DIAMOND 4");
		alice = Bukkit.getServer().getPlayer("Alice");
		economy = Bukkit.getServer().getServicesManager().load(Economy.class);
	}

	@Test
	public void everyCostIsTakenAcrossLevelsAndStacks() throws Exception {
		// Level 10 holds 160 points (7+9+…+25). Spending 100 leaves 60; levels 0 to 4 take 7, 9,
		// 11, 13 and 15, leaving level 5 with 5 of its 17 points. $60 less $50 is $10, and 5
		// diamonds empty the stack of 3 and take 2 from the 4.
		assertEquals("[Alice] Spent 100 experience.\n[Alice] Spent $50.00.\n[Alice] Spent 5 diamond.\n"
				+ "[Alice] Room created.\n", type("chat Alice /wechat create Den"));
		assertEquals(5, alice.getLevel());
		assertEquals(5, Math.round(alice.getExp() * 17));
		assertEquals(10, economy.getBalance(alice), 0);
		assertNull(alice.getInventory().getItem(0));
		assertEquals(2, alice.getInventory().getItem(1).getAmount());
	}

	@Test
	public void oneCostShortTakesNothing() throws Exception {
		assertEquals("[Alice] You need 100 experience to create a room.\n",
				type("exp Alice 5", "chat Alice /wechat create Den"));
		assertFalse(ChatRooms.roomExists("Den"));
		assertEquals(5, alice.getLevel());
		assertEquals(60, economy.getBalance(alice), 0);
		assertEquals(3, alice.getInventory().getItem(0).getAmount());
	}

	@Test
	public void anUnknownItemCostIsSkipped() throws Exception {
		// An item name the server does not know skips the item cost, while experience and money
		// are still taken.
		config().set("costs.item.material", "NOT_AN_ITEM");
		assertEquals("[Alice] Spent 100 experience.\n[Alice] Spent $50.00.\n[Alice] Room created.\n",
				type("chat Alice /wechat create Den"));
		assertEquals(3, alice.getInventory().getItem(0).getAmount());
	}
}
