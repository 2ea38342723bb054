package be.velledex.featherboardcore.build;

/**
 * The build's product id, as the update and licence requests send it
 */
public class BuildInfo {
	/**
	 * This build: resource 2691, the project id that FeatherBoard's update check uses
	 */
	public static final BuildInfo current = new BuildInfo(2691);

	public final int id;

	public BuildInfo(int id) {
		this.id = id;
	}
}
