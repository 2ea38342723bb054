/*
 * Reads per-player values held inside the server implementation's objects by reflection, with
 * every class, method and field name supplied by AesStringDecoder or AesStringDecoderAlt. Each
 * method walks a chain from the player to an inner object, then to a method or field, then to a
 * value. Each one catches any exception and falls back to a default, so callers always get a
 * result instead of an exception.
 */
package be.velledex.featherboardcore.update;

import be.velledex.featherboardcore.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.entity.Player;

public class PlayerReflection {

	public static int getPing(Player player) {
		// Cast the player to its server-side class and read an int field of the object a no-arg method returns
		int ping = 0;
		try {
			Class<?> playerClass = ReflectionUtil.findClass(AesStringDecoder.decrypt(""),
					ReflectionUtil.ServerPackage.SERVER_ENTITY);
			// cast throws ClassCastException when the player is not an instance of the looked-up
			// class, which lands in the catch and yields 0.
			Object castPlayer = playerClass.cast(player);
			// getMethod finds only public methods, including inherited ones, on the runtime class
			// of the cast object.
			Method method = castPlayer.getClass().getMethod(AesStringDecoder.decrypt(""));
			Object inner = method.invoke(castPlayer);

			Field field = inner.getClass().getField(AesStringDecoder.decrypt(""));
			ping = field.getInt(inner);
			return ping;
		} catch (Exception ex) {
			// The trace is printed and 0 returned, so a caller cannot tell a failed lookup from a
			// real zero.
			ex.printStackTrace();
			return ping;
		}
	}

	public static int getPingFromHandle(Player player) {
		int ping = 0;
		try {
			// Goes through ReflectionUtil helpers: a no-arg call on the player, an accessible
			// field, a nested field read by name, then a no-arg method whose result is unboxed.
			Object target = ReflectionUtil.callNoArgMethod(player);
			Field field = ReflectionUtil.getAccessibleField(target.getClass(),
					AesStringDecoderAlt.decrypt(""));
			Object fieldValue = field.get(target);
			Object nested = ReflectionUtil.getFieldValue(AesStringDecoderAlt.decrypt(""), fieldValue);
			Method method = ReflectionUtil.findMethod(AesStringDecoderAlt.decrypt(""),
					nested.getClass(), new Class[0]);

			// The cast expects an Integer, and any other return type throws into the catch, which
			// returns 0 without printing.
			ping = (Integer) method.invoke(nested);
			return ping;
		} catch (Exception e) {
			return ping;
		}
	}

	public static String getLocale(Player player) {
		// Default that is returned when any reflective step fails.
		String locale = AesStringDecoderAlt.decrypt("");
		try {
			Class<?> playerClass = ReflectionUtil.findClass(AesStringDecoderAlt.decrypt(""),
					ReflectionUtil.ServerPackage.SERVER_ENTITY);
			Object castPlayer = playerClass.cast(player);
			Method method = castPlayer.getClass().getMethod(AesStringDecoderAlt.decrypt(""));
			Object inner = method.invoke(castPlayer);
			Field f = inner.getClass().getField(AesStringDecoderAlt.decrypt(""));
			locale = (String) f.get(inner);

		} catch (Exception e) {
			return locale;
		}
		return locale;
	}

	public static int getProtocolVersion(Player player) {
		// Read the version of the player's connection from its network manager
		try {
			Object target = ReflectionUtil.callNoArgMethod(player);
			Object connection = ReflectionUtil.getFieldValue(AesStringDecoderAlt.decrypt(""), target);
			Object network = ReflectionUtil.getFieldValue(AesStringDecoderAlt.decrypt(""), connection);
			Method method = ReflectionUtil.findMethod(AesStringDecoderAlt.decrypt(""), network.getClass(), new Class[0]);
			// Any failure, including a null from a step along the chain, ends in the catch and
			// returns 0.
			return (Integer) method.invoke(network);
		} catch (Exception ex) {
			return 0;
		}
	}
}
