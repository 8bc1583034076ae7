import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Starts the game in MicroEmulator's headless emulator, as the phone starts FW, and drives it
 * through M.T. After the start, M.G records each string the game draws.
 */
class Phone extends Graphics {
    static final List<String> drawn = Collections.synchronizedList(new ArrayList<>());
    static Thread game;
    private final Graphics screen;

    private Phone(Graphics screen) {
        this.screen = screen;
    }

    static void start() throws Exception {
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "FW"});
        await(() -> M.G != null);
        M.G = new Phone(M.G);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals("M") && frame.getMethodName().equals("run")) {
                    game = thread;
                }
            }
        }
        // the logo screen: the logo is loaded last, before the game waits for a key
        await(() -> M.imga != null && M.imga.getWidth() == 96 && pixel(88, 110) == 0x808080);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    static void press(int keyCode) {
        M.T.keyPressed(keyCode);
        M.T.keyReleased(keyCode);
    }

    // presses the key and waits until the game has handled it and sleeps in its polling loop again
    static void pressAndWait(int keyCode) throws InterruptedException {
        press(keyCode);
        await(() -> {
            // KC is read before the stack, so the sleep seen comes after the key was taken
            if (M.KC != 0) {
                return false;
            }
            StackTraceElement[] stack = game.getStackTrace();
            return stack.length > 1 && stack[0].getMethodName().equals("sleep")
                    && stack[1].getMethodName().equals("welcomescreen");
        });
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        M.I.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    // text as M holds it after getrusw: each windows-1251 byte as the character of that code
    static String cp1251(String text) throws Exception {
        return new String(text.getBytes("windows-1251"), "ISO-8859-1");
    }

    public void setColor(int red, int green, int blue) {
        screen.setColor(red, green, blue);
    }

    public void fillRect(int x, int y, int width, int height) {
        screen.fillRect(x, y, width, height);
    }

    public void drawString(String text, int x, int y, int anchor) {
        drawn.add(text);
        screen.drawString(text, x, y, anchor);
    }

    public void drawImage(Image image, int x, int y, int anchor) {
        screen.drawImage(image, x, y, anchor);
    }

    public Font getFont() {
        return screen.getFont();
    }
}
