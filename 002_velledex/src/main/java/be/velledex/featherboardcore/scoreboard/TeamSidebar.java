/*
 * Draws a per-player sidebar in which each line's visible text is held in a scoreboard team's
 * prefix and suffix, while the scored entry is a name built from colour codes. teamName gives each
 * player name a numeric code on first use, and that also reserves a four-colour prefix no other
 * code holds. getEntry joins that prefix with a per-position code to make each line's entry.
 * render creates the objective, teams and scores, while updateTeams only rewrites the text of
 * teams that already exist. The static maps are shared by every instance, and the position table
 * stays empty until resetAll runs initColorCodes.
 */
package be.velledex.featherboardcore.scoreboard;

import com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

import be.velledex.featherboardcore.util.text.TextFormatter;

/**
 * Create a scoreboard for players that is updatable.
 * 
 * 
 */
public class TeamSidebar implements Sidebar {
	private String title = "";
	private LinkedHashMap<String, Integer> items = new LinkedHashMap<String, Integer>();
	/**
	 * Position-to-code table, filled only by initColorCodes with keys 0 to 29, so getEntry returns
	 * null for a line at position 30 or above, or before resetAll has run.
	 */
	private static Map<Integer, String> colorCodes = new ConcurrentHashMap<Integer, String>();
	/**
	 * Player name to numeric team code; the code is part of every team name for that player and is
	 * the key into teamPrefixes.
	 */
	private static Map<String, Integer> playerCodes = new ConcurrentHashMap<String, Integer>();
	/**
	 * Team code to its four-colour prefix from generateCode; no two codes share a value while
	 * generateCode still has free combinations.
	 */
	private static Map<Integer, String> teamPrefixes = new ConcurrentHashMap<Integer, String>();
	/**
	 * Chosen once per class load in the range 0 to 999 and put into every objective and team name,
	 * so display only removes teams from this load, while clearBoard, matching "mvdwfb"
	 * case-insensitively, also removes those of earlier loads.
	 */
	private static int sessionId = RandomUtils.nextInt(1000);

	/**
	 * Get the title of the scoreboard
	 * 
	 * @return Title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title of the sidebar
	 * 
	 * @param title
	 */
	@Override
	public void setTitle(String title) {
		// A 40-character title keeps its first 31 characters; titles of 32 or fewer pass
		// unchanged.
		if (title.length() > 32) {
			title = title.substring(0, 31);
		}
		this.title = title;
	}

	@Override
	public void addItem(String item) {
		// Items follow the same rule as the title: longer than 32 characters keeps the first 31.
		if (item.length() > 32) {
			item = item.substring(0, 31);
		}
		// Text that is empty after cutting is stored as one space.
		if (item.length() == 0)
			item = " ";
		item = uniqueText(item);
		items.put(item, -1);
	}

	/**
	 * Appends reset codes until the text is not yet a key, so if "a" is taken the result is "a§r".
	 * Where no code fits any more, it goes in front of the text, which is cut to keep 31 characters.
	 */
	private String uniqueText(String text) {
		if (items.containsKey(text)) {
			text = text.length() > 30 ? "§r" + text.substring(0, 29) : text + "§r";
			text = uniqueText(text);
		}
		if (text.length() > 32) {
			text = text.substring(0, 31);
		}
		return text;
	}

	@Override
	public void display(Player player, int id) {
		Scoreboard board = player.getScoreboard();

		Objective sidebarObj = board.getObjective(DisplaySlot.SIDEBAR);
		if (sidebarObj != null) {
			// Any other objective in the sidebar slot, including this class's objective for a
			// different id, causes every team of this session on the board to be dropped along
			// with that objective.
			if (!sidebarObj.getName().equals("MVdWFB" + sessionId + id)) {
				for (Team team : board.getTeams()) {
					if (team.getName().startsWith("MVdWFB" + sessionId))
						team.unregister();
				}
				sidebarObj.unregister();
			}
		}
		// updateTeams returns at once when the objective for this id is missing, so a first
		// showing only appears after update has run render.
		updateTeams(player, board, id);
	}

	public void render(Player player, Scoreboard board, int id) {
		// Any exception stops the whole pass without a trace, leaving the remaining lines undrawn.
		try {
			// Name and criteria are both "MVdWFB" + sessionId + id, e.g. session 42 and id 3 give
			// "MVdWFB423".
			Objective objective = board.getObjective("MVdWFB" + sessionId + id);
			if (objective == null) {
				objective = board.registerNewObjective("MVdWFB" + sessionId + id, "MVdWFB" + sessionId + id);
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			if (objective.getDisplaySlot() != DisplaySlot.SIDEBAR)
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			if (!objective.getDisplayName().equals(TextFormatter.format(this.getTitle())))
				objective.setDisplayName(TextFormatter.format(this.getTitle()));
			// The LinkedHashMap keeps insertion order, so line i is the i-th added item and gets
			// score size - i, putting the first item on top.
			for (int i = 0; i < items.size(); i++) {
				String item = items.keySet().toArray(new String[items.size()])[i];

				Team team = board.getTeam(teamName(player, i));
				// An existing team only gets its text refreshed; its entry and score stay as they
				// were, so a change in the item count does not move lines already drawn.
				if (team != null) {
					List<String> teamEntry = splitLines(TextFormatter.format(item));
					if (teamEntry.size() > 0) {
						team.setPrefix(teamEntry.get(0));
						if (teamEntry.size() > 1) {
							team.setSuffix(teamEntry.get(1));
						} else {
							team.setSuffix("");
						}
					}
				} else {
					Team teamObj = createTeam(player, board, TextFormatter.format(item), i);
					// createTeam has already called teamName, which stores this player's code, so
					// the lookup here has a value to unbox.
					OfflinePlayer itemPlayer = getEntry(playerCodes.get(player.getName()), i);
					teamObj.addPlayer(itemPlayer);
					Score itemScore = objective
							.getScore(item == null ? (OfflinePlayer) null : itemPlayer);
					itemScore.setScore((items.size() - i));
				}
			}
		} catch (Exception ex) {

		}
	}

	public void updateTeams(Player player, Scoreboard board, int id) {
		try {
			// Unlike render this never creates the objective, teams or scores; it only syncs the
			// title and team text.
			Objective objective = board.getObjective("MVdWFB" + sessionId + id);
			if (objective == null) {
				return;
			}
			if (!objective.getDisplayName().equals(TextFormatter.format(this.getTitle())))
				objective.setDisplayName(TextFormatter.format(this.getTitle()));
			for (int i = 0; i < items.size(); i++) {
				try {
					String item = items.keySet().toArray(new String[items.size()])[i];
					Team team = board.getTeam(teamName(player, i));
					if (team != null) {
						List<String> teamEntry = splitLines(TextFormatter.format(item));
						if (teamEntry.size() > 0) {
							// Each setter runs only when the value differs, so an unchanged line
							// sends nothing.
							if (!team.getPrefix().equals(teamEntry.get(0)))
								team.setPrefix(teamEntry.get(0));
							if (teamEntry.size() > 1) {
								if (!team.getSuffix().equals(teamEntry.get(1)))
									team.setSuffix(teamEntry.get(1));
							} else {
								if (!team.getSuffix().equals(""))
									team.setSuffix("");
							}
						}
					}
				} catch (Exception ex) {
					// A failure on one line is printed and the loop goes on with the next line.
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void update(Player player, int id) {
		render(player, player.getScoreboard(), id);
	}

	/**
	 * Public and overridable lookup that getEntry uses to turn an entry name into an
	 * OfflinePlayer.
	 */
	public OfflinePlayer getOfflinePlayer(String name) {
		return Bukkit.getOfflinePlayer(name);
	}

	private static Team createTeam(Player player, Scoreboard scoreboard, String text, int pos) {
		Team mainTeam = scoreboard.registerNewTeam(teamName(player, pos));
		// Same split as splitLines, done while registering the team named for this player and
		// position.
		if (text.length() <= 16) {
			mainTeam.setPrefix(text);
			return mainTeam;
		}
		Iterator<String> iterator = Splitter.fixedLength(16).split(text).iterator();
		mainTeam.setPrefix(iterator.next());
		if (text.length() > 16) {
			String line = iterator.next();
			// Index 15 is the last character of the 16-character first piece. If it is a colour
			// sign and the next piece starts with a valid colour character, the sign moves to the
			// second piece so the code is not cut in two.
			char lastChar = mainTeam.getPrefix().charAt(15);
			char firstChar = line.charAt(0);
			if ((lastChar == '&' || lastChar == '§') && ChatColor.getByChar(firstChar) != null) {
				mainTeam.setPrefix(mainTeam.getPrefix().substring(0, 15));
				line = lastChar + line;
			}
			// The second piece starts with the colours still active at the end of the first, then
			// is cut to 15 characters when longer than 16.
			line = ChatColor.getLastColors(mainTeam.getPrefix()) + line;
			if (line.length() > 16)
				line = line.substring(0, 15);
			mainTeam.setSuffix(line);
		}
		return mainTeam;
	}

	/**
	 * Splits formatted text into a prefix and an optional suffix. A 20-character plain text gives
	 * its first 16 characters, then the last 4 behind any colours active in the first piece;
	 * characters past the second 16-character piece are dropped.
	 */
	private List<String> splitLines(String text) {
		List<String> list = new ArrayList<String>();
		if (text.length() <= 16) {
			list.add(text);
			return (list);
		}

		Iterator<String> iterator = Splitter.fixedLength(16).split(text).iterator();
		list.add(iterator.next());
		if (text.length() > 16) {
			String line = iterator.next();
			char lastChar = list.get(0).charAt(15);
			char firstChar = line.charAt(0);
			if ((lastChar == '&' || lastChar == '§') && ChatColor.getByChar(firstChar) != null) {
				list.set(0, list.get(0).substring(0, 15));
				line = lastChar + line;
			}
			line = ChatColor.getLastColors(list.get(0)) + line;
			if (line.length() > 16)
				line = line.substring(0, 15);
			list.add(line);
		}
		return (list);
	}

	/**
	 * Clear the given scoreboard
	 * 
	 * @param player
	 *            Player to clear board of
	 */
	public static void clearBoard(Player player) {
		try {
			Scoreboard board = player.getScoreboard();

			for (Objective obj : board.getObjectives()) {
				// Matching is case-insensitive and ignores sessionId and id, so every objective
				// and team with this name start goes, whichever sidebar made it.
				if (obj.getName().toLowerCase().startsWith("mvdwfb")) {
					obj.unregister();
				}
			}
			for (Team t : board.getTeams()) {
				if (t.getName().toLowerCase().startsWith("mvdwfb"))
					t.unregister();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Builds "MVdWFB" + sessionId + code + "_" + pos. A player without a code gets the highest
	 * code in use plus one: with codes 1 and 3 held the new code is 4, and an empty map gives 1.
	 */
	private static String teamName(Player player, int pos) {
		if (playerCodes.containsKey(player.getName()))
			return "MVdWFB" + sessionId + playerCodes.get(player.getName()) + "_" + pos;
		// Find free code
		List<Integer> sortedCodes = new ArrayList<Integer>(playerCodes.values());
		Collections.sort(sortedCodes);
		int max = sortedCodes.size() == 0 ? 0 : sortedCodes.get(sortedCodes.size() - 1);
		playerCodes.put(player.getName(), max + 1);
		// Reserves this code's colour prefix at once, so getEntry can build entries for it.
		assignCode(max + 1);
		return "MVdWFB" + sessionId + (max + 1) + "_" + pos;
	}

	public static void resetAll() {
		// Refills the position table before dropping each online player's code and clearing their
		// board.
		initColorCodes();

		for (Player player : Bukkit.getOnlinePlayers()) {
			removePlayer(player);
			clearBoard(player);
		}
	}

	/**
	 * Remove a player from the scoreboard
	 * 
	 * @param player
	 *            Player to remove
	 */
	public static void removePlayer(Player player) {
		try {
			// Frees the code and its prefix; a later teamName call for this player starts again
			// from the highest remaining code plus one.
			if (playerCodes.containsKey(player.getName())) {
				int teamCode = playerCodes.get(player.getName());
				playerCodes.remove(player.getName());
				teamPrefixes.remove(teamCode);
			}
		} catch (Exception ex) {
		}
	}

	private OfflinePlayer getEntry(int teamcode, int pos) {
		// A code with no stored prefix yields the position code alone as the entry name.
		String prefix = teamPrefixes.containsKey(teamcode) ? teamPrefixes.get(teamcode) : "";
		if (colorCodes.containsKey(pos))
			return getOfflinePlayer(prefix + colorCodes.get(pos));
		return null;
	}

	private static void assignCode(int teamcode) {
		generateCode(teamcode);
	}

	/**
	 * Walks all 65,536 ordered picks of four from the first 16 ChatColor constants and stores the
	 * first string no other code holds; when every one is taken it returns the last combination
	 * tried and stores nothing.
	 */
	private static String generateCode(int teamcode) {
		String result = "";
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 16; j++) {
				for (int z = 0; z < 16; z++) {
					for (int k = 0; k < 16; k++) {
						result = (ChatColor.values()[i]) + "" + (ChatColor.values()[j]) + ""
								+ (ChatColor.values()[z]) + "" + (ChatColor.values()[k]);
						if (!(teamPrefixes.containsValue(result))) {
							teamPrefixes.put(teamcode, result);
							return result;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Keys 0 to 16 map to single codes and 17 to 29 to two-part codes, giving 30 different
	 * position suffixes.
	 */
	private static void initColorCodes() {
		colorCodes.clear();
		colorCodes.put(0, "§r");
		colorCodes.put(1, "§0");
		colorCodes.put(2, "§1");
		colorCodes.put(3, "§2");
		colorCodes.put(4, "§3");
		colorCodes.put(5, "§4");
		colorCodes.put(6, "§5");
		colorCodes.put(7, "§6");
		colorCodes.put(8, "§7");
		colorCodes.put(9, "§8");
		colorCodes.put(10, "§9");
		colorCodes.put(11, "§a");
		colorCodes.put(12, "§b");
		colorCodes.put(13, "§c");
		colorCodes.put(14, "§d");
		colorCodes.put(15, "§e");
		colorCodes.put(16, "§f");
		colorCodes.put(17, "§r&r");
		colorCodes.put(18, "§r&0");
		colorCodes.put(19, "§r&1");
		colorCodes.put(20, "§r&2");
		colorCodes.put(21, "§r&3");
		colorCodes.put(22, "§r&4");
		colorCodes.put(23, "§r&5");
		colorCodes.put(24, "§r&6");
		colorCodes.put(25, "§r&7");
		colorCodes.put(26, "§r&8");
		colorCodes.put(27, "§r&9");
		colorCodes.put(28, "§r&a");
		colorCodes.put(29, "§r&b");
	}
}
