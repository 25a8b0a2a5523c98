/*
 * Acts as the MIDlet that owns the display, the shared score store, the sound flag and one cached
 * instance of each screen. The constructor shows the splash screen right away. After that, screens
 * move between each other through the show methods here, and each of those builds and displays its
 * screen only while the matching field is null. Screens call clearScreens before a show method so
 * the next screen is built fresh.
 */
package com.talnero;

import java.io.DataInputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.AboutScreen;
import unnamed.InfoScreen;
import unnamed.IntroScreen;
import unnamed.MenuScreen;
import unnamed.PlaneGameCanvas;
import unnamed.RecordStorage;
import unnamed.ScoreScreen;
import unnamed.SplashCanvas;
import unnamed.SplashScreen;

public class PaperPlane extends MIDlet
{
    
    /**
     * Read by playMusic before it starts music, and by MenuScreen to choose which sound icon to
     * draw. Changing it does not stop a player that is already playing.
     */
    public boolean soundEnabled = true;
    /**
     * Each screen field also works as a guard: its show method builds a screen only while the
     * field is null, and clearScreens resets all of them.
     */
    public PlaneGameCanvas gameScreen;
    public Display display;
    public SplashScreen splashScreen;
    public SplashCanvas pauseScreen;
    public MenuScreen menuScreen;
    public InfoScreen infoScreen;
    public AboutScreen aboutScreen;
    public IntroScreen introScreen;
    public RecordStorage scoreStore;
    public ScoreScreen scoreScreen;

    /**
     * One player shared by playMusic and stopMusic. It is null until the first playMusic(1) call
     * with sound on, and null again after stopMusic(1).
     */
    private Player player;

    String privacyUrl = "http://games.example/res/privacy-policy.txt";
    private Form hyperlinkForm;

    public PaperPlane()
    {
        
        scoreStore = new RecordStorage();
        display = Display.getDisplay(this);
        splashScreen = new SplashScreen(display, this);
        splashScreen.setFullScreenMode(true);
        display.setCurrent(splashScreen);
    }

    /**
     * Only type 1 does anything. Any other type, or sound turned off, returns without touching the
     * player.
     */
    public void playMusic(int type)
    {

        try
        {
            if (soundEnabled == true)
            {
                switch (type)
                {

                    case 1:

                        if (player == null)
                        {
                            player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sounds/backsound.mid")), "audio/midi");
                        }

                        // A player that is already running is left alone, so calling this again
                        // from another screen does not restart the tune.
                        if (player.getState() == Player.STARTED)
                        {
                            break;
                        }
                        player.setLoopCount(-1);
                        player.prefetch();
                        player.realize();
                        player.start();
                        break;
                }
            }
        } catch (Exception e)
        {
            // Any failure, such as a missing resource or no MIDI support, is only printed, and no
            // music plays.
            System.out.println("-----" + e);
        }
    }

    /**
     * Releases the player completely and clears the field, so the next playMusic(1) builds a new
     * one. With no player it returns at once, and any exception is swallowed.
     */
    public void stopMusic(int type)
    {
        try
        {
            switch (type)
            {
                case 1:

                    if (player == null)
                    {
                        break;
                    }
                    player.stop();

                    player.deallocate();

                    player.close();
                    player = null;
                    break;

            }
        } catch (Exception e)
        {

        }
    }

    public void setSoundEnabled(boolean enabled)
    {
        soundEnabled = enabled;
    }

    public void showGame()
    {

        if (gameScreen == null)
        {
            gameScreen = new PlaneGameCanvas(display, this);
            gameScreen.show();
            gameScreen.setFullScreenMode(true);
            display.setCurrent(gameScreen);
        }

    }

    public void showPause()
    {
        if (pauseScreen == null)
        {
            pauseScreen = new SplashCanvas(display, this);
            pauseScreen.setFullScreenMode(true);
            display.setCurrent(pauseScreen);
        }

    }
    
    public void showMenu()
    {
        if (menuScreen == null)
        {
            menuScreen = new MenuScreen(display, this);
            menuScreen.setFullScreenMode(true);
            menuScreen.start();
            display.setCurrent(menuScreen);
        }
    }
    
    public void showIntro()
    {
        if (introScreen == null)
        {
            introScreen = new IntroScreen(this);
            introScreen.setFullScreenMode(true);
            display.setCurrent(introScreen);
        }
    }

    /**
     * Called by ScheduledTask when the splash picture has been shown for 1500 ms.
     */
    public void tick()
    {
        showIntro();
    }

    public void showInfo()
    {
        if(infoScreen == null)
        {
            infoScreen = new InfoScreen(this);
            infoScreen.setFullScreenMode(true);
            display.setCurrent(infoScreen);
        }
    }

    
    public void showAbout()
    {
        if (aboutScreen == null)
        {
            aboutScreen = new AboutScreen(this);
            aboutScreen.setFullScreenMode(true);
            display.setCurrent(aboutScreen);
        }
    }

    
    public void showScores()
    {
        if(scoreScreen == null){
            scoreScreen = new ScoreScreen(display, this);
            scoreScreen.setFullScreenMode(true);
            display.setCurrent(scoreScreen);
        }
    }
    
    /**
     * Replaces the type-2 record only when newScore is strictly greater than the loaded record's
     * score; an equal score is not stored.
     */
    public void saveScore(long newScore)
    {
        String name = "player";
        String score = Long.toString(newScore);
        // With a stored best of 120, a newScore of 150 is written as the string "150" under the
        // fixed name "player"; a newScore of 90 leaves the record unchanged.
        if (scoreStore.loadRecord(scoreStore.bestRecordId).score < newScore) {
            scoreStore.setRecord(name, score, scoreStore.bestRecordId);
        }
    }

    public void destroyApp(boolean unconditional)
    {
    }

    protected void pauseApp()
    {
    }

    protected void startApp()
    {
    }

    /**
     * Drops every cached screen reference so whichever show method runs next builds a new screen.
     * It does not change what the display currently shows.
     */
    public void clearScreens()
    {

        gameScreen = null;

        pauseScreen = null;

        menuScreen = null;

        infoScreen = null;
        
        scoreScreen = null;

        introScreen = null;
        
        aboutScreen = null;
    }

    public void quit()
    {

        // destroyApp is empty here; notifyDestroyed is the call that tells the application manager
        // the MIDlet has ended.
        destroyApp(false);
        notifyDestroyed();
    }

    // Nearest-neighbour scaling of src to w x h.
    public Image scaleImage(Image src, int w, int h)
    {
        int src_width = src.getWidth();
        int src_height = src.getHeight();
        int[] rawInput = new int[src_width * src_height];
        src.getRGB(rawInput, 0, src_width, 0, 0, src_width, src_height);
        int[] rawOutput = new int[w * h];

        for (int y = 0; y < h; y++)
        {
            int outRow = y * w;
            // Example: when scaling 100x50 to 200x100, output row 3 maps to source row 3*50/100 =
            // 1, so inRow = 100. Output column 5 maps to 5*100/200 = 2, which gives source index
            // 102.
            int inRow = y * src_height / h * src_width;
            for (int x = 0; x < w; x++)
            {
                rawOutput[outRow + x] = rawInput[inRow + x * src_width / w];
            }
        }

        return Image.createRGBImage(rawOutput, w, h, true);
    }

    public void openPrivacyPolicy() {
        hyperlinkForm = new Form("HyperLink");
        hyperlinkForm.append(privacyUrl);
        try {
            // platformRequest hands the address to the device. If the device cannot handle it, the
            // ConnectionNotFoundException is ignored and nothing is shown.
            platformRequest(privacyUrl);
        } catch (ConnectionNotFoundException e) {}
    }
}
