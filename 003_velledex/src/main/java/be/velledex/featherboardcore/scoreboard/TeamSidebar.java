/*
 * Shows sidebar lines through scoreboard teams: each line gets a team whose prefix and suffix
 * carry the text, plus a colour-code entry that holds the line's score in an objective named
 * "SideFB" with a session seed and page index. Texts are formatted and made distinct when added.
 * showFor creates the objective, teams and entries, while updateSidebar and refreshFor only change
 * what already exists. Static maps shared by all instances give each player a numeric id and a
 * reserved three-colour string, so team and entry names differ per player and per line.
 */
package be.velledex.featherboardcore.scoreboard;

import be.velledex.featherboardcore.utils.ReflectionUtil;
import be.velledex.featherboardcore.utils.chat.ChatFormatter;
import be.velledex.featherboardcore.logging.ErrorLogger;
import be.velledex.featherboardcore.update.OnlinePlayers;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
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

public class TeamSidebar implements ScoreboardBackend {
	private String title = "";
	private LinkedHashMap<String, Integer> lines = new LinkedHashMap<>();
	/**
	 * Shared by all instances. Maps a player name to a numeric id, which is assigned by teamName
	 * or registerPlayer and dropped by removePlayer.
	 */
	private static Map<String, Integer> playerIds = new ConcurrentHashMap<>();
	/**
	 * Maps an id to its reserved three-colour string. colorCodeFor hands out only strings not
	 * already stored here.
	 */
	private static Map<Integer, String> colorNames = new ConcurrentHashMap<>();
	/**
	 * Random 0 to 999, chosen once per class load and put into every objective and team name this
	 * class creates, so updateSidebar removes only teams from the same seed.
	 */
	private static int sessionSeed = RandomUtils.nextInt(1000);

	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		// Check if title is not longer than 32 characters
		if (title.length() > 32) {
			title = title.substring(0, 31);
		}
		// Unlike line text, the title is formatted once here, and showFor and refreshFor compare
		// against the formatted value.
		this.title = ChatFormatter.format(title);
	}

	@Override
	public void addUnscoredLine(String line) {
		setLine(line, -1);
	}

	@Override
	public void setLineDeferred(String line, int value, boolean deferred) {
		setLine(line, value);
	}

	@Override
	public void addPlainLine(String text) {
		addLine(text, -1);
	}

	@Override
	public void addLine(String text, int value) {
		// Empty text becomes a single space so it still gets a key and a team.
		if (text.length() == 0)
			text = " ";
		String cText = ChatFormatter.format(text);
		// Scored lines allow 32 plus the line length minus 8 characters, not setLine's fixed 32.
		cText = uniqueLine(cText, 32 + ScoreboardText.getLineLength() - 8);
		lines.put(cText, value);
	}

	/**
	 * Cuts the text below max, then appends colour code 0 to 14 to it (cut again so the code fits)
	 * until the key is unused. After 15 tries the last candidate is kept, and put then replaces that
	 * line's value.
	 */
	private String uniqueLine(String text, int max) {
		if (text.length() > max) {
			text = text.substring(0, max - 1);
		}
		String initText = text;
		int i = 0;
		while (i < 15 && lines.containsKey(text)) {
			text = initText.substring(0, Math.min(initText.length(), max - 3)) + ScoreboardText.getColorCode(i);
			i++;
		}
		return text;
	}

	@Override
	public void setLine(String text, int value) {
		if (text.length() == 0)
			text = " ";

		String cText = ChatFormatter.format(text);
		cText = uniqueLine(cText, 32);

		lines.put(cText, value);
	}

	@Override
	public void updateSidebar(Player player, int index) {
		Scoreboard board = player.getScoreboard();
		@SuppressWarnings("deprecation")
		final Objective sideBar = board.getObjective(DisplaySlot.SIDEBAR);
		if (sideBar != null) {
			// A sidebar showing another index means the page changed, so this seed's teams are
			// removed and the slot is cleared. refreshFor never creates an objective or team and
			// never sets the slot, so a new page needs showFor through refreshSidebar.
			if (!sideBar.getName().equals(
					"SideFB" + sessionSeed + index)) {
				for (Team t : board.getTeams()) {
					if (t.getName().startsWith("SideFB" + sessionSeed)) {
						t.unregister();
					}
				}
				board.clearSlot(DisplaySlot.SIDEBAR);
			}
		}
		refreshFor(player, board, index);
	}

	/**
	 * Registers the objective for index if it is missing and forces it into the sidebar slot. For
	 * each line, it either updates the line's team or creates the team and its entry.
	 */
	public void showFor(Player player, Scoreboard scoreboard, int index) {
		try {
			Objective sideBar = scoreboard.getObjective("SideFB" + sessionSeed
					+ index);
			if (sideBar == null) {
				sideBar = scoreboard.registerNewObjective("SideFB"
						+ sessionSeed + index, "SideFB" + sessionSeed + index);

				sideBar.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			if (sideBar.getDisplaySlot() != DisplaySlot.SIDEBAR) {
				sideBar.setDisplaySlot(DisplaySlot.SIDEBAR);
			}

			sideBar.setDisplayName(this.getTitle());

			for (int i = 0; i < lines.size(); i++) {
				try {
					String line = lines.keySet().toArray(
							new String[lines.size()])[i];
					int value = lines.get(line);
					// teamName must run before playerIds.get below, because it assigns a missing
					// id. Unboxing a missing id would throw.
					Team team = scoreboard.getTeam(teamName(player, i));
					if (team != null) {
						List<String> prefixSuffix = ScoreboardText
								.splitLines(line);
						if (prefixSuffix.size() > 0) {
							team.setPrefix(prefixSuffix.get(0));
							if (prefixSuffix.size() > 1) {
								team.setSuffix(prefixSuffix.get(1));
							} else {
								team.setSuffix("");
							}
						}
						// An existing unscored line (-1) keeps whatever score it already has.
						if (value != -1) {
							String lineBefore = "";
							if (prefixSuffix.size() > 2) {
								lineBefore = prefixSuffix.get(2);
							}
							// The entry name is the third splitLines part, if any, then the
							// player's colour string and the line's colour code.
							String colorName = lineBefore
									+ entryName(
											playerIds.get(player.getName()), i);
							Score score = sideBar
									.getScore(getOfflinePlayer(colorName));
							if (score.getScore() != value) {
								score.setScore(value);
							}
						}
					} else {
						List<String> prefixSuffix = ScoreboardText
								.splitLines(line);
						team = createTeam(player, scoreboard, prefixSuffix, i);
						String lineBefore = "";
						if (prefixSuffix.size() > 2) {
							lineBefore = prefixSuffix.get(2);
						}
						String colorName = lineBefore
								+ entryName(playerIds.get(player.getName()), i);
						team.addPlayer(getOfflinePlayer(colorName));
						sideBar.getScore(getOfflinePlayer(colorName))
								.setScore(
										value == -1 ? lines.size() - i : value);
					}
				} catch (Exception ex) {
					// Each line has its own catch, so a failing line is reported and the rest
					// still render.
					ErrorLogger.report(ex);
				}
			}
		} catch (Exception e) {
			ErrorLogger.report(e);
		}
	}

	/**
	 * Returns if the objective for index was never registered and skips lines without a team. It
	 * writes the title, prefix, suffix and explicit scores only where they differ.
	 */
	public void refreshFor(Player player, Scoreboard scoreboard, int index) {
		try {
			Objective sideBar = scoreboard.getObjective("SideFB" + sessionSeed
					+ index);
			if (sideBar == null) {
				return;
			}
			if (!sideBar.getDisplayName().equals(this.getTitle())) {
				sideBar.setDisplayName(getTitle());
			}

			for (int i = 0; i < lines.size(); i++) {
				String line = lines.keySet().toArray(new String[lines.size()])[i];
				int value = lines.get(line);
				Team team = scoreboard.getTeam(teamName(player, i));
				if (team != null) {
					List<String> prefixSuffix = ScoreboardText.splitLines(line);
					if (prefixSuffix.size() > 0) {
						if (!team.getPrefix().equals(prefixSuffix.get(0))) {
							team.setPrefix(prefixSuffix.get(0));
						}
						if (prefixSuffix.size() > 1) {
							if (!team.getSuffix().equals(prefixSuffix.get(1))) {
								team.setSuffix(prefixSuffix.get(1));
							}
						} else {
							if (!team.getSuffix().equals("")) {
								team.setSuffix("");
							}
						}
					}
					if (value != -1) {
						String lineBefore = "";
						if (prefixSuffix.size() > 2) {
							lineBefore = prefixSuffix.get(2);
						}
						String colorName = lineBefore
								+ entryName(playerIds.get(player.getName()), i);
						Score score = sideBar.getScore(getOfflinePlayer(colorName));
						if (score.getScore() != value) {
							score.setScore(value);
						}
					}
				}
			}
		} catch (Exception e) {
			ErrorLogger.report(e);
		}
	}

	/**
	 * The lower-cased prefix match removes objectives and teams from every session seed, not only
	 * the current one.
	 */
	public static void clearScoreboard(Player player) {
		try {
			Scoreboard scoreboard = player.getScoreboard();
			for (Objective obj : scoreboard.getObjectives()) {
				if (obj.getName().toLowerCase().startsWith("sidefb")) {
					obj.unregister();
				}
			}
			for (Team t : scoreboard.getTeams()) {
				if (t.getName().toLowerCase().startsWith("sidefb")) {
					t.unregister();
				}
			}
		} catch (Exception e) {
			ErrorLogger.report(e);
		}
	}

	@Override
	public void refreshSidebar(Player player, int index) {
		showFor(player, player.getScoreboard(), index);
	}

	/**
	 * showFor calls this only after getTeam returned null for the same name.
	 */
	private static Team createTeam(Player player, Scoreboard board,
			List<String> prefixSuffix, int lineIndex) {
		Team team = board.registerNewTeam(teamName(player, lineIndex));
		if (prefixSuffix.size() > 0) {
			team.setPrefix(prefixSuffix.get(0));
			if (prefixSuffix.size() > 1) {
				team.setSuffix(prefixSuffix.get(1));
			} else {
				team.setSuffix("");
			}
		}
		return team;
	}

	private static String teamName(Player player, int lineIndex) {
		if (playerIds.containsKey(player.getName())) {
			return "SideFB" + sessionSeed + playerIds.get(player.getName()) + "_" + lineIndex;
		} else {
			Collection<Integer> ids = playerIds.values();
			List<Integer> list = new ArrayList<>(ids);
			Collections.sort(list);
			int highestId = 0;
			if (ids.size() != 0) {
				highestId = list.get(list.size() - 1);
				playerIds.put(player.getName(), highestId + 1);
				reserveColor(highestId + 1);
			} else {
				playerIds.put(player.getName(), highestId + 1);
				reserveColor(highestId + 1);
			}
			return "SideFB" + sessionSeed + (highestId + 1) + "_" + lineIndex;
		}
	}

	public static void resetAll() {
		for (Player player : OnlinePlayers.getOnlinePlayers()) {
			removePlayer(player);
			clearScoreboard(player);
		}
	}

	/**
	 * Frees the id and its colour string so colorCodeFor can give that colour to a later id.
	 */
	public static void removePlayer(Player player) {
		try {
			if (playerIds.containsKey(player.getName())) {
				int id = playerIds.get(player.getName());
				playerIds.remove(player.getName());
				colorNames.remove(id);
			}
		} catch (Exception e) {
			ErrorLogger.report(e);
		}
	}

	/**
	 * Uses the stored colour string for id, or computes and stores one, then appends the colour
	 * code of the line index.
	 */
	private String entryName(int id, int lineIndex) {
		String colorName = "";
		if (colorNames.containsKey(id)) {
			colorName = colorNames.get(id);
		} else {
			colorName = colorCodeFor(id);
		}
		colorName = colorName + ScoreboardText.getColorCode(lineIndex);
		return colorName;
	}

	/**
	 * Called only for colorCodeFor's side effect of storing the colour in colorNames.
	 */
	private static void reserveColor(int id) {
		colorCodeFor(id);
	}

	private static String colorCodeFor(int id) {
		String name = "";
		if (colorNames.containsKey(id)) {
			name = colorNames.get(id);
			return name;
		}
		// Take the first combination of three colors not used for another id
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 16; j++) {
				for (int k = 0; k < 16; k++) {
					// The loops try the first 16 ChatColor constants in each position, 4096
					// combinations in order: the first id gets constants 0,0,0 and the next 0,0,1.
					// If all are taken, the last candidate is returned without being stored.
					name = ChatColor.values()[i] + "" + ChatColor.values()[j]
							+ "" + ChatColor.values()[k];
					if (!colorNames.containsValue(name)) {
						colorNames.put(id, name);
						return name;
					}
				}
			}
		}
		return name;
	}

	// Legacy offline player
	public static OfflinePlayer getOfflinePlayer(String name) {
		// A name-based UUID built from "OfflinePlayer:" plus the name, so the same entry name
		// always yields the same id.
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name)
				.getBytes(Charsets.UTF_8));
		try {
			Object gameProfile = null;
			// Legacy
			String currentVersion = OnlinePlayers.getServerVersion();
			// On v1_7 the GameProfile class comes from another package than on v1_8 and v1_9.
			// Either profile is built by reflection and passed to CraftServer's getOfflinePlayer,
			// while other versions use the Bukkit call directly.
			if (currentVersion.contains("v1_7")) {	
			Class<?> clsGameProfile = ReflectionUtil.findClass("GameProfile",
					"net.minecraft.util.com.mojang.authlib");
			Constructor<?> constructorGameProfile = ReflectionUtil.getConstructor(
					clsGameProfile, UUID.class, String.class);
			gameProfile = constructorGameProfile.newInstance(uuid, name);
			} else if (currentVersion.contains("v1_8") || currentVersion.contains("v1_9")) {
				Class<?> clsGameProfile = ReflectionUtil.findClass("GameProfile",
						"com.mojang.authlib");
				Constructor<?> constructorGameProfile = ReflectionUtil.getConstructor(
						clsGameProfile, UUID.class, String.class);
				gameProfile = constructorGameProfile.newInstance(uuid, name);
			} else {
				return Bukkit.getOfflinePlayer(name);
			}
			Class<?> clsCraftServer = ReflectionUtil.findServerClass("CraftServer",
					ReflectionUtil.ServerPackage.CRAFTBUKKIT);
			Object craftServer = clsCraftServer.cast(Bukkit.getServer());
			Object offlinePlayer = ReflectionUtil
					.invokeMethod("getOfflinePlayer", clsCraftServer, craftServer,
							gameProfile);
			return (OfflinePlayer) offlinePlayer;
		} catch (Exception e) {
			e.printStackTrace();
			return Bukkit.getOfflinePlayer(name);
		}
		
	}

	/**
	 * Assigns the player's id and colour as teamName does, but ahead of any team lookup. Errors go
	 * to ErrorLogger.log instead of report.
	 */
	public static void registerPlayer(Player player) {
		try {
			if (!playerIds.containsKey(player.getName())) {
				Collection<Integer> ids = playerIds.values();
				List<Integer> list = new ArrayList<>(ids);
				Collections.sort(list);
				// Assign an ID to the player
				int highestId = 0;
				if (ids.size() != 0) {
					highestId = list.get(list.size() - 1);
					playerIds.put(player.getName(), highestId + 1);
					reserveColor(highestId + 1);
				} else {
					playerIds.put(player.getName(), highestId + 1);
					reserveColor(highestId + 1);
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
