/*
 * Registers the fallback text for each message key the plugin uses; both prefixes embed the
 * plugin's name, and & codes are left in the strings as written.
 */
package be.velledex.featherboard;

import be.velledex.featherboardcore.lang.LanguageManager;

public class MessageDefaults {
	
	/**
	 * Register default messages
	 * @param messages LanguageManager
	 */
	public static void registerDefaults(LanguageManager messages) {
		messages.setDefaultMessage("prefix", "&5[&9" + messages.getPlugin().getName() + "&5] ");
		messages.setDefaultMessage("prefix-error", "&4[&c" + messages.getPlugin().getName() + "&4] ");
		messages.setDefaultMessage("config-reload", "&aConfiguration reloaded!");
		messages.setDefaultMessage("config-reset", "&cConfiguration has been reset!");
		messages.setDefaultMessage("no-permission", "&cYou do not have permissions!");
		messages.setDefaultMessage("invalid-arguments", "&cInvalid arguments!");
		messages.setDefaultMessage("no-console", "&cThis command can only be used ingame");
		// {PAGES} is a token in the text, meant to be replaced with the page count when the
		// message is sent.
		messages.setDefaultMessage("list-page-range", "&cThe page can be from 1-{PAGES}!");
		messages.setDefaultMessage("list-noitems", "&cNo items found!");
	}
}
