/*
 * Runs the in-game screen: showNotify starts a thread whose loop, every 30 ms, counts distance,
 * calls update to scroll the scene, steer the planes, move obstacles, test collisions and advance
 * the crash countdown, then calls render to draw into the off-screen buffer and flush it. Touch
 * callbacks set pointerDown, which movePlanes reads, and pointerReleased hit-tests the back area
 * during play or the end-screen buttons after game over. The flags stopped, hidden and gameOver
 * are shared by the loop and the callbacks, and any of them ends the loop. The best score is read
 * from RecordStorage once, and each collision pass hands the score to the PaperPlane object.
 */
package unnamed;

import com.talnero.PaperPlane;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game screen. This class extends GameCanvas, scrolls the background and
 * trees, moves the planes and obstacles, checks collisions and draws the HUD
 * and the end screen.
 */
public class PlaneGameCanvas extends GameCanvas implements Runnable {

    // MIDlet variables        
    private PaperPlane game;      // PaperPlane class object    
    /**
     * Used only by show to make this canvas the current Displayable.
     */
    private Display display;       // Display class object    
    private Image background;      // Background image    
    private Image hudStrip;
    private Image hudStrip2;
    private Image backImage;
    private Image endScreen;
    private Image scoreLabel;
    private Image distanceLabel;
    private Sprite treeSprite;
    private Sprite backTreeSprite;
    private Sprite parachuteSprite;
    private Sprite parachuteBlackSprite;
    /**
     * The four pieces of one ring move as a group: piece 1 sits at piece 0's right edge, piece 2
     * at piece 1's right edge, and piece 3 below piece 0. Touching piece 0 or 2 crashes the run,
     * touching piece 3 counts toward ringHits, and render paints 1 and 2 under the planes and 0
     * and 3 over them.
     */
    private Sprite ringSprites[] = new Sprite[4];
    /**
     * Pool of three blasts; spawnBlast and spawnBlastOffset take the first hidden one, and
     * checkCollisions steps each visible one until frame 2 and then hides it.
     */
    private Sprite blastSprites[] = new Sprite[3];
    private Sprite parachuteBlastSprites[] = new Sprite[3];
    /**
     * All three planes start at the same spot and movePlanes moves them identically, so they stay
     * stacked, and every check runs once per plane.
     */
    private Sprite planeSprites[] = new Sprite[3];
    private Sprite pointSprites[] = new Sprite[2];
    private Sprite birdSprite;
    private Sprite continueButton;
    private Sprite backToMenuButton;
    private Sprite winSprites[] = new Sprite[2];
    private Sprite loseSprites[] = new Sprite[2];
    private Sprite newRecordSprite;
    private Sprite missileSprite;
    private Sprite countdown1, countdown2, countdown3, countdown4;
    private Sprite bigBlastSprites[] = new Sprite[2];
    Thread gameThread;
    boolean pointShown;
    /**
     * Volatile because the game thread reads it while the UI callbacks and hideNotify write it;
     * once true, the loop in run ends at its next test.
     */
    volatile boolean stopped;
    /**
     * Written by the pointer callbacks and read by movePlanes on the game thread.
     */
    volatile boolean pointerDown = false;    // pointer state
    boolean idleFlag = false;
    boolean newRecord;
    /**
     * Set by hideNotify and cleared only by pointerPressed, which then restarts the loop through
     * showNotify.
     */
    volatile boolean hidden;
    /**
     * Once true the loop stops, render switches to the end screen, and pointerReleased hit-tests
     * the continue and menu buttons instead of the back area.
     */
    boolean gameOver;
    /**
     * Recomputed on every collision pass as score greater than bestScore; render picks the win or
     * the lose sprites from it.
     */
    boolean won;
    /**
     * Set by any fatal hit; updateCrash then counts endTimer up to game over. It is never cleared
     * in this class.
     */
    boolean crashed;
    boolean finished;
    /**
     * Incremented once per plane per frame of overlap with ring piece 3; with all three planes
     * stacked, 10 frames of overlap add 30 and award 10 points.
     */
    int ringHits;
    /**
     * scrollY runs from 0 down to one past -getHeight() and then wraps to 0 in scrollBackground.
     */
    private int scrollX, scrollY; // x and y coodinate of background to be scroll
    /**
     * Scratch value reused by each respawn in moveSprites.
     */
    private int randomPos; // random spawn coordinate of an obstacle
    /**
     * Grows by 10 for each parachute caught and for each 30 ring hits; it passes 100 and 150,
     * which moveSprites and moveBackground use to speed things up.
     */
    long score;   // score of the player    
    long distance;
    /**
     * Frames the new-record sprite has been drawn; checkCollisions hides the sprite when this
     * reaches 20.
     */
    int newRecordTimer = 0;
    /**
     * Frames since the crash; updateCrash ends the game when this reaches 10.
     */
    int endTimer;
    /**
     * Frames the point sprite has been drawn; checkCollisions hides it when this equals 5.
     */
    int pointTimer;
    /**
     * Static, so every canvas shares it; the constructor reloads it from the record store.
     */
    static long bestScore;  // best score stored in the record store    
    private Random random;
    public RecordStorage recordStorage;

    /**
     * Passing true to GameCanvas suppresses key events, so only pointer input drives the game.
     * Image loading runs in one try block, so if any image fails to load, every field assigned
     * after it stays null.
     */
    public PlaneGameCanvas(Display display, PaperPlane game) {
        super(true);
        this.game = game;
        this.display = display;

        setFullScreenMode(true);

        // Reset score of player
        score = 0;

        recordStorage = new RecordStorage();
        // Record bestRecordId holds the best score; it is read once here and not reread while this
        // canvas lives.
        bestScore = recordStorage.loadRecord(recordStorage.bestRecordId).score;

        try {
            //initialize object of Image class           
            backImage = Image.createImage("/images/back.png");

            // Scaled to exactly the screen size, so the two copies that render stacks at scrollY
            // and scrollY + getHeight() cover the screen.
            background = game.scaleImage(Image.createImage("/images/bg.png"), getWidth(), getHeight());

            // initialize object of Image class  
            treeSprite = new Sprite(Image.createImage("/images/tree.png"));
            treeSprite.setPosition(0, 20);

            distanceLabel = Image.createImage("/images/distance.png");
            scoreLabel = Image.createImage("/images/score.png");

            // initialize object of Image class           
            backTreeSprite = new Sprite(Image.createImage("/images/back_tree.png"));
            backTreeSprite.setPosition(0, 70);

            // initialize object of Image class           
            endScreen = Image.createImage("/images/end screen.png");

           // initialize object of Image class  
            hudStrip = Image.createImage("/images/strip.png");
            hudStrip2 = Image.createImage("/images/strip2.png");

            // initialize object of Image class           
            continueButton = new Sprite(Image.createImage("/images/continue.png"));
            continueButton.setVisible(true);

            // Only a height of exactly 400 picks the taller layout; any other height places the
            // button 36 px higher (179 instead of 215).
            if (getHeight() == 400) {
                continueButton.setPosition(46, 215);
            } else {
                continueButton.setPosition(46, 179);
            }

            // initialize object of Image class           
            backToMenuButton = new Sprite(Image.createImage("/images/back2menu.png"));
            backToMenuButton.setVisible(true);

            if (getHeight() == 400) {
                backToMenuButton.setPosition(46, 102);
            } else {
                backToMenuButton.setPosition(46, 66);
            }

            // Two lose sprites share one position and are stepped together; frames are 14 by 80
            // px.
            for (int i = 0; i < 2; i++) {

                // initialize object of Image class           
                loseSprites[i] = new Sprite(Image.createImage("/images/you lost.png"), 14, 80);
                loseSprites[i].setVisible(true);

                if (getHeight() == 400) {
                    loseSprites[i].setPosition(155, 158);
                } else {
                    loseSprites[i].setPosition(155, 128);
                }
            }

            for (int i = 0; i < 2; i++) {

                // initialize object of Image class           
                winSprites[i] = new Sprite(Image.createImage("/images/you win.png"), 14, 80);
                winSprites[i].setVisible(true);

                winSprites[i].setPosition(155, 158);

                if (getHeight() == 400) {
                    winSprites[i].setPosition(155, 158);
                } else {
                    winSprites[i].setPosition(155, 128);
                }

            }

            birdSprite = new Sprite(Image.createImage("/images/bird_sprite2.png"), 35, 48);
            birdSprite.setVisible(true);
            // y = getHeight() starts the bird just below the visible area, and it rises only once
            // the score reaches 150.
            birdSprite.setPosition(200, this.getHeight());


            parachuteSprite = new Sprite(Image.createImage("/images/parachute.png"));
            parachuteSprite.setPosition(190, this.getHeight());

            countdown1 = new Sprite(Image.createImage("/images/1.png"));
            countdown2 = new Sprite(Image.createImage("/images/2.png"));
            countdown3 = new Sprite(Image.createImage("/images/3.png"));
            countdown4 = new Sprite(Image.createImage("/images/4.png"));

            // Hidden until positionCountdown shows them after a ring crash.
            countdown1.setVisible(false);
            countdown2.setVisible(false);
            countdown3.setVisible(false);
            countdown4.setVisible(false);



            for (int i = 0; i < 3; i++) {

                blastSprites[i] = new Sprite(Image.createImage("/images/blast2.png"), 25, 28);
                blastSprites[i].setVisible(false);
            }

            for (int i = 0; i < 2; i++) {

                bigBlastSprites[i] = new Sprite(Image.createImage("/images/blast23.png"), 37, 45);
                bigBlastSprites[i].setVisible(false);

            }

            for (int i = 0; i < 3; i++) {

                parachuteBlastSprites[i] = new Sprite(Image.createImage("/images/parachutesprite2.png"), 55, 50);
                parachuteBlastSprites[i].setVisible(false);
            }

            newRecordSprite = new Sprite(Image.createImage("/images/new record.png"), 29, 100);
            // The y value follows the screen height: for a 400 px screen, 400 / 4 + 30 = 130.
            newRecordSprite.setPosition(120, (this.getHeight() / 4) + 30);
            newRecordSprite.setVisible(true);

            missileSprite = new Sprite(Image.createImage("/images/missile.png"));
            missileSprite.setPosition(80, this.getHeight());
            missileSprite.setVisible(true);

            // Only slot 0 is created; each loop over pointSprites runs once.
            for (int i = 0; i < 1; i++) {
                // initialize object of Image class           
                pointSprites[i] = new Sprite(Image.createImage("/images/10 POINT.png"));
                pointSprites[i].setVisible(false);
            }

            // Lays out the ring 150 px below the bottom edge at x 120: piece 1 is 6 px higher at
            // piece 0's right edge, piece 2 is at piece 1's right edge, and piece 3 is offset by
            // piece 2's width, under piece 0.
            for (int i = 0; i < 4; i++) {

                ringSprites[0] = new Sprite(Image.createImage("/images/ringbtm.png"));
                ringSprites[0].setPosition(120, this.getHeight() + 150);


                ringSprites[1] = new Sprite(Image.createImage("/images/ring side.png"));
                ringSprites[1].setPosition(ringSprites[0].getX() + ringSprites[0].getWidth(), this.getHeight() + 144);

                ringSprites[2] = new Sprite(Image.createImage("/images/ringtop.png"));
                ringSprites[2].setPosition(ringSprites[1].getX() + ringSprites[1].getWidth(), this.getHeight() + 150);

                ringSprites[3] = new Sprite(Image.createImage("/images/ring side1.png"));
                ringSprites[3].setPosition(ringSprites[0].getX() + ringSprites[2].getWidth(), this.getHeight() + ringSprites[0].getHeight() + 148);

            }

            parachuteBlackSprite = new Sprite(Image.createImage("/images/parachuteblack.png"));
            parachuteBlackSprite.setPosition(160, this.getHeight() + 150);

            for (int i = 0; i < 3; i++) {

                // initialize object of Image class           
                planeSprites[i] = new Sprite(Image.createImage("/images/plane up_down.png"), 17, 60);
                // For a 400 px screen every plane starts at (200, 130); frame 1 is the level pose
                // that pointerReleased restores.
                planeSprites[i].setPosition(200, getHeight() / 2 - 70);
                planeSprites[i].setVisible(true);
                planeSprites[i].setFrame(1);

            }

        } catch (IOException e) {
            // The error is only printed, so play goes on with whatever sprites were loaded before
            // the failure.
            System.out.println("in const " + e);
        }

        // initialize object of Random class      
        random = new Random();
    }

    /**
     * Each call starts a new thread; stopped is cleared first so the loop can run, but hidden must
     * also be false, which pointerPressed ensures before calling this.
     */
    protected void showNotify() {
        stopped = false;
        gameThread = new Thread(this);

        gameThread.start();

        if (!gameOver) {
            game.playMusic(1);
        }

    }

    /**
     * This method will be called when current Displayable hides.
     */
    protected void hideNotify() {

        // Setting both flags ends the loop at its next test; the canvas resumes only when
        // pointerPressed sees hidden and calls showNotify again.
        hidden = true;

        if (hidden) {
            stopped = true;
        }

    }

    /**
     * Show this canvas
     */
    public void show() {
        display.setCurrent(this);
    }

    /**
     * Scroll the background image up by one pixel
     */
    public void scrollBackground() {
        // One pixel per frame; on a 320 px screen the image wraps after 320 frames, and the second
        // copy in render hides the seam.
        scrollY--;

        if (scrollY == -getHeight()) {
            scrollY = 0;
        }
    }

    /**
     * Graphics comes from the GameCanvas off-screen buffer, so drawing in render appears only when
     * flushGraphics runs.
     */
    public void run() {
        Graphics g = this.getGraphics();

        // Distance counts loop passes, so it grows by one per frame of about 30 ms.
        while (!stopped && !hidden && !gameOver) {
            // counting distance
            distance++;

            update();
            render(g);

            try {
                // The 30 ms pause sets the game speed; an interrupt only cuts one pause short.
                Thread.sleep(30);
            } catch (InterruptedException ie) {
            }
        }
    }

    /**
     * Handles all the updating required each game loop iteration.
     */
    private void update() {
        // Collisions are tested after all movement so they see this frame's positions, and
        // updateCrash runs last so a hit in this frame already counts toward endTimer.
        scrollBackground();
        movePlanes();
        moveBackground();
        moveSprites();
        checkCollisions();
        checkPlaneOffscreen();
        updateCrash();
    }

    /**
     * Shows all four countdown sprites and arranges them from the given sprite: 3 at its position,
     * 2 to the right of 3 and 15 px higher, 1 to the right of 2, and 4 under 1 with a 3 px gap;
     * each is then nudged 2 px left and 4 px up.
     */
    private void positionCountdown(Sprite sprite) {

        countdown1.setVisible(true);
        countdown2.setVisible(true);
        countdown3.setVisible(true);
        countdown4.setVisible(true);

        countdown3.setPosition(sprite.getX(), sprite.getY());
        countdown3.move(-2, -4);

        countdown2.setPosition(countdown3.getX() + countdown3.getWidth(), countdown3.getY() - 15);
        countdown2.move(-2, -4);

        countdown1.setPosition(countdown2.getX() + countdown2.getWidth(), countdown2.getY());
        countdown1.move(-2, -4);

        countdown4.setPosition(countdown1.getX(), countdown1.getY() + countdown1.getHeight() + 3);
        countdown4.move(-2, -4);

    }

    /**
     * After a crash, steps the win and lose animations each frame; after 10 frames (about 300 ms)
     * it sets gameOver and stopped, so the loop ends after this frame's render.
     */
    private void updateCrash() {

        if (crashed) {
            for (int i = 0; i < 2; i++) {
                loseSprites[i].nextFrame();
                winSprites[i].nextFrame();
            }
            endTimer++;
            if (endTimer >= 10) {
                gameOver = true;
                finished = true;
            }
            if (gameOver) {
                stopped = true;
                game.stopMusic(1);
            }

        }
    }

    /**
     * Planes drift left 2 px a frame while x is at least -20, so a plane left alone from x 200
     * reaches -18 and ends the game; clearScreens is called here at once.
     */
    private void checkPlaneOffscreen() {

        for (int i = 0; i < 3; i++) {
            // game ends if the plane leaves the screen on the left
            if (planeSprites[i].getX() <= -18) {
                gameOver = true;
                stopped = true;
                game.clearScreens();
                game.stopMusic(1);
            }
        }
    }

    /**
     * collidesWith with pixel-level testing returns false when either sprite is hidden, so an
     * obstacle hidden on contact cannot be hit again until its respawn makes it visible.
     */
    private void checkCollisions() {

        for (int i = 0; i < 3; i++) {

            // A bird hit places both big blasts 15 px above the plane's bottom edge and hides the
            // plane and the bird.
            if (planeSprites[i].collidesWith(birdSprite, true)) {

                for (int b = 0; b < 2; b++) {
                    crashed = true;
                    bigBlastSprites[b].setPosition(planeSprites[i].getX(), planeSprites[i].getY() + planeSprites[i].getHeight() - 15);
                    bigBlastSprites[b].setVisible(true);
                    planeSprites[i].setVisible(false);
                    birdSprite.setVisible(false);
                }
            }

            // The parachute is hidden on its first hit, so with stacked planes only plane 0 scores
            // and it scores once, adding 10.
            if (planeSprites[i].collidesWith(parachuteSprite, true)) {

                pointShown = true;
                pointSprites[0].setPosition(parachuteSprite.getX(), parachuteSprite.getY());
                spawnParachuteBlast(parachuteSprite);
                parachuteSprite.setVisible(false);
                score += 10;
            }

            // The blast is shifted 10 px right and 15 px down from the black parachute's corner.
            if (planeSprites[i].collidesWith(parachuteBlackSprite, true)) {
                planeSprites[i].setVisible(false);
                parachuteBlackSprite.setVisible(false);
                spawnBlastOffset(parachuteBlackSprite);
                crashed = true;
            }


            // A missile hit hides the missile and crashes the run.
            if (planeSprites[i].collidesWith(missileSprite, true)) {


                spawnBlast(missileSprite);
                missileSprite.setVisible(false);
              
                // The end sprites come in a pair, so the third plane steps the first of them.
                loseSprites[i % 2].nextFrame();
                winSprites[i % 2].nextFrame();
                crashed = true;
            }

            // Piece 0 or piece 2 hides the whole ring and shows the countdown there; the inner
            // loop repeats the same steps for every piece.
            if (planeSprites[i].collidesWith(ringSprites[0], true)) {
                for (int b = 0; b < 4; b++) {
                    ringSprites[b].setVisible(false);
                    positionCountdown(ringSprites[0]);
                    crashed = true;
                }

            }

            if (planeSprites[i].collidesWith(ringSprites[2], true)) {
                for (int b = 0; b < 4; b++) {
                    ringSprites[b].setVisible(false);
                    positionCountdown(ringSprites[2]);
                    crashed = true;
                }
            }

            // Piece 3 scores through ringHits; the point sprite appears only while its y is 170 to
            // 176, and since the ring moves 4 px a frame that window catches one or two frames.
            if (planeSprites[i].collidesWith(ringSprites[3], true)) {
                ringHits++;

                if (ringSprites[3].getY() >= 170 && ringSprites[3].getY() <= 176) {

                    pointShown = true;
                    pointSprites[0].setPosition(ringSprites[3].getX(), ringSprites[3].getY() - 6);

                }
            }

            // Checked inside the plane loop, so reaching 30 on any plane pays 10 at once and
            // restarts the count.
            if (ringHits >= 30) {
                score += 10;
                ringHits = 0;
            }


        }

        // render increments pointTimer while pointShown is set, and the exact test at 5 hides the
        // sprite after five drawn frames.
        if (pointTimer == 5) {
            for (int i = 0; i < 1; i++) {
                pointSprites[i].setVisible(false);
                pointTimer = 0;
                pointShown = false;
            }
        }

        // Any score above the stored best counts as a win; newRecord stays set once true, so the
        // sprite keeps animating.
        if (score > bestScore) {
            newRecord = true;
            won = true;
        } else {
            won = false;
        }

        if (newRecordTimer == 20) {
            newRecordSprite.setVisible(false);
            newRecordTimer = 0;
        }

        // A spawned blast shows frame 1, then frame 2, and is hidden on the following pass.
        for (int k = 0; k < 3; k++) {
            if (blastSprites[k].isVisible()) {
                if (blastSprites[k].getFrame() < 2) {
                    blastSprites[k].nextFrame();
                } else {
                    blastSprites[k].setVisible(false);
                }
            }
        }

        for (int k = 0; k < 3; k++) {
            if (parachuteBlastSprites[k].isVisible()) {
                if (parachuteBlastSprites[k].getFrame() < 2) {
                    parachuteBlastSprites[k].nextFrame();
                } else {
                    parachuteBlastSprites[k].setVisible(false);
                }
            }
        }

        // The score is handed over on every pass, crash or not.
        game.saveScore(score);
    }

    /**
     * Does nothing when all three blasts are visible.
     */
    private void spawnBlast(Sprite blastParentSprite) {
        for (int k = 0; k < 3; k++) {
            if (!blastSprites[k].isVisible()) {
                blastSprites[k].setPosition(blastParentSprite.getX(), blastParentSprite.getY());
                blastSprites[k].setVisible(true);
                blastSprites[k].nextFrame();
                break;
            }
        }
    }

    /**
     * Same as spawnBlast but shifted 10 px right and 15 px down.
     */
    private void spawnBlastOffset(Sprite blastParentSprite) {

        for (int k = 0; k < 3; k++) {
            if (!blastSprites[k].isVisible()) {
                blastSprites[k].setPosition(blastParentSprite.getX() + 10, blastParentSprite.getY() + 15);
                blastSprites[k].setVisible(true);
                blastSprites[k].nextFrame();
                break;
            }
        }
    }

    /**
     * Separate three-slot pool for caught parachutes, stepped in checkCollisions like the blasts.
     */
    private void spawnParachuteBlast(Sprite blastParentSprite) {

        for (int k = 0; k < 3; k++) {
            if (!parachuteBlastSprites[k].isVisible()) {
                parachuteBlastSprites[k].setPosition(blastParentSprite.getX(), blastParentSprite.getY());
                parachuteBlastSprites[k].setVisible(true);
                parachuteBlastSprites[k].nextFrame();

                break;
            }
        }
    }

    /**
     * Speeds step up with the score; the steps add. At 150 or more the parachutes move (-3, -7)
     * per frame, and the missile, still below 100, moves 5 up from 100 and 12 up from 150.
     */
    private void moveSprites() {

        //parachute logic

        parachuteSprite.move(-1, -3);
        parachuteBlackSprite.move(-1, -3);
        if (score >= 100) {
            missileSprite.move(0, -5);
        }
        if (score >= 150) {
            parachuteSprite.move(-2, -4);
            parachuteBlackSprite.move(-2, -4);
            missileSprite.move(0, -7);
        }

        // Respawns at the bottom edge with x = 115..209 minus 20, so 95..189, made visible again
        // after a catch.
        if (parachuteSprite.getX() < -75 || parachuteSprite.getY() < -75) {
            randomPos = random.nextInt(95) + 115;
            parachuteSprite.setPosition(randomPos - 20, getHeight());
            parachuteSprite.setVisible(true);

        }

        //black parachute logic

        if (parachuteBlackSprite.getX() < -50 || parachuteBlackSprite.getY() < -50) {

            // x = 105..189 plus 20, so 125..209, placed 100 px below the bottom edge.
            randomPos = random.nextInt(85) + 105;
            parachuteBlackSprite.setVisible(true);
         
            parachuteBlackSprite.setPosition(randomPos + 20, getHeight() + 100);
        }

        //missile logic

        if (missileSprite.getY() < -50) {

            // Below score 100 the missile never moves, so this respawn is first reached only after
            // the score reaches 100.
            randomPos = random.nextInt(85) + 105;
            missileSprite.setVisible(true);
            missileSprite.setPosition(randomPos, getHeight() + 150);
        }

        //bird sprite logic
        if (score >= 150) {
            birdSprite.move(0, -5);
            birdSprite.nextFrame();

            if (birdSprite.getY() < -50) {

                // x ranges over 70..179; the bird stays parked below the screen until the score
                // reaches 150.
                randomPos = random.nextInt(110) + 70;
                birdSprite.setVisible(true);
                birdSprite.setPosition(randomPos, getHeight() + 150);
            }
        }

        // ring logic
        for (int i = 0; i < 4; i++) {
            // When any piece rises above -50, the whole ring respawns at x 50..179 with pieces
            // re-laid out around piece 0 and made visible, so a ring hidden by a crash returns.
            ringSprites[i].move(0, -4);
            if (ringSprites[i].getY() < -50) {

                randomPos = random.nextInt(130) + 50;
                ringSprites[0].setVisible(true);
                ringSprites[1].setVisible(true);
                ringSprites[2].setVisible(true);
                ringSprites[3].setVisible(true);
                ringSprites[0].setPosition(randomPos, this.getHeight() + 150);
                ringSprites[1].setPosition(ringSprites[0].getX() + ringSprites[0].getWidth(), this.getHeight() + 144);
                ringSprites[2].setPosition(ringSprites[1].getX() + ringSprites[1].getWidth(), this.getHeight() + 154);
                ringSprites[3].setPosition(ringSprites[0].getX() + ringSprites[2].getWidth(), this.getHeight() + ringSprites[0].getHeight() + 152);

            }


        }
    }

    /**
     * This method moves the tree sprites up and wraps them to the bottom
     * once they leave the screen
     */
    private void moveBackground() {

        // move sprite

        treeSprite.move(0, -2);
        // The back tree moves at half the front tree's speed to give depth; above score 150
        // (strictly) the speeds become 5 and 3 px a frame.
        backTreeSprite.move(0, -1);

        if (score > 150) {
            treeSprite.move(0, -3);
            backTreeSprite.move(0, -2);
        }

        // Trees wrap to the bottom edge once they are 240 px above the top.
        if (treeSprite.getY() < -240) {
            treeSprite.setPosition(0, getHeight());
        }

        if (backTreeSprite.getY() < -240) {
            backTreeSprite.setPosition(0, getHeight());
        }

    }

    /**
     * This method moves the planes right while the pointer is held down and
     * left otherwise, within fixed horizontal limits.
     */
    private void movePlanes() {

        // move plane to right 2 pixels
        if (pointerDown) {

            for (int i = 0; i < 3; i++) {
                // The limit is tested before the move, so a plane can end at x 232; frame 2 is the
                // pose used while moving right.
                if (planeSprites[i].getX() <= 230) {
                    planeSprites[i].setFrame(2);
                    planeSprites[i].move(2, 0);
                }
            }

            // else move plane to left 2 pixels          
        } else {

            for (int i = 0; i < 3; i++) {
                // Likewise a plane can reach -22; frame 0 is the pose used while moving left.
                if (planeSprites[i].getX() >= -20) {
                    planeSprites[i].setFrame(0);
                    planeSprites[i].move(-2, 0);
                }
            }
        }


    }

    /**
     * Pointer pressed event handler.
     */
    protected void pointerPressed(int x, int y) {
        // A touch after the screen was hidden restarts the game thread before steering resumes.
        if (hidden) {
            hidden = false;
            showNotify();
        }

        pointerDown = true;
    }

    /**
     * Pointer released event handler.
     */
    protected void pointerReleased(int x, int y) {
        // During play, releasing stops the planes turning and resets them to frame 1.
        if (!gameOver) {
            pointerDown = false;
            for (int i = 0; i < 3; i++) {
                planeSprites[i].setFrame(1);
            }

            // The back area is the bottom 50 px from x 200 to the right edge, around backImage
            // drawn at (200, getHeight() - 40).
            if (x >= 200 && x <= getWidth() && y >= getHeight() - 50 && y <= getHeight()) {
                // back button pressed: stop the game and return to the menu
                stopped = true;
                game.stopMusic(1);
                game.clearScreens();
                game.showMenu();
            }
        } else {

            // After game over, bounds are inclusive on both edges; continue asks PaperPlane for a
            // new game.
            if (x >= continueButton.getX() && x <= continueButton.getX() + continueButton.getWidth()
                    && y >= continueButton.getY() && y <= continueButton.getY() + continueButton.getHeight()) {

                // call to method clearScreens() of PaperPlane class
                game.clearScreens();

                // call to method showGame() of PaperPlane class
                game.showGame();
            }

            if (x >= backToMenuButton.getX() && x <= backToMenuButton.getX() + backToMenuButton.getWidth()
                    && y >= backToMenuButton.getY() && y <= backToMenuButton.getY() + backToMenuButton.getHeight()) {

                // call to method clearScreens() of PaperPlane class
                game.clearScreens();

                // call to method showMenu() of PaperPlane class
                game.showMenu();
            }

        }
    }

    /**
     * This method draws the play screen
     */
    public void render(Graphics g) {

        // Two stacked copies: with scrollY at -100 on a 400 px screen, the first covers rows
        // -100..299 and the second 300..699.
        g.drawImage(background, scrollX, scrollY, Graphics.LEFT | Graphics.TOP);
        g.drawImage(background, scrollX, (scrollY + (this.getHeight())), Graphics.LEFT | Graphics.TOP);

        backTreeSprite.paint(g);
        treeSprite.paint(g);



        if (gameOver == false) {

            // The HUD text is drawn into a 280 by 40 image each frame and then drawn rotated 90
            // degrees at (200, 5), so it reads sideways along the right side.
            Image strip = Image.createImage(280, 40);
            Graphics sg = strip.getGraphics();

            sg.setColor(0x000000);
            sg.drawImage(hudStrip, 0, 0, Graphics.LEFT | Graphics.TOP);
            sg.drawString("Distance:" + distance, 0, 0, Graphics.LEFT | Graphics.TOP);
            sg.drawString(score + "/" + "best:" + bestScore, 0, 20, Graphics.LEFT | Graphics.TOP);

            g.drawRegion(strip, 0, 0, 280, 40, Sprite.TRANS_ROT90, 200, 5, Graphics.LEFT | Graphics.TOP);
            g.drawImage(backImage, 200, getHeight() - 40, Graphics.LEFT | Graphics.TOP);

        }

        // Painting order sets layering: ring pieces 1 and 2 under the planes, 0 and 3 over them,
        // and blasts, points and the bird on top.
        parachuteSprite.paint(g);
        parachuteBlackSprite.paint(g);
        missileSprite.paint(g);
        ringSprites[1].paint(g);
        ringSprites[2].paint(g);

        //cycle loop through plane sprites

        for (int i = 0; i < 3; i++) {
            planeSprites[i].paint(g);
        }
        //end of plane sprite loop
        ringSprites[0].paint(g);
        ringSprites[3].paint(g);

        countdown1.paint(g);
        countdown2.paint(g);
        countdown3.paint(g);
        countdown4.paint(g);

        for (int k = 0; k < 3; k++) {
            blastSprites[k].paint(g);
        }

        for (int k = 0; k < 3; k++) {
            parachuteBlastSprites[k].paint(g);
        }

        for (int k = 0; k < 2; k++) {
            bigBlastSprites[k].paint(g);
        }

        // pointTimer counts drawn frames here; checkCollisions hides the sprite at 5.
        if (pointShown) {
            pointTimer++;
            for (int i = 0; i < 1; i++) {
                pointSprites[i].setVisible(true);
                pointSprites[i].paint(g);
            }
        }

        birdSprite.paint(g);

        // newRecordTimer counts drawn frames here; checkCollisions hides the sprite at 20.
        if (newRecord) {
            
            newRecordTimer++;
            newRecordSprite.paint(g);
            newRecordSprite.nextFrame();
        }

        if (gameOver) {

            // Two fixed layouts: exactly 400 px high, or any other height with everything 30 px
            // higher.
            if (getHeight() == 400) {
                g.drawImage(endScreen, 30, (this.getHeight() / 4) - 40, Graphics.LEFT | Graphics.TOP);
                continueButton.paint(g);
                backToMenuButton.paint(g);

                if (won == true) {
                    for (int i = 0; i < 2; i++) {
                        winSprites[i].paint(g);
                    }
                } else {
                    for (int i = 0; i < 2; i++) {
                        loseSprites[i].paint(g);
                    }
                }

                g.drawImage(scoreLabel, 115, 100, Graphics.LEFT | Graphics.TOP);

                g.drawImage(distanceLabel, 115, 205, Graphics.LEFT | Graphics.TOP);

                // The strip is getHeight() px wide, but only its first getHeight() / 2 + 8 px (208
                // for a 400 px screen) are drawn rotated, with the score at x 0 and the distance
                // at x 110.
                Image strip2 = Image.createImage(this.getHeight(), 20);
                Graphics gs = strip2.getGraphics();
                gs.setColor(0x000000);

                gs.drawImage(hudStrip2, -8, 0, Graphics.LEFT | Graphics.TOP);

                gs.drawString("" + score, 0, 0, Graphics.LEFT | Graphics.TOP);
                gs.drawString("" + distance, 110, 0, Graphics.LEFT | Graphics.TOP);
               
                g.drawRegion(strip2, 0, 0, this.getHeight() / 2 + 8, 20, Sprite.TRANS_ROT90, 96, 110, Graphics.LEFT | Graphics.TOP);
            } else {

                g.drawImage(endScreen, 30, (this.getHeight() / 4) - 60, Graphics.LEFT | Graphics.TOP);
                continueButton.paint(g);
                backToMenuButton.paint(g);

                if (won == true) {
                    for (int i = 0; i < 2; i++) {
                        winSprites[i].paint(g);
                    }
                } else {
                    for (int i = 0; i < 2; i++) {
                        loseSprites[i].paint(g);
                    }
                }

                g.drawImage(scoreLabel, 115, 70, Graphics.LEFT | Graphics.TOP);

                g.drawImage(distanceLabel, 115, 175, Graphics.LEFT | Graphics.TOP);
                Image strip2 = Image.createImage(this.getHeight(), 20);
                Graphics gs = strip2.getGraphics();
                gs.setColor(0x000000);

                gs.drawImage(hudStrip2, -8, 0, Graphics.LEFT | Graphics.TOP);

                gs.drawString("" + score, 0, 0, Graphics.LEFT | Graphics.TOP);
                gs.drawString("" + distance, 110, 0, Graphics.LEFT | Graphics.TOP);

                g.drawRegion(strip2, 0, 0, this.getHeight() / 2 + 8, 20, Sprite.TRANS_ROT90, 96, 80, Graphics.LEFT | Graphics.TOP);
            }

        }

        // Flush graphics. It will display all buffer graphics to the screen
        flushGraphics();
    }
}
