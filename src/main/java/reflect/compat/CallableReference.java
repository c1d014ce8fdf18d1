/*
 * Base for callable references that carry a receiver, owner class, name and JVM signature, and
 * pass call on to a lazily computed reflected Invoker. getReflected caches computeReflected's
 * result in a transient field, so the value is computed again after deserialization.
 * getReflectedOrThrow treats a subclass that returns itself as having no reflection and throws.
 * getOwner wraps the owner as a ClassReference or an OwnerReference, depending on isTopLevel.
 */
package reflect.compat;

import java.io.Serializable;

import errors.ReflectionUnavailableError;
import func.ClassContainer;
import func.Invoker;
import text.MatchResult;

public abstract class CallableReference implements Invoker, Serializable {
    public final Object receiver;

    public CallableReference() {
        receiver = NoReceiver.INSTANCE;
        owner = null;
        name = null;
        signature = null;
        isTopLevel = false;
    }

    /**
     * Fixes the reference to MatchResult's next method whatever the subclass is; only isTopLevel
     * comes from the caller.
     */
    public CallableReference(final boolean isTopLevel) {
        receiver = NoReceiver.INSTANCE;
        owner = MatchResult.class;
        name = "next";
        signature = "next()Lkotlin/text/MatchResult;";
        this.isTopLevel = isTopLevel;
    }

    public transient Invoker reflected;

    public final Invoker getReflected() {
        Invoker result = reflected;
        // A null cache, as after construction or deserialization, triggers computeReflected, and
        // the result is then reused.
        if (result == null) {
            result = computeReflected();
            reflected = result;
        }
        return result;
    }

    public abstract Invoker computeReflected();

    /** Marker used as the receiver of references that have none. */
    public static final class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();
    }

    @Override
    public Object call(Object... allArgs) {
        return getReflectedOrThrow().call(allArgs);
    }

    public final String name;
    public final Class owner;
    public final String signature;
    public final boolean isTopLevel;

    public final ClassContainer getOwner() {
        // Returns null when owner is null, as with the no-argument constructor.
        return owner == null ? null : (isTopLevel
                ? new ClassReference(owner) : new OwnerReference(owner));
    }

    public Invoker getReflectedOrThrow() {
        Invoker reflected = getReflected();
        if (reflected == this) {
            throw new ReflectionUnavailableError();
        }
        return reflected;
    }
}
