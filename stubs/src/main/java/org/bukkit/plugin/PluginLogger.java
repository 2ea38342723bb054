// Stand-in for the Bukkit API (org.bukkit.plugin.PluginLogger): only the members the plug-in calls.
package org.bukkit.plugin;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;

/** Passes "[tag] message" to the running server's logger; without a server prints "[tag] LEVEL message" to stdout, with colour codes shown as &. */
public class PluginLogger extends Logger {
	public PluginLogger(final String tag) {
		super(tag, null);
		setUseParentHandlers(false);
		setLevel(Level.ALL);
		addHandler(new Handler() {
			private final Formatter f = new Formatter() { public String format(LogRecord r) { return formatMessage(r); } };
			public void publish(LogRecord r) {
				Logger server = Bukkit.getServer() == null ? null : Bukkit.getServer().getLogger();
				if (server != null) { // a running server gets it on its own logger, as "[tag] message"
					LogRecord c = new LogRecord(r.getLevel(), "[" + tag + "] " + f.formatMessage(r));
					c.setThrown(r.getThrown());
					server.log(c);
					return;
				}
				StringBuilder s = new StringBuilder("[" + tag + "] " + r.getLevel().getName() + " " + f.formatMessage(r));
				if (r.getThrown() != null) {
					StringWriter w = new StringWriter();
					r.getThrown().printStackTrace(new PrintWriter(w));
					s.append('\n').append(w.toString().trim());
				}
				System.out.println(s.toString().replace('\u00A7', '&'));
			}
			public void flush() { System.out.flush(); }
			public void close() {}
		});
	}

	public PluginLogger(Plugin p) {
		this(p.getDescription().getPrefix() != null ? p.getDescription().getPrefix() : p.getDescription().getName());
	}
}
