/*
 * Builds a new Reporter around the config returned by q0_2.a() on each call, or returns null when
 * that config is null.
 */
package analytics.config;

import ms.bz.bd.c.Pgl.p0_2;
import ms.bz.bd.c.Pgl.q0_2;

public final class ReporterFactory {
    public synchronized static Reporter getInstance() {
        final p0_2 config = q0_2.a();
        return config == null ? null : new Reporter(config);
    }
}
