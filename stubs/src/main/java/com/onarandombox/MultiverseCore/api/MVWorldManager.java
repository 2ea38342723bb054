// Stand-in for Multiverse-Core's API (com.onarandombox.MultiverseCore.api.MVWorldManager): only the members the placeholders call; data from plugins/Multiverse-Core/data.yml.
package com.onarandombox.MultiverseCore.api;

import org.bukkit.World;

public interface MVWorldManager {
	MultiverseWorld getMVWorld(World w);
}
