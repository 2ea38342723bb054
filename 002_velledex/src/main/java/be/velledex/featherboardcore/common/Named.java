package be.velledex.featherboardcore.common;

/**
 * Named object
 */
public interface Named {
	/**
	 * Get the label of the class
	 * 
	 * @return Returns the label
	 */
	public String getLabel();
}
