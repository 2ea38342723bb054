package be.velledex.featherboardcore.animation.effects;

import be.velledex.featherboardcore.utils.text.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Animation effect
 * 
 */
public abstract class Effect {
	// Registered effects
	private static List<Effect> registeredEffects = new ArrayList<Effect>();

	private String tag = ""; // Effect tag
	private boolean placeholderSafe = false;
	private List<Example> examples = new ArrayList<Example>();

	/**
	 * Create a new effect
	 * 
	 * @param tag
	 *            Tag to use
	 */
	public Effect(String tag) {
		setTag(tag);
		register(this); // Register this effect
	}

	/**
	 * Find all the effects within a line
	 * 
	 * @param line
	 *            Line with effects
	 * @return List of found effects
	 */
	public static List<Effect> findEffects(String line) {
		List<Effect> output = new ArrayList<Effect>();
		boolean foundEffect = true;
		while (foundEffect) {
			foundEffect = false;
			for (Effect effect : registeredEffects) {

				String re1 = "(.*?)(<" + effect.getTag().substring(0, effect.getTag().length() - 1) + "";
				String re2 = "[^>]*>)(.*?)(</";
				String re3 = "" + effect.getTag() + ">)(.*)";
				Pattern pattern = Pattern.compile(re1 + re2 + re3,
						Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
				Matcher matcher = pattern.matcher(line);
				foundEffect = false;
				if (matcher.find()) {
					output.add(effect);
				}
			}
		}
		return output;
	}

	/**
	 * Get animation output based on tag
	 * 
	 * @param line
	 *            Line
	 * @return Output of the animation (may be multiple lines)
	 */
	public static List<String> applyEffects(String line, String rawline) {
		List<String> output = new ArrayList<String>();
		output.add(line);
		try {
			// Try to find animations
			for (Effect effect : registeredEffects) {

				String re1 = "(.*?)(<" + effect.getTag().substring(0, effect.getTag().length() - 1) + "";
				String re2 = "[^>]*>)(.*?)(</";
				String re3 = "" + effect.getTag() + ">)(.*)";
				Pattern pattern = Pattern.compile(re1 + re2 + re3,
						Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
				Matcher matcher = pattern.matcher(line);
				if (matcher.find()) {

					// Found animation
					String tag = matcher.group(2).replace("<", "").replace(">", "");
					String stripped = matcher.group(3);

					Map<String, String> arguments = new HashMap<String, String>(); // Map
																					// containing
																					// the
																					// arguments

					// Split the animation tag
					// Convert the animation tag to lowercase and strip out
					// the
					// animation tag
					String argsStripped = tag.toLowerCase().replace(effect.getTag(), "");
					// Split by space

					String[] argGroups = argsStripped.split(" ");

					for (String argGroup : argGroups) {
						if (argGroup.contains("=")) {
							// is an argument
							argGroup = argGroup.replace(" ", "");
							String[] keyValue = argGroup.split("=");
							arguments.put(keyValue[0], keyValue[1]);
						}
					}

					if (effect.isPlaceholderSafe() && pattern.matcher(rawline).find()) {
						matcher = pattern.matcher(rawline);
						// Effect gets applied before replacing the placeholders
						if (matcher.find()) {
							// Set the raw (non placholder replaced) stripped
							// output
							stripped = matcher.group(3);
						}
					}

					// Split the text after animation to check for more
					// animations

					List<String> animationOutput = effect.convert(stripped, arguments);
					output.remove(output.size() - 1);
					for (String animation : animationOutput) {
						List<String> recursiveOutput = applyEffects(
								TextFormatter.format(matcher.group(1) + animation + matcher.group(5)),
								"");
						output.addAll(recursiveOutput);
					}

					break;
				}
			}
		} catch (Exception ex) {
		}

		return output;
	}

	/**
	 * Convert the animation
	 * 
	 * @param animation
	 *            Animation
	 * @param args
	 *            Animation arguments
	 * @return Converted animation
	 */
	public abstract List<String> convert(String animation, Map<String, String> args);

	/**
	 * Register an effect
	 * 
	 * @param effect
	 *            Animation
	 */
	public static void register(Effect effect) {
		if (!effect.getTag().isEmpty()) // Without a tag an effect can't be written in a line
			registeredEffects.add(effect);
	}

	/**
	 * Get all the registered animations
	 * 
	 * @return Registered animations
	 */
	public static List<Effect> getRegistered() {
		return registeredEffects;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Get placeholder safe
	 * 
	 * @return Placeholder safe
	 */
	public boolean isPlaceholderSafe() {
		return placeholderSafe;
	}

	/**
	 * Set placeholder safe
	 * 
	 * @param placeholderSafe
	 *            Placeholder safe
	 */
	public void setPlaceholderSafe(boolean placeholderSafe) {
		this.placeholderSafe = placeholderSafe;
	}

	/**
	 * Add an example to the effect
	 * 
	 * @param example
	 *            Example effect tag
	 * @param description
	 *            Description
	 */
	public void addExample(String example, String description) {
		Example exampleEffect = new Example(example, description);
		examples.add(exampleEffect);
	}

	class Example {
		private String exampleTag = "";
		private String description = "";

		/**
		 * Create a new example
		 * 
		 * @param example
		 *            Example effect tag
		 * @param description
		 *            Description
		 */
		public Example(String example, String description) {
			this.exampleTag = example;
			this.description = description;
		}
	}
}
