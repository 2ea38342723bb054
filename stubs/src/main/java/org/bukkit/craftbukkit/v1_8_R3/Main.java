// Stand-in for the game server (CraftBukkit's Main): runs the stand-in server in the current folder with a console on stdin.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import org.bukkit.ChatColor;
import org.bukkit.Statistic;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/** Ticks every 50 ms on one thread, which also runs the console lines typed; "help" lists them. */
public class Main {
	private static final String HELP = "help | join P | quit P | op P | deop P | perm P PERM [true|false] | unperm P PERM | world P WORLD | health P N | stat P STATISTIC N | move P X Z"
			+ " | as P COMMAND | console COMMAND (or any other line) | tick [N] | board P | messages P | inv P | click P SLOT | plugins | stop";
	private static final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
	private static final Map<String, Integer> seen = new HashMap<>();
	private static CraftServer server;
	private static boolean running = true;

	/**
	 * The command-line arguments are ignored, whereas CraftBukkit's Main parses options such as
	 * the server port.
	 */
	public static void main(String[] args) throws Exception {
		Thread in = new Thread(() -> {
			try (BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String l; (l = r.readLine()) != null;) lines.add(l);
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		}, "Console");
		in.setDaemon(true);
		server = CraftServer.start(new File("."));
		loadJars(new File("plugins"));
		in.start();
		while (running) {
			long next = System.currentTimeMillis() + 50;
			for (String l; running && (l = lines.poll()) != null;)
				try {
					run(l.trim());
				} catch (Exception e) {
					System.out.println("! " + e);
				}
			if (!running) break;
			server.tick(1, false);
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
		}
		System.exit(0);
	}

	/** Loads the jars whose dependencies are there, until no more can be loaded. */
	private static void loadJars(File dir) {
		List<File> left = new ArrayList<>();
		File[] fs = dir.listFiles((d, n) -> n.endsWith(".jar"));
		if (fs != null) for (File f : fs) left.add(f);
		for (boolean progress = true; progress && !left.isEmpty();) {
			progress = false;
			for (File f : new ArrayList<>(left))
				try {
					boolean ready = true;
					// Only hard dependencies decide the order here, while Bukkit's plugin manager
					// also loads soft dependencies first when they are present.
					for (String d : JavaPluginLoader.readDescription(f).getDepend()) ready &= server.getPluginManager().isPluginEnabled(d);
					if (!ready) continue;
					left.remove(f);
					progress = true;
					server.loadPlugin(f);
				} catch (Exception e) {
					left.remove(f);
					server.getLogger().log(java.util.logging.Level.SEVERE, "Could not load '" + f + "' in folder 'plugins'", e);
				}
		}
		for (File f : left) server.loadPlugin(f);
	}

	private static void run(String line) {
		String[] a = line.split(" +", 3);
		CraftPlayer p = a.length > 1 ? server.players.get(a[1]) : null;
		switch (a[0]) {
		case "": return;
		case "help": System.out.println(HELP); return;
		case "join": server.join(a[1]); return;
		case "quit": server.quit(a[1]); return;
		case "tick": server.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1); return;
		case "console": server.dispatch(server.getConsoleSender(), line.substring(7).trim()); return;
		case "stop": server.stop(); running = false; return;
		case "plugins":
			for (Plugin pl : server.getPluginManager().getPlugins()) System.out.println((pl.isEnabled() ? "+ " : "- ") + pl.getDescription().getFullName());
			return;
		case "op": case "deop": case "perm": case "unperm": case "world": case "health": case "stat": case "move": case "as": case "board": case "messages": case "inv": case "click":
			if (p == null) throw new IllegalArgumentException((a.length > 1 ? a[1] : "?") + " is not online");
			break;
		default:
			server.dispatch(server.getConsoleSender(), line);
			return;
		}
		String rest = a.length > 2 ? a[2] : "";
		switch (a[0]) {
		case "op": p.setOp(true); break;
		case "deop": p.setOp(false); break;
		case "perm": p.perm(rest.split(" ")[0], !rest.endsWith(" false")); break;
		case "unperm": p.unperm(rest); break;
		case "world": p.setWorld(server.world(rest)); break;
		case "health": p.setHealth(Double.parseDouble(rest)); break;
		case "move": p.move(Integer.parseInt(rest.split(" ")[0]), Integer.parseInt(rest.split(" ")[1])); break;
		case "stat": p.setStatistic(Statistic.valueOf(rest.split(" ")[0]), Integer.parseInt(rest.split(" ")[1])); break;
		case "as": newMessages(p.getName()); server.dispatch(p, rest); for (String m : newMessages(p.getName())) print(m); break;
		case "board": for (String s : server.sidebar(p.getName())) print(s); break;
		case "messages": for (String m : newMessages(p.getName())) print(m); break;
		case "click": print("cancelled: " + p.click(Integer.parseInt(rest)).isCancelled()); break;
		default:
			Inventory i = p.getOpenInventory().getTopInventory();
			print(i.getTitle());
			for (int s = 0; s < i.getSize(); s++) {
				ItemStack it = i.getItem(s);
				if (it != null) print(s + ": " + (it.hasItemMeta() && it.getItemMeta().hasDisplayName() ? it.getItemMeta().getDisplayName() : it.getType().name()));
			}
		}
	}

	private static List<String> newMessages(String player) {
		List<String> all = server.messages(player);
		Integer from = seen.put(player, all.size());
		return all.subList(from == null ? 0 : Math.min(from, all.size()), all.size());
	}

	private static void print(String s) { System.out.println(s.replace(ChatColor.COLOR_CHAR, '&')); }
}
