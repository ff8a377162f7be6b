/*
 * Shows the splash image on a white background and, once enough repaints have passed, a prompt
 * that lets any key or tap move on to the main menu. A Timer drives paint once per second through
 * RepaintTask. paint counts frames, and both input handlers ignore events until frameCount exceeds
 * startDelay. When returnOnKey is false, the prompt is not drawn, input does not call
 * callMainCanvas, and the timer keeps running.
 */
package com.dortavex.ToyWar;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.CommonUtil;

public final  class SplashCanvas extends Canvas {

    private Image splashImage, mainImage,pressImage ;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    private int screenWidth, screenHeight , frameCount = 0 ;
    private RunOnLineMidlet midlet;
    public boolean returnOnKey = false;
    private Timer logoTimer;
    /**
     * startDelay counts paints, not seconds. With one timer repaint per second, the prompt appears
     * after about five seconds, or sooner if other repaints occur.
     */
    private int startDelay = 5 , promptPadding = 0;

    public SplashCanvas(RunOnLineMidlet midlet, boolean returnOnKey) {

        setFullScreenMode(true);
        this.returnOnKey = returnOnKey;

        this.midlet = midlet;
        screenHeight = getHeight();
        screenWidth = getWidth();
        // Extra height of the black prompt band beyond the font height, set to 7 percent of the
        // screen height.
        promptPadding = CommonUtil.percentOf(screenHeight, 7);

        try {
            splashImage = Image.createImage("/res/splash/Splash.png");
            splashImage = CommonUtil.scaleImage(splashImage, getWidth(), getHeight());

            mainImage = Image.createImage("/res/splash/main.png");
            pressImage = CommonUtil.scaleImage(pressImage, CommonUtil.percentOf(screenWidth, 85), CommonUtil.percentOf(
                    screenHeight, 31));

            // The main image is rescaled only on screens other than 240x320. It becomes a square
            // of 62 percent of the width in portrait or 46 percent of the height in landscape; for
            // example, a portrait screen 360 px wide gives about 223 px.
            if (screenHeight != 320 || screenWidth != 240) {
                System.out.println("scale image");
                if (screenWidth < screenHeight) {
                    
                    mainImage = CommonUtil.scaleImage(mainImage, CommonUtil.percentOf(screenWidth,62),
                            CommonUtil.percentOf(screenWidth,62));
                } else {
                    mainImage = CommonUtil.scaleImage(mainImage, CommonUtil.percentOf(screenHeight,46),
                            CommonUtil.percentOf(screenHeight,46));
                }

            }

        } catch (Exception ex) {
        }

        // Start the periodic repaint timer
        startTimer();
    }

    /**
     * The null check stops a second call from scheduling a second timer. stopTimer resets the
     * field to null so the timer can be started again.
     */
    private void startTimer() {
        if (logoTimer == null) {
            logoTimer = new Timer();
            logoTimer.schedule(new RepaintTask(this), 0, 1000);
        }
    }

    private void stopTimer() {
        System.out.println("call logo");
        if (logoTimer != null) {
            logoTimer.cancel();
            logoTimer = null;
        }
    }

    public final void paint(Graphics g) {
        g.setFont(font);
        frameCount++;

        int x = screenWidth / 2;
        int y = screenHeight / 2;
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(splashImage, x, y, Graphics.HCENTER | Graphics.VCENTER);

        if (frameCount <= 2) {
            if (mainImage != null) {
                g.setColor(0);
            }
        }


        // Screens wider than 128 px get the longer touch prompt on a band of font height plus
        // promptPadding. Narrower screens get a key-only prompt on a band of font height plus 5.
        if (returnOnKey && frameCount > startDelay) {
            if (screenWidth > 128) {
                g.setColor(0x0);
                g.fillRect(0, screenHeight - (font.getHeight() + promptPadding),
                        screenWidth, font.getHeight() + promptPadding);
                g.setColor(0xffffff);
                g.drawString("Press Any Key/Touch Screen", screenWidth / 2, screenHeight - (font.getHeight() + 10), Graphics.HCENTER
                        | Graphics.TOP);
            } else {
                g.setColor(0x0);
                g.fillRect(0, screenHeight - (font.getHeight() + 5),
                        screenWidth, font.getHeight() + 5);
                g.setColor(0xffffff);
                g.drawString("Press Any Key", screenWidth / 2, screenHeight - (font.getHeight() + 5), Graphics.HCENTER
                        | Graphics.TOP);

            }
        }
    }

    // method to handle pointer pressed action
    protected final void pointerPressed(int x, int y) {
        // A tap sets MenuCanvas.pointerTouched even when returnOnKey is false, so the menu later
        // shows the tappable back icon.
        if (frameCount > startDelay) {
            MenuCanvas.pointerTouched = true;
            if (returnOnKey) {
                // Stopping the timer first ends this canvas's periodic repaints before the menu is
                // shown.
                stopTimer();
                midlet.callMainCanvas();
            }
        }
    }

    // method to handle key pressed action
    protected final void keyPressed(int keyCode) {
        if (frameCount > startDelay) {
            if (returnOnKey) {
                stopTimer();
                midlet.callMainCanvas();
            }
        }
    }

       public final void requestRepaint() {
        repaint();
    }
}
