// Stand-in for PlotMe's API (com.worldcretornica.plotme_core.PlotMe_Core): only the members the placeholders call; data from plugins/PlotMe/data.yml.
package com.worldcretornica.plotme_core;

public class PlotMe_Core {
	private final PlotMeCoreManager manager;

	public PlotMe_Core(PlotMeCoreManager manager) {
		this.manager = manager;
	}

	public PlotMeCoreManager getPlotMeCoreManager() {
		return manager;
	}
}
