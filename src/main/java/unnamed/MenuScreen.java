/*
 * Runs the main menu as a GameCanvas with its own drawing thread. Touches arrive on the UI thread
 * through pointerPressed. The sound toggles, quit and the privacy link act at once; the other
 * buttons set volatile request flags. The loop in run polls those flags about every 30 ms, stops
 * itself, clears the cached screens and asks PaperPlane to show the chosen screen. start must be
 * called to begin the loop, and stop ends it after the current pass.
 */
package unnamed;

import com.talnero.PaperPlane;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class MenuScreen extends GameCanvas implements Runnable
{

    Image backgroundImage;
    private Timer timer = new Timer();
    private Sprite playSprite;
    private Sprite aboutSprite;
    private Sprite infoSprite;
    private Sprite scoresSprite;
    private Sprite crossSprite;
    private Sprite soundOnSprite;
    private Sprite soundOffSprite;
    private Sprite policySprite;
    private PaperPlane game;
    private Display display;
    boolean stopped;
    /**
     * These flags are written by the UI thread in handleTouch and read by the loop thread, so they
     * are volatile. They are never cleared, and the loop ends after acting on one.
     */
    volatile boolean playRequested;
    volatile boolean infoRequested;
    volatile boolean aboutRequested;
    volatile boolean exitRequested;
    private int savedWidth, savedHeight;
    volatile boolean scoresRequested;
    /**
     * These decide which sound icon render draws. render sets them from PaperPlane.soundEnabled
     * after drawing, so the icon follows the setting one frame late.
     */
    boolean soundOnShown;
    boolean soundOffShown;
    int canvasWidth = getWidth();
    int canvasHeight = getHeight();
    int screenWidth = getWidth();
    int screenHeight = getHeight();
    int frameCounter = 0;
    int gap = 20;

    public MenuScreen(Display display, PaperPlane game)
    {
        // Passing true suppresses key events for the game keys, which leaves touch as the input
        // the menu uses.
        super(true);
        this.display = display;
        this.game = game;
        setFullScreenMode(true);

        try
        {
            backgroundImage = this.game.scaleImage(Image.createImage("/images/menu_screen.png"), getWidth(), getHeight());
            playSprite = new Sprite(Image.createImage("/images/play.png"));
            // The four bottom buttons share y = height - 120 and sit 50 pixels apart, at x 40, 90,
            // 140 and 190.
            playSprite.setPosition(190, getHeight()-120);
            playSprite.setVisible(true);
            
            scoresSprite = new Sprite(Image.createImage("/images/best_score.png"));
            scoresSprite.setPosition(140, getHeight()-120);
            scoresSprite.setVisible(true);

            soundOnSprite = new Sprite(Image.createImage("/images/sound on.png"));
            soundOnSprite.setPosition(200,10);
            soundOnSprite.setVisible(true);
            
            soundOffSprite = new Sprite(Image.createImage("/images/sound off.png"));
            soundOffSprite.setPosition(200,50);
            soundOffSprite.setVisible(true);
            
            infoSprite = new Sprite(Image.createImage("/images/info.png"));
            infoSprite.setPosition(90, getHeight()-120);
            infoSprite.setVisible(true);
            
            aboutSprite = new Sprite(Image.createImage("/images/about.png"));
            aboutSprite.setPosition(40, getHeight()-120);
            aboutSprite.setVisible(true);
            
            crossSprite = new Sprite(Image.createImage("/images/cross.png"));
            crossSprite.setPosition(0,0);
            crossSprite.setVisible(true);
            
            // The policy image is cut into 14x105 frames, and handleActions advances one frame on
            // each loop pass.
            policySprite = new Sprite(Image.createImage("/images/policy.png"), 14,105);
            policySprite.setPosition(200,getHeight()/4+30);
            policySprite.setVisible(true);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void run()
    {

        Graphics g = getGraphics();

        // Each pass takes 30 ms of sleep plus the work done, so the policy animation and icon
        // updates run at up to about 33 frames per second.
        while (!stopped)
        {

            handleActions();

            render(g);

            try
            {
                Thread.sleep(30);
            } catch (InterruptedException ie)
            {
            }
        }

    }

    private void handleActions()
    {
        policySprite.nextFrame();
        // Each branch calls stop first. That ends the loop after this pass and clears PaperPlane's
        // screen fields, so the following show call builds a new screen. If several flags are set
        // in one pass, each branch runs in the order shown.
        if (playRequested)
        {
            stop();
            game.showGame();
        }
        if (infoRequested)
        {
            stop();
            game.showInfo();
        }
        if (aboutRequested)
        {
            stop();
            game.showAbout();
        }
        if (scoresRequested)
        {
            stop();
            game.showScores();
        }
        if (exitRequested)
        {
            stop();
            game.destroyApp(true);
        }
    }

    public void render( Graphics g )
    {
        g.setColor(255,255,255);
            g.drawImage(backgroundImage, 0, 0, 0);
            playSprite.paint(g);
            scoresSprite.paint(g);
            infoSprite.paint(g);
            aboutSprite.paint(g);
            crossSprite.paint(g);
            policySprite.paint(g);
            if (soundOnShown)
            {
            soundOffShown = false;
            soundOnSprite.paint(g);
            }
            if (soundOffShown)
            {
            soundOnShown = false;
            soundOffSprite.paint(g);
            }
            if (game.soundEnabled)
            {
            soundOnShown=true;
            soundOffShown=false;
            }
            if (!game.soundEnabled)
            {
            soundOnShown=false;
            soundOffShown=true;
            }
        // Copies the off-screen buffer from getGraphics to the display; nothing drawn in this pass
        // appears until this call.
        flushGraphics();

    }

    public void start()
    {
       display.setCurrent(this);
        stopped = false;
        // Each call starts a new loop thread. stopped is cleared first so the new thread does not
        // exit at once.
        new Thread(this).start();
    }

    public void stop()
    {
        stopped = true;
        timer.cancel();
        game.clearScreens();
        
    }

    public void pointerPressed(int x, int y)
    {
        handleTouch(x, y);
    }

    public void handleTouch(int x, int y)
    {

        // Every hit test includes both edges of the sprite's box. The tests are independent, so a
        // touch where sprites overlap triggers each of them.
        if(x >= playSprite.getX() && x <= playSprite.getX()+ playSprite.getWidth() && y >= playSprite.getY() && y <= playSprite.getY()+ playSprite.getHeight() )
        {
            canvasWidth = savedWidth;
            canvasHeight = savedHeight;
            playRequested = true;
        }
        // Tapping the "sound on" icon turns sound off, and tapping "sound off" turns it on. Music
        // that is already playing keeps playing.
        if(x >= soundOnSprite.getX() && x <= soundOnSprite.getX()+ soundOnSprite.getWidth() && y >= soundOnSprite.getY() && y <= soundOnSprite.getY()+soundOnSprite.getHeight())
        {
            canvasWidth = savedWidth;
            canvasHeight = savedHeight;
            game.setSoundEnabled(false);

            
        }
        if(x >= soundOffSprite.getX() && x <= soundOffSprite.getX()+soundOnSprite.getWidth() && y >= soundOffSprite.getY() && y <= soundOffSprite.getY()+soundOffSprite.getHeight())
        {
            canvasWidth = savedWidth;
            canvasHeight = savedHeight;
            game.setSoundEnabled(true);
        }
        if(x >= infoSprite.getX() && x <= infoSprite.getX()+infoSprite.getWidth() && y >= infoSprite.getY() && y <= infoSprite.getY()+infoSprite.getHeight())
        {
            canvasWidth = savedWidth;
            canvasHeight = savedHeight;
            infoRequested = true;
        }
        if(x >= aboutSprite.getX() && x <= aboutSprite.getX()+aboutSprite.getWidth() && y >= aboutSprite.getY() && y <= aboutSprite.getY()+aboutSprite.getHeight())
        {
            canvasWidth = savedWidth;
            canvasHeight = savedHeight;
            aboutRequested = true;
        }
        if(x >= crossSprite.getX() && x <= crossSprite.getX()+crossSprite.getWidth() && y >= crossSprite.getY() && y <= crossSprite.getY()+crossSprite.getHeight())
        {
            canvasWidth = savedWidth;
            canvasHeight = savedHeight;
            // quit is called right here on the UI thread. The flag also makes the loop call stop
            // and destroyApp if it gets another pass.
            exitRequested = true;
            game.quit();
        }
        if(x >= scoresSprite.getX() && x <= scoresSprite.getX()+scoresSprite.getWidth() && y >= scoresSprite.getY() && y <= scoresSprite.getY()+scoresSprite.getHeight())
        {
            canvasWidth = savedWidth;
            canvasHeight = savedHeight;
            scoresRequested = true;
        }
        if (x >= policySprite.getX() && x <= policySprite.getX()+policySprite.getWidth() && y >= policySprite.getY() && y <= policySprite.getY()+policySprite.getHeight()) {
         // This is handled at once without stopping the loop, so the menu stays the current
         // screen.
         game.openPrivacyPolicy();
        }
    }

    protected void showNotify()
    {
    }
}
