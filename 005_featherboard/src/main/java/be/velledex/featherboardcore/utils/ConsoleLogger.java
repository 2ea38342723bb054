/*
 * Sends every plugin log line down one static path: each level method funnels into write, which
 * translates and then strips colour codes, appends a "[LEVEL] text" line to a shared history
 * buffer and passes the plain text to the logger. Constructing it with a plugin swaps in that
 * plugin's logger and name and records the instance that getInstance and getLogHistory return;
 * before that the static defaults apply and both getters return null. Throwables are logged at
 * SEVERE as their printed stack trace. message alone goes to the console sender with colours kept
 * and a name prefix.
 */
package be.velledex.featherboardcore.utils;

import be.velledex.featherboardcore.utils.text.TextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

/**
 * Console logger of the plugin: writes to the plugin's logger and keeps a
 * history of what it wrote (for debug reports).
 */
public class ConsoleLogger {
	private static ConsoleLogger instance = null;
	private static Logger logger = Logger.getLogger("FeatherBoard");
	private static String pluginName = "FeatherBoard";
	/**
	 * Every read and write locks on this buffer itself, so lines from different threads do not
	 * interleave; nothing here clears it, so it grows for the life of the server.
	 */
	private static final StringBuilder history = new StringBuilder();
	/**
	 * Static and off by default; setDebug switches it for every caller at once.
	 */
	private static boolean debug = false;

	public ConsoleLogger(Plugin plugin) {
		logger = plugin.getLogger();
		pluginName = plugin.getName();
		instance = this;
	}

	public static ConsoleLogger getInstance() {
		return instance;
	}

	/**
	 * Get the log history
	 *
	 * @return the logger holding the history
	 */
	public static ConsoleLogger getLogHistory() {
		return instance;
	}

	public String getLog() {
		synchronized (history) {
			return history.toString();
		}
	}

	public String getText() {
		return getLog();
	}

	private static void write(Level level, String message) {
		// String.valueOf turns a null message into "null" instead of failing; colorize and then
		// stripColor leave plain text, e.g. "&aHi" becomes "Hi".
		message = ChatColor.stripColor(TextFormatter.colorize(String.valueOf(message)));
		synchronized (history) {
			history.append("[").append(level.getName()).append("] ").append(message).append("\n");
		}
		logger.log(level, message);
	}

	public static void info(String message) {
		write(Level.INFO, message);
	}

	public static void log(String message) {
		write(Level.INFO, message);
	}

	public static void log(Throwable ex) {
		logException(ex);
	}

	public static void warning(String message) {
		write(Level.WARNING, message);
	}

	public static void warn(String message) {
		write(Level.WARNING, message);
	}

	public static void error(String message) {
		write(Level.SEVERE, message);
	}

	public static void severe(String message) {
		write(Level.SEVERE, message);
	}

	public static void debug(String message) {
		// Debug lines go out at INFO with a "[DEBUG] " tag, and only while setDebug(true) is in
		// force.
		if (debug)
			write(Level.INFO, "[DEBUG] " + message);
	}

	public static void setDebug(boolean debug) {
		ConsoleLogger.debug = debug;
	}

	/**
	 * Send a coloured message to the console
	 *
	 * @param message message with colour codes
	 */
	public static void message(String message) {
		synchronized (history) {
			// The history gets the stripped text with no level tag, while the console gets the
			// coloured text with the "[name] " prefix.
			history.append(ChatColor.stripColor(TextFormatter.colorize(message))).append("\n");
		}
		Bukkit.getConsoleSender().sendMessage(TextFormatter.colorize("[" + pluginName + "] " + message));
	}

	public static void logException(Throwable ex) {
		StringWriter trace = new StringWriter();
		// Printing into a StringWriter captures the whole trace, causes included, as one
		// multi-line message.
		ex.printStackTrace(new PrintWriter(trace));
		write(Level.SEVERE, trace.toString());
	}

	public static void logStackTrace(Throwable ex) {
		logException(ex);
	}

	public static void logError(Throwable ex) {
		logException(ex);
	}

	public static void handleException(Throwable ex) {
		logException(ex);
	}

	public static void report(Throwable ex) {
		logException(ex);
	}

	public static void printException(Throwable ex) {
		logException(ex);
	}
}
