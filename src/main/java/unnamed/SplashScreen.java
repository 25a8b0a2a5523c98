/*
 * Shows a centred logo, then after 1500 ms hands over to PaperPlane.showPause through a one-shot
 * SplashTask on its own Timer. The logo is freed when the screen is hidden and reloaded when it is
 * shown.
 */
package unnamed;

import com.talnero.PaperPlane;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen
        extends Canvas
{

    private Timer timer = new Timer();
    private Image logoImage;

    PaperPlane game;

    public SplashScreen(Display display, PaperPlane game)
    {
        this.game = game;
        try
        {
            logoImage = Image.createImage("/images/New_logo8.png");
        } catch (IOException e)
        {
            System.out.println("shonotify  " + e);
        }
    }

    protected void showNotify()
    {
        // The logo released by hideNotify is loaded again when the splash is shown again.
        if (logoImage == null)
        {
            try
            {
                logoImage = Image.createImage("/images/New_logo8.png");
            } catch (IOException e)
            {
                System.out.println("shonotify  " + e);
            }
        }
        // This runs each time the screen is shown, and the task fires once, on the timer thread.
        timer.schedule( new SplashTask( this ), 1500 );
    }

    protected void hideNotify()
    {
        logoImage = null;
    }

    protected void paint(Graphics g)
    {
        g.setColor( 0xffffff);
        g.drawImage(logoImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

    }

    private void dismiss()
    {

        // Cancelling ends the timer thread and discards any task that is still pending.
        timer.cancel();

        game.showPause();
    }

    /**
     * A package-level static entry point that lets SplashTask, running on the timer thread, reach
     * the private dismiss method.
     */
    static void timeout(SplashScreen owner)
    {
        owner.dismiss();
    }
}
