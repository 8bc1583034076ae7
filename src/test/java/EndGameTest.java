/*
 * Starts the game, leaves the logo with key 5, then presses 3 on the first page.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class EndGameTest {
    @Test
    public void endGameActionEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.pressAndWait('5');
        // Plain press, since the game thread may never poll again to satisfy pressAndWait.
        Phone.press('3');
        Phone.await(() -> org.microemu.MIDletBridge.getCurrentMIDlet() != FW.fw);
        assertNotSame(FW.fw, org.microemu.MIDletBridge.getCurrentMIDlet());
    }
}
