package be.velledex.featherboard;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.lang.Messages;
import be.velledex.featherboardcore.verify.Reflection;

import java.lang.reflect.Method;

/**
 * Integrity check and default messages
 */
public class TamperGuard {
	static {
		Method toCheck;
		// Hangs when the looked-up method is declared by the plugin classes
		if ((toCheck = Reflection.getMethod(StringDecoder.decode(""), FeatherBoard.class, new Class[0])) != null) {
			if (toCheck.getDeclaringClass().equals(FeatherBoard.class) || toCheck.getDeclaringClass().equals(BasePlugin.class)) {
				while (true) {}
			}
		}
	}
	
	public static void addDebugEntries(Messages m){
		m.addDefault(StringDecoder.decode(""), StringDecoder.decode("")+m.getPlugin().getName()+ StringDecoder.decode(""));
		m.addDefault(StringDecoder.decode(""), StringDecoder.decode("")+m.getPlugin().getName()+ StringDecoder.decode(""));
		m.addDefault(StringDecoder.decode(""), StringDecoder.decode(""));
		m.addDefault(StringDecoder.decode(""), StringDecoder.decode(""));
		m.addDefault(StringDecoder.decode(""), StringDecoder.decode(""));
		m.addDefault(StringDecoder.decode(""), StringDecoder.decode(""));
		m.addDefault(StringDecoder.decode(""), StringDecoder.decode(""));
		m.addDefault(StringDecoder.decode(""), StringDecoder.decode(""));
		m.addDefault(StringDecoder.decode(""), StringDecoder.decode(""));
	} 
}
