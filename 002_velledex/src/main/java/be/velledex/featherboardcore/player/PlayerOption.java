/*
 * Mutable key and value pair for one player option; the constructor passes both arguments through
 * the setters unchanged.
 */
package be.velledex.featherboardcore.player;

public class PlayerOption {
	private String key = "";
	private Object value = null;
	private boolean modified = true;

	public PlayerOption(String key, Object value) {
		setKey(key);
		setValue(value);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
