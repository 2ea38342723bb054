package be.velledex.featherboard;

public class PlaceholderTask implements Runnable {
	/**
	 * Current parent objective part
	 */
	final BoardPart part;

	/**
	 * Placeholder update task without delay detection constructor
	 * 
	 * @param part
	 *            Parent objective part
	 */
	public PlaceholderTask(BoardPart part) {
		this.part = part;
	}

	public void run() {
		part.updatePlaceholders();
	}

}
