/*
 * Drives one emulator session from the logo through scrolling, picture and page actions, the star
 * menu with save and load, and the debug trace; each test starts from the page, picture and scroll
 * position the previous one left. Colours are checked by reading single pixels of the off-screen
 * image M.I, and text by the strings Phone recorded as drawn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One game in the headless emulator, played in the order of the method names, then the word wrap
 * that the pages rest on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    /**
     * Expected centre colours of the begin, forest, map and menu pictures, then the two text
     * colours; pixel masks off alpha so these compare as plain RGB.
     */
    static final int BEGIN = 0xC08040, FOREST = 0x208020, MAP = 0xC0C0A0, MENU = 0x800000;
    static final int GREEN = 0x00FF00, YELLOW = 0xFFFF00;

    /**
     * A single start for the class, because every later test continues the same running game.
     */
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    // the centre of the picture band
    static int picture() {
        // y 25 is halfway down the 50-pixel bgimg band checked in a01.
        return Phone.pixel(88, 25);
    }

    @Test
    public void a01StartLoadsFontsAndShowsTheLogo() {
        // Glyph arrays are indexed by character code, so index 222 must exist in the green font,
        // which covers windows-1251 letters.
        assertEquals(5, M.font8_yellow[0].getWidth());
        assertEquals(5, M.font8_green[222].getWidth());
        assertEquals(50, M.bgimg.getHeight());
        assertEquals(170, M.bgtext.getHeight());
        // Both strings are caught by Phone's drawString wrapper while the settings load and the
        // logo waits for a key.
        assertTrue(Phone.drawn.contains("\u0427\u0442\u0435\u043d\u0438\u0435 \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u043e\u0432..."));
        assertTrue(Phone.drawn.contains("\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u043b\u044e\u0431\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0443"));
    }

    @Test
    public void a02SettingsTakeTheirValues() {
        // The values read at start from settings.txt; 20 lines of 8 pixels below txty 54 fill the
        // text area.
        assertEquals(4, M.txtx);
        assertEquals(54, M.txty);
        assertEquals(68, M.imgx);
        assertEquals(5, M.imgy);
        assertEquals(20, M.linestodraw);
        assertEquals(160, M.width);
        assertEquals(0, M.dbg_b);
    }

    @Test
    public void a03AnyKeyShowsTheFirstPage() throws Exception {
        // Any key leaves the logo; the begin page wraps to 25 lines, the first 22 of text, so
        // alines[22] is the first action caption.
        Phone.pressAndWait('5');
        assertEquals("/begin.txt", M.fn);
        assertEquals(22, M.alinescount);
        assertEquals(25, M.alstra);
        assertEquals(Phone.cp1251("1. \u0418\u0434\u0442\u0438 \u0432 \u043b\u0435\u0441"), M.alines[22]);
        assertEquals(BEGIN, picture());
        // The first text line starts at (txtx, txty) in green.
        assertEquals(GREEN, Phone.pixel(M.txtx, M.txty));
    }

    @Test
    public void a04ScrollMovesByLineAndScreenWithinThePage() throws Exception {
        Phone.pressAndWait(M.T.getKeyCode(Canvas.DOWN));
        assertEquals(2, M.linevisible);
        Phone.pressAndWait(M.T.getKeyCode(Canvas.UP));
        Phone.pressAndWait(M.T.getKeyCode(Canvas.UP));
        assertEquals(1, M.linevisible);
        // RIGHT jumps a screen and the DOWN after it cannot pass the last start line.
        Phone.pressAndWait(M.T.getKeyCode(Canvas.RIGHT));
        Phone.pressAndWait(M.T.getKeyCode(Canvas.DOWN));
        // 25 lines, 20 on screen: the last screen starts at line 6, the captions (23 on) in yellow
        assertEquals(6, M.linevisible);
        assertEquals(GREEN, Phone.pixel(M.txtx, M.txty + 16 * 8));
        assertEquals(YELLOW, Phone.pixel(M.txtx, M.txty + 17 * 8));
        Phone.pressAndWait(M.T.getKeyCode(Canvas.LEFT));
        assertEquals(1, M.linevisible);
    }

    @Test
    public void a05PictureActionShowsThePictureAndKeepsThePage() throws Exception {
        // Key 2 on the begin page is a picture action: only the picture band changes.
        Phone.pressAndWait('2');
        assertEquals("/map.png", M.imgfn);
        assertEquals(MAP, picture());
        assertEquals("/begin.txt", M.fn);
        assertEquals(25, M.alstra);
    }

    @Test
    public void a06PageActionShowsThePage() throws Exception {
        // the page has three actions: key 9 does nothing
        Phone.pressAndWait('9');
        // The picture stays the map, so key 9 redrew nothing.
        assertEquals(MAP, picture());
        Phone.pressAndWait('1');
        assertEquals("/forest.txt", M.fn);
        // cp1251 turns the expected text into one character per windows-1251 byte, as M holds it.
        assertTrue(M.alines[0].startsWith(Phone.cp1251("\u0412\u044b \u0432\u0445\u043e\u0434\u0438\u0442\u0435")));
        assertEquals(FOREST, picture());
    }

    @Test
    public void a07StarShowsTheMenuAndKeepsTheStoryPage() throws Exception {
        // The menu has its own four actions but fn still names the story page to return to.
        Phone.pressAndWait('*');
        assertEquals(4, M.actioncount);
        assertEquals("SAVEGAME", M.actions_file[0]);
        assertEquals("/forest.txt", M.fn);
        assertEquals(MENU, picture());
    }

    @Test
    public void a08SaveKeepsThePageAsTheOnlyRecord() throws Exception {
        Phone.pressAndWait('1');
        Phone.pressAndWait('1');
        RecordStore store = RecordStore.openRecordStore("save", false);
        // A fresh store gives its first record id 1, so a single record with the page path means
        // saving left nothing else behind.
        assertEquals(1, store.getNumRecords());
        assertEquals("/forest.txt", new String(store.getRecord(1)));
        store.closeRecordStore();
        assertTrue(Phone.drawn.contains("\u0418\u0413\u0420\u0410 \u0421\u041e\u0425\u0420\u0410\u041d\u0415\u041d\u0410"));
    }

    @Test
    public void a09GoBackShowsTheStoryPageWithItsPicture() throws Exception {
        // Key 3 in the menu restores the forest page with its 7 lines and its picture.
        Phone.pressAndWait('3');
        assertEquals("/forest.txt", M.fn);
        assertEquals(7, M.alstra);
        assertEquals(FOREST, picture());
    }

    @Test
    public void a10LoadShowsTheSavedPage() throws Exception {
        // Key 1 on the forest page leads back to begin.txt, so the load below must really change
        // the page.
        Phone.pressAndWait('1');
        assertEquals("/begin.txt", M.fn);
        Phone.pressAndWait('*');
        // Key 2 in the menu is the second action, after SAVEGAME at index 0.
        Phone.pressAndWait('2');
        assertEquals("/forest.txt", M.fn);
        assertEquals(7, M.alstra);
        assertEquals(FOREST, picture());
    }

    @Test
    public void a11DebugTraceNamesPageAndPicture() throws Exception {
        M.dbg_b = -1; // what Debug=1 in settings.txt sets
        // Key 1 goes from forest to begin and key 2 shows the map, one trace line each.
        Phone.pressAndWait('1');
        Phone.pressAndWait('2');
        M.dbg_b = 0;
        assertTrue(Phone.drawn.contains("TXT: /begin.txt"));
        assertTrue(Phone.drawn.contains("IMG: /map.png"));
    }

    @Test
    public void a12Windows1251BytesBecomeTheirCodes() throws Exception {
        // "Вы" is C2 FB in windows-1251: glyphs /green/194.png and /green/251.png
        assertEquals(194, M.alines[0].charAt(0));
        // Each byte above 127 came out of readLine as a high character and is mapped back to its
        // code.
        assertEquals(251, M.alines[0].charAt(1));
        assertEquals(Phone.cp1251("\u0412\u044b \u0441\u0442\u043e\u0438\u0442\u0435 \u043d\u0430 \u0441\u0442\u0430\u0440\u043e\u0439"), M.alines[0]);
    }

    /**
     * alstra is reset first because alignstringsa appends wrapped lines from index alstra.
     */
    static String[] wrap(String text, int width) throws Exception {
        M.alstra = 0;
        M.alignstringsa(text, width);
        String[] lines = new String[M.alstra];
        System.arraycopy(M.alines, 0, lines, 0, M.alstra);
        return lines;
    }

    @Test
    public void b01WordWrapBreaksAtSpacesWithinTheWidth() throws Exception {
        assertEquals(1, wrap("abc def", 160).length);
        // 7 pixels a letter: "aaaa bbbb" fits in 70, "aaaa bbbb cccc" does not
        String[] lines = wrap("aaaa bbbb cccc dddd", 70);
        assertEquals("aaaa bbbb", lines[0]);
        assertEquals("cccc dddd", lines[1]);
        assertEquals(2, lines.length);
        // A single word wider than the width stays whole on one line, as breaks fall only at
        // spaces.
        assertEquals(1, wrap("abcdefghijklmnopqrstuvwxyz", 70).length);
    }
}
