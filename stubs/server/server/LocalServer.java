package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the stand-ins of the servers the app calls, all on one free loopback port, the address
 * that the app's setting healthhelper.server takes: the AI API under /v2/ (AiServer) and the
 * recipe API under /recipe/ with its pictures under /images/ (RecipeServer), and the app's own
 * backend for the find (video) tab under /find/ with its videos under /videos/ and its pay
 * orders under /pay/, the feedback reports under /feedback/ and the policy page (BackendServer), and the food
 * lists of the pickers under /food/ with their pictures under /healthhelper/ (FoodServer).
 */
public final class LocalServer {
    public final AiServer ai;
    public final RecipeServer recipes;
    public final BackendServer backend;
    public final FoodServer foods;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private LocalServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ai = AiServer.start(http);
        recipes = RecipeServer.start(http);
        backend = BackendServer.start(http);
        foods = FoodServer.start(http);
        http.setExecutor(executor);
        http.start();
    }

    public static LocalServer start() throws IOException {
        return new LocalServer();
    }

    /** Root address, e.g. {@code http://127.0.0.1:41234/}. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }
}
