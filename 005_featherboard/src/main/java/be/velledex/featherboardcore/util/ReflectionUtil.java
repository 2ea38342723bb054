package be.velledex.featherboardcore.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;

import be.velledex.featherboardcore.update.AesStringDecoderAlt;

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

	/**
	 * Packages of the server's own classes
	 */
	public enum ServerPackage {
		SERVER_ENTITY("org.bukkit.craftbukkit.", ".entity"), MINECRAFT("net.minecraft.server.", "");

		private final String prefix;
		private final String suffix;

		ServerPackage(String prefix, String suffix) {
			this.prefix = prefix;
			this.suffix = suffix;
		}

		@Override
		public String toString() {
			return prefix + getVersion() + suffix;
		}
	}

	/**
	 * Packages of the game's classes
	 */
	public enum NmsPackage {
		MINECRAFT_SERVER("net.minecraft.server.");

		private final String prefix;

		NmsPackage(String prefix) {
			this.prefix = prefix;
		}

		@Override
		public String toString() {
			return prefix + getVersion();
		}
	}

	/**
	 * Version token of the server's package, e.g. "v1_8_R3"
	 */
	private static String getVersion() {
		String name = Bukkit.getServer().getClass().getPackage().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public static Class<?> findClass(String name, ServerPackage serverPackage) throws ClassNotFoundException {
		return Class.forName(serverPackage + "." + name);
	}

	public static Class<?> getNmsClass(String name, NmsPackage nmsPackage) throws ClassNotFoundException {
		return Class.forName(nmsPackage + "." + name);
	}

	public static Method getMethod(Class<?> clazz, String name, Class<?>[] args) {
		return getMethod(name, clazz, args);
	}

	public static Method findMethod(String name, Class<?> clazz, Class<?>[] args) {
		return getMethod(name, clazz, args);
	}

	public static Class<?> findClass(String packageName, String name) throws ClassNotFoundException {
		return Class.forName(packageName + "." + name);
	}

	public static Constructor<?> findConstructor(Class<?> clazz, Class<?>... args) throws NoSuchMethodException {
		return clazz.getConstructor(args);
	}

	/**
	 * The server's own object behind a Bukkit object
	 */
	public static Object callNoArgMethod(Object wrapper) throws Exception {
		return getMethod(AesStringDecoderAlt.decrypt(""), wrapper.getClass()).invoke(wrapper);
	}

	/**
	 * Find a field of a class or of its super classes, made accessible; null when there is none
	 */
	public static Field getAccessibleField(Class<?> clazz, String name) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
			}
		}
		return null;
	}

	public static Object getFieldValue(String name, Object instance) throws IllegalAccessException {
		return getFieldValue(name, instance, instance.getClass());
	}

	public static Object getFieldValue(String name, Object instance, Class<?> clazz) throws IllegalAccessException {
		return getAccessibleField(clazz, name).get(instance);
	}
}
