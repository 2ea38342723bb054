package be.velledex.featherboardcore.scoreboard;

import be.velledex.featherboardcore.utils.ReflectionHelper;
import be.velledex.featherboardcore.utils.ReflectionHelper.ServerPackage;
import be.velledex.featherboardcore.utils.server.ServerHelper;
import be.velledex.featherboardcore.utils.text.TextFormatter;
import be.velledex.featherboardcore.logging.ErrorLogger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.Charsets;
import org.apache.commons.lang.math.RandomUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * The Class ScoreboardSidebar.
 */
public class ScoreboardSidebar implements SidebarDisplay {
    /** The title. */
    private String title = "";
    /** The lines. */
    private LinkedHashMap<String, Integer> lines = new LinkedHashMap<String, Integer>();
    /** The player ids. */
    private static Map<String, Integer> playerIds = new ConcurrentHashMap<String, Integer>();
    /** The color codes. */
    private static Map<Integer, String> colorCodes = new ConcurrentHashMap<Integer, String>();
    /** The session id. */
    private static int sessionId = RandomUtils.nextInt(1000);


    /**
     * Get the sidebar title
     *
     * @return Sidebar title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Set the sidebar title
     *
     * @param title Sidebar title
     */
    @Override
    public void setTitle(String title) {
        // The cap applies to the raw text. TextFormatter runs afterwards, so the stored title can
        // differ in length from what was checked.
        if (title.length() > 32) {
            title = title.substring(0, 31);
        }
        this.title = TextFormatter.format(title);
    }

    /**
     * Add a sidebar line
     *
     * @param line Line
     */
    @Override
    public void addLine(String line) {
        // A score of -1 means no fixed score. renderSidebar then gives the line the line count
        // minus its position, so earlier lines sit higher.
        this.addScoredLine(line, -1);
    }

    /**
     * Add a score line.
     *
     * @param line Line
     * @param priority Priority
     * @param showOnlyIfEmpty Flag, not used by this sidebar
     */
    @Override
    public void addLineFlagged(String line, int priority, boolean showOnlyIfEmpty) {
        // The showOnlyIfEmpty flag is dropped, and the line is stored like any scored line.
        this.addScoredLine(line, priority);
    }

    /**
     * Add a line of which the identifier is unique
     *
     * @param line Line
     */
    @Override
    public void addUniqueLine(String line) {
        addUniqueScoredLine(line, -1);
    }

    /**
     * Add a hidden line with score. Not supported by this sidebar.
     *
     * @param line Line
     * @param priority Priority
     */
    @Override
    public void addHiddenLine(String line, int priority) {
    }

    /**
     * Add a unique line with priority. The priority determines the position in
     * the sidebar. The maximum length is 32 characters, this method -attempts-
     * to generate a unique name that- fits in this maximum length.
     *
     * @param line Line
     * @param priority Priority
     */
    @Override
    public void addUniqueScoredLine(String line, int priority) {
        // An empty line becomes a single space so it still yields a key and a row. Lines are keyed
        // by their formatted text, so a key equal to a stored one would let put replace that
        // line's score.
        if (line.length() == 0) {
            line = " ";
        }
        line = TextFormatter.format(line);
        // This variant allows a longer key than addScoredLine, widened by
        // TextUtils.getExtraWidth().
        line = uniqueLineKey(line, 32 + TextUtils.getExtraWidth() - 8);
        lines.put(line, priority);
    }

    /**
     * Create a unique line key.
     *
     * @param line Line
     * @param length Maximum length in characters of the line key
     * @return Unique key
     */
    private String uniqueLineKey(String line, int length) {
        // Cuts the text to length - 1 first, then tries it, then the text (cut again so the suffix
        // fits) plus TextUtils.suffixFor(0) through suffixFor(14). After
        // 15 taken candidates the last one is returned even if stored, and the caller's put then
        // overwrites that line.
        if (line.length() > length) {
            line = line.substring(0, length - 1);
        }
        String original = line;
        int i = 0;
        while (i < 15) {
            if (lines.containsKey(line)) {
                String suffix = TextUtils.suffixFor(i);
                line = original.substring(0, Math.min(original.length(), length - 1 - suffix.length())) + suffix;
                i++;
            } else {
                break;
            }
        }
        return line;
    }

    /**
     * Add a line with a priority. The priority determines the position in the
     * sidebar
     *
     * @param line Line
     * @param priority Priority
     */
    @Override
    public void addScoredLine(String line, int priority) {
        // Same key handling as addUniqueScoredLine, with a flat 32-character limit.
        if (line.length() == 0) {
            line = " ";
        }
        line = TextFormatter.format(line);
        line = uniqueLineKey(line, 32);
        lines.put(line, priority);
    }

    /**
     * Show the scoreboard to a player
     *
     * @param player Player
     * @param taskId The task Id
     */
    @Override
    public void showTo(Player player, int taskId) {
        Scoreboard scoreboard = player.getScoreboard();
        // Team names carry session id, player id and position but no task id. So when another
        // objective holds the sidebar slot, this session's teams are dropped and the slot cleared,
        // rather than reused with old prefixes.
        Objective sidebar = scoreboard.getObjective(DisplaySlot.SIDEBAR);

        // MVdwFB - Marker
        if (sidebar != null && !sidebar.getName().equals("MVdWFB" + sessionId + taskId)) {
            // Clear scoreboard
            for (Team t : scoreboard.getTeams()) {
                if (t.getName().startsWith("MVdWFB" + sessionId)) {
                    t.unregister();
                }
            }
            scoreboard.clearSlot(DisplaySlot.SIDEBAR);
        }
        // This only updates what exists. updateSidebar returns without drawing when this task's
        // objective is missing, so a first display has to go through renderSidebar or
        // refreshSidebar.
        updateSidebar(player, scoreboard, taskId);
    }

    /**
     * Render the sidebar.
     *
     * @param player Player
     * @param scoreboard Scoreboard
     * @param taskId Use separate task Id's
     */
    public void renderSidebar(Player player, Scoreboard scoreboard, int taskId) {
        try {
            // The session and task id form both the objective name and its criteria.
            Objective sidebar = scoreboard.getObjective("MVdWFB" + sessionId + taskId);
            if (sidebar == null) {
                sidebar = scoreboard.registerNewObjective("MVdWFB" + sessionId + taskId, "MVdWFB" + sessionId + taskId);
                sidebar.setDisplaySlot(DisplaySlot.SIDEBAR);
            }
            // Set the display slot
            if (sidebar.getDisplaySlot() != DisplaySlot.SIDEBAR) {
                sidebar.setDisplaySlot(DisplaySlot.SIDEBAR);
            }

            sidebar.setDisplayName(getTitle());
            int i = 0;
            // There is one team per line position. The line text is carried by the team's prefix
            // and suffix, not by the scored entry.
            for (; i < lines.size(); i++) {
                try {

                    String lineValue = lines.keySet().toArray(new String[lines.size()])[i];
                    Integer lineScore = lines.get(lineValue);
                    // teamNameFor must run before entryKey. It assigns the player an id when
                    // missing, and entryKey's int parameter would throw on a null from
                    // playerIds.get.
                    Team team = scoreboard.getTeam(teamNameFor(player, i));
                    if (team != null) {
                        // splitLine parts: index 0 becomes the prefix, index 1 the suffix, and
                        // index 2, when present, goes in front of the color-code entry key.
                        List<String> parts = TextUtils.splitLine(lineValue);
                        if (parts.size() > 0) {
                            team.setPrefix(parts.get(0));
                            if (parts.size() > 1) {
                                team.setSuffix(parts.get(1));
                            } else {
                                team.setSuffix("");
                            }
                        }
                        // Only fixed scores are rewritten on an existing team. A -1 line keeps the
                        // score it got when its team was created.
                        if (lineScore != -1) {
                            Score sc = sidebar.getScore(offlinePlayerFor((parts.size() > 2 ? parts.get(2) : "")
                                    + entryKey(playerIds.get(player.getName()), i)));
                            if (sc.getScore() != lineScore) {
                                sc.setScore(lineScore);
                            }
                        }
                    } else {
                        List<String> parts = TextUtils.splitLine(lineValue);
                        Team newTeam = createTeam(player, scoreboard, parts, i);
                        // The entry name is part 2 plus the player's color code plus a position
                        // suffix, so it differs per player and per position. The same name is used
                        // for team membership and for the score.
                        String key = (parts.size() > 2 ? parts.get(2) : "") + entryKey(playerIds.get(player.getName()), i);

                        newTeam.addPlayer(offlinePlayerFor(key));
                        Score sc = sidebar.getScore(offlinePlayerFor(key));
                        // Without a fixed score, position counts down from the line count. With 4
                        // lines, position 0 scores 4 and position 3 scores 1.
                        sc.setScore(lineScore == -1 ? lines.size() - i : lineScore);
                    }
                } catch (Exception ex) {
                    // A failing line is logged and the remaining lines are still drawn.
                    ErrorLogger.log(ex);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Update sidebar.
     *
     * @param player Player
     * @param scoreboard Scoreboard
     * @param taskId Use separate task Id's
     */
    public void updateSidebar(Player player, Scoreboard scoreboard, int taskId) {
        try {
            Objective sidebar = scoreboard.getObjective("MVdWFB" + sessionId + taskId);
            if (sidebar == null) {
                return;
            }

            // Each value is compared before it is set, so unchanged titles, prefixes and suffixes
            // are not written again.
            if (!sidebar.getDisplayName().equals(getTitle())) {
                sidebar.setDisplayName(getTitle());
            }
            int i = 0;
            for (; i < lines.size(); i++) {
                String lineValue = lines.keySet().toArray(new String[lines.size()])[i];
                Integer lineScore = lines.get(lineValue);
                Team team = scoreboard.getTeam(teamNameFor(player, i));
                // Positions without a team are skipped. Only renderSidebar creates teams and
                // entries.
                if (team != null) {
                    List<String> parts = TextUtils.splitLine(lineValue);
                    if (parts.size() > 0) {
                        if (!team.getPrefix().equals(parts.get(0))) {
                            team.setPrefix(parts.get(0));
                        }
                        if (parts.size() > 1) {
                            if (!team.getSuffix().equals(parts.get(1))) {
                                team.setSuffix(parts.get(1));
                            }
                        } else {
                            if (!team.getSuffix().equals("")) {
                                team.setSuffix("");
                            }
                        }
                    }
                    if (lineScore != -1) {
                        Score sc = sidebar.getScore(offlinePlayerFor((parts.size() > 2 ? parts.get(2) : "")
                                + entryKey(playerIds.get(player.getName()), i)));
                        if (sc.getScore() != lineScore) {
                            sc.setScore(lineScore);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Loop through all players and remove the sidebars.
     */
    public static void resetAllPlayers() {
        // Forgetting first frees the player's color code, then the scoreboard objects are removed.
        for (Player player : ServerHelper.getOnlinePlayers()) {
            forgetPlayer(player);
            clearSidebar(player);
        }
    }

    /**
     * Clear the sidebar
     *
     * @param player Player
     */
    public static void clearSidebar(Player player) {
        try {
            Scoreboard scoreboard = player.getScoreboard();
            for (Objective objective : scoreboard.getObjectives()) {
                // MVdwFB
                if (objective.getName().toLowerCase().startsWith("mvdwfb")) {
                    objective.unregister();
                }
            }
            for (Team team : scoreboard.getTeams()) {
                // MVdwFB
                if (team.getName().toLowerCase().startsWith("mvdwfb")) {
                    team.unregister();
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Refresh the sidebar
     *
     * @param player Player
     * @param taskId Use separate task Id's
     */
    @Override
    public void refreshSidebar(Player player, int taskId) {
        this.renderSidebar(player, player.getScoreboard(), taskId);
    }

    /**
     * Create a team to hold a sidebar line entry
     *
     * @param player Player
     * @param scoreboard Scoreboard
     * @param parts Pieces of the split line
     * @param position Position of the line
     * @return Created team
     */
    private static Team createTeam(Player player, Scoreboard scoreboard, List<String> parts, int position) {
        // Registering a taken name throws. renderSidebar calls this only after getTeam returned
        // null.
        Team team = scoreboard.registerNewTeam(teamNameFor(player, position));
        if (parts.size() > 0) {
            team.setPrefix(parts.get(0));
            if (parts.size() > 1) {
                team.setSuffix(parts.get(1));
            } else {
                team.setSuffix("");
            }
        }

        return team;
    }

    /**
     * Generates a team name to be used by the sidebar
     *
     * @param player Player
     * @param position Position of the line
     * @return Team name
     */
    private static String teamNameFor(Player player, int position) {
        // Names are "MVdWFB" + session id + player id + position, with no separators. For session
        // 42, id 3 and position 0 this gives "MVdWFB4230". A player without an id gets one here,
        // with its color code reserved.
        if (playerIds.containsKey(player.getName())) {
            return "MVdWFB" + sessionId + playerIds.get(player.getName()) + position;
        }
        List<Integer> ids = new ArrayList<Integer>(playerIds.values());
        Collections.sort(ids);
        int id = ids.size() == 0 ? 0 : ids.get(ids.size() - 1);

        playerIds.put(player.getName(), id + 1);
        reserveCode(id + 1);
        return "MVdWFB" + sessionId + (id + 1) + position;
    }

    /**
     * Forget a player
     *
     * @param player Player
     */
    public static void forgetPlayer(Player player) {
        try {
            // This releases the player's color code so colorCodeFor can hand it to another id.
            // Teams already on scoreboards stay.
            if (playerIds.containsKey(player.getName())) {
                int id = playerIds.get(player.getName());
                playerIds.remove(player.getName());
                colorCodes.remove(id);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Get the key to be used as name.
     *
     * @param id Id
     * @param position Position
     * @return Entry key
     */
    private String entryKey(int id, int position) {
        // A code missing from the map is created and stored by colorCodeFor.
        String colorCode = colorCodes.containsKey(id) ? colorCodes.get(id) : colorCodeFor(id);
        return colorCode + TextUtils.suffixFor(position);
    }

    /**
     * Reserve a code.
     *
     * @param id Id to reserve
     */
    private static void reserveCode(int id) {
        // This is called only for the side effect of storing a code for the id.
        colorCodeFor(id);
    }

    /**
     * Find a color code to be used in the sidebar entry name.
     *
     * @param id Id of the player
     * @return Color code
     */
    private static String colorCodeFor(int id) {
        String code = "";
        // Entry keys of different players differ only through these codes, so each stored code
        // must be held by one id. Codes are three of the first 16 ChatColor constants, giving 16 ×
        // 16 × 16 = 4096 combinations. The first combination no id holds is stored. If all are
        // held, the last combination is returned without being stored.
        if (colorCodes.containsKey(id)) {
            return colorCodes.get(id);
        }

        for (int c1 = 0; c1 < 16; c1++) {
            for (int c2 = 0; c2 < 16; c2++) {
                for (int c3 = 0; c3 < 16; c3++) {
                    code = ChatColor.values()[c1] + "" + ChatColor.values()[c2] + "" + ChatColor.values()[c3];
                    if (!colorCodes.containsValue(code)) {
                        colorCodes.put(id, code);
                        return code;
                    }
                }
            }
        }

        return code;
    }

    /**
     * Get an offline player
     *
     * @param name Name of the player
     * @return OfflinePlayer
     */
    public static OfflinePlayer offlinePlayerFor(String name) {
        // A name-based UUID is derived from "OfflinePlayer:" plus the name and placed in a
        // GameProfile for the server's getOfflinePlayer.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(Charsets.UTF_8));
        try {
            Object profile = null;
            String version = ServerHelper.getVersion();
            Class<?> gameProfileClass;
            // GameProfile sits under net.minecraft.util.com.mojang.authlib on v1_7 and under
            // com.mojang.authlib on v1_8 and v1_9. Other versions go straight to
            // Bukkit.getOfflinePlayer(name).
            if (version.contains("v1_7")) {
                gameProfileClass = ReflectionHelper.findClass("GameProfile", "net.minecraft.util.com.mojang.authlib");

            } else if (version.contains("v1_8") || version.contains("v1_9")) {
                gameProfileClass = ReflectionHelper.findClass("GameProfile", "com.mojang.authlib");
            } else {
                return Bukkit.getOfflinePlayer(name);
            }
            Constructor<?> cons = ReflectionHelper.getConstructor(gameProfileClass, UUID.class, String.class);
            profile = cons.newInstance(uuid, name);
            Class<?> craftServerClass = ReflectionHelper.findClass("CraftServer", ServerPackage.CRAFTBUKKIT);
            return (OfflinePlayer) ReflectionHelper.invokeMethod("getOfflinePlayer", craftServerClass,
                    craftServerClass.cast(Bukkit.getServer()), profile);
        } catch (Exception ex) {
            // Any reflection failure is printed, then the plain Bukkit lookup is used.
            ex.printStackTrace();
            return Bukkit.getOfflinePlayer(name);
        }
    }

    /**
     * Ensure a player is registered to be used for the scoreboards.
     *
     * @param player Player
     */
    public static void ensurePlayerId(Player player) {
        try {
            // This registers the player the same way teamNameFor does, without building a name.
            // Errors go to ErrorLogger.report instead of log.
            if (!playerIds.containsKey(player.getName())) {
                List<Integer> ids = new ArrayList<Integer>(playerIds.values());
                Collections.sort(ids);
                int id = ids.size() == 0 ? 0 : ids.get(ids.size() - 1);

                playerIds.put(player.getName(), id + 1);
                reserveCode(id + 1);
            }
        } catch (Exception ex) {
            ErrorLogger.report(ex);
        }
    }

}
