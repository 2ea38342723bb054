package be.velledex.featherboard.scoreboard;

/**
 * The active mode comes from ScoreboardLoader and decides how ScoreboardGroup.isAssigned matches
 * players.
 */
public enum ScoreboardAssigning {
    PERMISSION,
    GROUP,
    WORLD,
    TIME,
    NONE,
    PLACEHOLDER
}
