// Stand-in for the game server (CraftBukkit's CraftPlayer): an online player without a client; what it is sent is recorded.
package org.bukkit.craftbukkit.v1_8_R3;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.scoreboard.Scoreboard;

/** Permissions: set ones ({@link #perm}), else the registered permission's default, else op; children follow their parent. */
public class CraftPlayer extends CraftOfflinePlayer implements Player {
	final CraftOfflinePlayer data;
	private final boolean playedBefore;
	private final int entityId;
	private final Map<String, Boolean> perms = new LinkedHashMap<>();
	private final CraftInventory inventory;
	private final CraftInventoryView ownView;
	private volatile CraftInventoryView view;
	private volatile CraftWorld world;
	private double x = 0.5, y = 64, z = 0.5;
	private float yaw, pitch;
	private volatile double health = 20;
	private volatile String displayName;
	private volatile Scoreboard scoreboard;
	private final Map<Statistic, Integer> statistics = new java.util.concurrent.ConcurrentHashMap<>();

	CraftPlayer(CraftServer server, CraftOfflinePlayer data, CraftWorld world, int entityId) {
		super(server, data.id, data.name);
		this.data = data; this.world = world; this.entityId = entityId;
		playedBefore = data.firstPlayed > 0;
		inventory = new CraftInventory(this, 36, "container.inventory");
		view = ownView = new CraftInventoryView(this, new CraftInventory(this, 5, "container.crafting"), inventory);
		scoreboard = server.scoreboardManager.getMainScoreboard();
	}

	/** Sets (true/false) a permission for this player. */
	public void perm(String permission, boolean value) { synchronized (perms) { perms.put(permission.toLowerCase(), value); } }
	/** Drops a permission set with {@link #perm}. */
	public void unperm(String permission) { synchronized (perms) { perms.remove(permission.toLowerCase()); } }

	/** Moves the player to the spawn of another world. */
	public void setWorld(World w) {
		world = (CraftWorld) w;
		x = 0.5; y = 64; z = 0.5;
	}

	/** Walks the player to the block x, z of their world, firing the move event as a real server does. */
	public void move(int blockX, int blockZ) {
		Location from = getLocation();
		x = blockX + 0.5; z = blockZ + 0.5;
		server.getPluginManager().callEvent(new PlayerMoveEvent(this, from, getLocation()));
	}

	/** Clicks a raw slot of the open inventory view; returns the event after the handlers saw it. */
	public InventoryClickEvent click(int rawSlot) {
		InventoryClickEvent e = new InventoryClickEvent(view, rawSlot);
		server.pluginManager.callEvent(e);
		return e;
	}

	private Map<String, Boolean> effective() {
		Map<String, Boolean> m = new HashMap<>();
		boolean op = isOp();
		for (Permission p : server.pluginManager.permissionList()) if (p.getDefault().getValue(op)) grant(m, p.getName(), true, 0);
		synchronized (perms) { for (Map.Entry<String, Boolean> e : perms.entrySet()) grant(m, e.getKey(), e.getValue(), 0); }
		return m;
	}

	private void grant(Map<String, Boolean> m, String n, boolean v, int depth) {
		m.put(n.toLowerCase(), v);
		Permission p = server.pluginManager.getPermission(n);
		if (p != null && depth < 32) for (Map.Entry<String, Boolean> c : p.getChildren().entrySet()) grant(m, c.getKey(), c.getValue() ^ !v, depth + 1);
	}

	public boolean hasPermission(String n) {
		Boolean v = effective().get(n.toLowerCase());
		if (v != null) return v;
		Permission p = server.pluginManager.getPermission(n);
		return (p != null ? p.getDefault() : Permission.DEFAULT_PERMISSION).getValue(isOp());
	}

	public boolean hasPermission(Permission p) {
		Boolean v = effective().get(p.getName().toLowerCase());
		return v != null ? v : p.getDefault().getValue(isOp());
	}

	public boolean isPermissionSet(String n) { return effective().containsKey(n.toLowerCase()); }

	public void sendMessage(String m) {
		// Lines split on newlines are stored in the server's message list for this name, not sent
		// to any client as CraftBukkit does.
		if (m != null) for (String line : m.split("\n")) server.messageList(name).add(line);
	}

	public void sendMessage(String[] m) { for (String s : m) sendMessage(s); }
	public Server getServer() { return server; }
	@Override public long getFirstPlayed() { return data.firstPlayed; }
	@Override public long getLastPlayed() { return data.lastPlayed; }
	@Override public boolean hasPlayedBefore() { return playedBefore; }
	@Override public Player getPlayer() { return server.players.get(name) == this ? this : null; }
	@Override public boolean isOnline() { return getPlayer() != null; }

	public Location getLocation() { return new Location(world, x, y, z, yaw, pitch); }
	public CraftWorld getWorld() { return world; }
	public EntityType getType() { return EntityType.PLAYER; }
	public int getEntityId() { return entityId; }
	public String getCustomName() { return null; }

	/**
	 * No PlayerTeleportEvent is fired in this stub and the move always succeeds; CraftBukkit fires
	 * that event and returns false if it is cancelled.
	 */
	public boolean teleport(Location l) {
		if (l.getWorld() != null) world = (CraftWorld) l.getWorld();
		x = l.getX(); y = l.getY(); z = l.getZ(); yaw = l.getYaw(); pitch = l.getPitch();
		return true;
	}

	public double getHealth() { return health; }
	public double getMaxHealth() { return 20; }

	public void setHealth(double h) {
		if (h < 0 || h > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + h + ")");
		health = h;
	}

	public int getRemainingAir() { return 300; }
	public int getMaximumAir() { return 300; }
	public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }
	public Player getKiller() { return null; }
	public CraftInventory getInventory() { return inventory; }

	public ItemStack getItemInHand() {
		ItemStack i = inventory.getItemInHand();
		return i != null ? i : new ItemStack(Material.AIR, 0);
	}

	public GameMode getGameMode() { return GameMode.SURVIVAL; }

	/** Opens i as the top inventory (closing the one open). */
	public InventoryView openInventory(Inventory i) {
		closeInventory();
		view = new CraftInventoryView(this, i, inventory);
		return view;
	}

	public InventoryView getOpenInventory() { return view; }

	/** Closes an opened inventory: fires InventoryCloseEvent. */
	public void closeInventory() {
		CraftInventoryView v = view;
		if (v == ownView) return;
		view = ownView;
		server.pluginManager.callEvent(new InventoryCloseEvent(v));
	}

	/**
	 * A fixed loopback address here, its port 50000 plus the entity id (50007 for entity 7);
	 * CraftBukkit returns the client's socket address.
	 */
	public InetSocketAddress getAddress() { return new InetSocketAddress("127.0.0.1", 50000 + entityId); }
	public String getDisplayName() { return displayName == null ? name : displayName; }
	public void setDisplayName(String n) { displayName = n; }
	public String getPlayerListName() { return name; }
	/**
	 * Experience, food and saturation are fixed values in this stub; CraftBukkit reads them from
	 * the player's state.
	 */
	public float getExp() { return 0; }
	public int getLevel() { return 0; }
	public int getTotalExperience() { return 0; }
	public int getFoodLevel() { return 20; }
	public float getSaturation() { return 5; }
	public Scoreboard getScoreboard() { return scoreboard; }

	public void setScoreboard(Scoreboard s) {
		if (s == null) throw new IllegalArgumentException("Scoreboard cannot be null");
		scoreboard = s;
	}

	/** Sets a statistic of this player (the console's "stat" line); the others stay 0. */
	public void setStatistic(Statistic s, int value) { statistics.put(s, value); }
	public int getStatistic(Statistic s) { return statistics.getOrDefault(s, 0); }
	public int getStatistic(Statistic s, Material m) { return 0; }
	public int getStatistic(Statistic s, EntityType e) { return 0; }
	public Location getCompassTarget() { return world.getSpawnLocation(); }
	public boolean isSneaking() { return false; }
	public boolean isSprinting() { return false; }
	public boolean isFlying() { return false; }
	public boolean getAllowFlight() { return false; }
	public long getPlayerTime() { return world.getFullTime(); }

	public void kickPlayer(String m) {
		// No PlayerKickEvent is fired here, unlike CraftBukkit.
		server.logger.info(name + " lost connection: " + m);
		server.remove(this);
	}

	/** Chat: a line starting with / is a command, anything else goes to everyone as "<name> line". */
	public void chat(String m) {
		// No PlayerCommandPreprocessEvent or AsyncPlayerChatEvent is fired in this stub;
		// CraftBukkit fires one of them before the command or broadcast.
		if (m.startsWith("/")) performCommand(m.substring(1));
		else server.broadcastMessage("<" + getDisplayName() + "> " + m);
	}

	public boolean performCommand(String c) {
		server.logger.info(name + " issued server command: /" + c);
		return server.dispatchCommand(this, c);
	}

	/**
	 * Empty in this stub; CraftBukkit sends the sound to the client.
	 */
	public void playSound(Location l, Sound s, float v, float p) {}
	public void sendPluginMessage(org.bukkit.plugin.Plugin source, String channel, byte[] message) { server.messenger.send(this, source, channel, message); }
	/**
	 * Always empty here; CraftBukkit returns the channels the client has registered.
	 */
	public Set<String> getListeningPluginChannels() { return new HashSet<>(); }
	@Override public String toString() { return "CraftPlayer{name=" + name + "}"; }
}
