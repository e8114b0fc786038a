/*
 * Checks and charges the three kinds of cost a player can be asked to pay: money through
 * VaultInterface, items of one configured material, and experience points through
 * ExperienceManager. Each cost has a can-method and a process-method. The can-method returns false
 * and messages the player when they fall short; the process-method takes the cost and messages the
 * player on success, so the check is meant to run before the charge. All amounts, the material
 * name and the message texts come from the shared static configuration set by the constructor. A
 * player who is not online passes every check and is charged nothing.
 */
package wa.was.wechat.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import wa.was.wechat.interfaces.VaultInterface;

@SuppressWarnings("deprecation")
public class ProcessCosts {

    /**
     * Static, so every instance reads the configuration from the most recently constructed one.
     */
    private static FileConfiguration config;

    public ProcessCosts(FileConfiguration conf) {
        config = conf;
    }

    /**
     * Returns true when Vault is not in use, so money costs are skipped; otherwise it compares the
     * balance against costs.vault.amount and fills {COST} in the refusal message with the
     * Vault-formatted amount.
     */
    public boolean canProcessVaultCost(UUID uuid) {
        VaultInterface econ = new VaultInterface();
        Player player = Bukkit.getServer().getPlayer(uuid);
        if (player != null) {
            // Vault isn't being implemented
            if (!econ.implementVault()) return true;
            // Cannot afford room costs
            if (!econ.has(uuid, config.getDouble("costs.vault.amount"))) {
                player.sendMessage(Utilities.beautify(config.getString("local.costs-not-enough-funds")
                        .replace("{COST}", econ.format(config.getDouble("costs.vault.amount")))));
                return false;
            }
        }
        return true;
    }

    public void processVaultCost(UUID uuid) {
        VaultInterface econ = new VaultInterface();
        Player player = Bukkit.getServer().getPlayer(uuid);
        if (player != null) {
            // The spent message is sent only when the withdrawal reports success; a failed
            // withdrawal sends nothing.
            if (econ.withdraw(uuid, config.getDouble("costs.vault.amount"))) {
                player.sendMessage(Utilities.beautify(config.getString("local.costs-spent-funds")
                        .replace("{COST}", econ.format(config.getDouble("costs.vault.amount")))));
            }
        }
    }

    public boolean canProcessItemCost(UUID uuid) {
        Player player = Bukkit.getServer().getPlayer(uuid);
        if (player != null) {
            // Material.getMaterial returns null for an unknown name, and that is checked first
            // because Material.valueOf below would throw on it; an unknown name is logged and
            // treated as no cost.
            if (Material.getMaterial(config.getString("costs.item.material")) == null) {
                Bukkit.getServer().getLogger().severe("\u001B[31m\u001B[1mCost Material: \u001B[0m" + config.getString("costs.item.material") + "\u001B[31m" + "\u001B[1m" + " Invalid" + "\u001B[0m");
                return true;
            }
            if (!hasEnoughOfType(player, Material.valueOf(config.getString("costs.item.material")), config.getInt("costs.item.amount"))) {
                // {TYPE} is the configured material name in lower case, such as gold_ingot for
                // GOLD_INGOT.
                player.sendMessage(Utilities.beautify(config.getString("local.costs-not-enough-items")
                        .replace("{AMOUNT}", "" + config.getInt("costs.item.amount"))
                        .replace("{TYPE}", config.getString("costs.item.material").toLowerCase())));
                return false;
            }
        }
        return true;
    }

    public void processItemCost(UUID uuid) {
        Player player = Bukkit.getServer().getPlayer(uuid);
        if (player != null) {
            // An unknown material name skips the cost, as canProcessItemCost lets it pass.
            if (Material.getMaterial(config.getString("costs.item.material")) != null
                    && removeItemType(player, Material.valueOf(config.getString("costs.item.material")), config.getInt("costs.item.amount"))) {
                player.sendMessage(Utilities.beautify(config.getString("local.costs-spent-items")
                        .replace("{AMOUNT}", "" + config.getInt("costs.item.amount"))
                        .replace("{TYPE}", config.getString("costs.item.material").toLowerCase())));
            }
        }
    }

    public boolean canProcessExpCost(UUID uuid) {
        Player player = Bukkit.getServer().getPlayer(uuid);
        if (player != null) {
            ExperienceManager exp = new ExperienceManager(player);
            if (!exp.hasExperience(config.getInt("costs.exp.amount"))) {
                player.sendMessage(Utilities.beautify(config.getString("local.costs-not-enough-exp")
                        .replace("{AMOUNT}", "" + config.getInt("costs.exp.amount"))));
                return false;
            }
        }
        return true;
    }

    public void processExpCost(UUID uuid) {
        Player player = Bukkit.getServer().getPlayer(uuid);
        if (player != null) {
            ExperienceManager exp = new ExperienceManager(player);
            if (exp.spendExperience(config.getInt("costs.exp.amount"))) {
                player.sendMessage(Utilities.beautify(config.getString("local.costs-spent-exp")
                        .replace("{AMOUNT}", "" + config.getInt("costs.exp.amount"))));
            }
        }
    }

    /**
     * Adds up stack sizes of the given material slot by slot and returns true as soon as the
     * running total reaches amount, otherwise false after the scan; for example, stacks of 4 and 8
     * with amount 10 return true at the second stack.
     */
    public boolean hasEnoughOfType(Player player, Material type, int amount) {
        int sum = 0;
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (item != null && item.getType().equals(type)) {
                sum += item.getAmount();
                if (sum >= amount) {
                    return true;
                }
            }
            if (i == player.getInventory().getSize() && sum < amount)
                return false;
        }
        return false;
    }

    /**
     * Collects the slots holding the material until their total covers amount, then empties them
     * in that order, cutting the last one down to what is still owed. With amount 10 and stacks of
     * 4 and 8, the first slot is cleared and amount drops to 6, then the 8-stack is set to 2 and
     * true is returned.
     */
    public boolean removeItemType(Player player, Material type, int amount) {

        List<Integer> slots = new ArrayList<>();
        int sum = 0;
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (item != null && item.getType().equals(type)) {
                slots.add(i);
                sum += item.getAmount();
                if (sum >= amount) break;
            }
            if (i == player.getInventory().getSize() && sum < amount) {
                return false;
            }
        }

        // With no matching stack at all, the inventory is not touched and false is returned.
        if (sum > 0) {
            for (int i : slots) {
                ItemStack item = player.getInventory().getItem(i);
                if (item.getAmount() > amount) {
                    item.setAmount(item.getAmount() - amount);
                    // updateInventory resends the inventory to the client after each change.
                    player.updateInventory();
                    return true;
                } else if (item.getAmount() == amount) {
                    player.getInventory().setItem(i, null);
                    player.updateInventory();
                    return true;
                } else {
                    amount -= item.getAmount();
                    player.getInventory().setItem(i, null);
                    player.updateInventory();
                }
            }
            return false;
        }
        return false;
    }
}
