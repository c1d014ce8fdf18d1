/*
 * Base of a serializable node tree: toString renders a node by calling appendIndented at indent
 * zero, and subclasses accept two visitor types through visitFirst and visitSecond.
 */
package app.net;

import java.io.Serializable;

public abstract class JsonNode implements Serializable {
   public abstract void appendIndented(StringBuilder builder, int indent);

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      this.appendIndented(builder, 0);
      return builder.toString();
   }

   public abstract void visitFirst(VisitorA visitor);

   public abstract void visitSecond(VisitorB visitor);
}
