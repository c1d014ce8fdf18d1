/*
 * Wraps a Java Class as a KClassImpl with value semantics: two instances are equal when their
 * classes are equal, the hash is the class's hash, and the text form is the class followed by a
 * note that Kotlin reflection is unavailable.
 */
package reflect.compat;

import util.KotlinIntrinsics;

public final class ClassReference implements KClassImpl {
    public final Class<?> jClass;

    @Override
    public Class<?> getJClass() { return jClass; }

    public ClassReference(final Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && KotlinIntrinsics.areEqual(jClass, ((ClassReference) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
