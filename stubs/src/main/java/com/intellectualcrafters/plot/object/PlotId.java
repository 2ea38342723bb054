// Stand-in for PlotSquared's API (com.intellectualcrafters.plot.object.PlotId): only the members the placeholders call; data from plugins/PlotSquared/data.yml.
package com.intellectualcrafters.plot.object;

public class PlotId {
	public Integer x;
	public Integer y;

	public PlotId(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
