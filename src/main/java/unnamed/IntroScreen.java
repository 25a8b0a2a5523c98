/*
 * Shows the start screen, with a play button that opens a new game and a top-left corner that
 * opens a new menu.
 */
package unnamed;

import com.talnero.PaperPlane;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class IntroScreen extends Canvas
{
    
    PaperPlane game;
    private Image logoImage;
    private Image backgroundImage;
    private Sprite startButton;

    public IntroScreen(PaperPlane game)
    {
        this.game = game;
        setFullScreenMode(true);
        try {
            logoImage = Image.createImage("/images/New_logo8.png");
            backgroundImage = Image.createImage("/images/menu_screen.png");
            backgroundImage = this.game.scaleImage(backgroundImage, getWidth(), getHeight());
            startButton = new Sprite(Image.createImage("/images/play.png"));
            // Keeps the whole hit area of pointerReleased on the screen, below the back corner.
            startButton.setPosition(100, getHeight() - 150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void paint(Graphics g)
    {
        g.setColor( 0,0,0);
        g.fillRect( 0, 0, getWidth(), getHeight());
        
        // The logo is placed only on screens 400 or 320 pixels high; at any other height it is not
        // drawn.
        if (this.getHeight() == 400) {
            g.drawImage(logoImage, 85, 90, 0);
        }
        
        if (this.getHeight() == 320) {
            g.drawImage(logoImage, 85, 60, 0);
        }
        // The background is drawn after the logo, so the logo is visible only where the scaled
        // background is transparent.
        g.drawImage(backgroundImage, 0, 0, 0);
        startButton.paint( g );
    }

    protected void pointerPressed(int x, int y)
    {
    }

    protected void pointerReleased(int x, int y)
    {
        // Example: on a 400-pixel-high screen the button sits at (100, 250), so releases with x
        // from 70 to 140 and y from 230 to 350 start the game.
        if( x >= startButton.getX()-30 && x <= startButton.getX()+40 && y >= startButton.getY() - 20  && y <= startButton.getY()+100 ) {
            game.clearScreens();
            game.showGame();
        }
        // The bounds are strict, so 0 and 60 themselves do not count. The start box begins at x
        // 70, so a single release never triggers both.
        if(x >0 && x < 60 && y >0 && y < 60)
        {
            game.clearScreens();
            game.showMenu();
        }
    }
}
