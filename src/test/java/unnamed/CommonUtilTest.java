/*
 * Tests the image and text helpers against a running host, whose device supplies Font metrics and
 * Image support; the host is started once for the whole class.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortavex.ToyWar.Host;

public class CommonUtilTest {

    /**
     * Fonts and images come from the host's device.
     */
    @BeforeClass
    public static void startHost() throws Exception {
        Host.start();
    }

    @Test
    public void wrapTextFitsEachLineKeepsEveryWordAndLeavesALongWordAlone() {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        String[] lines = CommonUtil.wrapText("Toy soldiers march down\nthe screen "
                + "Supercalifragilisticexpialidocious at once", font, font.stringWidth("Toy soldiers march"));
        assertArrayEquals(new String[]{"Toy soldiers march", "down", "the screen",
            "Supercalifragilisticexpialidocious", "at once"}, lines);
    }

    @Test
    public void scaleImageGivesTheSizeAskedAndKeepsAlpha() {
        // A 2x2 source whose alphas are 0x00, 0xff, 0x80 and 0xff.
        Image source = Image.createRGBImage(new int[]{0x00000000, 0xffcc0033, 0x80ffffff, 0xff3399ff}, 2, 2, true);
        Image scaled = CommonUtil.scaleImage(source, 4, 6);
        assertEquals(4, scaled.getWidth());
        assertEquals(6, scaled.getHeight());
        int[] pixels = new int[24];
        scaled.getRGB(pixels, 0, 4, 0, 0, 4, 6);
        // Scaling 2x2 to 4x6: pixel 3 (row 0, column 3) maps to source column 1; pixel 20 (row 5,
        // column 0) maps to source row 1, the 0x80 pixel; pixel 23 maps to source pixel 3.
        assertEquals(0, pixels[0] >>> 24);
        assertEquals(0xffcc0033, pixels[3]);
        assertEquals(0x80, pixels[20] >>> 24);
        assertEquals(0xff3399ff, pixels[23]);
    }
}
