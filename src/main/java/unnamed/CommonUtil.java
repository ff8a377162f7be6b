/*
 * Stateless static helpers. Text is wrapped to a pixel width using the Font's own measurements. An
 * image is resampled from its ARGB pixel array to a new size. An integer percentage of a value is
 * computed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Text wrapping, image scaling and the About screen's lines.
 */
public final class CommonUtil {

    public static String aboutLine1 = "ToyWar 1.0";
    public static String aboutLine2 = "Dortavex";

    /**
     * Breaks text at spaces and at '\n' into lines that fit width. A word wider than width stands
     * alone on its line.
     */
    public static String[] wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        // The <= lets one more pass run after a trailing delimiter; each pass moves start past the
        // delimiter at end + 1.
        while (start <= text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            String word = text.substring(start, end);
            // Empty words come from repeated spaces or a leading delimiter and are skipped, so
            // runs of spaces collapse.
            if (word.length() > 0) {
                String joined = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && font.stringWidth(joined) > width) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = joined;
                }
            }
            // A '\n' flushes the line even when it is empty, so "a\n\nb" gives "a", "", "b".
            if (end < text.length() && text.charAt(end) == '\n') {
                lines.addElement(line);
                line = "";
            }
            start = end + 1;
        }
        // Text ending in '\n' therefore gets no trailing empty entry.
        if (line.length() > 0) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Nearest-neighbour scaling to exactly width x height, alpha kept.
     */
    public static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Integer division picks the source row: scaling a height of 2 to 6 maps rows 0 to 5
            // onto source rows 0, 0, 0, 1, 1, 1.
            int sourceRow = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * Truncates toward zero, so percentOf(25, 8) is 2. A large value times percent can overflow
     * int.
     */
    public static int percentOf(int value, int percent) {
        return value * percent / 100;
    }
}
