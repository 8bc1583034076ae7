import java.io.IOException;
import java.io.InputStream;

/**
 * String and resource helpers for M.
 */
public class S {
    // text with the character at index replaced by the character code
    public static String setCharAt(String text, int code, int index) {
        return text.substring(0, index) + (char) code + text.substring(index + 1);
    }

    // The resource at path in the jar, or null when there is none.
    public static InputStream openResource(String path) {
        return S.class.getResourceAsStream(path);
    }

    public static void closeResource(InputStream in) throws IOException {
        if (in != null) {
            in.close();
        }
    }

    /**
     * The next line without its LF or CR LF. Each byte becomes a character as a signed byte, so a
     * byte above 127 gives a character above 65407 that M.getrusw maps back to the byte's code.
     */
    public static String readLine(InputStream in) throws IOException {
        StringBuffer line = new StringBuffer();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.append((char) (byte) b);
            }
        }
        return line.toString();
    }

    public static int parseInt(String s) {
        return Integer.parseInt(s.trim());
    }
}
