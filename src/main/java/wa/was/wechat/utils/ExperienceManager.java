package wa.was.wechat.utils;

import org.bukkit.entity.Player;

/**
 * Reads and spends a player's experience in points, from their level and the progress towards the
 * next one, with the game's experience curve.
 */
public class ExperienceManager {

	private final Player player;

	public ExperienceManager(Player player) {
		this.player = player;
	}

	public boolean hasExperience(int amount) {
		return getTotalExperience() >= amount;
	}

	/**
	 * Takes the points across levels and sets the level and progress that are left. Returns false,
	 * without a change, when the player has too few points.
	 */
	public boolean spendExperience(int amount) {
		int points = getTotalExperience() - amount;
		if (points < 0) {
			return false;
		}
		int level = 0;
		// Example: 160 points less 100 leaves 60. Levels 0 to 4 use 7+9+11+13+15 = 55, which
		// leaves level 5 with 5 of its 17 points.
		while (points >= getExpToLevelUp(level)) {
			points -= getExpToLevelUp(level);
			level++;
		}
		player.setLevel(level);
		player.setExp((float) points / getExpToLevelUp(level));
		return true;
	}

	private int getTotalExperience() {
		// Progress is a fraction of this level's step, rounded back to points. Level 10 with no
		// progress is 7+9+...+25 = 160.
		int points = Math.round(player.getExp() * getExpToLevelUp(player.getLevel()));
		for (int level = 0; level < player.getLevel(); level++) {
			points += getExpToLevelUp(level);
		}
		return points;
	}

	/**
	 * Points needed to go from this level to the next.
	 */
	private static int getExpToLevelUp(int level) {
		if (level >= 30) {
			return 9 * level - 158;
		}
		if (level >= 15) {
			return 5 * level - 38;
		}
		return 2 * level + 7;
	}
}
