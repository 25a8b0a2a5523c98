package unnamed;

import com.talnero.PaperPlane;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The splash screen. This class extends Canvas, draws the splash image
 * (splesh.png) scaled to the screen and schedules a task that runs after
 * 1500 milliseconds.
 */
public class SplashCanvas extends Canvas {

    // MIDlet variables
    PaperPlane game;      // PaperPlane class object       
    Image splashImage;         // splash image    

    /**
     * Each showNotify makes a timer for its task and hideNotify cancels it, so its thread ends
     * with the splash.
     */
    private Timer splashTimer;       // Timer object of Timer class

    public SplashCanvas( Display display,PaperPlane game) {
        // Get the reference of PaperPlane
        this.game = game;
    }

    /**
     * Special method for showing the Canvas on the screen
     */
    protected void showNotify() {
        // The image is loaded on each show and released in hideNotify, so it is held only while
        // the splash is visible.
        try {
            // initialize splash Image
            splashImage = Image.createImage("/images/splesh.png");
            // Scaling to the canvas size lets paint draw it at 0,0 and cover the whole screen.
            splashImage = game.scaleImage(splashImage, this.getWidth(), this.getHeight());
        } catch (Exception e) {
            System.out.println("gamesplash shownotify  " + e);
        }

        // starts to execute the ScheduledTask after 1500 milliseconds
        splashTimer = new Timer();
        splashTimer.schedule(new ScheduledTask(this), 1500L);

    }

    /**
     * This method will be called when current Displayable hides.
     */
    protected void hideNotify() {
        splashImage = null;
        splashTimer.cancel();
    }

    /**
     * Paint method
     * @param g is a special object of Graphics class
     */
    protected void paint(Graphics g) {

        // draw the splash image on the canvas
        g.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
    }
}
