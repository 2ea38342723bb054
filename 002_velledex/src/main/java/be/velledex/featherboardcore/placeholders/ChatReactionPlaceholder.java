/*
 * Exposes ChatReaction game state through placeholders added under a condition on the ChatReaction
 * plugin, reading that plugin's static API at each lookup.
 */
package be.velledex.featherboardcore.placeholders;

import me.clip.chatreaction.ReactionAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ChatReactionPlaceholder extends Placeholder {

	public ChatReactionPlaceholder(Plugin plugin) {
		super(plugin, "chatreaction");
		addCondition(ConditionType.PLUGIN, "ChatReaction");
		addOfflinePlaceholder("chatreaction_displayword",
				"ChatReaction display word (scrambled)", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						// No active word yields an empty string instead of null; the API is called
						// twice, once for the check and once for the value.
						return (ReactionAPI.getDisplayWord() == null ? ""
								: ReactionAPI.getDisplayWord());
					}
				});
		// Both overloads are given, so wins are read through the same API call whether an offline
		// or an online player is passed.
		addOfflinePlaceholder("chatreaction_wins",
				"ChatReaction wins of player", true, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return String.valueOf(ReactionAPI.getWins(player));
					}

					@Override
					public String getResult(String placeholder, Player player) {
						return String.valueOf(ReactionAPI.getWins(player));
					}
				});
		addOfflinePlaceholder("chatreaction_word",
				"ChatReaction reaction word (clean)", false,
				new OnlinePlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, Player player) {
						return (ReactionAPI.getReactionWord() == null ? ""
								: ReactionAPI.getReactionWord());
					}
				});
		addOfflinePlaceholder("chatreaction_starttime",
				"ChatReaction start time", false,
				new OnlinePlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, Player player) {
						// The start time is converted with String.valueOf and left unformatted.
						return String.valueOf(ReactionAPI.getStartTime());
					}
				});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
