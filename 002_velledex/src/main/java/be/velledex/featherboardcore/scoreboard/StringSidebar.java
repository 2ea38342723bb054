package be.velledex.featherboardcore.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

import be.velledex.featherboardcore.util.text.TextFormatter;

/**
 * Sidebar that uses string entries for its lines
 * 
 * 
 */
public class StringSidebar implements Sidebar {
	private String title = "";
	private LinkedHashMap<String, Integer> items = new LinkedHashMap<String, Integer>();

	public StringSidebar() {

	}

	/**
	 * The last segment of the server class's package is the version token. A v1_8 server allows 32
	 * characters and any other version (or a package without one) allows 16.
	 */
	public static int getMaxLength() {
		String version = Bukkit.getServer().getClass().getPackage().getName();
		version = version.substring(version.lastIndexOf('.') + 1);
		if (version.contains("v1_8"))
			return 32;
		return 16;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		if (title.length() > 32) {
			title = title.substring(0, 31);
		}
		this.title = title;
	}

	@Override
	public void addItem(String item) {
		if (item.length() > getMaxLength()) {
			item = item.substring(0, getMaxLength() - 1);
		}
		// Duplicates get "&f" appended until they are unique; lines already near the limit are
		// dropped.
		if (items.containsKey(item)) {
			if (item.length() > getMaxLength() - 2)
				return;
			item = item + "&f";
			addItem(item);
		}
		items.put(item, -1);
	}

	@Override
	public void display(Player player, int id) {
		render(player, player.getScoreboard(), id);
	}

	public void render(Player player, Scoreboard board, int id) {
		try {
			// Single fixed objective name, so a board holds at most one such sidebar.
			Objective objective = board.getObjective("mvdwsidebar");
			if (objective == null) {
				objective = board.registerNewObjective("mvdwsidebar", "mvdwsidebar");
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			if (!objective.getDisplayName().equals(TextFormatter.format(this.getTitle())))
				objective.setDisplayName(TextFormatter.format(this.getTitle()));

			Map<Integer, String> currentScores = new LinkedHashMap<Integer, String>();
			// String entries are indexed by their current score so that only changed slots are
			// rewritten.
			for (String entry : board.getEntries()) {
				currentScores.put(objective.getScore(entry).getScore(), entry);
			}
			for (int i = 0; i < items.size(); i++) {
				String item = items.keySet().toArray(new String[items.size()])[i];
				// Scores count down from size, so the first item is on top (3 items: 3, 2, 1). An old
				// entry that this pass already moved to another score is not reset.
				if (currentScores.containsKey(items.size() - i)) {
					// Check if needs updating
					if (!currentScores.get(items.size() - i).equals(TextFormatter.format(item))) {
						Score itemScore = objective.getScore(item == null ? null : TextFormatter.format(item));
						if (objective.getScore(currentScores.get(items.size() - i)).getScore() == items.size() - i)
						board.resetScores(currentScores.get(items.size() - i));
						itemScore.setScore((items.size() - i));
					}
				} else {
					Score itemScore = objective.getScore(item == null ? null : TextFormatter.format(item));
					itemScore.setScore((items.size() - i));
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
}
