// Stand-in for the maker's updater library (be.velledex.mvdwupdater.Version): a dotted version, compared part by part.
package be.velledex.mvdwupdater;

public class Version {
	private final int[] parts;

	public Version(String version) {
		String[] split = version.split("[^0-9]+");
		parts = new int[split.length];
		for (int i = 0; i < split.length; i++) parts[i] = split[i].isEmpty() ? 0 : Integer.parseInt(split[i]);
	}

	public int getMajor() { return parts.length > 0 ? parts[0] : 0; }

	/** 1 when other is newer than this version, -1 when older, 0 when equal. */
	public int compare(Version other) {
		for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
			int a = i < parts.length ? parts[i] : 0, b = i < other.parts.length ? other.parts[i] : 0;
			if (a != b) return b > a ? 1 : -1;
		}
		return 0;
	}
}
