package be.velledex.featherboardcore.service;

/**
 * The framework's services, started by Bootstrap and shut down on disable
 */
public class ServiceLocator {
	private static ServiceLocator instance = null;

	public ServiceLocator() {
		instance = this;
	}

	public static ServiceLocator getInstance() {
		return instance;
	}

	public void shutdown() {
		instance = null;
	}
}
