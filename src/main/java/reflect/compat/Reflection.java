/*
 * Holds one process-wide ReflectionFactory, chosen once at class initialization, plus a shared
 * empty KClassRef array.
 */
package reflect.compat;

import func.KClassRef;

public final class Reflection {
    public static final ReflectionFactory factory = makeReflectionFactory();
    public static final KClassRef[] emptyClassRefs = new KClassRef[0];

    private static ReflectionFactory makeReflectionFactory() {
        ReflectionFactory factory;
        try {
            // Uses the full Kotlin reflection implementation when it is on the classpath and is a
            // ReflectionFactory; any of the caught failures falls back to a plain
            // ReflectionFactory.
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
                    .newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            factory = null;
        }
        if (factory == null) {
            factory = new ReflectionFactory();
        }
        return factory;
    }
}
