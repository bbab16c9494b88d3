/*
 * Serializable lambda base whose toString comes from LambdaRenderer.render and is checked
 * non-null; the arity argument is not stored.
 */
package unnamed;

import java.io.Serializable;

public abstract class SerializableLambda<R> implements PageMarker<R>, Serializable {
   public SerializableLambda(int arity) {}

   @Override
   public String toString() {
      String rendered = LambdaRenderer.render(this);
      Assertions.checkNotNull(rendered, "Reflection.renderLambdaToString(this)");
      return rendered;
   }
}
