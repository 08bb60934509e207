package unnamed;

import android.widget.TextView;

import java.io.File;

/**
 * Small string and file helpers shared by several screens.
 */
public class LogMessageBuilder {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    /**
     * The view's text without surrounding blanks.
     */
    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
