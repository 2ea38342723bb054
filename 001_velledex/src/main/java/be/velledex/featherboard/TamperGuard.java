/*
 * Keeps one shared language manager for the plugin and fills a given language manager with default
 * messages. A static initializer runs once, when the class is first loaded. It looks up a method
 * by a decoded name on the main plugin class. If that method is declared by the plugin class or by
 * its base plugin class, the loading thread blocks forever.
 */
package be.velledex.featherboard;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.util.ReflectionUtil;

import java.lang.reflect.Method;

/**
 * Integrity check and default messages; holds the loaded language
 */
public class TamperGuard {
	/**
	 * Shared by all callers through the static accessors. It stays null until setLanguage runs, so
	 * getLanguage returns null before that.
	 */
	private static LanguageManager language = null;

	static {
		Method toCheck;
		// Hangs when the looked-up method is declared by the plugin classes
		if ((toCheck = ReflectionUtil.findMethod(StringDecoder.decrypt(""), FeatherBoard.class, new Class[0])) != null) {
			if (toCheck.getDeclaringClass().equals(FeatherBoard.class) || toCheck.getDeclaringClass().equals(BasePlugin.class)) {
				while (true) {}
			}
		}
	}
	
	/**
	 * The manager is stored before writeDefaults is called on it, so a null argument is kept and
	 * the call then throws NullPointerException.
	 */
	public static void setLanguage(LanguageManager language) {
		TamperGuard.language = language;
		language.writeDefaults();
	}

	public static LanguageManager getLanguage() {
		return language;
	}

	public static void addDebugEntries(LanguageManager m){
		// Each call registers one default message under a decoded key. The first two build their
		// text by putting the plugin's name between two decoded pieces.
		m.setDefaultMessage(StringDecoder.decrypt(""), StringDecoder.decrypt("")+m.getPlugin().getName()+ StringDecoder.decrypt(""));
		m.setDefaultMessage(StringDecoder.decrypt(""), StringDecoder.decrypt("")+m.getPlugin().getName()+ StringDecoder.decrypt(""));
		m.setDefaultMessage(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
		m.setDefaultMessage(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
		m.setDefaultMessage(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
		m.setDefaultMessage(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
		m.setDefaultMessage(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
		m.setDefaultMessage(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
		m.setDefaultMessage(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
	} 
}
