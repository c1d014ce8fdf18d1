/*
 * A ClassContainer that also exposes the Java Class it stands for.
 */
package reflect.compat;

import func.ClassContainer;

public interface KClassImpl extends ClassContainer {
    Class<?> getJClass();
}
