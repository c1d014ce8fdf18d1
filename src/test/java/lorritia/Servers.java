package lorritia;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.AiServer;
import server.BackendServer;
import server.FoodServer;
import server.LocalServer;
import server.RecipeServer;

/**
 * Starts the local servers of stubs/server once for the test run and points the app at them
 * through the healthhelper.server setting.
 */
public final class Servers {
    private static LocalServer local;

    private static synchronized LocalServer local() {
        if (local == null) {
            try {
                local = LocalServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("healthhelper.server", local.url());
        }
        return local;
    }

    public static AiServer ai() {
        return local().ai;
    }

    public static RecipeServer recipes() {
        return local().recipes;
    }

    public static BackendServer backend() {
        return local().backend;
    }

    public static FoodServer foods() {
        return local().foods;
    }
}
