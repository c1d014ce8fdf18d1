package lorritia;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.AiServer;

/**
 * Starts the local servers of stubs/server once for the test run and points the app at them
 * through the healthhelper.server setting.
 */
public final class LocalServer {
    private static AiServer ai;

    public static synchronized AiServer ai() {
        if (ai == null) {
            try {
                ai = AiServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("healthhelper.server", ai.url());
        }
        return ai;
    }
}
