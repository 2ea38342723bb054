// Stand-in for Multiverse-Core's API (com.onarandombox.MultiverseCore.api.MultiverseWorld): only the members the placeholders call; data from plugins/Multiverse-Core/data.yml.
package com.onarandombox.MultiverseCore.api;

public interface MultiverseWorld {
	String getAlias();
}
