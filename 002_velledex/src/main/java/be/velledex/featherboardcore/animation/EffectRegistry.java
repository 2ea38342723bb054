/*
 * Rebuilds the static effect list that Effect.findEffects and Effect.applyEffects scan. It empties
 * the list, then builds one instance of each effect class, and each Effect constructor adds itself
 * through Effect.register. The order of construction becomes the list order. applyEffects expands
 * only the first effect in that order whose tag pair matches a line before it recurses. So
 * reordering these lines changes which tag is expanded first when a line holds several.
 */
package be.velledex.featherboardcore.animation;

import be.velledex.featherboardcore.animation.effects.BlinkEffect;
import be.velledex.featherboardcore.animation.effects.CharMapEffect;
import be.velledex.featherboardcore.animation.effects.DelayEffect;
import be.velledex.featherboardcore.animation.effects.Effect;
import be.velledex.featherboardcore.animation.effects.ForEffect;
import be.velledex.featherboardcore.animation.effects.LengthEffect;
import be.velledex.featherboardcore.animation.effects.LowercaseEffect;
import be.velledex.featherboardcore.animation.effects.PadLeftEffect;
import be.velledex.featherboardcore.animation.effects.PadRightEffect;
import be.velledex.featherboardcore.animation.effects.RepeatEffect;
import be.velledex.featherboardcore.animation.effects.ReverseEffect;
import be.velledex.featherboardcore.animation.effects.RoundEffect;
import be.velledex.featherboardcore.animation.effects.ScriptEffect;
import be.velledex.featherboardcore.animation.effects.SubstringEffect;
import be.velledex.featherboardcore.animation.effects.TrimEffect;
import be.velledex.featherboardcore.animation.effects.UppercaseEffect;
import be.velledex.featherboardcore.animation.effects.WaveEffect;
import be.velledex.featherboardcore.storage.ConfigManager;

import org.bukkit.plugin.Plugin;

/**
 * Effect / Animation registry
 * 
 */
public class EffectRegistry {
	private static ConfigManager configHolder = null;

	/**
	 * Register all the default effects
	 * 
	 * @param plugin
	 *            Plugin
	 */
	public static void registerEffects(Plugin plugin) {
		// Clearing first keeps a repeated call from registering every effect a second time.
		Effect.getRegistered().clear();

		/**
		 * Register effects here
		 */
		new RepeatEffect(); // Register
		// The instances live only in the registry list, so the results of these expressions are
		// not stored.
		new DelayEffect(); // Delay effect
		new ScriptEffect(); // Script effect
		new TrimEffect(); // Trim
		new LengthEffect();
		new ForEffect();
		new RoundEffect();
		new SubstringEffect();
		new UppercaseEffect();
		new BlinkEffect();
		new WaveEffect();
		new ReverseEffect();
		new LowercaseEffect();
		new PadLeftEffect();
		new PadRightEffect();
		new CharMapEffect();
	}
}
