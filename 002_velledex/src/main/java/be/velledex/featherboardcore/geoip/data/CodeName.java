/*
 * Holds a code and its name, set once in the constructor and only read back through the getters.
 */
package be.velledex.featherboardcore.geoip.data;

public class CodeName {
	private String code;
	private String name;

	public CodeName(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
