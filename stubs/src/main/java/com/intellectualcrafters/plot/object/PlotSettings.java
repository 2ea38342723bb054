// Stand-in for PlotSquared's API (com.intellectualcrafters.plot.object.PlotSettings): only the members the placeholders call; data from plugins/PlotSquared/data.yml.
package com.intellectualcrafters.plot.object;

public class PlotSettings {
	private final String alias;

	public PlotSettings(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}
}
