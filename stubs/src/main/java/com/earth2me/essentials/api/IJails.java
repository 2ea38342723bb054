// Stand-in for Essentials's API (com.earth2me.essentials.api.IJails): only the members the placeholders call; data from plugins/Essentials/data.yml.
package com.earth2me.essentials.api;

public interface IJails {
	int getCount();
}
