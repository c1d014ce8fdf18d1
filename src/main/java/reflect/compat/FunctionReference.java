/*
 * Function reference built on CallableReference for which computeReflected returns the reference
 * itself. As a result, getReflectedOrThrow always throws, so call cannot succeed. toString also
 * falls back to fixed text naming the function. Equality compares the descriptive fields directly.
 * The hash uses only owner, name and signature.
 */
package reflect.compat;

import func.Invoker;
import func.TypedInvoker;
import util.KotlinIntrinsics;

public class FunctionReference extends CallableReference implements TypedInvoker {
    public final int arity;
    public final int flags;

    /**
     * Every instance describes MatchResult's next method with arity 1, flags 0 and a non-top-level
     * owner, so getOwner yields an OwnerReference.
     */
    public FunctionReference() {
        super(false);
        arity = 1;
        flags = 0;
    }

    @Override
    public final Invoker getReflectedOrThrow() {
        return (TypedInvoker) super.getReflectedOrThrow();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof FunctionReference) {
            final FunctionReference that = (FunctionReference) other;
            // Name and signature are non-null here because the only constructor sets them.
            return KotlinIntrinsics.areEqual(getOwner(), that.getOwner())
                    && name.equals(that.name)
                    && signature.equals(that.signature)
                    && flags == that.flags
                    && arity == that.arity
                    && KotlinIntrinsics.areEqual(receiver, that.receiver);
        }
        // Because getReflected returns this, this asks the other TypedInvoker whether it equals
        // this reference.
        if (other instanceof TypedInvoker) {
            return other.equals(getReflected());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The owner's hash is multiplied by 31, the name's hash is added, and that sum is
        // multiplied by 31 again before the signature's hash is added. A null owner contributes 0.
        // Receiver, flags and arity are left out, which fits equals, because equal
        // FunctionReferences share owner, name and signature.
        return (((getOwner() == null ? 0 : getOwner().hashCode() * 31) + name.hashCode()) * 31)
                + signature.hashCode();
    }

    @Override
    public final String toString() {
        final Invoker reflected = getReflected();
        // Since computeReflected returns this, the fallback text is used; for the name "next" set
        // by the constructor it reads "function next (Kotlin reflection is not available)".
        if (reflected != this) {
            return reflected.toString();
        } else if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        } else {
            return "function " + name + " (Kotlin reflection is not available)";
        }
    }

    @Override
    public final Invoker computeReflected() {
        return this;
    }
}
