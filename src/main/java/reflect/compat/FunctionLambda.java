/*
 * Serializable base for lambdas that records the parameter count given at construction and prints
 * as the first generic interface it implements.
 */
package reflect.compat;

import java.io.Serializable;

public abstract class FunctionLambda<R> implements Serializable {
    private final int arity;

    public int getArity() { return arity; }

    public FunctionLambda(int arity) {
        this.arity = arity;
    }

    @Override
    public String toString() {
        // Name of the implemented function interface without its package prefix.
        String result = getClass().getGenericInterfaces()[0].toString();
        if (result.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so
            // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
            result = result.substring(21);
        }
        return result;
    }
}
