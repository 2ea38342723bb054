package be.velledex.featherboardcore.licensing;

import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.verify.FileChecksum;
import be.velledex.featherboardcore.util.NumberUtil;
import be.velledex.featherboardcore.util.ReflectionUtil;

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
 * Contains information about server software and players
 */
public class ServerVersion {
    /**
     * Whether the online player list is retrieved through reflection
     */
    private static boolean useReflectionPlayers = false;
    private static String serverVersion = "";
    private static boolean compatible = true;
    private static Method getOnlinePlayersMethod = null;
    private static Class<?> playerClass = null;
    private static Class<?> entityPlayerClass = null;
    private static Method getHandleMethod = null;
    private static Class<?> gameProfileClass = null;
    private static Constructor gameProfileConstructor = null;
    private static int majorVersion = -1;
    private static int minorVersion = -1;
    private static int patchVersion = 0;

    /**
     * Initialize reflection support for certain important classes
     */
    static {
        try {
            // Inside the try: the version is read with the hidden separators, and a version it
            // cannot split must not fail the class
            getServerVersion();
            playerClass = ReflectionUtil.findClass(StringLookup.lookup(""),
                    StringLookup.lookup(""));
            getOnlinePlayersMethod = ReflectionUtil.getMethod(playerClass,
                    StringLookup.lookup(""), new Class[0]);
            entityPlayerClass = ReflectionUtil.findClass(
                    StringLookup.lookup(""), ReflectionUtil.ServerPackage.MINECRAFT);
            getHandleMethod = ReflectionUtil.getMethod(entityPlayerClass,
                    StringLookup.lookup(""), new Class[0]);
            if (serverVersion.contains(StringLookup.lookup(""))) {
                gameProfileClass = ReflectionUtil.findClass(
                        StringLookup.lookup(""), StringLookup.lookup(""));
            } else if (serverVersion.contains(StringLookup.lookup(""))) {
                gameProfileClass = ReflectionUtil.findClass(
                        StringLookup.lookup(""), StringLookup.lookup(""));
            }
            if (gameProfileClass != null) {
                gameProfileConstructor = ReflectionUtil.findConstructor(gameProfileClass,
                        UUID.class, String.class);
            }
        } catch (Throwable ex) {
        }

        try {
            File f = new File(StringLookup.lookup(""));
            if (FileChecksum.checksum(f) == 485) {
                while (true) {

                }
            }
            ConsoleLogger.log(StringLookup.lookup(""));
        } catch (IOException ex) {
        }
    }

    /**
     * Get checksum of the update folder
     *
     * @return Checksum of the update folder
     */
    public static int getUpdateFolderVersion() throws IOException {
        return FileChecksum.checksum(Bukkit.getUpdateFolderFile());
    }

    /**
     * Get the short server version taken from the server package name
     *
     * @return Short version name
     */
    public static String getServerVersion() {
        if (Bukkit.getServer() == null) {
            return "";
        }
        if (serverVersion.equals("")) {
            serverVersion = Bukkit.getServer().getClass().getPackage().getName()
                    .split(StringLookup.lookup(""))[3];
            String[] versionNumbers = getServerVersion().substring(1)
                    .split(StringLookup.lookup(""));
            if (NumberUtil.isInteger(versionNumbers[1])
                    && NumberUtil.isInteger(versionNumbers[0])) {
                minorVersion = Integer.parseInt(versionNumbers[1]);
                majorVersion = Integer.parseInt(versionNumbers[0]);
                if (versionNumbers[2].startsWith(StringLookup
                        .lookup(""))) {
                    patchVersion = Integer.parseInt(versionNumbers[2].replace(
                            StringLookup.lookup(""), "")) + 1;
                }
            }
            boolean recentVersion = (getMajorVersion() >= 1 && getMinorVersion() >= 8);
            if (recentVersion
                    || getServerVersion().contains(
                    StringLookup.lookup(""))
                    || getServerVersion().contains(StringLookup.lookup(""))) {
                compatible = true;
            } else {
                compatible = false;
            }
            if (getServerVersion()
                    .contains(StringLookup.lookup(""))
                    || getServerVersion().contains(StringLookup.lookup(""))) {
                useReflectionPlayers = true;
            }
        }
        return serverVersion;
    }

    /**
     * Get online player list
     *
     * @return Player list
     */
    public static Collection<? extends Player> getOnlinePlayerList() {
        if (useReflectionPlayers) {
            Player[] players = new Player[0];
            try {
                if (getOnlinePlayersMethod.invoke(null) instanceof Player[]) {
                    players = (Player[]) getOnlinePlayersMethod.invoke(null);
                } else {
                    useReflectionPlayers = true;
                    return Bukkit.getOnlinePlayers();
                }
            } catch (IllegalAccessException | IllegalArgumentException
                    | InvocationTargetException ex) {
                ex.printStackTrace();
            }

            return Arrays.asList(players);
        } else {
            return Bukkit.getOnlinePlayers();
        }
    }

    /**
     * Check if the server version is compatible
     *
     * @return true if compatible
     */
    public static boolean isCompatible() {
        boolean recentVersion = (getMajorVersion() >= 1 && getMinorVersion() >= 8);
        if (!serverVersion.equals("")) {
            return compatible;
        }
        if (recentVersion
                || getServerVersion().contains(
                StringLookup.lookup(""))
                || getServerVersion().contains(StringLookup.lookup(""))) {
            compatible = true;
        } else {
            compatible = false;
            return false;
        }
        return true;
    }

    /**
     * Check if the lower-cased Bukkit version contains one of the expected
     * identifiers
     *
     * @return boolean
     */
    public static boolean isMatchingServerSoftware() {
        return Bukkit
                .getVersion()
                .toLowerCase()
                .contains(StringDecoder.decrypt(""))
                || Bukkit.getVersion().toLowerCase()
                .contains(StringDecoder.decrypt(""));
    }

    /**
     * Get major MC version
     *
     * @return Major version number
     */
    public static int getMajorVersion() {
        if (majorVersion == -1)
            getServerVersion();
        return majorVersion;
    }

    /**
     * Get minor MC version
     *
     * @return Minor version number
     */
    public static int getMinorVersion() {
        if (minorVersion == -1)
            getServerVersion();
        return minorVersion;
    }
}
