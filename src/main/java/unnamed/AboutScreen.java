/*
 * Shows a static about page over the menu background, with a back button whose 60x60 top-left
 * corner returns to a freshly built menu.
 */
package unnamed;

import com.talnero.PaperPlane;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AboutScreen extends Canvas{
    
    Image menuImage;
    Image aboutImage;
    PaperPlane game;
    private Image backButton;
    
    public AboutScreen(PaperPlane game)
    {
        this.game = game;
        // Set before scaling so that getWidth and getHeight give the full-screen size the images
        // are stretched to.
        setFullScreenMode(true);
        try {
            menuImage = Image.createImage("/images/menu_screen.png");
            menuImage = this.game.scaleImage(menuImage, getWidth(), getHeight());
            aboutImage = Image.createImage("/images/about_screen.png");
            aboutImage = this.game.scaleImage(aboutImage, getWidth(), getHeight());
            backButton = Image.createImage("/images/back_btn.png");
        } catch (Exception e) {
                e.printStackTrace();
        }
    }
    
protected void pointerReleased(int x, int y)
{
    // Both edges count, so taps from 0 to 60 on each axis go back. clearScreens must come first,
    // or showMenu would keep the existing menu.
    if(x >=0 && x <= 60 && y >=0 && y <= 60)
    {
        game.clearScreens();
        game.showMenu();
    }
}

    protected void paint(Graphics g)
    {
        // An anchor of 0 is treated as TOP | LEFT.
        g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(aboutImage, 0, 0, 0);
        g.drawImage(backButton, 0, 0, 0);
    }
}
