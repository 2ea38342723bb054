package be.velledex.featherboardcore.scoreboard;

import be.velledex.featherboardcore.util.ReflectionUtil;
import be.velledex.featherboardcore.util.ReflectionUtil.NmsPackage;
import be.velledex.featherboardcore.util.minecraft.ServerVersion;
import be.velledex.featherboardcore.util.text.TextFormatter;

import com.google.common.base.Charsets;
import com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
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

/**
 * Represents a SidebarBoard with a title and items
 * 
 */
public class SidebarBoard implements Sidebar {

	private String title = "";
	/**
	 * Insertion order gives each item its position and team index.
	 */
	private LinkedHashMap<String, Integer> items = new LinkedHashMap<String, Integer>();
	private static Map<Integer, String> colorCodes = new ConcurrentHashMap<Integer, String>();
	private static Map<String, Integer> teamCodes = new ConcurrentHashMap<String, Integer>();
	private static Map<Integer, String> teamPrefixes = new ConcurrentHashMap<Integer, String>();
	/**
	 * Chosen once per class load, in 0 to 999. Every objective and team name starts with "MVdWFB"
	 * plus this salt, so names left by an earlier load do not collide with the current ones.
	 */
	private static int randomSalt = RandomUtils.nextInt(1000);

	/**
	 * Get the sidebar title
	 * 
	 * @return Title (max 32 characters)
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Set the sidebar title
	 * 
	 * @param title
	 *            Title (max 32 characters)
	 */
	@Override
	public void setTitle(String title) {
		if (title.length() > 32) {
			// Longer titles keep their first 31 characters.
			title = title.substring(0, 31);
		}
		this.title = title;
	}

	/**
	 * Add items to the sidebar
	 * 
	 * @param item
	 *            Item text
	 */
	@Override
	public void addItem(String item) {
		if (item.length() > 32) { // Make sure its under 32 chars
			item = item.substring(0, 31);
		}
		// An empty item becomes a single space.
		if (item.length() == 0)
			item = " ";
		item = makeUnique(item);
		items.put(item, -1);
	}

	/**
	 * Ensure no duplicate lines appear on the sidebar
	 * 
	 * @param text
	 *            Text
	 * @return Unique text entry
	 */
	private String makeUnique(String text) {
		// Keys must be unique, so "§r" is appended until the text is new (put in front, with the
		// text cut to keep 31 characters, where it no longer fits).
		while (items.containsKey(text))
			text = text.length() > 30 ? "§r" + text.substring(0, 29) : text + "§r";
		if (text.length() > 32) {
			text = text.substring(0, 31);
		}
		return text;
	}

	/**
	 * Display the team objective in the sidebar
	 * 
	 * @param player
	 *            Player
	 * @param id
	 *            Objective ID
	 */
	@Override
	public void display(Player player, int id) {
		Scoreboard board = player.getScoreboard();
		Objective sidebarObj = board.getObjective(DisplaySlot.SIDEBAR);
		// A sidebar objective under any other name is removed, along with this salt's teams,
		// before refreshing.
		if((sidebarObj != null) && (!sidebarObj.getName().equals("MVdWFB" + randomSalt + id))){
			for(Team team : board.getTeams()){
				if(team.getName().startsWith("MVdWFB" + randomSalt)){
					team.unregister();
				}
			}
			sidebarObj.unregister();
		}
		// refreshBoard does nothing until updateBoard has created the objective.
		refreshBoard(player, board, id);
	}

	/**
	 * Refresh the scoreboard of the player
	 * 
	 * @param board
	 *            Scoreboard
	 * @param id
	 *            Objective ID
	 */
	@SuppressWarnings("deprecation")
	public void updateBoard(final Player player, Scoreboard board, int id) {
		try {
			Objective objective = board.getObjective("MVdWFB" + randomSalt + id);
			if (objective == null) {
				objective = board.registerNewObjective("MVdWFB" + randomSalt + id, "MVdWFB" + randomSalt + id);			
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			if (objective.getDisplaySlot() != DisplaySlot.SIDEBAR)
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			if (!objective.getDisplayName().equals(TextFormatter.format(getTitle())))
				objective.setDisplayName(TextFormatter.format(getTitle()));
			for (int i = 0; i < items.size(); i++) {
				try {
					String item = items.keySet().toArray(new String[items.size()])[i];
					// Existing teams only get their text updated. The entry and score are set
					// once, when the team is first created.
					Team team = board.getTeam(teamName(player, i));
					if (team != null) {
						List<String> teamEntry = splitText(TextFormatter.format(item));
						if (teamEntry.size() > 0) {
							team.setPrefix(teamEntry.get(0));
							if (teamEntry.size() > 1) {
								team.setSuffix(teamEntry.get(1));
							} else
								team.setSuffix("");
						}
					} else {
						team = createTeam(player, board, TextFormatter.format(item), i);
						// createTeam has already run teamName, so the player's code is in
						// teamCodes here. Reading it before that would unbox null and throw. The
						// entry is the player's reserved colour prefix plus the colour code for
						// this position, and it is null past position 29.
						OfflinePlayer itemPlayer = entryPlayer(teamCodes.get(player.getName()), i);
						team.addPlayer(itemPlayer);
						Score itemScore = objective.getScore(item == null ? null : itemPlayer);
						// Scores count down from the item count, so with 3 items the first shows
						// as 3 and sits at the top.
						itemScore.setScore(items.size() - i);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Refresh the scoreboard of the player
	 * 
	 * @param board
	 *            Scoreboard
	 * @param id
	 *            Objective ID
	 */
	public void refreshBoard(Player player, Scoreboard board, int id) {
		try {
			Objective objective = board.getObjective("MVdWFB" + randomSalt + id);
			if (objective == null) {
				return;
			}

			if (!objective.getDisplayName().equals(TextFormatter.format(getTitle())))
				objective.setDisplayName(TextFormatter.format(getTitle()));

			for (int i = 0; i < items.size(); i++) {
				String item = items.keySet().toArray(new String[items.size()])[i];
				Team team = board.getTeam(teamName(player, i));
				if (team != null) {
					List<String> teamEntry = splitText(TextFormatter.format(item));
					if (teamEntry.size() > 0) {
						// Only values that changed are written.
						if (!team.getPrefix().equals(teamEntry.get(0)))
							team.setPrefix(teamEntry.get(0));
						if (teamEntry.size() > 1) {
							if (!team.getSuffix().equals(teamEntry.get(1)))
								team.setSuffix(teamEntry.get(1));
						} else if (!team.getSuffix().equals("")) {
							team.setSuffix("");
						}
					}
				}
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Clear all teams and objectives on the scoreboard
	 * 
	 * @param player
	 *            Player
	 */
	public static void clearBoard(Player player) {
		try {
			Scoreboard board = player.getScoreboard();
			for (Objective obj : board.getObjectives()) {
				// Lower-case matching catches names made under any salt.
				if (obj.getName().toLowerCase().startsWith("mvdwfb"))
					obj.unregister();
			}
			for (Team team : board.getTeams()) {
				if (team.getName().toLowerCase().startsWith("mvdwfb"))
					team.unregister();
			}
		} catch (Exception e1) {
		}
	}

	@Override
	public void update(final Player player, int id) {
		updateBoard(player, player.getScoreboard(), id);
	}

	/**
	 * Create a FakeOfflinePlayer
	 * 
	 * @param name
	 *            Name of the player
	 * @return {@link OfflinePlayer} instance
	 */
	public static OfflinePlayer fakeOfflinePlayer(String name) {
		// The same name always gives the same UUID.
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(Charsets.UTF_8));
		try {
			Class<?> gameProfileClass = null;
			final String version = ServerVersion.getVersion();
			// Only 1.7 and 1.8 build a GameProfile by reflection. Other versions, and any failure,
			// fall back to Bukkit.getOfflinePlayer.
			if (version.contains("v1_7")) {
				gameProfileClass = ReflectionUtil.getClassByPackageName("GameProfile",
						"net.minecraft.util.com." + "mojang" + ".authlib");
			} else if (version.contains("v1_8")) {
				gameProfileClass = ReflectionUtil.getClassByPackageName("GameProfile", "com." + "mojang" + ".authlib");
			} else {
				return Bukkit.getOfflinePlayer(name);
			}
			Object gameProfile = ReflectionUtil.getConstructor(gameProfileClass, UUID.class, String.class).newInstance(uuid, name);
			Class<?> craftServerClass = ReflectionUtil.getClassByPackageType("CraftServer", NmsPackage.CRAFTBUKKIT);
			Object serverInstance = craftServerClass.cast(Bukkit.getServer());
			return (OfflinePlayer) ReflectionUtil.invokeMethod("getOfflinePlayer", craftServerClass, serverInstance,
					gameProfile);
		} catch (Exception ex) {
			ex.printStackTrace(); // Print exception
			return Bukkit.getOfflinePlayer(name);
		}
	}

	/**
	 * Create a new team
	 * 
	 * @param scoreboard
	 *            Scoreboard
	 * @param text
	 *            Text
	 * @param pos
	 * @return {@link Team} instance
	 */
	private static Team createTeam(final Player player, final Scoreboard scoreboard, final String text, int pos) {
		final Team team = scoreboard.registerNewTeam(teamName(player, pos));

		if (text.length() <= 16) {
			team.setPrefix(text);
			return team;
		}

		final Iterator<String> iterator = Splitter.fixedLength(16).split(text).iterator();
		team.setPrefix(iterator.next());

		if (text.length() > 16) {
			String line = iterator.next();

			// If the 16-character cut falls between a colour marker and its code character, the
			// marker moves to the suffix. Fifteen characters plus "§" followed by "a..." become a
			// 15-character prefix and a suffix starting "§a".
			final char lastChar = team.getPrefix().charAt(15);
			final char firstChar = line.charAt(0);

			if (lastChar == '&' || lastChar == '§') {
				if (ChatColor.getByChar(firstChar) != null) {
					// Remove that color code from prefix
					team.setPrefix(team.getPrefix().substring(0, 15));
					// Add it to suffix
					line = lastChar + line;
				}
			}
			// The suffix starts with the prefix's last active colours, so the second half keeps
			// the same formatting.
			line = ChatColor.getLastColors(team.getPrefix()) + line;

			if (line.length() > 16) {
				// Keeps 15 characters. Only two 16-character chunks are ever read, and the rest of
				// the text is dropped.
				line = line.substring(0, 15);
			}

			team.setSuffix(line);
		}

		return team;
	}

	/**
	 * Split text according to 16 character limit
	 * 
	 * @param text
	 *            Text
	 * @return List of String parts
	 */
	private List<String> splitText(String text) {
		// Must split exactly like createTeam, or refreshed lines would differ from the ones
		// created.
		final List<String> list = new ArrayList<String>();

		if (text.length() <= 16) {
			list.add(text);
			return list;
		}

		final Iterator<String> iterator = Splitter.fixedLength(16).split(text).iterator();
		list.add(iterator.next());

		if (text.length() > 16) {
			String line = iterator.next();

			final char lastChar = list.get(0).charAt(15);
			final char firstChar = line.charAt(0);

			if (lastChar == '&' || lastChar == '§') {
				if (ChatColor.getByChar(firstChar) != null) {
					// Remove that color code from prefix
					list.set(0, list.get(0).substring(0, 15));
					// Add it to suffix
					line = lastChar + line;
				}
			}
			line = ChatColor.getLastColors(list.get(0)) + line;
			if (line.length() > 16) {
				line = line.substring(0, 15);
			}
			list.add(line);
		}

		return list;
	}

	/**
	 * Get team ID and position
	 * 
	 * @param pos
	 *            Position
	 * @return Scoreboard teamname
	 */
	private static String teamName(Player player, int pos) {
		// Team name is the salt, the per-player code, then "_" and the position. The code is kept per
		// player name until unassign removes it.
		if (teamCodes.containsKey(player.getName())) {
			return "MVdWFB" + randomSalt + teamCodes.get(player.getName()) + "_" + pos;
		}
		// Generate
		List<Integer> sortedCodes = new ArrayList<Integer>(teamCodes.values());
		Collections.sort(sortedCodes);
		// The new code is the highest code in use plus one, so {1, 3} gives 4, and an empty map
		// gives 1.
		int max = (sortedCodes.size() == 0 ? 0 : sortedCodes.get(sortedCodes.size() - 1));
		teamCodes.put(player.getName(), max + 1);
		// Reserving stores a colour prefix for the code, which entryPlayer later reads.
		reserveCode(max + 1);
		return "MVdWFB" + randomSalt + (max + 1) + "_" + pos;
	}

	/**
	 * This method needs to be called when the player scoreboard is reseted
	 */
	public static void resetAll() {
		// Reset
		initColorCodes(); // Always initialize first
		for (Player player : Bukkit.getOnlinePlayers()) {
			unassign(player);
			clearBoard(player); // Clear board
		}
	}

	/**
	 * Release the team code assigned to a player
	 * 
	 * @param player
	 *            Player
	 */
	public static void unassign(Player player) {
		try {
			if (teamCodes.containsKey(player.getName())) {
				int teamCode = teamCodes.get(player.getName());
				teamCodes.remove(player.getName());
				// Frees the colour prefix so generateEntry can hand it to another code.
				teamPrefixes.remove(teamCode);
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Get a FakeOfflinePlayer (scoreboard entry)
	 * 
	 * @param teamcode
	 *            Team code
	 * @return OfflinePlayer
	 */
	private OfflinePlayer entryPlayer(int teamcode, int pos) {
		// A code with no reserved prefix uses an empty prefix.
		String prefix = (teamPrefixes.containsKey(teamcode) ? teamPrefixes.get(teamcode) : "");
		if (colorCodes.containsKey(pos))
			return fakeOfflinePlayer(prefix + colorCodes.get(pos));
		else
			return null;
	}

	private static void reserveCode(int teamcode) {
		generateEntry(teamcode);
	}

	/**
	 * Generate a new scoreboard entry
	 * 
	 * @param teamcode
	 *            Team code
	 * @return Team code (string)
	 */
	private static String generateEntry(int teamcode) {
		String result = "";
		// Tries four-colour combinations from the first 16 ChatColor values, each 8 characters
		// long. It keeps the first one no other code holds, so each player's entries stay
		// distinct.
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 16; j++) {
				for (int z = 0; z < 16; z++) {
					for (int k = 0; k < 16; k++) {
						result = ChatColor.values()[i] + "" + ChatColor.values()[j] + "" + ChatColor.values()[z] + ""
								+ ChatColor.values()[k];
						if (!teamPrefixes.containsValue(result)) {
							teamPrefixes.put(teamcode, result);
							return result;
						}
					}
				}
			}
		}
		// Reached only when every combination is taken. Nothing is stored then.
		return result;
	}

	/**
	 * Initialize color codes
	 */
	private static void initColorCodes() {
		colorCodes.clear();
		// Color codes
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

		// Prefix color codes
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
