/*
 * Connects a Database to MySQL through DriverManager, using the host, port, schema and credentials
 * stored at construction. connect must run before the base class's query methods, which use the
 * connection it sets.
 */
package be.velledex.featherboardcore.database;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * MySQL database connection
 */
public class DatabaseConnection extends Database {
	private String hostname = "";
	private String port = "";
	private String database = "";
	private String username = "";
	private String password = "";

	public DatabaseConnection(String tablePrefix, String hostname, String port, String database, String username,
			String password) {
		super(tablePrefix);
		this.hostname = hostname;
		this.port = port;
		this.database = database;
		this.username = username;
		this.password = password;
	}

	@Override
	public void connect() throws SQLException {
		connection = DriverManager.getConnection("jdbc:mysql://" + hostname + ":" + port + "/" + database, username,
				password);
	}
}
