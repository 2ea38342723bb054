/*
 * Contract shared by the sidebar implementations: set a title, queue scored, plain or hidden
 * lines, then push them to a player with updateSidebar or refreshSidebar and an index.
 */
package be.velledex.featherboardcore.scoreboard;

import org.bukkit.entity.Player;

public interface ScoreboardBackend {

    public void setTitle(String title);

    public void addUnscoredLine(String line);

    public void setLine(String line, int score);

    public void setLineDeferred(String line, int score, boolean defer);

    public void addLine(String line, int score);

    public void addPlainLine(String line);

    public void addHiddenLine(String line, int score);

    public void updateSidebar(Player p, int index);

    public void refreshSidebar(Player p, int index);

}
