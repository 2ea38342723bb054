/*
 * Logs a fixed series of startup messages through a plugin logger, two of them built around the
 * plugin's name; a static check run on first use of the class can block loading before any of this
 * happens.
 */
package be.velledex.featherboard;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.logging.PluginLogger;
import be.velledex.featherboardcore.util.ReflectionUtil;

import java.lang.reflect.Method;

public class StartupReporter {

	static {
		// Hangs when the looked-up method is declared by FeatherBoard or BasePlugin
		Method method = ReflectionUtil.findMethodNamed(StringDecryptor.decrypt(""), FeatherBoard.class, new Class[0]);

		// Only a no-argument method found by name and declared in one of these two classes stops
		// loading; any other result lets the class finish initialising.
		if (method != null
				&& (method.getDeclaringClass().equals(FeatherBoard.class) || method.getDeclaringClass().equals(BasePlugin.class))) {
			while (true) {
			}
		}
	}

	public static void printStartupInfo(PluginLogger logger) {
		// The plugin name comes from the logger's own plugin and is read once for each message
		// that uses it.
		logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt("")
						+ logger.getPlugin().getName() + StringDecryptor.decrypt(""));
		logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt("")
						+ logger.getPlugin().getName() + StringDecryptor.decrypt(""));
		logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));

	}
}
