/*
 * Reads a whole file into memory and returns its MD5 digest as lowercase hex.
 */
package be.velledex.featherboardcore.verify;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * MD5 hash of a plugin file, in hex
 */
public class FileHasher {
	public static String hash(File file) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
		// BigInteger(1, digest) reads the bytes as positive and %032x restores leading zeros, so
		// the result is always 32 chars.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
