/*
 * Tests the menu and the screens it opens on one MIDlet, which openMenu brings to the menu by
 * touching the start screen's top-left corner. Buttons are reached at fixed points: the bottom row
 * at y 300, the sound icons near the top right, the cross at the top left. Results are read from
 * the menu's off-screen buffer through onMenu, or by painting a screen into a blank image and
 * comparing one pixel with its picture's flat colour. touchingTheCrossQuits ends the MIDlet, so it
 * must stay last by name, and every other test must finish on the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.colourOf;
import static unnamed.Emulator.field;
import static unnamed.Emulator.painted;
import static unnamed.Emulator.pixel;

import com.talnero.PaperPlane;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** Each test starts and ends on the menu; touchingTheCrossQuits ends the MIDlet, so the tests run by name. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
    /**
     * The MIDlet, named game here; its soundEnabled, scoreStore and player are checked.
     */
    private static PaperPlane game;

    @BeforeClass
    public static void openMenu() throws Exception
    {
        game = Emulator.launch();
        Emulator.waitFor(IntroScreen.class);
        backToMenu();
    }

    private static int onMenu(int x, int y) throws Exception
    {
        // Waits for the menu on every call, so it also works inside waitUntil straight after a
        // touch.
        return pixel((Image) field(Emulator.waitFor(MenuScreen.class), "offscreenBuffer"), x, y);
    }

    /** Touches one of the four buttons at the bottom of the menu. */
    private static <T> T open(int x, Class<T> screen) throws Exception
    {
        // The bottom row's buttons sit at x 55 (about), 105 (info), 155 (best score) and 205
        // (play).
        Emulator.touch(x, 300);
        return Emulator.waitFor(screen);
    }

    /** Touches the top-left corner, which goes to the menu from the start, info, about and best-score screens. */
    private static void backToMenu() throws Exception
    {
        Emulator.touch(30, 30);
        Emulator.waitFor(MenuScreen.class);
    }

    private static Player player() throws Exception
    {
        return (Player) field(game, "player");
    }

    @Test
    public void aboutScreenShowsItsPictureAndItsCornerReturns() throws Exception
    {
        AboutScreen about = open(55, AboutScreen.class);
        assertEquals(colourOf("about_screen.png"), pixel(painted(about::paint), 120, 200));
        backToMenu();
    }

    @Test
    public void backgroundMusicPlaysOnlyWithSoundOn() throws Exception
    {
        open(205, PlaneGameCanvas.class);
        // The player appears and starts after the canvas shows, so the test waits for both.
        Emulator.waitUntil(() -> player() != null && player().getState() == Player.STARTED, "music to start");
        Emulator.touch(220, 380);
        Emulator.waitFor(MenuScreen.class);
        assertNull("the back button closes the player", player());

        // (210, 20) is the sound-on icon; touching it switches sound off. (210, 60), the sound-off
        // icon, switches it back.
        Emulator.touch(210, 20);
        assertFalse(game.soundEnabled);
        PlaneGameCanvas silent = open(205, PlaneGameCanvas.class);
        // Waiting for the loop means the game has started, so a player would exist by now if sound
        // were on.
        Emulator.waitUntil(() -> silent.gameThread != null, "the game loop to start");
        assertNull(player());
        Emulator.touch(220, 380);
        Emulator.waitFor(MenuScreen.class);
        Emulator.touch(210, 60);
        assertTrue(game.soundEnabled);
    }

    @Test
    public void bestScoreScreenShowsRecordTwo() throws Exception
    {
        ScoreScreen scores = open(155, ScoreScreen.class);
        Image zero = painted(scores::paint);
        // Record 2 is written directly and the screen painted again, so the two pictures differ
        // only in the score.
        game.scoreStore.setRecord("player", "70", 2);
        Image seventy = painted(scores::paint);
        boolean textDrawn = false, scoreDrawn = false;
        for (int x = 147; x < 202; x++)
        {
            for (int y = 190; y < 320; y++)
            {
                // The colour compared is the one the assertion message calls red.
                textDrawn |= pixel(zero, x, y) == 0xff930605;
                scoreDrawn |= pixel(zero, x, y) != pixel(seventy, x, y);
            }
        }
        assertTrue("\" Best Score :\" drawn in red", textDrawn);
        assertTrue("the score follows record 2", scoreDrawn);
        // Record 2 goes back to 0 so GameTest's checks on the stored best still hold.
        game.scoreStore.setRecord("player", "0", 2);
        backToMenu();
    }

    @Test
    public void infoScreenShowsItsPictureAndItsCornerReturns() throws Exception
    {
        InfoScreen info = open(105, InfoScreen.class);
        assertEquals(colourOf("infot_screen.png"), pixel(painted(info::paint), 120, 100));
        backToMenu();
    }

    @Test
    public void menuLoopDrawsEveryButton() throws Exception
    {
        // The menu loop may not have drawn a frame yet, so the first check waits.
        Emulator.waitUntil(() -> onMenu(205, 15) == colourOf("sound on.png"), "the sound icon");
        assertEquals(colourOf("menu_screen.png"), onMenu(120, 60));
        assertEquals(colourOf("play.png"), onMenu(205, 300));
        assertEquals(colourOf("best_score.png"), onMenu(155, 300));
        assertEquals(colourOf("info.png"), onMenu(105, 300));
        assertEquals(colourOf("about.png"), onMenu(55, 300));
        assertEquals(colourOf("cross.png"), onMenu(10, 10));
        assertEquals(colourOf("policy.png"), onMenu(205, 180));
    }

    @Test
    public void policyStripAsksThePlatformForThePrivacyUrl() throws Exception
    {
        List<String> messages = new CopyOnWriteArrayList<String>();
        // The test expects the URL among the texts MicroEmulator reports to Message listeners when
        // the policy strip is touched.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        Emulator.touch(205, 180);
        Emulator.waitUntil(() -> messages.toString().contains("http://games.example/res/privacy-policy.txt"), "the URL");
    }

    @Test
    public void soundIconSwitchesSoundAndFollowsIt() throws Exception
    {
        Emulator.touch(210, 20);
        assertFalse(game.soundEnabled);
        Emulator.waitUntil(() -> onMenu(205, 55) == colourOf("sound off.png"), "the sound-off icon");
        // The two icons sit one above the other, and only the one for the current state is drawn.
        assertNotEquals(colourOf("sound on.png"), onMenu(205, 15));

        Emulator.touch(210, 60);
        assertTrue(game.soundEnabled);
        Emulator.waitUntil(() -> onMenu(205, 15) == colourOf("sound on.png"), "the sound-on icon");
        assertNotEquals(colourOf("sound off.png"), onMenu(205, 55));
    }

    @Test
    public void touchingTheCrossQuits() throws Exception
    {
        // The menu acts on the press; once the MIDlet has ended, there is no screen to release on.
        Emulator.press(10, 10);
        // MicroEmulator drops the MIDlet's context once it has ended.
        Emulator.waitUntil(() -> MIDletBridge.getMIDletContext(game) == null, "the MIDlet to end");
    }
}
