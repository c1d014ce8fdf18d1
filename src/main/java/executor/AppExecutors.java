package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The background executor for database and network work; the nested names are the forms the
 * callers use, all for the same pool.
 */
public final class AppExecutors {
    private static final Executor POOL = Executors.newCachedThreadPool();

    public static final class Holder {
        public static final Executor INSTANCE = POOL;
    }

    public static final class IoExecutors {
        public static final Executor INSTANCE = POOL;
        public static final Executor BackgroundExecutor = POOL;
        public static final Executor backgroundExecutor = POOL;
        public static final Executor executor = POOL;
    }
}
