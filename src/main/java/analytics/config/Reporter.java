/*
 * Wraps a p0_2 config and turns each request into a pgla.a call with its own command number, the
 * value of config.a, a string argument and either a byte array or the config's Context. Results
 * come back only for key lookups, as a flat name/value array that is rebuilt into a map. The event
 * and session calls are skipped while config.a is -1. Each call first reads pblz.a, for the reason
 * noted at the first such read.
 */
package analytics.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.volcengine.mobsecBiz.matrix.pgla;

import java.util.HashMap;
import java.util.Map;

import ms.bz.bd.c.Pgl.p0_2;
import ms.bz.bd.c.Pgl.pblz;
import ms.bz.bd.c.Pgl.q0_2;

public final class Reporter implements q0_2.pgla {
    public final p0_2 config;

    public Reporter(p0_2 config) {
        this.config = config;
    }

    /**
     * Returns an empty map for a null or empty key, or when the result is null or has an odd
     * length. Otherwise it reads entries in pairs: {"a","1","b","2"} gives a=1 and b=2. Pairs with
     * a null name or value are dropped, and a repeated name keeps its last value.
     */
    public final Map<String, String> a(String key, byte[] ctxArray) {
        HashMap<String, String> params = new HashMap<>();
        if (key != null && key.length() != 0) {
            long handle = config.a;
            // Reading the static field makes sure pblz is initialized before the native call.
            SparseArray<pblz.pgla> registry = pblz.a;
            String[] pairs = (String[]) pgla.a(33554438, 0, handle, key, ctxArray);
            if (pairs != null && pairs.length % 2 == 0) {
                for (int i = 0; i < pairs.length; i += 2) {
                    String name = pairs[i];
                    String value = pairs[i + 1];
                    if (name != null && value != null) {
                        params.put(name, value);
                    }
                }
            }
        }
        return params;
    }

    /**
     * Does nothing when config.a is -1 or the event is null or empty.
     */
    public final void b(String event) {
        if (config.a != -1L && !TextUtils.isEmpty(event)) {
            long handle = config.a;
            Context context = config.b;
            SparseArray<pblz.pgla> registry = pblz.a;
            pgla.a(33554433, 0, handle, event, context);
        }
    }

    public final void c(String sessionId) {
        // The session id is stored in config.c even when config.a is -1 and the call below is
        // skipped.
        config.c.c = sessionId;
        long handle = config.a;
        if (handle != -1L) {
            Context context = config.b;
            SparseArray<pblz.pgla> registry = pblz.a;
            pgla.a(33554434, 0, handle, sessionId, context);
        }
    }
}
