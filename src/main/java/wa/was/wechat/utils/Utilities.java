/*
 * Text helpers for chat: translating the configured color-code character, stripping format codes a
 * player may not use, replacing profane words and URLs, and joining command arguments. All methods
 * are static, and beautify, censorString and censorUrls read a static configuration that only the
 * constructor sets, so an instance must be created before they are called.
 */
package wa.was.wechat.utils;

import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPlugin;

public class Utilities {

    private static FileConfiguration config;

    public Utilities(JavaPlugin plugin) {
        config = plugin.getConfig();
    }

    /*
     * Beautify Methods
     * These translate the configured format character into the color codes needed for Bukkit
     */

    public static String beautify(String str) {
        // Only the first character of chat-format-char is used, with & when the key is absent.
        return ChatColor.translateAlternateColorCodes(config.getString("chat-format-char", "&").charAt(0), str);
    }

    public static String beautifyBungee(String str) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(config.getString("chat-format-char", "&").charAt(0), str);
    }

    /*
     * Strip Format Codes from String if player does not have permissions
     */

    public static String stripFormatCodes(String str, UUID uuid) {
        // Default set of codes removed from players without wechat.format: & followed by a digit
        // or one of a-f or k-o, matched case-insensitively.
        String formatPattern = "(&[0-9abcdefmnlko])";
        boolean doSpecial = false;
        if (uuid != null) {
            Player player = Bukkit.getServer().getPlayer(uuid);
            if (player != null) {
                Set<PermissionAttachmentInfo> permissions = player.getEffectivePermissions();
                for (PermissionAttachmentInfo perm : permissions) {
                    String node = perm.getPermission();
                    // The first wechat.format.<chars> node found, in the set's iteration order,
                    // replaces the pattern with those characters; for example, wechat.format.lk
                    // gives (&[lk]), and only the third dot-separated part is used.
                    if (node.startsWith("wechat.format.")) {
                        String[] parts = node.split("\\.");
                        formatPattern = "(&[" + parts[2] + "])";
                        doSpecial = true;
                        break;
                    }
                }
            }

            if (player != null) {
                // Codes are removed when the player lacks wechat.format or holds a
                // wechat.format.<chars> node; a null UUID or an offline player leaves the text
                // unchanged.
                if (!player.hasPermission("wechat.format") || doSpecial) {
                    Pattern pattern = Pattern.compile(formatPattern, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(str);
                    while (matcher.find()) {
                        // Each matched code is quoted and removed everywhere in the working
                        // string, which is then trimmed, while the matcher keeps scanning the
                        // original text.
                        str = str.replaceAll(Pattern.quote(matcher.group()), "").trim();
                    }
                }
            }
        }
        return str;
    }

    /*
     * Censor String (default)
     */

    public static String censorString(String str) {
        if (config.getBoolean("chat-censor")) {
            // profanity-exclusive maps each word to its own replacement, and these run before the
            // profanity-inclusive list, which uses generic-replacement for every word. Words are
            // used as case-insensitive regular expressions, so regex characters in them are not
            // taken literally.
            if (config.getConfigurationSection("profanity-exclusive").getKeys(false).size() > 0) {
                for (String word : config.getConfigurationSection("profanity-exclusive").getKeys(false)) {
                    str = str.replaceAll("(?i)" + word, config.getString("profanity-exclusive." + word));
                }
            }
            if (config.getStringList("profanity-inclusive").size() > 0) {
                for (String word : config.getStringList("profanity-inclusive")) {
                    str = str.replaceAll("(?i)" + word, config.getString("generic-replacement"));
                }
            }
        }
        return str;
    }

    /*
     * Censor URLs
     */

    public static String censorUrls(String str) {
        if (config.getBoolean("url-censor")) {
            String urlPattern = "((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)"; // URL Regex
            Pattern pattern = Pattern.compile(urlPattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(str);
            while (matcher.find()) {
                str = str.replaceAll(Pattern.quote(matcher.group()), config.getString("generic-replacement")).trim();
            }
        }
        return str;
    }

    /**
     * Joins args from index onward with single spaces, so [a, b, c] from 1 gives b c; an index at
     * or past the end gives an empty string.
     */
    public static String messageFromArgs(String[] args, int index) {
        int maxArgs = args.length;
        StringBuilder message = new StringBuilder();
        for (int i = index; i < maxArgs; i++) {
            message.append(args[i]);
            if (i < maxArgs - 1) message.append(" ");
        }
        return message.toString();
    }
}
