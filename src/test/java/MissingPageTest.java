/*
 * Loads a page whose tenth action names an absent file, presses 0, and expects the failure text
 * drawn and the game thread ended.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MissingPageTest {
    @Test
    public void keyZeroToAMissingPageShowsResourceFailAndEndsTheGameThread() throws Exception {
        Phone.start();
        Phone.pressAndWait('5');
        // ten.txt has ten actions; only the tenth names /missing.txt
        M.readpage("/ten.txt");
        Phone.press('0');
        // Join waits up to 20 seconds for the game thread.
        Phone.game.join(20000);
        assertFalse(Phone.game.isAlive());
        assertEquals("/missing.txt", M.fn);
        assertTrue(Phone.drawn.contains("Resource fail: /missing.txt"));
    }
}
