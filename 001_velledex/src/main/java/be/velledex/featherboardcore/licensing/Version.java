/*
 * Parses a three-part version string into short fields plus a prerelease flag, prints it back with
 * decoded separators, and orders versions. Both comparison methods return 1 when the other version
 * is higher and -1 when this one is. compareTo uses that rule, so natural sorting puts the newest
 * version first.
 */
package be.velledex.featherboardcore.licensing;

import be.velledex.featherboardcore.verify.NumberUtil;
import be.velledex.featherboardcore.verify.licensing.Strings.StringLookup;

public class Version implements Comparable {

	private short major;
	private short minor;
	private short patch;
	private boolean zeroMajor;
	private boolean prerelease;

	public Version() {

	}

	public Version(String str) {
		// Only a split into exactly three parts is parsed; anything else leaves all numbers at 0
		// and zeroMajor false, as does the no-argument constructor.
		String[] parts = str.split(StringLookup.lookup(""));
		if (parts.length == 3) {
			if (NumberUtil.isInteger(parts[0])) {
				// Integer values above 32767 wrap in the short cast, e.g. 40000 becomes -25536.
				major = (short) Integer.parseInt(parts[0]);
			}
			// Also true when the major part is not an integer, since major then stays 0.
			if (major == 0) {
				zeroMajor = true;
			}
			if (NumberUtil.isInteger(parts[1])) {
				minor = (short) Integer.parseInt(parts[1]);
			}
			// A marker in the patch part flags a prerelease; it is stripped before parsing
			if (parts[2].contains(StringLookup.lookup(""))) {
				prerelease = true;
			}
			if (NumberUtil.isInteger(parts[2].replace(StringLookup.lookup(""),""))) {
				patch = (short) Integer
						.parseInt(parts[2].replace(StringLookup.lookup(""), ""));
			}
		}
	}

	public boolean isPrerelease() {
		return prerelease;
	}

	public boolean isZeroMajor() {
		return zeroMajor;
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

	public int compareVersions(Version other) {
		if (other.getMajor() > this.getMajor()) {
			return 1;
		} else if (other.getMajor() < this.getMajor()) {
			return -1;
		} else {
			if (other.getMinor() > this.getMinor()) {
				return 1;
			} else if (other.getMinor() < this.getMinor()) {
				return -1;
			} else {
				if (other.getPatch() > this.getPatch()) {
					return 1;
				} else if (other.getPatch() < this.getPatch()) {
					return -1;
				} else {
					// With equal numbers a prerelease ranks lower: this 2.0.0 against a prerelease
					// 2.0.0 gives -1.
					if (other.isPrerelease() == this.isPrerelease()) {
						return 0;
					} else {
						if (other.isPrerelease())
							return -1;
						else
							return 1;
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		String result = major + StringLookup.lookup("") + minor + StringLookup.lookup("") + patch;
		if (this.isPrerelease()) {
			result += StringLookup.lookup("");
		}
		return result;
	}

	/**
	 * Same rule as compareVersions, e.g. this 1.2.3 with other 1.3.0 gives 1.
	 */
	public int orderVersions(Version other) {
		if (other.getMajor() > this.getMajor()) {
			return 1;
		} else if (other.getMajor() < this.getMajor()) {
			return -1;
		} else {
			if (other.getMinor() > this.getMinor()) {
				return 1;
			} else if (other.getMinor() < this.getMinor()) {
				return -1;
			} else {
				if (other.getPatch() > this.getPatch()) {
					return 1;
				} else if (other.getPatch() < this.getPatch()) {
					return -1;
				} else {
					if (other.isPrerelease() == this.isPrerelease()) {
						return 0;
					} else {
						if (other.isPrerelease())
							return -1;
						else
							return 1;
					}
				}
			}
		}
	}

	@Override
	public int compareTo(Object o) {
		return orderVersions((Version) o);
	}

}
