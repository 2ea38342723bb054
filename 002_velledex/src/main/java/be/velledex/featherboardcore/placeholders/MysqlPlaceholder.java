/*
 * Turns each key under the placeholders config section into an offline placeholder mysql_<key>,
 * each with its own database connection and SQL query. A lookup strips the prefix to find the
 * matching MysqlQuery, which connects on first use, binds brace tokens in the query as
 * prepared-statement parameters and returns the first column of the first row. A failure while
 * reading config ends setup without logging, and a failure while resolving yields an empty string.
 */
package be.velledex.featherboardcore.placeholders;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

import be.velledex.featherboardcore.database.DatabaseConnection;

public class MysqlPlaceholder extends Placeholder {
	private Map<String, MysqlQuery> queries = new HashMap<String, MysqlQuery>();

	public MysqlPlaceholder(Plugin plugin) {
		super(plugin, "mysql");
		try {
			// A missing placeholders section makes getConfigurationSection return null, so the
			// exception lands in the catch and no mysql placeholders are added, though the object
			// is still registered below.
			Set<String> placeholderStrings = getConfig().getConfigurationSection("placeholders").getKeys(false);
			for (String placeholderStr : placeholderStrings) {
				MysqlQuery mysqlQuery = new MysqlQuery(placeholderStr.toLowerCase());
				DatabaseConnection db = new DatabaseConnection("",
						getConfig().getString("placeholders." + placeholderStr + ".hostname"),
						getConfig().getString("placeholders." + placeholderStr + ".port"),
						getConfig().getString("placeholders." + placeholderStr + ".database"),
						getConfig().getString("placeholders." + placeholderStr + ".username"),
						getConfig().getString("placeholders." + placeholderStr + ".password"));
				mysqlQuery.setDatabase(db);
				mysqlQuery.setQuery(getConfig().getString("placeholders." + placeholderStr + ".query"));
				addOfflinePlaceholder("mysql_" + placeholderStr.toLowerCase(),
						getConfig().getString("placeholders." + placeholderStr + ".description"), false,
						new PlaceholderReplacer() {
							public String getResult(String placeholder, OfflinePlayer player) {
								String placeholderLower = placeholder.toLowerCase();
								// Queries are stored under lowercase keys, so {MySQL_Top}
								// lowercases to mysql_top and finds the query stored under top.
								String queryName = placeholderLower.replace("mysql_", "");
								MysqlQuery query = queries.get(queryName);
								if (query == null) {
									return "Custom placeholder error";
								}
								return query.resolve(player);
							}
						});
				queries.put(placeholderStr.toLowerCase(), mysqlQuery);
			}
		} catch (Exception ext) {
			// Don't need to log
		}
		registerPlaceHolder(this);
	}

	class MysqlQuery {
		private DatabaseConnection database = null;
		private String query = "";
		private String name = "";

		public MysqlQuery(String name) {
			this.name = name;
		}

		public void setDatabase(DatabaseConnection db) {
			this.database = db;
		}

		public String getQuery() {
			return query;
		}

		public void setQuery(String query) {
			this.query = query;
		}

		public String resolve(OfflinePlayer player) {
			try {
				if (!database.isConnected()) {
					// Connect
					database.connect();
				}
				String query = new String(getQuery());
				TreeMap<String, String> placeholders = getPlaceholders(new TreeMap<String, String>(), query, player);
				// Each placeholder, with the quotes around it, becomes a parameter that takes its value
				List<String> values = new ArrayList<String>();
				StringBuffer sql = new StringBuffer();
				// Matches a brace token with no nested braces, optionally wrapped in single
				// quotes; the \1 backreference makes the closing quote match the opening one, so
				// name='{player}' becomes name=? with the quotes dropped.
				Matcher m = Pattern.compile("('?)(\\{[^{}]+\\})\\1").matcher(query);
				while (m.find()) {
					// A token with no value in the map is not replaced and stays in the SQL as
					// written, so only resolved tokens add a parameter.
					String value = placeholders.get(Pattern.quote(m.group(2)));
					if (value != null) {
						// Backslash escapes are undone before binding, so a value a\'b is bound as
						// a'b.
						values.add(value.replaceAll("\\\\(.)", "$1"));
						m.appendReplacement(sql, "?");
					}
				}
				m.appendTail(sql);
				PreparedStatement statement = database.prepare(sql.toString());
				try {
					// Parameters are bound in match order starting at index 1, which keeps each
					// value aligned with its ? in the SQL.
					for (int i = 0; i < values.size(); i++) {
						statement.setString(i + 1, values.get(i));
					}
					ResultSet result = statement.executeQuery();
					if (result.next()) {
						// Get first column field
						return result.getString(1);
					}
					result.close();
				} finally {
					// Closing the statement closes its result set too, also after a row or an error
					statement.close();
				}
			} catch (Exception e) {
			}
			return "";
		}
	}

	@Override
	public void initialize() {

	}
}
