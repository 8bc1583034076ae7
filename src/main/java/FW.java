import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It creates the canvas M.T with its off-screen image M.I and graphics M.G, shows the
 * canvas and starts the game thread, M.run.
 */
public class FW extends MIDlet {
    public static FW fw;
    // M plays the sound of this alert's type after the menu, save and load.
    public static Alert alert;

    public void startApp() {
        fw = this;
        alert = new Alert("", "", null, AlertType.INFO);
        M.T = new M();
        M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
        M.G = M.I.getGraphics();
        Display.getDisplay(this).setCurrent(M.T);
        new Thread(M.T).start();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
