package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The background executor for database and network work.
 */
public final class AppExecutors {
    private static final Executor POOL = Executors.newCachedThreadPool();

    public static final class Holder {
        public static final Executor INSTANCE = POOL;
    }
}
