/*
 * Shared game constants; Settings.getCurrentGame returns NO_GAME when nothing is stored.
 */
package app.core.util.game;

public class GameConstants {

    // No game running: the grid accepts taps again.
    public static final int NO_GAME = -1;
}
