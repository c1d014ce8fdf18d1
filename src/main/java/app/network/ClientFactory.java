package app.network;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * ApiHelper 生成工厂
 */
public final class ClientFactory extends Lambda implements Function0 {

    public static final ClientFactory FACTORY = new ClientFactory();

    public ClientFactory() {
        // The 0 passed to the base class matches invoke taking no arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call builds a new ApiHelper; ApiHelper.lazyInstance keeps it to one instance.
        return new ApiHelper();
    }

}
