/*
 * Draws and drives the game's main menu and its sub-screens: a column of image buttons over the
 * splash image, wrapped description and help text, two about lines, and a five-row score table.
 * The int state picks what paint draws. Choosing a menu entry first sets state 5 and stores the
 * target in pendingState, so the Overlay runs its own screen; when overlay.paintActive returns
 * false, applyState turns pendingState into the visible state. pointerPressed and the BACK command
 * reuse keyPressed by passing it the fire or right soft key code. Layout values are computed once
 * in the constructor from the full-screen size.
 */
package com.dortavex.ToyWar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Overlay;
import smapps.OverlayListener;
import unnamed.CommonUtil;
import unnamed.GameScreen;

public final class MenuCanvas extends Canvas implements CommandListener, OverlayListener {

    /**
     * Number of menu rows. selectedIndex may also equal itemCount, which means focus has left the
     * buttons for the overlay.
     */
    private int itemCount = 6;
    /**
     * Icon resources in row order. The row index also decides the action in keyPressed: for
     * example, row 2 leads to state 4 and row 3 to state 2.
     */
    private String menuPaths[] = new String[]{"/res/menu/ply.png", "/res/menu/disc.png", "/res/menu/score.png", "/res/menu/help.png", "/res/menu/abut.png", "/res/menu/ext.png"};
    private Image menuIcons[];
    private int centerX;
    private Image buttonImage, selectedButton;
    private int firstItemY;
    private int screenWidth;
    private int screenHeight;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    private Font buttonFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_MEDIUM);
    private int selectedIndex;
    private int state = 0;//0 main menu, 1 description, 2 help, 3 about, 4 scores, 5 overlay
    private Image backImage, splashImage, privacyImage, privacySelImage;
    private RunOnLineMidlet midlet;
    private String[] descriptionLines, helpLines;
    private int helpTop, spacing, descriptionTop;
    private Overlay overlay;
    private int aboutPage;
    /**
     * Sub-screen to show once the overlay step finishes. The fire key sets it together with state
     * 5, and only applyState reads it.
     */
    private int pendingState;
    /**
     * Screen-sized, fully transparent ARGB image created in loadImages and shared through this
     * static field.
     */
    public static Image buffer;
    /**
     * Set by any tap here or on SplashCanvas. Once it is true, sub-screens draw backImage, whose
     * area pointerPressed treats as Back, instead of the text label.
     */
    public static boolean pointerTouched = false;
    /**
     * Button height as a percent of screen height, using integer division: 100 / 12 = 8 with six
     * rows.
     */
    private int imagePercent = 100 / (2 * itemCount);
    private int itemGap;
    public static MenuCanvas instance;
    /**
     * Five fixed score rows, filled with placeholders by resetScores and read by drawScores.
     */
    public String playerNames[] = new String[5], playerTitles[] = new String[5];
    public long playerScores[] = new long[5];
    private ScoreLoader loader;
    private Command backCommand;

    /**
     * Order matters here. The screen size is read after setFullScreenMode so it covers the whole
     * display, and loadImages must run before firstItemY, which reads selectedButton's height.
     */
    public MenuCanvas(RunOnLineMidlet midlet) {
        instance = this;
        this.midlet = midlet;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        menuIcons = new Image[itemCount];
        loadImages();
        spacing = screenHeight / 100;
        descriptionLines = CommonUtil.wrapText(GameText.description, font, screenWidth - 20);
        helpLines = CommonUtil.wrapText(GameText.help, font, screenWidth - 20);
        // Centres the wrapped block vertically. For example, a height of 320 with 10 lines of a 15
        // px font gives (320 - 150) / 2 = 85.
        descriptionTop = (screenHeight - (font.getHeight() * descriptionLines.length)) / 2;
        // Help text starts at a quarter of the leftover height rather than half, so it sits higher
        // than the description.
        helpTop = (screenHeight - (font.getHeight() * helpLines.length)) / 4;
        overlay = Overlay.create(midlet, screenWidth, screenHeight, this, this, RunOnLineMidlet.isRFWP);
        overlay.setBackgroundColor(0xff0b93d3);
        itemGap = screenHeight * 3 / 100;
        // Centres the button stack. With height 320, buttons are 320*8/100 = 25 px and itemGap is
        // 9 px, so six rows take 6*25 + 5*9 = 195 px and firstItemY = (320 - 195) / 2 = 62.
        firstItemY = (screenHeight - ((selectedButton.getHeight() * itemCount) + (itemGap * (itemCount - 1)))) / 2;

        resetScores();
        // On this device a BACK command stands in for the drawn Back label, and commandAction
        // handles it.
        if (RunOnLineMidlet.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }

        if (RunOnLineMidlet.isNokiaAsha501()) {
            itemCount = 5;
        } else {
            itemCount = 6;
        }
    }

    private void resetScores() {
        for (int i = 0; i < 5; i++) {
            playerNames[i] = "***";
            playerTitles[i] = "***";
            playerScores[i] = 0l;
        }
    }

    /**
     * Scales every image to fractions of the screen size. All steps share one try block whose
     * catch ignores the exception, so the image of a failing step and every image after it stay
     * null.
     */
    private void loadImages() {
        try {
            splashImage = Image.createImage("/res/splash/Splash.png");
            splashImage = CommonUtil.scaleImage(splashImage, getWidth(), getHeight());

            selectedButton = Image.createImage("/res/menu/images.png");
            // The selected button is wider than the plain one (82 against 62 percent of the
            // width), but both have the same height, so rows keep equal spacing whichever one is
            // selected.
            selectedButton = CommonUtil.scaleImage(selectedButton,
                    (screenWidth * 82) / 100, (screenHeight * imagePercent) / 100);

            buttonImage = Image.createImage("/res/menu/images_2.png");
            buttonImage = CommonUtil.scaleImage(buttonImage,
                    (screenWidth * 62) / 100, (screenHeight * imagePercent) / 100);

            backImage = Image.createImage("/res/game/back.png");
            backImage = CommonUtil.scaleImage(backImage,
                    CommonUtil.percentOf(screenWidth, 20),
                    CommonUtil.percentOf(screenHeight, 10));

            privacyImage = Image.createImage("/res/menu/privacyPolicy.png");
            privacyImage = CommonUtil.scaleImage(privacyImage,
                    (screenWidth * 62) / 100,
                    (screenHeight * 9) / 100);

            privacySelImage = Image.createImage("/res/menu/privacyPolicy_sel.png");
            privacySelImage = CommonUtil.scaleImage(privacySelImage,
                    (screenWidth * 62) / 100,
                    (screenHeight * 9) / 100);

            // With the alpha flag passed to createRGBImage, each 0x00000000 pixel is fully
            // transparent.
            int[] rgbData = new int[screenWidth * screenHeight];
            int i = rgbData.length;
            while (i-- != 0) {
                rgbData[i] = 0x00000000;
            }
            buffer = Image.createRGBImage(rgbData, screenWidth, screenHeight, true);

            // Icons fit inside the buttons: 55 percent of the width is narrower than either
            // button, and drawButtons places each icon one sixth of the button height below the
            // button's top.
            for (int i1 = 0; i1 < itemCount; i1++) {
                menuIcons[i1] = Image.createImage(menuPaths[i1]);
                menuIcons[i1] = CommonUtil.scaleImage(menuIcons[i1],
                        CommonUtil.percentOf(screenWidth, 55),
                        CommonUtil.percentOf(screenHeight, 6));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks the menu as the current screen with value 1, which applyState checks to tell menu
     * results from game-screen results. Sub-states 1 to 4 clear to the dark background, paint the
     * overlay inactive, and then draw their own content.
     */
    protected final void paint(Graphics g) {
        RunOnLineMidlet.midlet.currentScreen = 1;
        g.setColor(0x3c0f01);


         g.setFont(font);
        g.setColor(0xffffff);
        if (state == 0) {
            System.out.println("Width" + splashImage.getWidth() + "height" + splashImage.getHeight());
            g.drawImage(splashImage, 0, 0, 0);

            // The overlay is painted but kept inactive in every state except 5, so it only takes
            // input while a choice is pending.
            overlay.paint(g, 0, 0);
            overlay.setActive(false);
            drawButtons(g);
        } else if (state == 1) {
            g.setColor(0x3c0f01);
            g.fillRect(0, 0,screenWidth,screenHeight);
            g.setColor(0xffffff);
           
            overlay.paint(g, 0, 0);
            overlay.setActive(false);
            drawDescription(g);
            // Touch users see the backImage icon in the bottom-right corner, which pointerPressed
            // treats as Back; key users see a text label over the right soft key.
            if (pointerTouched) {
                if (!RunOnLineMidlet.isNokiaAsha501()) {
                    g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM
                            | Graphics.RIGHT);
                }
            } else {
                if (!RunOnLineMidlet.isNokiaAsha501()) {
                    g.drawString("Back", screenWidth, screenHeight, Graphics.BOTTOM
                            | Graphics.RIGHT);
                }
            }
        } else if (state == 2) {
            g.setColor(0x3c0f01);
             g.fillRect(0, 0,screenWidth,screenHeight);
            g.setColor(0xffffff);
            overlay.paint(g, 0, 0);
            overlay.setActive(false);

            drawHelp(g);
            if (pointerTouched) {
                if (!RunOnLineMidlet.isNokiaAsha501()) {
                    g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM
                            | Graphics.RIGHT);
                }
            } else {
                if (!RunOnLineMidlet.isNokiaAsha501()) {
                    g.drawString("Back", screenWidth, screenHeight, Graphics.BOTTOM
                            | Graphics.RIGHT);
                }
            }
        } else if (state == 3) {
            g.setColor(0x3c0f01);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(0xffffff);
            overlay.paint(g, 0, 0);
            overlay.setActive(false);
            // Places the two lines around the middle: the first starts two font heights above
            // centre, and the second sits one font height plus 5 px lower.
            int yPos = (screenHeight / 2) - (font.getHeight() << 1);
            g.drawString(CommonUtil.aboutLine1, screenWidth / 2, yPos, Graphics.HCENTER
                    | Graphics.TOP);
            g.drawString(CommonUtil.aboutLine2, screenWidth / 2, yPos + font.getHeight() + 5, Graphics.HCENTER
                    | Graphics.TOP);
            if (pointerTouched) {
                if (!RunOnLineMidlet.isNokiaAsha501()) {
                    g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM
                            | Graphics.RIGHT);
                }
            } else {
                if (!RunOnLineMidlet.isNokiaAsha501()) {
                    g.drawString("Back", screenWidth, screenHeight, Graphics.BOTTOM
                            | Graphics.RIGHT);
                }
            }
        } else if (state == 4) {
            g.setColor(0x3c0f01);
            g.fillRect(0, 0,screenWidth,screenHeight);
            g.setColor(0xffffff);
            overlay.paint(g, 0, 0);
            overlay.setActive(false);
            drawScores(g);
        } else if (state == 5) {

            // paintActive draws the overlay's own screen. A false result means the overlay is
            // done, so applyState moves on to the sub-screen stored in pendingState.
            overlay.setActive(true);
            if (!overlay.paintActive(g)) {
                applyState(Overlay.selectedOption);
            }
        }
    }

    /**
     * Draws each line spacing pixels (1 percent of the height) below its slot, and advances each
     * slot by the font height plus spacing.
     */
    private void drawDescription(Graphics g) {
        int y = descriptionTop;
        for (byte i = 0; i < descriptionLines.length; i++) {
            String label = descriptionLines[i];
            g.drawString(label, screenWidth / 2, y + spacing, Graphics.HCENTER
                    | Graphics.TOP);
            y += font.getHeight() + spacing;
        }
    }

    /**
     * Uses the same line layout as drawDescription, starting at helpTop.
     */
    private void drawHelp(Graphics g) {
        int y = helpTop;
        for (byte i = 0; i < helpLines.length; i++) {
            String label = helpLines[i];
            g.drawString(label, screenWidth / 2, y + spacing, Graphics.HCENTER
                    | Graphics.TOP);
            y += font.getHeight() + spacing;
        }
    }

    /**
     * The header sits 10 px below the overlay header, and rows advance by the font height plus
     * itemGap. Names of 15 or more characters are cut to 12 and given "...", so a drawn name never
     * exceeds 15 characters.
     */
    private void drawScores(Graphics g) {
        int dy = overlay.getHeaderHeight() + 10;
        g.setFont(font);
        g.drawString("Name", 5, dy, 0);
        g.drawString("Score", screenWidth - 5, dy, Graphics.RIGHT | Graphics.TOP);
        dy += font.getHeight() + 10;

        for (int i = 0; i < 5; i++) {
            String name = "";
            if (playerNames[i].length() >= 15) {
                name = playerNames[i].substring(0, 12).concat("...");
            } else {
                name = playerNames[i];
            }
            String title = "";
            if (playerTitles[i].length() >= 15) {
                title = playerTitles[i].substring(0, 12).concat("...");
            } else {
                title = playerTitles[i];
            }
            g.drawString(name, 5, dy, 0);
            g.drawString(playerScores[i] + "", screenWidth - 5, dy, Graphics.RIGHT | Graphics.TOP);
            dy += font.getHeight() + itemGap;
        }
        if (pointerTouched) {
            if (!RunOnLineMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM
                        | Graphics.RIGHT);
            }
        } else {
            if (!RunOnLineMidlet.isNokiaAsha501()) {
                g.drawString("Back", screenWidth, screenHeight, Graphics.BOTTOM
                        | Graphics.RIGHT);
            }
        }
    }

    /**
     * Also records centerX, which the hit test in pointerPressed needs, so taps only line up after
     * a menu paint. Every row advances by selectedButton's height plus itemGap, the same step
     * pointerPressed uses, so the two must change together.
     */
    private void drawButtons(Graphics g) {
        int y = firstItemY;
        centerX = screenWidth / 2;
        int x = screenWidth / 2;
        g.setFont(buttonFont);
        for (int i = 0; i < itemCount; i++) {
            if (selectedIndex == i) {
                g.drawImage(selectedButton, x, y, Graphics.HCENTER | Graphics.TOP);
                g.setColor(0xcc0033);
                g.drawImage(menuIcons[i], x, y + (selectedButton.getHeight() / 6), Graphics.HCENTER | Graphics.TOP);
                y += itemGap + (selectedButton.getHeight());
            } else {
                g.drawImage(buttonImage, x, y, Graphics.HCENTER | Graphics.TOP);
                g.setColor(0x3399ff);
                g.drawImage(menuIcons[i], x, y + (selectedButton.getHeight() / 6), Graphics.HCENTER | Graphics.TOP);
                y += itemGap + (selectedButton.getHeight());
            }
        }
    }

    /**
     * Every key, whether handled here or not, is also passed to overlay.handleKey and followed by
     * a repaint.
     */
    public final void keyPressed(int keyCode) {
        // down
        if (keyCode == -2) {
            // selectedIndex cycles through 0..itemCount. Moving down from the last button reaches
            // itemCount, which focuses the overlay with setFocus(false, true); one more step wraps
            // back to 0.
            if (state == 0) {
                if (selectedIndex == itemCount) {
                    selectedIndex = 0;
                } else {
                    selectedIndex++;
                }
                if (selectedIndex == itemCount) {
                    overlay.setFocus(false, true);
                } else {
                    overlay.setFocus(false, false);
                }

            } else if (state == 3) {
                // aboutPage stays within 0..2. Reaching either end moves focus to the overlay.
                if (aboutPage > 0) {
                    aboutPage--;
                    if (aboutPage == 0) {
                        overlay.setFocus(false, true);
                    } else {
                        overlay.setFocus(false, false);
                    }
                }
            } else {
                overlay.setFocus(false, true);
            }
        } // up
        else if (keyCode == -1) {
            if (state == 0) {
                // Moving up from row 0 jumps to itemCount and focuses the overlay with
                // setFocus(true, false), the opposite flags to the downward case.
                if (selectedIndex == 0) {
                    selectedIndex = itemCount;
                } else {
                    selectedIndex--;
                }
                if (selectedIndex == itemCount) {
                    overlay.setFocus(true, false);
                } else {
                    overlay.setFocus(false, false);
                }
            } else if (state == 3) {
                if (aboutPage < 2) {
                    aboutPage++;
                    if (aboutPage == 2) {
                        overlay.setFocus(true, false);
                    } else {
                        overlay.setFocus(false, false);
                    }

                }
            } else {
                overlay.setFocus(true, false);
            }
        } // fire
        else if (keyCode == -5) {
            // Fire acts only on real rows. At selectedIndex == itemCount the key reaches the
            // overlay through handleKey instead. Rows 1 to 4 do not switch screens directly but
            // pass through overlay state 5.
            if (state == 0 && selectedIndex < itemCount) {
                if (selectedIndex == 0) {
                    midlet.callGameCanvas();
                } else if (selectedIndex == 1) {
                    state = 5;
                    pendingState = 1;
                } else if (selectedIndex == 3) {
                    state = 5;
                    pendingState = 2;
                } else if (selectedIndex == 2) {
                    state = 5;
                    pendingState = 4;
                } else if (selectedIndex == 4) {
                    state = 5;
                    pendingState = 3;
                } else if (selectedIndex == 5) {
                    midlet.midpStop();
                }
            }
        } // left soft key
        else if (keyCode == -6) {
        } // right soft key
        else if (keyCode == -7) {
            // State 5 is excluded, so in that state the right soft key reaches only the overlay.
            if (state == 1 || state == 2 || state == 4 || state == 3) {
                state = 0;// go back to main menu
            }
        }
        overlay.handleKey(keyCode);
        repaint();
    }

    /**
     * In sub-screens, a tap inside the bottom-right rectangle the size of backImage acts as the
     * right soft key and consumes the tap. On the menu, a tap inside a button selects that row and
     * fires it. Bounds are strict, so a tap on an edge pixel misses. Any tap not consumed as Back
     * also reaches overlay.handlePointer.
     */
    protected final void pointerPressed(int x, int y) {

        pointerTouched = true;

        if (state != 0 && state != 5) {
            if ((x > screenWidth - backImage.getWidth()) && (y > screenHeight - backImage.getHeight())) {
                // go back to main menu
                if (!RunOnLineMidlet.isNokiaAsha501()) {
                    keyPressed(-7);
                }
                return;
            }
        }


        if (state == 0) {
            int y1 = firstItemY;
            for (int i = 0; i < itemCount; i++) {
                // The hit width uses the wider selected button for every row.
                if (((x > centerX - (selectedButton.getWidth() / 2))) && (x < centerX + (selectedButton.getWidth() / 2))) {
                    if ((y > y1) && (y < y1 + selectedButton.getHeight())) {
                        selectedIndex = i;
                        keyPressed(-5);
                    }
                }
                y1 += itemGap + (selectedButton.getHeight());
            }
        }
        overlay.handlePointer(x, y);
    }

   /**
    * pendingState 1 to 3 map straight to their states. Value 4 first reloads scores through
    * ScoreLoader, ignoring any exception, then shows the table with whatever the arrays hold,
    * which at first is the placeholders from resetScores. Any other pendingState leaves state
    * unchanged.
    */
   public final void applyState(int selectedOption) {
        // while the game screen is active, the overlay result belongs to it
        if (RunOnLineMidlet.midlet.currentScreen == 2) {
            GameScreen.instance.applyState(selectedOption);
            return;
        }

        if (pendingState == 1) {
            state = 1;
        } else if (pendingState == 2) {
            state = 2;
        } else if (pendingState == 3) {
            state = 3;
        } else if (pendingState == 4) {
            try {
                loader = new ScoreLoader(this);
                loader.loadScores();
            } catch (Exception e) {
            }
            state = 4;
        }

        repaint();
    }

    public final void requestRepaint() {
        repaint();
    }

    /**
     * The BACK command acts as the right soft key on sub-screens and stops the MIDlet from the
     * main menu.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            if (state != 0) {
                keyPressed(-7);
                return;
            }
            RunOnLineMidlet.midlet.midpStop();
        }
    }
}
