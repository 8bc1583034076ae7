/*
 * Runs a menu-driven page reader on a full-screen MIDP canvas. Pages are resource files with
 * [TEXT], [ACTIONS] and [IMAGE] sections, and their text is word-wrapped into a shared line buffer
 * drawn with bitmap fonts. run calls R, which sets up all state, loads fonts, settings and
 * backgrounds, and waits for a key before entering the welcomescreen loop. That loop polls the key
 * latched by keyPressed: digit keys go to processaction, which may call readpage, which fills
 * alines through alignstringsa, and direction keys move the window that scrolltext draws. All
 * state lives in static fields, and R must run before any other method because it allocates the
 * arrays the others index.
 */
import com.hellomoto.fullscreen.FullCn;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class M extends FullCn implements Runnable {
    public static Random RNG;
    public static Image I;
    public static M T;
    public static Graphics G;
    /**
     * Latest pressed key code; it stays set until a polling loop reads it and clears it, so each
     * press is handled once.
     */
    public static int KC;
    public static int KP;
    /**
     * Only IC[0] is used, as the loop counter in R.
     */
    public static int[] IC;
    public static int quit;
    public static int recordid;
    /**
     * Count of lines stored in alines, which is also the 1-based index of the last one; readpage
     * resets it and every append raises it.
     */
    public static int alstra;
    public static String[] alines;
    public static int actioncount;
    public static String[] actions_capt;
    public static String[] actions_file;
    /**
     * Value of alstra just after the [TEXT] section; scrolltext draws lines past it in the yellow
     * font.
     */
    public static int alinescount;
    public static Image bgimg;
    public static Image bgtext;
    public static RecordStore rs;
    /**
     * Path of the last page loaded as text; GOBACK reloads it, SAVEGAME passes it to RS.addRecord
     * and LOADGAME replaces it with record 1.
     */
    public static String fn;
    public static String c;
    public static int dbg_b;
    public static String imgfn;
    public static Image imga;
    public static Image[] font8_green;
    /**
     * Selects the glyph set: 1 means yellow, any other value green. It is global, so measuring and
     * drawing use whatever scrolltext last set.
     */
    public static int font;
    public static Image[] font8_yellow;
    public static int key;
    public static int k;
    public static int imgx;
    public static int imgy;
    public static int q;
    public static int linescount;
    /**
     * 1-based index in alines of the first line shown.
     */
    public static int linevisible;
    public static int linestodraw;
    public static InputStream res;
    public static String s;
    public static int txtx;
    public static int txty;
    public static int width;

    public void keyPressed(int keyCode) {
        KC = keyCode;
        KP = keyCode;
    }

    public void keyReleased(int keyCode) {
        KP = 0;
    }

    public void paint(Graphics g) {
        // Anchor 20 is TOP|LEFT, so the image's top-left corner sits at the origin.
        g.drawImage(I, 0, 0, 20);
    }

    public static void dbg(String text, int line, int delay) throws Exception {
        G.setColor(0, 0, 0);
        G.fillRect(0, line * 16, I.getWidth(), 16);
        G.setColor(0, 255, 0);
        G.drawString(text, 0, line * 16, 20);
        T.repaint();
        // serviceRepaints blocks until paint has run, so the message is on screen before the sleep
        // starts.
        T.serviceRepaints();
        Thread.sleep((long) delay);
    }

    public static void loadfont8_yellow() throws Exception {
        // Codes 33 to 255 give 223 glyphs stored at code minus 33, which matches the 223-slot
        // arrays allocated in R; calling this before R would index a null array.
        for (int code = 33; code <= 255; code++) {
            String path = "/yellow/" + code + ".png";
            Image glyph = Image.createImage(path);
            font8_yellow[code - 33] = glyph;
        }
    }

    public static void loadfont8_green() throws Exception {
        for (int code = 33; code <= 255; code++) {
            String path = "/green/" + code + ".png";
            Image glyph = Image.createImage(path);
            font8_green[code - 33] = glyph;
        }
    }

    /**
     * Positions come from the character index with a fixed 7-pixel step, not from glyph widths, so
     * a space or any character outside 33 to 255 leaves a 7-pixel gap. For example, "ab c" draws a
     * at x, b at x+7 and c at x+21.
     */
    public static void drawtext8(String text, int x, int y) throws Exception {
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) > 32 & text.charAt(index) < 256) {
                if (font == 1) {
                    G.drawImage(font8_yellow[text.charAt(index) - 33], x + index * 7, y, 20);
                } else {
                    G.drawImage(font8_green[text.charAt(index) - 33], x + index * 7, y, 20);
                }
            }
        }
    }

    /**
     * Adds each glyph's own width, uses the system font width for characters that have no glyph,
     * then adds 2 pixels per character. For example, two 5-pixel glyphs give 5+5+2*2 = 14. This
     * can differ from the 7-pixel step drawtext8 uses.
     */
    public static int getstringwidth8(String text) throws Exception {
        int total = 0;
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) > 32 & text.charAt(index) < 256) {
                if (font == 1) {
                    total = total + font8_yellow[text.charAt(index) - 33].getWidth();
                } else {
                    total = total + font8_green[text.charAt(index) - 33].getWidth();
                }
            } else {
                String single = String.valueOf(text.charAt(index));
                total = total + G.getFont().stringWidth(single);
            }
        }
        int result = total + text.length() * 2;
        return result;
    }

    public static int getstringheight8(String text) throws Exception {
        // The text is ignored; the height of the glyph for code 33, at slot 0, serves as the line
        // height for the current font.
        int height = font == 1 ? font8_yellow[33 - 33].getHeight() : font8_green[33 - 33].getHeight();
        return height;
    }

    // Remaps every character above 127 in place through S.setCharAt
    public static String getrusw(String text) throws Exception {
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) > 127) {
                // The value passed on is the character code minus 64432 minus 848; the string is
                // reassigned each time, so later indices are read from the updated string.
                text = S.setCharAt(text, text.charAt(index) - 64432 - 848, index);
            }
        }
        return text;
    }

    // Word-wraps the text to the given pixel width and appends the lines to alines
    public static void alignstringsa(String text, int maxWidth) throws Exception {
        // Text that fits is stored as one line. Otherwise pos scans up to and including
        // text.length(), so the final pass handles the remainder. Each append raises alstra and
        // stores at alstra-1; beyond 900 slots the line is dropped and a message shown, but alstra
        // still grows.
        if (getstringwidth8(text) > maxWidth) {
            int lineStart = 0;
            int lastSpace = 0;
            int pos = 0;
            String line;
            do {
                // At the end of the text, if no space was ever recorded (lastSpace still 0), the
                // remainder goes out as one line. Otherwise, if the remainder is too wide, it is
                // split at the last space into two lines.
                if (pos == text.length()) {
                    if (!(lastSpace == 0 | lastSpace == lineStart - 1)) {
                        if (getstringwidth8(text.substring(lineStart, text.length())) > maxWidth) {
                            alstra += 1;
                            if (alstra > 900) {
                                dbg("Buffer overflow!", 1, 1);
                            } else {
                                line = text.substring(lineStart, lastSpace);
                                alines[alstra - 1] = line;
                            }

                            alstra += 1;
                            if (alstra > 900) {
                                dbg("Buffer overflow!", 1, 1);
                            } else {
                                line = text.substring(lastSpace + 1, text.length());
                                alines[alstra - 1] = line;
                            }
                        } else {
                            alstra += 1;
                            if (alstra > 900) {
                                dbg("Buffer overflow!", 1, 1);
                            } else {
                                line = text.substring(lineStart, text.length());
                                alines[alstra - 1] = line;
                            }
                        }
                    } else {
                        alstra += 1;
                        if (alstra > 900) {
                            dbg("Buffer overflow!", 1, 1);
                        } else {
                            line = text.substring(lineStart, text.length());
                            alines[alstra - 1] = line;
                        }
                    }
                } else if (text.charAt(pos) == 32) {
                    // Only pos moves past the spaces; lineStart stays 0, so the first line stored
                    // keeps them.
                    if (pos == 0) {
                        // skip leading spaces
                        while (text.charAt(pos) == 32) {
                            ++pos;
                        }
                    }

                    // Breaks at the previous space once the run up to this space is too wide.
                    // Tracing "aaa bbb ccc" with maxWidth 50 and about 10 pixels per letter: at
                    // pos 7, "aaa bbb" is too wide, so "aaa" is stored, lineStart becomes 4 and
                    // lastSpace 7. At the end, "bbb ccc" is too wide, so "bbb" and "ccc" are
                    // stored.
                    if (getstringwidth8(text.substring(lineStart, pos)) > maxWidth) {
                        alstra += 1;
                        if (alstra > 900) {
                            dbg("Buffer overflow!", 1, 1);
                        } else {
                            line = text.substring(lineStart, lastSpace);
                            alines[alstra - 1] = line;
                        }

                        lineStart = lastSpace + 1;
                        lastSpace = pos;
                    } else {
                        lastSpace = pos;
                    }
                }

                ++pos;
            } while (pos != text.length() + 1);
        } else {
            alstra += 1;
            if (alstra > 900) {
                dbg("Buffer overflow!", 1, 1);
            } else {
                alines[alstra - 1] = text;
            }
        }
    }

    public static void scrolltext(int first, int count, int x, int y) throws Exception {
        // Redrawing the text background at y 50 erases the previous page before lines are drawn
        // over it.
        G.drawImage(bgtext, 0, 50, 20);
        for (int index = first; index < first + count; index++) {
            // lines after the page text (the action captions) use the yellow font
            if (index > alinescount) {
                font = 1;
            } else {
                font = 0;
            }

            // Lines past alstra are skipped, so a short page leaves the rest of the window blank;
            // older buffer contents beyond alstra are never shown.
            if (index <= alstra) {
                drawtext8(alines[index - 1], x, y);
                y += getstringheight8(alines[index - 1]);
            }
        }
    }

    public static void readpage(String path) throws Exception {
        res = S.openResource(path);
        // A missing page only shows a message for 2 seconds; the reads that follow still use res.
        if (res == null) {
            dbg("Resource fail: " + path, 1, 2000);
        }

        alstra = 0;
        // Each of the three passes reads one line and tests it against every section header,
        // case-insensitively, so sections may come in any order. Captions are drawn yellow only
        // when [ACTIONS] follows [TEXT], because alinescount marks the end of the text lines.
        for (q = 1; q <= 3; q++) {
            s = S.readLine(res);
            if (s.toUpperCase().compareTo("[ACTIONS]") == 0) {
                s = S.readLine(res);
                actioncount = S.parseInt(s);
                // Each action takes two lines, a caption and a target. The caption gets an "N. "
                // prefix and is wrapped into alines after the text. A page without [ACTIONS]
                // leaves actioncount and the targets of the previous page in place.
                if (actioncount > 0) {
                    for (int number = 1; number <= actioncount; number++) {
                        String prefix = number + ". ";
                        String caption = getrusw(S.readLine(res));
                        s = prefix + caption;
                        actions_capt[number - 1] = s;
                        alignstringsa(s, width);
                        String target = getrusw(S.readLine(res));
                        actions_file[number - 1] = target;
                    }
                }
            }

            if (s.toUpperCase().compareTo("[TEXT]") == 0) {
                s = S.readLine(res);
                linescount = S.parseInt(s);
                // At most 100 source lines are read, and wrapping can turn each into several
                // buffer lines.
                if (linescount > 100) {
                    linescount = 100;
                }

                for (int number = 1; number <= linescount; number++) {
                    alignstringsa(getrusw(S.readLine(res)), width);
                }

                alinescount = alstra;
            }

            if (s.toUpperCase().compareTo("[IMAGE]") == 0) {
                s = S.readLine(res);
                if (imgfn.compareTo(s) != 0) {
                    imgfn = s;
                    imga = Image.createImage(imgfn);
                    G.drawImage(bgimg, 0, 0, 20);
                    imgx = I.getWidth() / 2 - imga.getWidth() / 2;
                    imgy = bgimg.getHeight() / 2 - imga.getHeight() / 2;
                    G.drawImage(imga, imgx, imgy, 20);
                }
            }
        }

        S.closeResource(res);
    }

    public static void processaction(int number) throws Exception {
        // number runs from 1 to 10, because welcomescreen maps keys 1 to 9 and 0 to it; anything
        // above the current page's actioncount is ignored.
        if (number <= actioncount) {
            // The key is used up, so a digit that the device also maps to a direction does not
            // scroll the page that the action shows.
            key = 0;
            String target = actions_file[number - 1];
            // A target containing ".PNG" anywhere only replaces the picture; the text, buffer and
            // fn stay as they are.
            if (target.toUpperCase().indexOf(".PNG") > -1) {
                imgfn = target;
                if (dbg_b != 0) {
                    dbg("IMG: " + imgfn, 1, 1);
                }

                imga = Image.createImage(target);
                G.drawImage(bgimg, 0, 0, 20);
                imgx = I.getWidth() / 2 - imga.getWidth() / 2;
                imgy = bgimg.getHeight() / 2 - imga.getHeight() / 2;
                G.drawImage(imga, imgx, imgy, 20);
            } else {
                if (target.toUpperCase().compareTo("ENDGAME") == 0) {
                    FW.fw.destroyApp(true);
                    // join on the current thread waits for that same thread to end, so the caller
                    // does not return from here.
                    Thread.currentThread().join();
                    Thread.sleep(1000L);
                } else {
                    if (target.toUpperCase().compareTo("SAVEGAME") == 0) {
                        // The path in fn goes into the store named "save", and LOADGAME reads
                        // record 1 of the same store back into fn.
                        RS.deleteRecordStore("save");
                        rs = RS.openRecordStore("save");
                        recordid = RS.addRecord(rs, fn);
                        Thread.sleep(2000L);
                        RS.closeRecordStore(rs);
                        FW.alert.getType().playSound(Display.getDisplay(FW.fw));
                        dbg("\u0418\u0413\u0420\u0410 \u0421\u041e\u0425\u0420\u0410\u041d\u0415\u041d\u0410", 1, 100);
                    } else {
                        if (target.toUpperCase().compareTo("LOADGAME") == 0) {
                            dbg("\u0417\u0410\u0413\u0420\u0423\u0417\u041a\u0410...", 1, 100);
                            rs = RS.openRecordStore("save");
                            String savedPage = RS.getRecord(rs, 1);
                            fn = savedPage;
                            RS.closeRecordStore(rs);
                            readpage(fn);
                            linevisible = 1;
                            scrolltext(1, linestodraw, txtx, txty);
                            FW.alert.getType().playSound(Display.getDisplay(FW.fw));
                        } else {
                            if (target.toUpperCase().compareTo("GOBACK") == 0) {
                                // GOBACK reloads fn. Image targets and the menu key do not change
                                // fn, so it returns to the last text page.
                                readpage(fn);
                                linevisible = 1;
                                scrolltext(1, linestodraw, txtx, txty);
                            } else {
                                fn = target;
                                if (dbg_b != 0) {
                                    dbg("TXT: " + fn, 1, 500);
                                }

                                readpage(target);
                                linevisible = 1;
                                scrolltext(1, linestodraw, txtx, txty);
                            }
                        }
                    }
                }
            }

            // Every accepted action ends with a repaint, whichever branch was taken.
            T.repaint();
            T.serviceRepaints();
        }
    }

    public static void welcomescreen() throws Exception {
        readpage("/begin.txt");
        G.setColor(0, 255, 0);
        T.repaint();
        T.serviceRepaints();
        linevisible = 1;
        scrolltext(linevisible, linestodraw, txtx, txty);
        T.repaint();
        T.serviceRepaints();

        quit = 0;
        // ~quit is non-zero unless quit is -1, so the loop runs until quit becomes -1. Keys are
        // polled every 100 ms.
        while (~quit != 0) {
            Thread.sleep(100L);
            key = KC;
            KC = 0;
            if (key == KEY_NUM1) {
                processaction(1);
            }

            if (key == KEY_NUM2) {
                processaction(2);
            }

            if (key == KEY_NUM3) {
                processaction(3);
            }

            if (key == KEY_NUM4) {
                processaction(4);
            }

            if (key == KEY_NUM5) {
                processaction(5);
            }

            if (key == KEY_NUM6) {
                processaction(6);
            }

            if (key == KEY_NUM7) {
                processaction(7);
            }

            if (key == KEY_NUM8) {
                processaction(8);
            }

            if (key == KEY_NUM9) {
                processaction(9);
            }

            if (key == KEY_NUM0) {
                processaction(10);
            }

            // getGameAction is only called for a non-zero key, because 0 is not a valid key code
            // for it.
            if ((key != 0 ? T.getGameAction(key) : 0) == DOWN) {
                linevisible++;
                if (linevisible + linestodraw > alstra + 1) {
                    linevisible = alstra - linestodraw + 1;
                }
                if (linevisible < 1) {
                    linevisible = 1;
                }

                scrolltext(linevisible, linestodraw, txtx, txty);
                T.repaint();
                T.serviceRepaints();
            }

            if ((key != 0 ? T.getGameAction(key) : 0) == UP) {
                --linevisible;
                if (linevisible < 1) {
                    linevisible = 1;
                }

                scrolltext(linevisible, linestodraw, txtx, txty);
                T.repaint();
                T.serviceRepaints();
            }

            if ((key != 0 ? T.getGameAction(key) : 0) == LEFT) {
                // LEFT and RIGHT move a whole window of linestodraw lines, with the same clamps as
                // single-line scrolling.
                linevisible -= linestodraw;
                if (linevisible < 1) {
                    linevisible = 1;
                }

                scrolltext(linevisible, linestodraw, txtx, txty);
                T.repaint();
                T.serviceRepaints();
            }

            if ((key != 0 ? T.getGameAction(key) : 0) == RIGHT) {
                linevisible += linestodraw;
                if (linevisible + linestodraw > alstra + 1) {
                    linevisible = alstra - linestodraw + 1;
                }
                if (linevisible < 1) {
                    linevisible = 1;
                }

                scrolltext(linevisible, linestodraw, txtx, txty);
                T.repaint();
                T.serviceRepaints();
            }

            if (key == KEY_STAR) {
                // The menu page is loaded without setting fn, so GOBACK from the menu returns to
                // the page shown before it.
                readpage("/menu.txt");
                linevisible = 1;
                scrolltext(1, linestodraw, txtx, txty);
                scrolltext(1, linestodraw, txtx, txty);
                T.repaint();
                T.serviceRepaints();
                FW.alert.getType().playSound(Display.getDisplay(FW.fw));
            }
        }

        T.repaint();
        T.serviceRepaints();
    }

    public static void readsettings() throws Exception {
        res = S.openResource("/settings.txt");
        if (res != null) {
            // Exactly seven lines are read. Each is searched for every key name and the text after
            // '=' is parsed, so the keys may appear in any order.
            for (int index = 0; index <= 6; index++) {
                s = getrusw(S.readLine(res));
                String value;
                if (s.indexOf("txtX") > -1) {
                    value = s.substring(s.indexOf('=') + 1);
                    txtx = S.parseInt(value);
                }

                if (s.indexOf("txtY") > -1) {
                    value = s.substring(s.indexOf('=') + 1);
                    txty = S.parseInt(value);
                }

                if (s.indexOf("imgY") > -1) {
                    value = s.substring(s.indexOf('=') + 1);
                    imgy = S.parseInt(value);
                }

                if (s.indexOf("imgX") > -1) {
                    value = s.substring(s.indexOf('=') + 1);
                    imgx = S.parseInt(value);
                }

                if (s.indexOf("LinesToDraw") > -1) {
                    value = s.substring(s.indexOf('=') + 1);
                    linestodraw = S.parseInt(value);
                }

                if (s.indexOf("width") > -1) {
                    value = s.substring(s.indexOf('=') + 1);
                    width = S.parseInt(value);
                }

                if (s.indexOf("Debug") > -1) {
                    value = s.substring(s.indexOf('=') + 1);
                    // Debug=1 stores -1, and the other methods only test dbg_b against 0.
                    if (S.parseInt(value) == 1) {
                        dbg_b = -1;
                    } else {
                        dbg_b = 0;
                    }
                }
            }
        }

        S.closeResource(res);
    }

    public static void R() throws Exception {
        RNG = new Random();
        IC = new int[25];
        KC = 0;
        KP = 0;
        quit = 0;
        fn = new String();
        s = new String();
        c = new String();
        imgfn = new String();
        recordid = 0;
        alstra = 0;
        key = 0;
        k = 0;
        q = 0;
        res = null;
        // 900 slots match the limit in alignstringsa. Every slot, like every action and glyph slot
        // below, is given an empty string or a 1x1 image so nothing is null before loading.
        alines = new String[900];
        IC[0] = 0;
        do {
            alines[IC[0]] = new String();
            IC[0] += 1;
        } while (IC[0] <= 899);
        linescount = 0;
        alinescount = 0;
        actioncount = 0;
        linevisible = 0;
        actions_capt = new String[10];
        IC[0] = 0;
        do {
            actions_capt[IC[0]] = new String();
            IC[0] += 1;
        } while (IC[0] <= 9);
        actions_file = new String[10];
        IC[0] = 0;
        do {
            actions_file[IC[0]] = new String();
            IC[0] += 1;
        } while (IC[0] <= 9);
        bgimg = Image.createImage(1, 1);
        bgtext = Image.createImage(1, 1);
        imga = Image.createImage(1, 1);
        txtx = 0;
        txty = 0;
        imgx = 0;
        imgy = 0;
        linestodraw = 0;
        width = 0;
        // 223 slots hold glyphs for codes 33 to 255.
        font8_green = new Image[223];
        IC[0] = 0;
        do {
            font8_green[IC[0]] = Image.createImage(1, 1);
            IC[0] += 1;
        } while (IC[0] <= 222);
        font8_yellow = new Image[223];
        IC[0] = 0;
        do {
            font8_yellow[IC[0]] = Image.createImage(1, 1);
            IC[0] += 1;
        } while (IC[0] <= 222);
        font = 0;
        dbg_b = 0;

        // The progress messages are drawn between the load steps, so they reach the screen while
        // loading goes on.
        G.setColor(0, 0, 0);
        G.fillRect(0, 0, I.getWidth(), I.getHeight());
        dbg("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u0448\u0440\u0438\u0444\u0442\u043e\u0432...", 1, 1);
        loadfont8_yellow();
        dbg("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u0448\u0440\u0438\u0444\u0442\u043e\u0432...50%", 1, 1);
        loadfont8_green();
        dbg("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u0448\u0440\u0438\u0444\u0442\u043e\u0432...100%", 1, 1);
        readsettings();
        dbg("\u0427\u0442\u0435\u043d\u0438\u0435 \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u043e\u0432...", 1, 1);
        bgimg = Image.createImage("/bgImg.png");
        bgtext = Image.createImage("/bgText.png");
        dbg("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u0438\u043d\u0442\u0435\u0440\u0444\u0435\u0439\u0441\u0430...", 1, 1);
        imga = Image.createImage("/big_logo.png");
        G.setColor(0, 0, 0);
        G.fillRect(0, 0, I.getWidth(), I.getHeight());
        // The logo is centred on I; for example, I 240 wide and a logo 200 wide give x 20. The
        // prompt sits two font heights above the bottom.
        G.drawImage(imga, I.getWidth() / 2 - imga.getWidth() / 2, I.getHeight() / 2 - imga.getHeight() / 2, 20);
        G.setColor(0, 255, 0);
        G.drawString("\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u043b\u044e\u0431\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0443", I.getWidth() / 2 - G.getFont().stringWidth("\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u043b\u044e\u0431\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0443") / 2, I.getHeight() - G.getFont().getHeight() * 2, 20);

        T.repaint();
        T.serviceRepaints();

        // wait for any key on the logo screen
        while (true) {
            int pressed = KC;
            KC = 0;
            if (pressed != 0) {
                G.drawImage(bgimg, 0, 0, 20);
                G.drawImage(bgtext, 0, 50, 20);
                fn = "/begin.txt";
                welcomescreen();
                T.repaint();
                T.serviceRepaints();
                FW.fw.destroyApp(true);
                return;
            }

            Thread.sleep(100L);
        }
    }

    public void run() {
        try {
            // Any exception from R is caught and discarded, so the thread simply ends.
            R();
        } catch (Exception e) {
        }
    }
}
