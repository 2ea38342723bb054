package be.velledex.featherboardcore.util;

import java.lang.reflect.Method;

/**
 * Reflection helpers
 */
public class ReflectionUtil {

	/**
	 * Find a method of a class or of its super classes
	 * 
	 * @param name
	 *            Method name
	 * @param clazz
	 *            Class
	 * @param args
	 *            Parameter types
	 * @return Method (made accessible), null when there is none
	 */
	public static Method getMethod(String name, Class<?> clazz, Class<?>... args) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, args);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
			}
		}
		return null;
	}
}
