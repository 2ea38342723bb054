/*
 * Chooses one ScoreboardBackend class for the whole server and forwards the title, line and
 * sidebar calls to an instance of it. The int constructor only picks the class, from the updater
 * method and the server version, and stores it statically, leaving delegate unset. Instances made
 * afterwards with the no-argument constructor then instantiate that class, so the choice must be
 * made first, or ObjectiveSidebar is used. The static register, unregister, clear and reset
 * helpers forward to the chosen class only when it is TeamScoreboard, TeamSidebar or TeamSidebar2,
 * and do nothing otherwise.
 */
package be.velledex.featherboardcore.scoreboard;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import be.velledex.featherboardcore.logging.ErrorLogger;
import be.velledex.featherboardcore.update.OnlinePlayers;

public class ScoreboardManager implements ScoreboardBackend {
	/**
	 * Static, so one choice holds for every instance and for the static helpers; replacing it
	 * later changes which class new instances and those helpers use.
	 */
	private static Class<? extends ScoreboardBackend> implClass = ObjectiveSidebar.class;
	private ScoreboardBackend delegate = null;

	public ScoreboardManager() {
		try {
			// The chosen class needs an accessible no-argument constructor; any failure, checked
			// or not, is rethrown unchanged through sneakyThrow instead of being wrapped.
			this.delegate = implClass.newInstance();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public static void registerPlayer(Player player) {
		if (implClass.equals(TeamScoreboard.class)) {
			TeamScoreboard.registerPlayer(player);
		}
		if (implClass.equals(TeamSidebar.class)) {
			TeamSidebar.registerPlayer(player);
		}
		if (implClass.equals(TeamSidebar2.class)) {
			TeamSidebar2.registerPlayer(player);
		}
	}

	/**
	 * Updater method 1 picks an objective-based class, any other value a team-based one. Within each,
	 * 1.8+ or a v1_7_R3/R4 server string picks a sidebar variant, split again by
	 * isAlternativeServer.
	 */
	public ScoreboardManager(int updaterMethod) {
		// True for 1.8 and later 1.x versions such as 1.12; a 1.7 server still takes the newer
		// branch when its version string names v1_7_R3 or v1_7_R4.
		Boolean oneEightOrLater = (OnlinePlayers.getMajorVersion() == 1 && OnlinePlayers
				.getMinorVersion() >= 8);
		if (updaterMethod == 1) {
			if (oneEightOrLater
					|| OnlinePlayers.getServerVersion().contains(
							"v1_7_R3") || OnlinePlayers.getServerVersion()
							.contains("v1_7_R4")) {
				if(OnlinePlayers.isAlternativeServer()){
					ErrorLogger.info("Using SCOREBOARD v3");
					implClass = ObjectiveSidebar.class;
				} else {
					ErrorLogger.info("Using SCOREBOARD v6");
					implClass = SimpleSidebar.class;
				}
			} else {
				ErrorLogger.info("Using SCOREBOARD v1");
				implClass = ObjectiveScoreboard.class;
			}
		} else {
			if (oneEightOrLater
					|| OnlinePlayers.getServerVersion().contains(
							"v1_7_R3") || OnlinePlayers.getServerVersion()
							.contains("v1_7_R4")) {
				if(OnlinePlayers.isAlternativeServer()){
					ErrorLogger.info("Using SCOREBOARD v5");
					implClass = TeamSidebar2.class;
				} else {
					ErrorLogger.info("Using SCOREBOARD v4");
					implClass = TeamSidebar.class;
				}
			} else {
				ErrorLogger.info("Using SCOREBOARD v2");
				implClass = TeamScoreboard.class;
			}
		}

	}

	@Override
	public void setTitle(String title) {
		this.delegate.setTitle(title);
	}

	@Override
	public void addPlainLine(String line) {
		this.delegate.addPlainLine(line);
	}

	@Override
	public void addLine(String line, int score) {
		this.delegate.addLine(line, score);
	}

	@Override
	public void addUnscoredLine(String line) {
		this.delegate.addUnscoredLine(line);
	}

	@Override
	public void setLine(String line, int score) {
		this.delegate.setLine(line, score);
	}

	@Override
	public void setLineDeferred(String line, int score, boolean defer) {
		this.delegate.setLineDeferred(line, score, defer);
	}

	@Override
	public void updateSidebar(Player p, int index) {
		this.delegate.updateSidebar(p, index);
	}

	@Override
	public void refreshSidebar(Player p, int index) {
		this.delegate.refreshSidebar(p, index);
	}

	public static void resetScoreboard(Player p) {
		// Gives the player a new empty scoreboard from the server, so the objectives and teams on
		// their previous board are no longer shown to them.
		p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
	}

	public static void unregisterPlayer(Player p) {
		if (implClass.equals(TeamScoreboard.class)) {
			TeamScoreboard.unregisterPlayer(p);
		}
		if (implClass.equals(TeamSidebar.class)) {
			TeamSidebar.unregisterPlayer(p);
		}
		if (implClass.equals(TeamSidebar2.class)) {
			TeamSidebar2.unregisterPlayer(p);
		}
	}

	public static void clearPlayerObjectives(Player p) {
		if (implClass.equals(TeamScoreboard.class)) {
			TeamScoreboard.clearPlayerObjectives(p);
		}
		if (implClass.equals(TeamSidebar.class)) {
			TeamSidebar.clearPlayerObjectives(p);
		}
		if (implClass.equals(TeamSidebar2.class)) {
			TeamSidebar2.clearPlayerObjectives(p);
		}
	}

	/**
	 * Reset all player ids and prefixes
	 */
	public static void resetAll() {
		if (implClass.equals(TeamScoreboard.class)) {
			TeamScoreboard.resetAll();
		}
		if (implClass.equals(TeamSidebar.class)) {
			TeamSidebar.resetAll();
		}
		if (implClass.equals(TeamSidebar2.class)) {
			TeamSidebar2.resetAll();
		}
	}

	/**
	 * Casting to the unchecked type parameter lets a checked Throwable leave without a throws
	 * clause; the RuntimeException return type exists only so callers can write throw
	 * sneakyThrow(t), since the method never returns.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable t) throws T {
		throw (T) t;
	}

}
