// Stand-in for the game server (CraftBukkit's CraftScoreboard, CraftObjective, CraftScore, CraftTeam): a real in-memory scoreboard.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/** Objectives, scores and teams with the 1.8 length limits (names 16, display names 32, entries 40, prefix/suffix 16). */
public class CraftScoreboard implements Scoreboard {
	final Map<String, Obj> objectives = new LinkedHashMap<>();
	final Map<String, Tm> teams = new LinkedHashMap<>();
	final Map<DisplaySlot, Obj> slots = new LinkedHashMap<>();

	static void limit(String what, String s, int max) {
		if (s == null) throw new IllegalArgumentException(what + " cannot be null");
		if (s.length() > max) throw new IllegalArgumentException(what + " '" + s + "' is longer than the limit of " + max + " characters");
	}

	public synchronized Objective registerNewObjective(String name, String criteria) {
		limit("The name", name, 16);
		if (criteria == null) throw new IllegalArgumentException("Criteria cannot be null");
		if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		Obj o = new Obj(name, criteria);
		objectives.put(name, o);
		return o;
	}

	public synchronized Objective getObjective(String name) { return objectives.get(name); }
	public synchronized Objective getObjective(DisplaySlot slot) { return slots.get(slot); }

	public synchronized Set<Objective> getObjectivesByCriteria(String c) {
		Set<Objective> out = new LinkedHashSet<>();
		for (Obj o : objectives.values()) if (o.criteria.equals(c)) out.add(o);
		return out;
	}

	public synchronized Set<Objective> getObjectives() { return new LinkedHashSet<Objective>(objectives.values()); }
	public Set<Score> getScores(OfflinePlayer p) { return getScores(p.getName()); }

	public synchronized Set<Score> getScores(String entry) {
		Set<Score> out = new LinkedHashSet<>();
		for (Obj o : objectives.values()) if (o.scores.containsKey(entry)) out.add(new Sc(o, entry));
		return out;
	}

	public void resetScores(OfflinePlayer p) { resetScores(p.getName()); }
	public synchronized void resetScores(String entry) { for (Obj o : objectives.values()) o.scores.remove(entry); }
	public Team getPlayerTeam(OfflinePlayer p) { return getEntryTeam(p.getName()); }

	public synchronized Team getEntryTeam(String entry) {
		for (Tm t : teams.values()) if (t.entries.contains(entry)) return t;
		return null;
	}

	public synchronized Team getTeam(String name) { return teams.get(name); }
	public synchronized Set<Team> getTeams() { return new LinkedHashSet<Team>(teams.values()); }

	public synchronized Team registerNewTeam(String name) {
		limit("Team name", name, 16);
		if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		Tm t = new Tm(name);
		teams.put(name, t);
		return t;
	}

	public Set<OfflinePlayer> getPlayers() { return players(getEntries()); }

	public synchronized Set<String> getEntries() {
		Set<String> out = new LinkedHashSet<>();
		for (Obj o : objectives.values()) out.addAll(o.scores.keySet());
		return out;
	}

	public synchronized void clearSlot(DisplaySlot slot) { slots.remove(slot); }

	static Set<OfflinePlayer> players(Set<String> entries) {
		Set<OfflinePlayer> out = new LinkedHashSet<>();
		for (String e : entries) out.add(Bukkit.getOfflinePlayer(e));
		return out;
	}

	/** The sidebar as a client shows it: title, then up to 15 lines "prefix+entry+suffix | score", highest score first. */
	public synchronized List<String> sidebar() {
		List<String> out = new ArrayList<>();
		Obj o = slots.get(DisplaySlot.SIDEBAR);
		if (o == null) return out;
		out.add(o.displayName);
		List<Map.Entry<String, Integer>> lines = new ArrayList<>(o.scores.entrySet());
		Collections.sort(lines, (a, b) -> a.getValue().equals(b.getValue()) ? a.getKey().compareTo(b.getKey()) : Integer.compare(b.getValue(), a.getValue()));
		for (Map.Entry<String, Integer> l : lines.subList(0, Math.min(15, lines.size()))) {
			Team t = getEntryTeam(l.getKey());
			out.add((t == null ? l.getKey() : t.getPrefix() + l.getKey() + t.getSuffix()) + " | " + l.getValue());
		}
		return out;
	}

	class Obj implements Objective {
		final String name, criteria;
		String displayName;
		final Map<String, Integer> scores = new LinkedHashMap<>();

		Obj(String name, String criteria) { this.name = name; this.criteria = criteria; displayName = name; }

		void check() {
			synchronized (CraftScoreboard.this) {
				if (objectives.get(name) != this) throw new IllegalStateException("Unregistered scoreboard component");
			}
		}

		public String getName() { check(); return name; }
		public String getDisplayName() { check(); return displayName; }
		public void setDisplayName(String n) { check(); limit("Display name", n, 32); displayName = n; }
		public String getCriteria() { check(); return criteria; }
		/**
		 * In this stub only the "dummy" criteria counts as modifiable, while CraftBukkit treats
		 * every criteria that is not read-only (such as "deathCount") as modifiable and refuses
		 * only read-only ones such as "health".
		 */
		public boolean isModifiable() { check(); return criteria.equals("dummy"); }
		public Scoreboard getScoreboard() { return CraftScoreboard.this; }

		public void unregister() {
			check();
			synchronized (CraftScoreboard.this) {
				objectives.remove(name);
				slots.values().remove(this);
			}
		}

		public void setDisplaySlot(DisplaySlot s) {
			check();
			synchronized (CraftScoreboard.this) {
				slots.values().remove(this);
				if (s != null) slots.put(s, this);
			}
		}

		public DisplaySlot getDisplaySlot() {
			check();
			synchronized (CraftScoreboard.this) {
				for (Map.Entry<DisplaySlot, Obj> e : slots.entrySet()) if (e.getValue() == this) return e.getKey();
			}
			return null;
		}

		public Score getScore(OfflinePlayer p) { return getScore(p.getName()); }

		public Score getScore(String entry) {
			check();
			limit("Score", entry, 40);
			return new Sc(this, entry);
		}

		@Override public String toString() { return "Objective(" + name + ")"; }
	}

	class Sc implements Score {
		final Obj o;
		final String entry;

		Sc(Obj o, String entry) { this.o = o; this.entry = entry; }
		public OfflinePlayer getPlayer() { return Bukkit.getOfflinePlayer(entry); }
		public String getEntry() { return entry; }
		public Objective getObjective() { return o; }

		public int getScore() {
			o.check();
			synchronized (CraftScoreboard.this) {
				Integer v = o.scores.get(entry);
				return v == null ? 0 : v;
			}
		}

		public void setScore(int s) {
			o.check();
			synchronized (CraftScoreboard.this) { o.scores.put(entry, s); }
		}

		public boolean isScoreSet() {
			o.check();
			synchronized (CraftScoreboard.this) { return o.scores.containsKey(entry); }
		}

		public Scoreboard getScoreboard() { return CraftScoreboard.this; }
		@Override public boolean equals(Object x) { return x instanceof Sc && ((Sc) x).o == o && ((Sc) x).entry.equals(entry); }
		@Override public int hashCode() { return o.hashCode() * 31 + entry.hashCode(); }
	}

	class Tm implements Team {
		final String name;
		String displayName, prefix = "", suffix = "";
		boolean friendlyFire = true, seeInvisibles = true;
		NameTagVisibility visibility = NameTagVisibility.ALWAYS;
		final Set<String> entries = new LinkedHashSet<>();

		Tm(String name) { this.name = name; displayName = name; }

		void check() {
			synchronized (CraftScoreboard.this) {
				if (teams.get(name) != this) throw new IllegalStateException("Unregistered scoreboard component");
			}
		}

		public String getName() { check(); return name; }
		public String getDisplayName() { check(); return displayName; }
		public void setDisplayName(String n) { check(); limit("Display name", n, 32); displayName = n; }
		public String getPrefix() { check(); return prefix; }
		public void setPrefix(String p) { check(); limit("Prefix", p, 16); prefix = p; }
		public String getSuffix() { check(); return suffix; }
		public void setSuffix(String s) { check(); limit("Suffix", s, 16); suffix = s; }
		public boolean allowFriendlyFire() { check(); return friendlyFire; }
		public void setAllowFriendlyFire(boolean b) { check(); friendlyFire = b; }
		public boolean canSeeFriendlyInvisibles() { check(); return seeInvisibles; }
		public void setCanSeeFriendlyInvisibles(boolean b) { check(); seeInvisibles = b; }
		public NameTagVisibility getNameTagVisibility() { check(); return visibility; }
		public void setNameTagVisibility(NameTagVisibility v) { check(); visibility = v; }
		public Set<OfflinePlayer> getPlayers() { return players(getEntries()); }
		public Set<String> getEntries() { check(); synchronized (CraftScoreboard.this) { return new HashSet<>(entries); } }
		public int getSize() { check(); return entries.size(); }
		public Scoreboard getScoreboard() { return CraftScoreboard.this; }
		public void addPlayer(OfflinePlayer p) { addEntry(p.getName()); }

		public void addEntry(String e) {
			check();
			synchronized (CraftScoreboard.this) {
				for (Tm t : teams.values()) t.entries.remove(e);
				entries.add(e);
			}
		}

		public boolean removePlayer(OfflinePlayer p) { return removeEntry(p.getName()); }
		public boolean removeEntry(String e) { check(); synchronized (CraftScoreboard.this) { return entries.remove(e); } }
		public void unregister() { check(); synchronized (CraftScoreboard.this) { teams.remove(name); } }
		public boolean hasPlayer(OfflinePlayer p) { return hasEntry(p.getName()); }
		public boolean hasEntry(String e) { check(); synchronized (CraftScoreboard.this) { return entries.contains(e); } }
		@Override public String toString() { return "Team(" + name + ")"; }
	}
}
