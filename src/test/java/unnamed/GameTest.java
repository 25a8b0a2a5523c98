/*
 * Plays whole games of PaperPlane through the emulator on one MIDlet launched for the class. Each
 * test takes a running canvas from newGame, which carries on from whatever screen the previous
 * test left behind. It reaches the canvas's private sprites by reflection, moves every obstacle
 * out of reach with clearSky, then drops one chosen obstacle onto the planes with hit. The tests
 * then watch public fields such as score, crashed, gameOver and distance. Since all tests share
 * one display, each must end on the menu or on a game canvas; newGame casts any other screen to
 * PlaneGameCanvas and fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.colourOf;
import static unnamed.Emulator.field;
import static unnamed.Emulator.pixel;

import com.talnero.PaperPlane;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest
{
    /**
     * The one MIDlet for the whole class; tests read its player and scoreStore.
     */
    private static PaperPlane midlet;

    @BeforeClass
    public static void openStartScreen() throws Exception
    {
        midlet = Emulator.launch();
        Emulator.waitFor(IntroScreen.class);
        // (120, 270) lies on the start screen's play button (StartUpTest finds play.png there), so
        // the class begins with a game already open.
        Emulator.touch(120, 270);
        Emulator.waitFor(PlaneGameCanvas.class);
    }

    /**
     * Starts a game from the end screen (continue) or the menu (play), unless the one the start
     * screen opened is still new. The emulator shows the canvas twice, so its loop waits for the
     * first touch; that touch is held, and the planes fly right.
     */
    private static PlaneGameCanvas newGame() throws Exception
    {
        Displayable shown = Emulator.current();
        if (shown instanceof MenuScreen)
        {
            // (205, 300) is the menu's play button; (76, 260) below is the end screen's continue
            // button.
            Emulator.touch(205, 300);
        } else if (((PlaneGameCanvas) shown).gameOver)
        {
            Emulator.touch(76, 260);
        }
        // The gameOver check stops the finished canvas from passing for the new game while the
        // continue touch is still being handled.
        Emulator.waitUntil(() -> Emulator.current() instanceof PlaneGameCanvas && !((PlaneGameCanvas) Emulator.current()).gameOver, "a new game");
        PlaneGameCanvas game = (PlaneGameCanvas) Emulator.current();
        // The loop parks with hidden set until a touch arrives; pressing before this point would
        // be missed.
        Emulator.waitUntil(() -> game.hidden, "the loop to wait for a touch");
        Emulator.settle();
        // A frame's length, so that the loops the two shows started see hidden and end.
        Thread.sleep(100);
        // The press is held and never released here, so the planes fly right; tests that need them
        // to go left or that touch a button call release(100, 100) first.
        Emulator.press(100, 100);
        Emulator.waitUntil(() -> !game.hidden, "the loop to run");
        return game;
    }

    private static Sprite sprite(PlaneGameCanvas game, String name) throws Exception
    {
        // The name must match the canvas's private field exactly; a wrong name ends in
        // NoSuchFieldException from Emulator.field.
        return (Sprite) field(game, name);
    }

    private static Sprite[] sprites(PlaneGameCanvas game, String name) throws Exception
    {
        return (Sprite[]) field(game, name);
    }

    /**
     * Moves a sprite while holding the three planes' locks: MicroEmulator's pixel-level
     * collidesWith runs under the plane's lock and fails when the other sprite moves meanwhile.
     */
    private static void place(PlaneGameCanvas game, Sprite sprite, int x, int y) throws Exception
    {
        // All three locks are taken in index order 0, 1, 2 and held together, so no plane's
        // collision test can run while the sprite moves.
        Sprite[] planes = sprites(game, "planeSprites");
        synchronized (planes[0])
        {
            synchronized (planes[1])
            {
                synchronized (planes[2])
                {
                    sprite.setPosition(x, y);
                }
            }
        }
    }

    /** Moves every obstacle far below the screen, where none reaches the planes during a test. */
    private static void clearSky(PlaneGameCanvas game) throws Exception
    {
        for (String name : new String[] { "birdSprite", "parachuteSprite", "parachuteBlackSprite", "missileSprite" })
        {
            // y 3000 is far below the 400-pixel screen.
            place(game, sprite(game, name), 200, 3000);
        }
        // The ring is several sprites (the tests use index 0 as bottom, 2 as top and 3 as side),
        // and each piece is moved on its own.
        for (Sprite piece : sprites(game, "ringSprites"))
        {
            place(game, piece, 200, 3000);
        }
    }

    /** Puts an obstacle onto the planes' tails, from where the rising obstacle crosses them. */
    private static void hit(PlaneGameCanvas game, Sprite obstacle) throws Exception
    {
        Sprite plane = sprites(game, "planeSprites")[0];
        // Plane 0 is the reference: with plane 0 at (232, 150), the obstacle goes to (232, 200).
        place(game, obstacle, plane.getX(), plane.getY() + 50);
    }

    private static Image screen(PlaneGameCanvas game) throws Exception
    {
        // The buffer the loop paints each frame into, so pixel checks see the latest frame.
        return (Image) field(game, "offscreenBuffer");
    }

    @Test
    public void holdingFliesRightLettingGoFliesLeftUntilThePlanesLeaveTheScreen() throws Exception
    {
        PlaneGameCanvas game = newGame();
        clearSky(game);
        Sprite plane = sprites(game, "planeSprites")[0];
        int treeY = sprite(game, "treeSprite").getY();
        long distance = game.distance;
        // 232 is where plane 0 stops at the right edge while the touch is held.
        Emulator.waitUntil(() -> plane.getX() == 232, "the planes at the right stop");
        assertTrue(game.distance > distance);
        assertTrue(sprite(game, "treeSprite").getY() != treeY);
        Image shown = screen(game);
        boolean hudText = false;
        for (int x = 200; x < 232; x++)
        {
            for (int y = 5; y < 285; y++)
            {
                // A pure black pixel in the strip x 200 to 231, y 5 to 284 is taken as HUD text.
                hudText |= pixel(shown, x, y) == 0xff000000;
            }
        }
        assertTrue("the HUD shows distance and score", hudText);

        Emulator.release(100, 100);
        Emulator.waitUntil(() -> plane.getX() < 200, "the planes to fly left");
        Emulator.waitUntil(() -> game.gameOver, "the planes to leave the screen");
        // -18 is plane 0's x when the planes leave the screen and the game ends without a crash.
        assertEquals(-18, plane.getX());
        assertFalse(game.crashed);
        // Game over closes the player, which sets the MIDlet's player field to null.
        Emulator.waitUntil(() -> field(midlet, "player") == null, "the music to stop");
    }

    @Test
    public void parachuteAndRingSideScoreAndABetterScoreIsStoredAsAWin() throws Exception
    {
        PlaneGameCanvas game = newGame();
        clearSky(game);
        // Record 2 holds the best score, the one the best-score screen shows.
        assertTrue("no game of this class scores 20", midlet.scoreStore.loadRecord(2).score < 20);
        hit(game, sprite(game, "parachuteSprite"));
        Emulator.waitUntil(() -> game.score == 10, "10 points for the parachute");
        // The parachute still overlaps the planes for several frames, so the score is checked
        // again after 200 ms.
        Thread.sleep(200);
        assertEquals("a parachute counts once", 10, game.score);

        hit(game, sprites(game, "ringSprites")[3]);
        // Each frame the ring side overlaps the planes adds to ringHits; after 30, 10 points are
        // awarded and ringHits starts again, hence the check below.
        Emulator.waitUntil(() -> game.score == 20, "10 points for 30 passes through the ring side");
        assertTrue(game.ringHits < 30);

        // The store holds 20 only once the new best has been written.
        Emulator.waitUntil(() -> midlet.scoreStore.loadRecord(2).score == 20, "record 2 to hold the new best");
        assertTrue(game.newRecord);
        assertTrue(game.won);
        Emulator.release(100, 100);
        // (220, 380) is the back button, touched after the held press is released.
        Emulator.touch(220, 380);
        Emulator.waitFor(MenuScreen.class);
    }

    @Test
    public void everyObstacleIsACrashThatEndsTheGameTenFramesLaterAsLost() throws Exception
    {
        String[] obstacles = { "birdSprite", "parachuteBlackSprite", "missileSprite", "ring bottom", "ring top" };
        for (String name : obstacles)
        {
            PlaneGameCanvas game = newGame();
            clearSky(game);
            // "ring bottom" maps to ringSprites[0] and "ring top" to ringSprites[2].
            Sprite obstacle = name.startsWith("ring") ? sprites(game, "ringSprites")[name.endsWith("top") ? 2 : 0] : sprite(game, name);
            hit(game, obstacle);
            Emulator.waitUntil(() -> game.crashed, name + " to crash");
            Emulator.waitUntil(() -> game.gameOver, name + " to end the game");
            // gameOver comes ten frames after the crash, so endTimer stops at 10.
            assertEquals(name, 10, game.endTimer);
            assertFalse(name, game.won);
            Emulator.waitUntil(() -> field(midlet, "player") == null, name + " to stop the music");
            // The end screen's picture is read at (200, 340) and the lost picture at (160, 200) of
            // the last frame.
            assertEquals(name, colourOf("end screen.png"), pixel(screen(game), 200, 340));
            assertEquals(name, colourOf("you lost.png"), pixel(screen(game), 160, 200));
        }

        PlaneGameCanvas game = newGame();
        clearSky(game);
        Sprite[] planes = sprites(game, "planeSprites");
        // With planes 0 and 1 hidden, only plane 2 can collide, so the game must end on the third
        // plane alone.
        planes[0].setVisible(false);
        planes[1].setVisible(false);
        hit(game, sprite(game, "missileSprite"));
        Emulator.waitUntil(() -> game.gameOver, "the missile on the third plane alone to end the game");
    }

    @Test
    public void afterGameOverContinueStartsAFreshGameAndBackToMenuOpensTheMenu() throws Exception
    {
        PlaneGameCanvas scored = newGame();
        clearSky(scored);
        hit(scored, sprite(scored, "parachuteSprite"));
        Emulator.waitUntil(() -> scored.score == 10, "a score");
        hit(scored, sprite(scored, "birdSprite"));
        Emulator.waitUntil(() -> scored.gameOver, "game over");

        // Continue on the end screen gives a new canvas, not a reset of the old one.
        Emulator.touch(76, 260);
        Emulator.waitUntil(() -> Emulator.current() != scored, "continue");
        PlaneGameCanvas fresh = (PlaneGameCanvas) Emulator.current();
        assertEquals(0, fresh.score);
        assertFalse(fresh.gameOver);

        // fresh is current and not over, so newGame presses without touching a button.
        PlaneGameCanvas ended = newGame();
        hit(ended, sprite(ended, "birdSprite"));
        Emulator.waitUntil(() -> ended.gameOver, "game over");
        // (76, 147) is the end screen's back-to-menu button.
        Emulator.touch(76, 147);
        Emulator.waitFor(MenuScreen.class);
    }

    @Test
    public void backButtonDuringPlayStopsTheGameAndOpensTheMenu() throws Exception
    {
        PlaneGameCanvas game = newGame();
        // The press held since newGame is let go first, so the back touch arrives as a new press
        // and release.
        Emulator.release(100, 100);
        Emulator.touch(220, 380);
        Emulator.waitFor(MenuScreen.class);
        assertTrue(game.stopped);
        // Going back stops the loop without ending the game.
        assertFalse(game.gameOver);
        assertNull(field(midlet, "player"));
    }

    @Test
    public void aTouchRestartsTheLoopAfterTheGameWasHiddenAndShown() throws Exception
    {
        PlaneGameCanvas game = newGame();
        clearSky(game);
        Display display = Display.getDisplay(midlet);
        // Another Displayable takes the screen as an incoming call would, which hides the canvas.
        display.setCurrent(new Form("Incoming call"));
        Emulator.waitUntil(() -> game.hidden, "the game to hide");
        display.setCurrent(game);
        Emulator.waitFor(PlaneGameCanvas.class);
        Emulator.settle();
        long distance = game.distance;
        Thread.sleep(200);
        // distance stays put over 200 ms, so the loop did not restart when the canvas came back.
        assertEquals("the loop waits while hidden", distance, game.distance);

        Emulator.press(100, 100);
        // More than 3 metres past the old distance shows several frames have run.
        Emulator.waitUntil(() -> game.distance > distance + 3, "the loop to run again");
        Emulator.release(100, 100);
        Emulator.touch(220, 380);
        Emulator.waitFor(MenuScreen.class);
    }
}
