package be.velledex.featherboardcore.verify;

import java.lang.reflect.Field;
import java.net.URL;

/**
 * Keeps the update request off a URL stream handler factory that another plugin may have set
 */
public class PluginVerifier {
	public static void removeUrlStreamHandlerFactory() {
		try {
			Field factory = URL.class.getDeclaredField("factory");
			factory.setAccessible(true);
			factory.set(null, null);
		} catch (Exception ex) {
		}
	}
}
