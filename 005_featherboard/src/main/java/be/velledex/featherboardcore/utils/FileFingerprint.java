package be.velledex.featherboardcore.utils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Copies files shipped in the plugin jar
 */
public class FileFingerprint {

	/**
	 * Copy a jar resource into a directory, unless the jar lacks it or the file exists
	 * 
	 * @param resource
	 *            Resource path, e.g. "/default.yml"
	 * @param dir
	 *            Target directory
	 */
	public static void copyResource(String resource, String dir) {
		File target = new File(dir, new File(resource).getName());
		try (InputStream in = FileFingerprint.class.getResourceAsStream(resource)) {
			if (in != null && !target.exists()) {
				Files.copy(in, target.toPath());
			}
		} catch (Exception ex) {
			ConsoleLogger.logException(ex);
		}
	}
}
