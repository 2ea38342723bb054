/*
 * Persistent per-player record: a key that is a UUID string or a name, a toggle flag and a list of
 * override strings. Mutators of the toggle and override values set a transient dirty flag, which
 * the manager reads to decide which records to write and clears afterwards. The constructor picks
 * the key form from ServerVersion.isCompatible(), and getOfflinePlayer reads the stored
 * uuidSupport flag to parse it back.
 */
package be.velledex.featherboard.user;

import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.licensing.ServerVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

@Entity
@Table(name = "players")
public class FBPlayerData {
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id", unique = true)
	private int id = 0;
	@Column(name = "player")
	private String player = "";
	@Column(name = "toggled")
	private boolean toggled = true;
	private List<String> override = new ArrayList<String>();

	@Column(name = "uuidSupport")
	private boolean uuidSupport = true;

	@Transient
	private boolean dirty = false;

	@Transient
	private boolean startup = true;

	public FBPlayerData() {

	}

	public FBPlayerData(OfflinePlayer player) {
		this();
		// The key form chosen here must match the manager's map key and what getOfflinePlayer
		// parses.
		if (ServerVersion.isCompatible()) {
			setUuidSupport(true);
			setPlayer(player.getUniqueId().toString());
		} else {
			setUuidSupport(false);
			setPlayer(player.getName());
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPlayer() {
		return player;
	}

	/**
	 * Unlike the toggle and override setters, this one does not mark the record dirty.
	 */
	public void setPlayer(String player) {
		this.player = player;
	}

	public boolean isUuidSupport() {
		return uuidSupport;
	}

	public void setUuidSupport(boolean uuidSupport) {
		this.uuidSupport = uuidSupport;
	}

	public boolean isToggled() {
		return toggled;
	}

	public void setToggled(boolean toggled) {
		this.toggled = toggled;
		dirty = true;
	}

	public List<String> getOverride() {
		return override;
	}

	public void setOverride(List<String> override) {
		this.override = override;
		dirty = true;
	}

	/**
	 * A null value is logged and leaves dirty unchanged; a duplicate is not added again but still
	 * marks the record dirty.
	 */
	public void addOverride(String s) {
		if (s == null) {
			ConsoleLogger.error("Can not override a 'null' action!");
			return;
		}
		if (!override.contains(s)) {
			override.add(s);
		}
		dirty = true;
	}

	public void removeOverride(String s) {
		// Dirty is set even when the string was not present.
		if (override.contains(s)) {
			override.remove(s);
		}
		dirty = true;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean isDirty) {
		dirty = isDirty;
	}

	public OfflinePlayer getOfflinePlayer() {
		// With uuidSupport true the key must parse as a UUID, or UUID.fromString throws
		// IllegalArgumentException.
		if (isUuidSupport()) {
			return Bukkit.getOfflinePlayer(UUID.fromString(getPlayer()));
		} else {
			return Bukkit.getOfflinePlayer(getPlayer());
		}
	}

	public boolean isStartup() {
		return startup;
	}

	public void setStartup(boolean startup) {
		this.startup = startup;
	}

}
