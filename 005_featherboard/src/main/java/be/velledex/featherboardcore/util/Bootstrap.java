/*
 * Creates the ServiceLocator, whose constructor makes it the shared instance.
 */
package be.velledex.featherboardcore.util;

import be.velledex.featherboardcore.service.ServiceLocator;

/**
 * Starts the framework's services
 */
public class Bootstrap {

	public static void initialize() {
		new ServiceLocator();
	}
}
