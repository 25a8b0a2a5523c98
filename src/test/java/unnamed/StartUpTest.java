/*
 * Checks start-up on one launched MIDlet. launch notes when the logo, splash and start screen
 * appear, hides the logo behind a Form and shows it again, and keeps what the logo then paints.
 * The tests compare these stored values and use the record store "aa" and scaleImage directly.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.colourOf;
import static unnamed.Emulator.painted;
import static unnamed.Emulator.pixel;

import com.talnero.PaperPlane;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartUpTest
{
    private static PaperPlane game;
    /**
     * System.currentTimeMillis() values.
     */
    private static long logoShown, splashShown, startShown;
    private static int logoAfterInterruption;

    @BeforeClass
    public static void launch() throws Exception
    {
        game = Emulator.launch();
        SplashScreen logo = Emulator.waitFor(SplashScreen.class);
        logoShown = System.currentTimeMillis();
        // Each settle lets the display finish the switch before the next one.
        Display.getDisplay(game).setCurrent(new Form("interruption"));
        Emulator.settle();
        Display.getDisplay(game).setCurrent(logo);
        Emulator.settle();
        logoAfterInterruption = pixel(painted(logo::paint), 120, 200);
        Emulator.waitFor(SplashCanvas.class);
        splashShown = System.currentTimeMillis();
        Emulator.waitFor(IntroScreen.class);
        startShown = System.currentTimeMillis();
    }

    @Test
    public void logoThenSplashThenStartScreenEachAfterOneAndAHalfSeconds() throws Exception
    {
        assertEquals("the logo shows again after an interruption", colourOf("New_logo8.png"), logoAfterInterruption);
        // 1400 ms leaves 100 ms of slack under the 1.5 seconds the test name states.
        assertTrue("splash after " + (splashShown - logoShown), splashShown - logoShown >= 1400);
        assertTrue("start screen after " + (startShown - splashShown), startShown - splashShown >= 1400);
    }

    @Test
    public void startScreenDrawsItsButtonAndItsCornerOpensTheMenu() throws Exception
    {
        // This test leaves the menu showing; the other tests need no particular screen.
        IntroScreen intro = Emulator.waitFor(IntroScreen.class);
        Image screen = painted(intro::paint);
        assertEquals(colourOf("menu_screen.png"), pixel(screen, 20, 100));
        assertEquals(colourOf("play.png"), pixel(screen, 120, 270));

        Emulator.touch(30, 30);
        Emulator.waitFor(MenuScreen.class);
    }

    @Test
    public void recordStoreStartsWithDefaultsAndSplitsNameFromScore() throws Exception
    {
        // false means the store must already exist, made when the MIDlet started.
        RecordStore store = RecordStore.openRecordStore("aa", false);
        assertEquals(10, store.getNumRecords());
        // Record 1 holds the sound setting and records 2 to 10 hold scores, all in "name#score"
        // form.
        assertEquals("sound#0", new String(store.getRecord(1)));
        for (int id = 2; id <= 10; id++)
        {
            assertEquals("Player#0", new String(store.getRecord(id)));
        }
        // A second RecordStorage on the filled store must not add records.
        new RecordStorage();
        assertEquals("an existing store gets no more records", 10, store.getNumRecords());

        game.scoreStore.setRecord("Ann", "12", 3);
        RecordEntry entry = game.scoreStore.loadRecord(3);
        assertEquals("Ann", entry.name);
        assertEquals(12, entry.score);

        // Record 11 does not exist, so loadRecord gives an empty entry: null name, score 0.
        RecordEntry missing = game.scoreStore.loadRecord(11);
        assertNull(missing.name);
        assertEquals(0, missing.score);
        // Record 3 goes back to its default.
        game.scoreStore.setRecord("Player", "0", 3);
    }

    @Test
    public void scaleImagePicksTheNearestSourcePixel()
    {
        int a = 0xff000001, b = 0xff000002, c = 0xff000003, d = 0xff000004, e = 0xff000005, f = 0xff000006;
        // A 3x2 image with rows a b c and d e f, scaled to 2x3.
        Image scaled = game.scaleImage(Image.createRGBImage(new int[] { a, b, c, d, e, f }, 3, 2, true), 2, 3);
        int[] pixels = new int[6];
        scaled.getRGB(pixels, 0, 2, 0, 0, 2, 3);
        assertEquals(2, scaled.getWidth());
        assertEquals(3, scaled.getHeight());
        // The expected pixels match source x = x * 3 / 2 and y = y * 2 / 3 rounded down: row 2
        // maps to source row 1, giving d e.
        assertArrayEquals(new int[] { a, b, a, b, d, e }, pixels);
    }
}
