/*
 * Shows a static info page over the menu background and returns to a newly built menu when the
 * top-left 60x60 corner is released.
 */
package unnamed;

import com.talnero.PaperPlane;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InfoScreen extends Canvas
{
    PaperPlane game;
    Image menuImage;
    Image infoImage;
    private Image backButton;
    int screenHeight = getHeight();

    public InfoScreen(PaperPlane game)
    {
        this.game = game;
        setFullScreenMode(true);

        // Only IOException is caught and ignored, so a missing image leaves its field null.
        try {
            menuImage = Image.createImage("/images/menu_screen.png");
            menuImage = this.game.scaleImage(menuImage, getWidth(), getHeight());
            infoImage = Image.createImage("/images/infot_screen.png");
            infoImage = this.game.scaleImage(infoImage, getWidth(), getHeight());
            backButton = Image.createImage("/images/back_btn.png");
        } catch (IOException e) {
            
        }
    }

    protected void pointerReleased(int x, int y)
    {
       // The bounds are inclusive, so a release at exactly (60, 60) still goes back.
       if(x >=0 && x <= 60 && y >=0 && y <= 60)
        {
            game.clearScreens();
            game.showMenu();
        }
    }
    
    protected void paint(Graphics g)
    {
        // The white fill comes first, so any area the images leave uncovered or transparent shows
        // white.
        g.setColor( 255,255,255);
        g.fillRect( 0, 0, getWidth(), getHeight());
        g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT );
        g.drawImage(infoImage, 0,0,0);
        g.drawImage(backButton, 0,0,0);
    }

}
