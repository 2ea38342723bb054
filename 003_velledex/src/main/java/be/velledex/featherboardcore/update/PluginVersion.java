/*
 * Parses a three-segment version string into short major, minor and patch numbers plus snapshot
 * and beta flags, and orders versions by those numbers and then by the snapshot flag. Segments
 * that are not integers stay 0, and a string without exactly three segments leaves every field at
 * its default. compareVersions and compareToVersion return 1 when the argument is the newer
 * version. compareTo calls compareToVersion on its argument with this, which gives the usual
 * ascending order.
 */
package be.velledex.featherboardcore.update;

import be.velledex.featherboardcore.util.NumberUtil;

public class PluginVersion implements Comparable<Object> {
	private short major;
	private short minor;
	private short patch;
	private boolean beta;
	private boolean snapshot;

	public PluginVersion() {

	}

	public PluginVersion(String version) {
		// split treats its separator as a regular expression.
		String[] versionSegments = version.split(AesStringDecoderAlt.decrypt(""));
		if (versionSegments.length == 3) {
			// Casting to short wraps values above 32767, so 40000 becomes -25536.
			if (NumberUtil.isInteger(versionSegments[0]))
				major = (short) Integer.parseInt(versionSegments[0]);
			// A major of 0 marks the version as beta, which also happens when the first segment is
			// not an integer.
			if (major == 0)
				beta = true;
			if (NumberUtil.isInteger(versionSegments[1]))
				minor = (short) Integer.parseInt(versionSegments[1]);
			if (versionSegments[2].contains(AesStringDecoderAlt.decrypt("")))
				snapshot = true;
			// The snapshot marker is removed before the patch is parsed, so only the remaining
			// digits count.
			if (NumberUtil.isInteger(versionSegments[2].replace(AesStringDecoderAlt.decrypt(""), "")))
				patch = (short) Integer.parseInt(versionSegments[2].replace(AesStringDecoderAlt.decrypt(""), ""));
		}
	}

	public boolean isSnapshot() {
		return snapshot;
	}

	public boolean isBeta() {
		return beta;
	}

	public short getMajor() {
		return major;
	}

	public short getMinor() {
		return minor;
	}

	public short getPatch() {
		return patch;
	}

	/**
	 * Compares from the major number down, returning 1 if the argument is newer, -1 if this is
	 * newer and 0 if they are equal. For example, this 1.2.3 against argument 1.3.0 returns 1 at
	 * the minor step.
	 */
	public int compareVersions(PluginVersion oldVersion) {
		if (oldVersion.getMajor() > this.getMajor())
			return 1;
		if (oldVersion.getMajor() < this.getMajor())
			return -1;
		if (oldVersion.getMinor() > this.getMinor())
			return 1;
		if (oldVersion.getMinor() < this.getMinor())
			return -1;
		if (oldVersion.getPatch() > this.getPatch())
			return 1;
		if (oldVersion.getPatch() < this.getPatch())
			return -1;
		if (oldVersion.isSnapshot() == this.isSnapshot())
			return 0;
		// When the numbers are equal, a snapshot counts as older than a release, so a snapshot
		// argument against a release here gives -1.
		if (oldVersion.isSnapshot())
			return -1;
		else
			return 1;
	}

	@Override
	public String toString() {
		// The beta flag is not part of the string.
		String out = major + AesStringDecoder.decrypt("") + minor + AesStringDecoder.decrypt("")
				+ patch;
		if (this.isSnapshot())
			out = out + AesStringDecoder.decrypt("");
		return out;
	}

	/**
	 * Same ordering as compareVersions; compareTo relies on this one.
	 */
	public int compareToVersion(PluginVersion oldVersion) {
		if (oldVersion.getMajor() > this.getMajor())
			return 1;
		if (oldVersion.getMajor() < this.getMajor())
			return -1;
		if (oldVersion.getMinor() > this.getMinor())
			return 1;
		if (oldVersion.getMinor() < this.getMinor())
			return -1;
		if (oldVersion.getPatch() > this.getPatch())
			return 1;
		if (oldVersion.getPatch() < this.getPatch())
			return -1;
		if (oldVersion.isSnapshot() == this.isSnapshot())
			return 0;
		if (oldVersion.isSnapshot())
			return -1;
		else
			return 1;
	}

	@Override
	public int compareTo(Object arg0) {
		// Any argument that is not a PluginVersion throws ClassCastException.
		PluginVersion version = (PluginVersion) arg0;
		return version.compareToVersion(this);
	}
}
