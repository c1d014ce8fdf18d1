package netlog;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.tag.Tag;
import lorritia.persist.LocalDatabase;

/**
 * Writes the HTTP log lines of netconfig.NetConfig to the Android log, and gives the user's
 * active tags (table Tag) that the video requests carry.
 */
public class NetLogger {
    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static List<String> getTagList() {
        List<String> names = new ArrayList<>();
        for (Tag tag : LocalDatabase.getInstance().getTagDao().queryAll()) {
            names.add(tag.name);
        }
        return names;
    }
}
