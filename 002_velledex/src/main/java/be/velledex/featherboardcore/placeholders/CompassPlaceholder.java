package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.utils.text.TextFormatter;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CompassPlaceholder extends Placeholder {

	/**
	 * Create Compass Placeholders
	 * 
	 * @param plugin
	 */
	public CompassPlaceholder(Plugin plugin) {
		super(plugin, "compass");
		addPlaceholder("compass", "Compass Heading",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						// With yaw in -180..180 this gives 0..360. For example, yaw -90 gives 90
						// and yaw 0 gives 180. The loops below take off whole turns, for a yaw past them.
						int rotation = Math.round(player.getLocation()
								.getYaw()) + 180;
						while (rotation < 0) {
							rotation = 360 + rotation;
						}
						while (rotation > 360) {
							rotation = rotation - 360;
						}

						try {
							String compass = TextFormatter
									.format("[N] ---- NE ---- [E] ---- SE ---- [S] ---- SW ---- [W] ---- NW ---- ");
							int N = 1; // should be set to first index of north
										// on compass
							int S = 35; // should be last index of west on
										// compass
							int PAD_LEFT = 10; // where on the line of your
												// compass to put the direction
												// you're facing
							int PAD_RIGHT = 10; // where on the line of your
												// compass to put the direction
												// you're facing

							boolean FADING_BORDERS = true; // if borders of
															// your compass
															// should fade (e.g.
															// be hidden when at
															// west or north)

							String COMPASS_LEFT = "";
							String COMPASS_RIGHT = "";

							// Maps degrees to character positions: 180 / (35 - 1) ≈ 5.29 degrees
							// per character.
							double SCALE = 180.0 / (S - N);
							// For example, rotation 90 gives round(1 + 90 / 5.29) = 18. Indices
							// past the end of the string are clamped to its length.
							int ROTATION_SCALED = ((int) Math.round(N
									+ (rotation / SCALE)));
							COMPASS_RIGHT = compass
									.substring(compass.length() < ROTATION_SCALED ? compass
											.length() : ROTATION_SCALED);
							// The right half is always PAD_RIGHT (10) characters. When it is too
							// short it wraps around to the start of the compass.
							if (COMPASS_RIGHT.length() > PAD_RIGHT) {
								COMPASS_RIGHT = COMPASS_RIGHT.substring(0,
										PAD_RIGHT); // cut string if too long
							} else if (FADING_BORDERS)
								COMPASS_RIGHT = COMPASS_RIGHT
										+ compass
												.substring(
														0,
														PAD_RIGHT
																- COMPASS_RIGHT
																		.length());

							COMPASS_LEFT = compass
									.substring(
											0,
											compass.length() < ROTATION_SCALED ? compass
													.length()
													: ROTATION_SCALED);
							// The left half keeps PAD_LEFT - 1 (9) characters, prepending the
							// compass tail when short. The result is a 19-character window with
							// the heading character first in the right half.
							if (COMPASS_LEFT.length() > PAD_LEFT)
								COMPASS_LEFT = COMPASS_LEFT
										.substring(COMPASS_LEFT.length()
												- PAD_LEFT + 1);
							else if (FADING_BORDERS) {
								int SUBSTR = compass.length() - (PAD_LEFT
										- COMPASS_LEFT.length() - 1);
								COMPASS_LEFT = compass
										.substring(SUBSTR > compass.length() ? compass
												.length() : SUBSTR)
										+ COMPASS_LEFT;
							}

							String COMPASS_FULL = COMPASS_LEFT + COMPASS_RIGHT;
							// Colours are added only after trimming, so colour codes never take up
							// window positions.
							COMPASS_FULL = COMPASS_FULL.replace("[",
									TextFormatter.format("&2[&f")).replace(
									"]", TextFormatter.format("&2]&f"));
							return COMPASS_FULL;
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						return "";
					}
				});
		addPlaceholder("rotation", "Player rotation in 360 degrees",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						int rotation = Math.round(player.getLocation()
								.getYaw()) + 180;
						while (rotation < 0) {
							rotation = 360 + rotation;
						}
						while (rotation > 360) {
							rotation = rotation - 360;
						}
						return rotation + "";
					}
				});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
