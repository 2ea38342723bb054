package be.velledex.featherboardcore.monitor;

/**
 * Memory stats
 *
 */
public class MemoryStats {

	/**
	 * Get the amount of free memory that java has allocated for itself while
	 * running
	 * 
	 * @return Amount of free memory in MB
	 */
	public final int getFreeMemory() {
		Runtime runtime = Runtime.getRuntime();
		// Long division truncates to whole megabytes before rounding. Example: 1,572,864,000 bytes
		// gives 1,536,000 KB, then 1500 MB.
		return Math.round(runtime.freeMemory() / 1024 / 1024);
	}

	/**
	 * Get the total amount of max allocated memory
	 * 
	 * @return Amount of max memory in MB
	 */
	public final int getMaxMemory() {
		Runtime runtime = Runtime.getRuntime();
		return Math.round(runtime.maxMemory() / 1024 / 1024);
	}

	/**
	 * Get the total amount of used memory that java has allocated for itself
	 * while running
	 * 
	 * @return The amount of used memory in MB
	 */
	public final int getUsedMemory() {
		// Both operands are whole megabytes read at slightly different moments.
		return getTotalMemory() - getFreeMemory();
	}

	/**
	 * Get the total amount of memory currently allocated
	 * 
	 * @return Amount of total memory in MB
	 */
	public final int getTotalMemory() {
		Runtime runtime = Runtime.getRuntime();
		return Math.round(runtime.totalMemory() / 1024 / 1024);
	}
}
