package be.velledex.featherboardcore.scoreboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.math.RandomUtils;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import be.velledex.featherboardcore.utils.server.ServerHelper;
import be.velledex.featherboardcore.utils.text.TextFormatter;
import be.velledex.featherboardcore.utils.ConsoleLogger;

/**
 * The Class ListSidebarScoreboard.
 */
public class ListSidebarScoreboard implements ScoreboardBackend {
    /** The title. */
    private String title = "";
    /** The lines. */
    private SidebarLineStore lines = new SidebarLineStore();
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
    public void addUnscoredLine(String line) {
        // A score of -1 means no fixed score. The position-based score is used on first render,
        // and on later updates too when the line is dynamic.
        this.setLine(line, -1);
    }

    /**
     * Add a line of which the identifier is unique
     *
     * @param line Line
     */
    @Override
    public void addPlainLine(String line) {
        addLine(line, -1);
    }

    /**
     * Add a line with priority. The priority determines the position in the sidebar. The line key is
     * truncated to fit the maximum length.
     *
     * @param line Line
     * @param priority Priority
     */
    @Override
    public void addLine(String line, int priority) {
        // An empty line becomes a single space. Unlike ScoreboardSidebar, no suffix is appended
        // for repeated text; each add is passed to the SidebarLineStore as it is.
        if (line.length() == 0) {
            line = " ";
        }
        line = TextFormatter.format(line);
        // This variant allows a longer key than setLine, widened by
        // ScoreboardText.getLineLength().
        line = truncateKey(line, 32 + ScoreboardText.getLineLength() - 8);
        lines.add(line, priority);
    }

    /**
     * Truncate a line key.
     *
     * @param line Line
     * @param length Maximum length in characters of the line key
     * @return Truncated key
     */
    private String truncateKey(String line, int length) {
        if (line.length() > length) {
            line = line.substring(0, length - 1);
        }
        return line;
    }

    /**
     * Add a line with a priority. The priority determines the position in the sidebar
     *
     * @param line Line
     * @param priority Priority
     */
    @Override
    public void setLine(String line, int priority) {
        if (line.length() == 0) {
            line = " ";
        }
        line = TextFormatter.format(line);
        line = truncateKey(line, 32);
        lines.add(line, priority);
    }

    /**
     * Add a flagged line.
     *
     * @param line Line
     * @param priority Priority
     * @param dynamic An unscored line gets its position score on every update
     */
    @Override
    public void setLineDeferred(String line, int priority, boolean dynamic) {
        if (line.length() == 0) {
            line = " ";
        }
        line = TextFormatter.format(line);
        line = truncateKey(line, 32);
        // The dynamic flag goes to the store through the three-argument add.
        lines.add(line, priority, dynamic);
    }

    /**
     * Add a hidden line with score.
     *
     * @param line Line
     * @param priority Priority
     */
    @Override
    public void addHiddenLine(String line, int priority) {
        if (line.length() == 0) {
            line = " ";
        }
        line = TextFormatter.format(line);
        line = truncateKey(line, 32);
        // Stored through the four-argument add. renderSidebar writes no score for lines whose
        // isHidden() is true, and updateSidebar resets their entry.
        lines.add(line, priority, false, true);
    }

    /**
     * Show to a player.
     *
     * @param player Player
     * @param taskId Use separate task Id's
     */
    @Override
    public void updateSidebar(Player player, int taskId) {
        Scoreboard scoreboard = player.getScoreboard();
        // Team names carry no task id. So when another objective holds the sidebar slot, this
        // session's teams are dropped and the slot cleared.
        Objective sidebar = scoreboard.getObjective(DisplaySlot.SIDEBAR);

        // MVdwFB
        if (sidebar != null && !sidebar.getName().equals("MVdWFB" + sessionId + taskId)) {
            // Clear scoreboard
            for (Team t : scoreboard.getTeams()) {
                if (t.getName().startsWith("MVdWFB" + sessionId)) {
                    t.unregister();
                }
            }
            scoreboard.clearSlot(DisplaySlot.SIDEBAR);
        }
        // updateSidebar returns without drawing when this task's objective is missing. A first
        // display has to go through renderSidebar or refreshSidebar.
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
            int lineCount = lines.size();

            int i = 0;
            for (; i < lineCount; i++) {
                try {
                    SidebarLine sidebarLine = lines.get(i);
                    String lineValue = sidebarLine.getText();
                    Integer lineScore = sidebarLine.getScore();
                    // teamNameFor must run before entryKey. It assigns the player an id when
                    // missing, and entryKey's int parameter would throw on a null from
                    // playerIds.get.
                    Team team = scoreboard.getTeam(teamNameFor(player, i));
                    if (team != null) {
                        List<String> parts = ScoreboardText.splitLines(lineValue);
                        if (parts.size() > 0) {
                            team.setPrefix(parts.get(0));
                            if (parts.size() > 1) {
                                team.setSuffix(parts.get(1));
                            } else {
                                team.setSuffix("");
                            }
                        }
                        if (lineScore != -1) {
                            // Entries are plain strings here, not OfflinePlayers. Part 2 of the
                            // split line goes in front of the color-code key.
                            Score sc = sidebar.getScore((parts.size() > 2 ? parts.get(2) : "")
                                    + entryKey(playerIds.get(player.getName()), i));
                            // Hidden lines never get a score written here.
                            if (sc.getScore() != lineScore && !sidebarLine.isHidden()) {
                                sc.setScore(lineScore);
                            }
                        }
                    } else {
                        List<String> parts = ScoreboardText.splitLines(lineValue);
                        Team newTeam = createTeam(player, scoreboard, parts, i);
                        String key = (parts.size() > 2 ? parts.get(2) : "") + entryKey(playerIds.get(player.getName()), i);

                        newTeam.addEntry(key);
                        Score sc = sidebar.getScore(key);
                        // A new hidden line joins its team but gets no score.
                        if(!sidebarLine.isHidden())
                        sc.setScore(lineScore == -1 ? lineCount - i : lineScore);
                    }
                } catch (Exception ex) {
                    ConsoleLogger.log(ex);
                }
            }
        } catch (Exception ex) {
            ConsoleLogger.log(ex);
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

            if (!sidebar.getDisplayName().equals(getTitle())) {
                sidebar.setDisplayName(getTitle());
            }
            int lineCount = lines.size();
            int i = 0;
            for (; i < lineCount; i++) {
                SidebarLine sidebarLine = lines.get(i);
                String lineValue = sidebarLine.getText();
                Integer lineScore = sidebarLine.getScore();
                Team team = scoreboard.getTeam(teamNameFor(player, i));
                if (team != null) {
                    List<String> parts = ScoreboardText.splitLines(lineValue);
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
                    // The key is built once and serves both resetting and scoring.
                    String key = (parts.size() > 2 ? parts.get(2) : "") + entryKey(playerIds.get(player.getName()), i);
                    if (sidebarLine.isHidden()) {
                        // resetScores removes the key from every objective of this scoreboard, so
                        // the row is gone until a later update scores it again.
                        scoreboard.resetScores(key);
                    } else {
                        if (lineScore != -1) {
                            Score sc = sidebar.getScore(key);
                            if (sc.getScore() != lineScore) {
                                sc.setScore(lineScore);
                            }
                        } else if (sidebarLine.isDynamic()) {
                            sidebar.getScore(key).setScore(lineCount - i);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ConsoleLogger.log(ex);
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
                if (objective.getName().startsWith("MVdWFB")) {
                    objective.unregister();
                }
            }
            for (Team team : scoreboard.getTeams()) {
                // MVdwFB
                if (team.getName().startsWith("MVdWFB")) {
                    team.unregister();
                }
            }
        } catch (Exception ex) {
            ConsoleLogger.log(ex);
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
        // This uses the same name format as ScoreboardSidebar, but ids, codes and session id are
        // held in this class's own static fields.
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
     * Loop through all players and remove the sidebars.
     */
    public static void resetAllPlayers() {
        for (Player player : ServerHelper.getOnlinePlayers()) {
            // Forgetting first frees the player's color code, then the scoreboard objects are
            // removed.
            forgetPlayer(player);
            clearSidebar(player);
        }
    }

    /**
     * Forget a player
     *
     * @param player Player
     */
    public static void forgetPlayer(Player player) {
        try {
            // This releases the player's color code for reuse by another id. Teams already on
            // scoreboards stay.
            if (playerIds.containsKey(player.getName())) {
                int id = playerIds.get(player.getName());
                playerIds.remove(player.getName());
                colorCodes.remove(id);
            }
        } catch (Exception ex) {
            ConsoleLogger.log(ex);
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
        return colorCode + ScoreboardText.getColorCode(position);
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
        if (colorCodes.containsKey(id)) {
            return colorCodes.get(id);
        }

        // ScoreboardText.colorCount() bounds all three indexes into ChatColor.values().
        int colorCount = ScoreboardText.colorCount();

        for (int c1 = 0; c1 < colorCount; c1++) {
            // An index of -1 adds nothing, so keys are one, two or three codes long, and the first
            // id gets the single first code. Some combinations repeat an earlier string, such as
            // (0, -1, 5) and (0, 5, -1), and the containsValue check skips them. If all are held,
            // the last string is returned unstored.
            for (int c2 = -1; c2 < colorCount; c2++) {
                for (int c3 = -1; c3 < colorCount; c3++) {
                    code = ChatColor.values()[c1] + "" + (c2 != -1 ? ChatColor.values()[c2] : "") + ""
                            + (c3 != -1 ? ChatColor.values()[c3] : "");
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
     * Ensure a player is registered to be used for the scoreboards.
     *
     * @param player Player
     */
    public static void ensurePlayerId(Player player) {
        try {
            // This registers the player the same way teamNameFor does, without building a name.
            // Errors go to ConsoleLogger.report instead of log.
            if (!playerIds.containsKey(player.getName())) {
                List<Integer> ids = new ArrayList<Integer>(playerIds.values());
                Collections.sort(ids);
                int id = ids.size() == 0 ? 0 : ids.get(ids.size() - 1);

                playerIds.put(player.getName(), id + 1);
                reserveCode(id + 1);
            }
        } catch (Exception ex) {
            ConsoleLogger.report(ex);
        }
    }
}
