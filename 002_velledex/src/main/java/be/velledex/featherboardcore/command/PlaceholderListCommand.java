/*
 * Lists the registered placeholders to a player, nine per page, as chat messages. Each message's
 * hover lore shows the placeholder's current result and its description wrapped at 25 characters.
 * handleCommand first runs its base class's shared checks and sends a loading notice. It then
 * builds every message and pages through them on an asynchronous scheduler task. The optional
 * first positional argument picks the page.
 */
package be.velledex.featherboardcore.command;

import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.logging.ChatMessage;
import be.velledex.featherboardcore.utils.PlayerMessenger;
import be.velledex.featherboardcore.placeholders.Placeholder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlaceholderListCommand extends BaseCommand {

	/**
	 * Command that lists the placeholders
	 * 
	 * @param plugin
	 * @param command
	 * @param permission
	 * @param description
	 * @param subcommand
	 */
	public PlaceholderListCommand(Plugin plugin, String command, String permission, String description,
			boolean subcommand) {
		super(plugin, command, permission, description, subcommand);
		// Console senders are stopped with NOT_ALLOWED by the base checks, so getPlayer below has
		// a player to return.
		setAllowConsole(false);
		// Accepting arguments lets a page number pass the base checks instead of producing
		// INVALID.
		setAcceptsArguments(true);
	}

	@Override
	public void registerDefaultMessages(LanguageManager messages) {
		messages.setDefaultMessage("placeholders-loading", "&7&oPlaceholders are being loaded ...");
	}

	@Override
	public CommandResult handleCommand(CommandSender sender, Command command, String label, CommandArguments args) {
		CommandResult result = super.handleCommand(sender, command, label, args);
		switch (result) {
			case INVALID:
			case NOT_ALLOWED:
			case NO_PERMISSION:
				return result;
			default:
				PlayerMessenger.send(this.getPrefix() + LanguageManager.getMessage("placeholders-loading"), sender);
				final Player player = getPlayer(sender);
				// The work runs off the server's main thread, and the full list is rebuilt on
				// every call, so each result reflects the moment of the request.
				this.getPlugin().getServer().getScheduler().runTaskAsynchronously(this.getPlugin(), new Runnable() {

					@Override
					public void run() {
						final List<ChatMessage> messages = new ArrayList<ChatMessage>();
						for (Placeholder placeholder : Placeholder.getPlaceholders()) {
							for (String placeholderString : placeholder.getPlaceholderDescriptions().keySet()) {
								String description = placeholder.getPlaceholderDescriptions().get(placeholderString);
								String[] descriptionLoreRaw = splitString(description, 25);
								ChatMessage message = new ChatMessage();
								// Action placeholders show no result and disabled ones show "No
								// result". Enabled ones are looked up for this player by passing
								// only this placeholder string and taking the value of the first
								// entry in the returned map.
								String resultPlaceholder = (placeholder.isActionPlaceholder() ? "&cAction placeholder" :
										// Is enabled?
										placeholder.isEnabled() ? "&bResult: &a" + Placeholder
												.getPlaceholders(new TreeMap<String, String>(), placeholderString, player).firstEntry().getValue()
												: "&cNo result");
								List<String> descriptionLore = new ArrayList<String>();
								// Add result placeholder
								descriptionLore.add(resultPlaceholder);
								for (String desc : descriptionLoreRaw) {
									descriptionLore.add(ChatColor.WHITE + desc);
								}
								// Enabled placeholders are named in green and disabled ones in
								// dark grey, both bold.
								message.setText((placeholder.isEnabled() ? "&a" : "&8") + "&l" + placeholderString);
								message.setLore(descriptionLore);
								messages.add(message);
							}
						}
						// Display placeholders
						int page = 1;
						if (args.getArgumentCount() >= 1) {
							CommandArgument pageArgument = args.getArgument(0);
							// A non-numeric first argument is ignored and page 1 is shown.
							if (pageArgument.isNumber()) {
								page = args.getArgument(0).getInt();
							}
						}

						// Nine entries per page with an exclusive end: page 2 covers indices 9 to
						// 17, shown to the player as "10-18".
						int start = (page - 1) * 9;
						int end = ((page - 1) * 9) + 9;
						// With 20 entries, page 3 shows 19-20; page 4 (index 27) and page 0 are reported missing.
						if (start < 0 || start >= messages.size()) {
							PlayerMessenger.send(LanguageManager.getPrefix(false, player) + "&cPage not found!", player);
							return;
						}
						// The last page is cut short at the list size instead of reading past it.
						if (end > messages.size()) {
							end = messages.size();
						}
						PlayerMessenger.send(PlaceholderListCommand.this.getPrefix() + "&8Placeholders showing &7" + (start + 1) + "-" + (end) + "&8 of the &7" + Placeholder.getPlaceHolderCount(), player);
						for (int i = start; i < end; i++) {
							ChatMessage message = messages.get(i);
							message.send(player);
						}
					}
				});
		}
		return CommandResult.SUCCESS;
	}

	/**
	 * Splits into interval-sized chunks with the remainder last: 60 characters at 25 gives 25, 25
	 * and 10. text must be non-empty, since lastIndex would otherwise be -1.
	 */
	public String[] splitString(String text, int interval) {
		int arrayLength = (int) Math.ceil((text.length() / (double) interval));
		String[] result = new String[arrayLength];

		int j = 0;
		int lastIndex = result.length - 1;
		// The loop fills every chunk but the last; the final one takes whatever remains through
		// substring(j), so it can be shorter than interval.
		for (int i = 0; i < lastIndex; i++) {
			result[i] = text.substring(j, j + interval);
			j += interval;
		}
		result[lastIndex] = text.substring(j);

		return result;
	}

}
