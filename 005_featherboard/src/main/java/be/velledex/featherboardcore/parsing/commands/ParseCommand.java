/*
 * Runs the parse subcommand. It joins the arguments into one text, builds an animation part from
 * it, and steps through its frames for the calling player. It then sends the frame count and each
 * numbered frame. The base class checks first; INVALID gets a usage line, NO_PERMISSION and
 * NOT_ALLOWED return at once, and any other result goes on to parsing.
 */
package be.velledex.featherboardcore.parsing.commands;

import be.velledex.featherboardcore.animation.AnimationPart;
import be.velledex.featherboardcore.animation.AnimationPartFactory;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArgument;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.utils.PlayerMessenger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Parses the effects and placeholders of a text for the sender and shows the frames
 */
public class ParseCommand extends BaseCommand {
	/**
	 * An effect that yields no frames would never end its sequence
	 */
	private static final int MAX_FRAMES = 100;

	public ParseCommand(Plugin plugin, String command, String permission, String description, boolean subcommand) {
		super(plugin, command, permission, description, subcommand);
		// Frames are resolved for the sender as a player, so the console may not run this.
		setAllowConsole(false);
		setAcceptsArguments(true);
		setMinArguments(1);
	}

	@Override
	public void registerDefaultMessages(LanguageManager messages) {
		messages.setDefaultMessage("parse-result", "&7Parsed frames: &f");
	}

	@Override
	public CommandResult handleCommand(CommandSender sender, Command command, String label, CommandArguments args) {
		CommandResult result = super.handleCommand(sender, command, label, args);
		switch (result) {
		case INVALID:
			PlayerMessenger.send("&cUsage: &4&o/featherboard parse <text>", sender);
			return result;
		case NO_PERMISSION:
		case NOT_ALLOWED:
			return result;
		default:
			break;
		}
		String text = "";
		// Joins the arguments with single spaces, e.g. arguments a, b and c give "a b c".
		for (CommandArgument arg : args.getArguments())
			text += (text.equals("") ? "" : " ") + arg.getString();
		AnimationPart part = AnimationPartFactory.create(text);
		List<String> frames = new ArrayList<String>();
		// The do-while takes at least one frame even when the part reports no further ones;
		// MAX_FRAMES stops the loop at 100 frames.
		do {
			frames.add(part.nextLine(getPlayer(sender)));
		} while (part.hasNext() && frames.size() < MAX_FRAMES);
		PlayerMessenger.send(getPrefix() + LanguageManager.getMessage("parse-result") + frames.size(), sender);
		// Frames are numbered from 1, and &r resets the grey number colour before the frame text.
		for (int i = 0; i < frames.size(); i++)
			PlayerMessenger.send("&8" + (i + 1) + ": &r" + frames.get(i), sender);
		return CommandResult.SUCCESS;
	}
}
