/* Stand-in for the Bukkit API (not Bukkit itself): a few item types. */
package org.bukkit;

public enum Material {
	DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, STONE;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
