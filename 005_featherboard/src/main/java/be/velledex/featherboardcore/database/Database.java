package be.velledex.featherboardcore.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A JDBC database: the connection, queries and the table prefix
 */
public abstract class Database {
	protected Connection connection = null;
	private String tablePrefix = "";

	public Database(String tablePrefix) {
		this.tablePrefix = tablePrefix;
	}

	/**
	 * Open the connection
	 */
	public abstract void connect() throws SQLException;

	public boolean isConnected() {
		try {
			return connection != null && !connection.isClosed();
		} catch (SQLException ex) {
			return false;
		}
	}

	/**
	 * Run a query and return its rows
	 */
	public ResultSet query(String query) throws SQLException {
		return connection.createStatement().executeQuery(query);
	}

	public ResultSet executeQuery(String query) throws SQLException {
		return query(query);
	}

	/**
	 * A statement of a query whose values are given as its parameters
	 */
	public PreparedStatement prepare(String query) throws SQLException {
		return connection.prepareStatement(query);
	}

	public boolean tableExists(String table) throws SQLException {
		ResultSet tables = connection.getMetaData().getTables(null, null, table, null);
		try {
			return tables.next();
		} finally {
			tables.close();
		}
	}

	public String getTablePrefix() {
		return tablePrefix;
	}
}
