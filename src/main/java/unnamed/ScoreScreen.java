/*
 * Shows the best score from its own RecordStorage, drawn rotated a quarter turn over the menu
 * background, with a back corner that returns to a new menu. Images are loaded when the screen
 * becomes visible and released when it is hidden.
 */
package unnamed;

import com.talnero.PaperPlane;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ScoreScreen extends Canvas
{
    RecordStorage scoreStore;
    Image backgroundImage;
    Image backButton;
    PaperPlane game;
    private final Font font = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE );
    
    public ScoreScreen(Display display, PaperPlane game)
    {
        this.game = game;
        try{
            scoreStore = new RecordStorage();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    protected void showNotify() {
        try {
            backgroundImage = Image.createImage("/images/menu_screen.png");
            backgroundImage = game.scaleImage(backgroundImage, getWidth(), getHeight());
            backButton = Image.createImage("/images/back_btn.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void hideNotify() {
        backgroundImage = null;
        backButton = null;
    }

    public void pointerReleased(int x, int y)
    {
        if( x >= 0 && x <= 60 && y >= 0 && y <= 60){
            game.clearScreens();
            game.showMenu();
        }
    }

    protected void paint(Graphics g)
    {
        g.drawImage(backgroundImage, 0 ,0 , 0);
        g.drawImage(backButton, 5, 5, 0);
        // The score is read on every repaint rather than cached.
        int myScore = scoreStore.loadRecord(scoreStore.bestRecordId).score;
        // A new mutable image is made on each paint. MIDP fills new mutable images with white, so
        // the text sits on a white box.
        Image scoreBox = Image.createImage(130, 55);
        Graphics boxG = scoreBox.getGraphics();
        boxG.setColor(147,6,5);
        boxG.setFont(font);
        boxG.drawString(" Best Score :", 0, 0 ,Graphics.TOP|Graphics.LEFT);
        boxG.drawString("  "+myScore, 10, 30, Graphics.TOP|Graphics.LEFT);
        // TRANS_ROT90 turns the 130x55 box into a region 55 wide and 130 tall. On a 400-pixel-high
        // screen it covers x 147 to 202 and y 190 to 320.
        g.drawRegion(scoreBox, 0, 0, 130, 55, Sprite.TRANS_ROT90, 147, getHeight()/2-10, Graphics.TOP|Graphics.LEFT);
    }

}
