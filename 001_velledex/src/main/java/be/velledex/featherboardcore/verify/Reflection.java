package be.velledex.featherboardcore.verify;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

@SuppressWarnings({"unused", "rawtypes"})
public abstract class Reflection {

    private static volatile Map<Class<?>, Class<?>> primitiveTypes = new HashMap<Class<?>, Class<?>>();

    static {
        primitiveTypes.put(Byte.class, byte.class);
        primitiveTypes.put(Short.class, short.class);
        primitiveTypes.put(Integer.class, int.class);
        primitiveTypes.put(Long.class, long.class);
        primitiveTypes.put(Character.class, char.class);
        primitiveTypes.put(Float.class, float.class);
        primitiveTypes.put(Double.class, double.class);
        primitiveTypes.put(Boolean.class, boolean.class);
    }

    private static Class<?> unwrapPrimitive(Class<?> clazz) {
        return (primitiveTypes.containsKey(clazz)) ? primitiveTypes.get(clazz) : clazz;
    }

    private static Class<?>[] typesOf(Object[] args) {
        int argLength = (args != null) ? args.length : 0;
        Class<?>[] types = new Class[argLength];
        for (int x = 0; x < argLength; x++) {
            types[x] = unwrapPrimitive(args[x].getClass());
        }
        return types;
    }

    private static Class<?>[] unwrapPrimitives(Class<?>[] args) {
        int argsLength = (args != null) ? args.length : 0;
        Class<?>[] result = new Class[argsLength];

        for (int x = 0; x < argsLength; x++) {
            result[x] = unwrapPrimitive(args[x]);
        }

        return result;
    }

    private static boolean parametersMatch(Class<?>[] classArr1, Class<?>[] classArr2) {
        if (classArr1.length != classArr2.length) {
            return false;
        }

        for (int x = 0; x < classArr1.length; x++) {
            if (!classArr1[x].equals(classArr2[x]) && !classArr1[x].isAssignableFrom(classArr2[x])) {
                return false;
            }
        }

        return true;
    }

    public static Class<?> loadClass(String name, ServerPackage packageType, String subPackage)
            throws ClassNotFoundException {
        String classPath = packageType + ((subPackage != null && subPackage.length() > 0)
                ? (StringDecoder.decode("") + subPackage)
                : "") + StringDecoder.decode("") + name;

        return Class.forName(classPath);
    }

    public static Class<?> loadClassOrNull(String name, ServerPackage packageType) {
        try {
            return loadClass(name, packageType, null);
        } catch (Exception e) {
        }
        return null;
    }

    public static Class<?> loadClassInPackage(String name, String packageName) throws ClassNotFoundException {
        return Class.forName(packageName + LabelDecoder.decode("") + name);
    }

    public static Object getHandle(Object wrapper) {
        try {
            final Method getHandle = Reflection.findMethod(LabelDecoder.decode(""), wrapper.getClass());
            return getHandle.invoke(wrapper);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Class<?> serverClass = Reflection.findObcClass(TextDecoder.decode(""));
    public static Method playerHandleMethod = Reflection.findMethod(TextDecoder.decode(""), serverClass);

    public static Object getPlayerHandle(Player player) {
        try {
            return playerHandleMethod.invoke(player);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Constructor<?> findConstructor(Class<?> clazz, Class<?>... argumentTypes) {
        argumentTypes = unwrapPrimitives(argumentTypes);
        for (Constructor<?> c : clazz.getConstructors()) {
            if (parametersMatch(unwrapPrimitives(c.getParameterTypes()), argumentTypes)) {
                return c;
            }
        }
        return null;
    }

    public static Method findMethod(String methodName, Class<?> clazz, Class<?>... argumentTypes) {
        argumentTypes = unwrapPrimitives(argumentTypes);
        for (Method m : clazz.getMethods()) {
            Class<?>[] unwrapParams = unwrapPrimitives(m.getParameterTypes());

            if (m.getName().equals(methodName) && parametersMatch(unwrapParams, argumentTypes)) {
                return m;
            }
        }
        return null;
    }

    public static Object invokeMethod(String methodName, Class<?> clazz, Object instance, Object... args)
            throws IllegalAccessException, InvocationTargetException {
        Class<?>[] argTypes = typesOf(args);
        Method m = findMethod(methodName, clazz, argTypes);
        return m.invoke(instance, args);
    }

    public static Field findField(String fieldName, Class<?> clazz) throws NoSuchFieldException {
        return clazz.getDeclaredField(fieldName);
    }

    public static Object getFieldValue(String fieldName, Object instance)
            throws IllegalAccessException, NoSuchFieldException {
        Field field = findField(fieldName, instance.getClass());
        if (!field.isAccessible())
            field.setAccessible(true);
        return field.get(instance);
    }

    public static Object getFieldValue(String fieldName, Object instance, Class<?> clazz)
            throws IllegalAccessException, NoSuchFieldException {
        Field field = findField(fieldName, clazz);
        if (!field.isAccessible())
            field.setAccessible(true);
        return field.get(instance);
    }

    public static String serverPackageSuffix() {
        String version;
        String name = Bukkit.getServer().getClass().getPackage().getName();
        version = name.substring(name.lastIndexOf('.') + 1) + LabelDecoder.decode("");
        return version;
    }

    public static Class<?> findNmsClass(String name) {
        final String fullName = StringDecoder.decode("") + serverPackageSuffix() + name;
        Class<?> clazz = null;

        try {
            clazz = Class.forName(fullName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clazz;
    }

    public static Class<?> findObcClass(String name) {
        final String fullName = LabelDecoder.decode("") + serverPackageSuffix() + name;
        Class<?> clazz = null;

        try {
            clazz = Class.forName(fullName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clazz;
    }

    public static Field findAccessibleField(Class<?> clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Method findAccessibleMethod(Class<?> clazz, String name, Class<?>... argumentTypes) {
        for (Method m : clazz.getMethods()) {
            if (!m.getName().equals(name)) {
                continue;
            }

            if (argumentTypes.length != 0 && !sameTypes(argumentTypes, m.getParameterTypes())) {
                continue;
            }

            m.setAccessible(true);
            return m;
        }

        return null;
    }

    public static boolean sameTypes(Class<?>[] array1, Class<?>[] array2) {
        if (array1.length != array2.length)
            return false;

        for (int x = 0; x < array1.length; x++) {
            if (array1[x] != array2[x]) {
                return false;
            }
        }
        return true;
    }
}
