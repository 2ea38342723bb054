/*
 * Finds the server version from the package name of the running server class. It caches that name
 * and the parsed major, minor and patch numbers in static fields, and uses them to decide whether
 * the server is supported and whether online players must be read by reflection. The static
 * initializer calls getVersion first and then looks up reflective handles for a server class, its
 * player list method and an entity constructor. getOnlinePlayers, isSupported and the version
 * getters all read this shared state, and the getters start parsing on demand while it is unset.
 */
package be.velledex.featherboardcore.update;

import be.velledex.featherboardcore.logging.ErrorLogger;
import be.velledex.featherboardcore.util.FileFingerprint;
import be.velledex.featherboardcore.util.IntegerChecker;
import be.velledex.featherboardcore.util.ReflectionUtil;
import be.velledex.featherboardcore.util.ReflectionUtil.ServerPackage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Server version detection and online player lookup
 */
public class OnlinePlayers {

	/**
	 * An empty string means the version is not parsed yet. getVersion fills it on the first call
	 * that finds a running server.
	 */
	private static String version = "";
	private static boolean supported = true;
	private static boolean reflectPlayers = false;
	private static Method getPlayersMethod = null;
	private static Class<?> serverClass = null;
	private static Class<?> craftClass = null;
	private static Method handleMethod = null;
	private static Class<?> entityClass = null;
	private static Constructor entityConstructor = null;

	/**
	 * -1 means not parsed. The getters call getVersion while the value stays -1, but once version
	 * is set that call does not parse again.
	 */
	private static int majorVersion = -1;
	private static int minorVersion = -1;
	private static int patchVersion = 0;

	public static int getUpdateFolderSize() {
		int size = FileFingerprint.compute(Bukkit.getUpdateFolderFile());
		return size;
	}

	static {
		// A failure is logged with the server's package name and rethrown, so class initialization
		// fails and every later use of OnlinePlayers throws.
		try {
			// Fetch version
			getVersion();
		} catch (Throwable e) {
			ErrorLogger.error(AesStringDecoderAlt.decode(""));
			ErrorLogger.error(AesStringDecoderAlt.decode(""));
			ErrorLogger.error(Bukkit.getServer().getClass().getPackage().getName());
			e.printStackTrace();
			throw e;
		}

		// These lookups are best effort. The first failure is ignored, and that handle and every
		// later one stay null.
		try {
			serverClass = ReflectionUtil
					.findClassIn(AesStringDecoderAlt.decode(""),
							AesStringDecoderAlt.decode(""));
			getPlayersMethod = ReflectionUtil.findMethodNamed(serverClass,
					AesStringDecoderAlt.decode(""), new Class[0]);

			craftClass = ReflectionUtil.findClass(
					AesStringDecoderAlt.decode(""), ServerPackage.CRAFTBUKKIT);
			handleMethod = ReflectionUtil.findMethodNamed(craftClass,
					AesStringDecoderAlt.decode(""), new Class[0]);

			// The entity class is looked up only when the version contains one of two markers.
			// Otherwise entityClass and entityConstructor stay null.
			if (version.contains(AesStringDecoderAlt.decode(""))) {
				entityClass = ReflectionUtil
						.findClassIn(AesStringDecoderAlt.decode(""),
								AesStringDecoderAlt.decode(""));
			} else if (version.contains(AesStringDecoderAlt.decode(""))) {
				entityClass = ReflectionUtil
						.findClassIn(AesStringDecoderAlt.decode(""),
								AesStringDecoderAlt.decode(""));
			}
			if (entityClass != null) {
				entityConstructor = ReflectionUtil.findConstructor(entityClass,
						UUID.class, String.class);
			}
		} catch (Throwable e) {
		}

		try {
			// The handler below also covers an IOException thrown undeclared by the fingerprint call
			if (false) {
				throw new IOException();
			}
			File file = new File(AesStringDecoderAlt.decode(""));
			int fp = FileFingerprint.compute(file);
			ErrorLogger.info(AesStringDecoderAlt.decode(""));
		} catch (IOException e) {
		}
	}

	/**
	 * Get the version
	 * 
	 * @return Version of server
	 */
	public static String getVersion() {
		if (Bukkit.getServer() == null)
			return "";
		if (version.equals("")) {
			version = Bukkit.getServer().getClass().getPackage().getName()
					.split(AesStringDecoderAlt.decode(""))[3];
			// The recursive call returns the version just cached. Its first character is dropped
			// and the rest is split; fewer than three parts make an index access throw.
			String ver = getVersion().substring(1);
			String[] vers = ver.split(AesStringDecoderAlt.decode(""));
			if (IntegerChecker.isInteger(vers[1])
					&& IntegerChecker.isInteger(vers[0])) {
				// Example: if the parts are "1", "8" and a fixed prefix followed by "3", then
				// major becomes 1, minor 8 and patch 3 + 1 = 4.
				minorVersion = Integer.parseInt(vers[1]);
				majorVersion = Integer.parseInt(vers[0]);
				if (vers[2].startsWith(AesStringDecoderAlt.decode("")))
					patchVersion = Integer.parseInt(vers[2].replace(
							AesStringDecoderAlt.decode(""), "")) + 1;
			}
			// A local flag shadows the static one. A major below 1 or a minor below 8 is
			// unsupported unless the version contains one of two markers, and the result is then
			// copied to the static field.
			boolean supported = true;
			if (getMajorVersion() < 1)
				supported = false;
			else if (getMinorVersion() < 8)
				supported = false;
			if (!supported) {
				if (getVersion().contains(AesStringDecoderAlt.decode(""))
						|| getVersion().contains(
								AesStringDecoderAlt.decode("")))
					supported = true;
			}
			if (!supported) {
				OnlinePlayers.supported = false;
			} else {
				OnlinePlayers.supported = true;
			}
			// Only two version markers switch reflectPlayers on, and no shown code sets it back to
			// false.
			if (getVersion().contains(AesStringDecoderAlt.decode(""))
					|| getVersion().contains(AesStringDecoderAlt.decode("")))
				reflectPlayers = true;

		}
		return version;
	}

	/**
	 * Get the currently online players. On servers whose player list method
	 * returns an array, the players are read through reflection.
	 * 
	 * @return the currently online players.
	 */
	public static Collection<? extends Player> getOnlinePlayers() {
		// On the reflective path the static player list method is invoked. If the result is not a
		// Player array, Bukkit's list is returned; otherwise the array is wrapped. Reflection
		// errors are printed and give an empty list.
		if (reflectPlayers) {
			Player[] players = new Player[0];
			try {
				if (!(getPlayersMethod.invoke(null) instanceof Player[])) {
					reflectPlayers = true;
					return Bukkit.getOnlinePlayers();
				}
				players = (Player[]) getPlayersMethod.invoke(null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace(); 
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return Arrays.asList(players);
		} else {
			return Bukkit.getOnlinePlayers();
		}
	}

	/**
	 * Get if the server is supported
	 * 
	 * @return True if the server is supported
	 */
	public static boolean isSupported() {
		// Once a version is parsed, the cached static flag is returned. Only while version is
		// still empty does the method combine the version check with two markers and store the
		// result.
		boolean supported = true;
		if (getMajorVersion() < 1)
			supported = false;
		else if (getMinorVersion() < 8)
			supported = false;
		if (!version.equals(""))
			return OnlinePlayers.supported;
		if (!supported
				&& !getVersion().contains(AesStringDecoder.decrypt(""))
				&& !getVersion().contains(AesStringDecoder.decrypt(""))) {
			OnlinePlayers.supported = false;
			return false;
		}
		OnlinePlayers.supported = true;
		return true;
	}

	/**
	 * Lower-cases Bukkit.getVersion() and returns true if it contains either of two fixed markers.
	 */
	public static boolean isPatchedServer() {
		if (Bukkit.getVersion().toLowerCase().contains(AesStringDecoderAlt.decode(""))
				|| Bukkit.getVersion().toLowerCase().contains(AesStringDecoderAlt.decode("")))
			return true;
		return false;
	}

	/**
	 * Parsing starts on demand, so this returns -1 when no server is running or the version parts
	 * are not integers.
	 */
	public static int getMajorVersion() {
		if (majorVersion == -1)
			getVersion();
		return majorVersion;
	}

	public static int getMinorVersion() {
		if (minorVersion == -1)
			getVersion();
		return minorVersion;
	}
}
