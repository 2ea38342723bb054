package be.velledex.featherboardcore.verify;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Size checksum of a plugin file or folder: the number of entries of a jar, or of files in a folder
 */
public class FileChecksum {
	/**
	 * The last checksum computed
	 */
	public static int storedValue = 0;

	public static int checksum(File file) throws IOException {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			storedValue = files == null ? 0 : files.length;
		} else if (file.isFile()) {
			try (ZipFile zip = new ZipFile(file)) {
				storedValue = zip.size();
			}
		} else {
			throw new FileNotFoundException(file.getPath());
		}
		return storedValue;
	}
}
