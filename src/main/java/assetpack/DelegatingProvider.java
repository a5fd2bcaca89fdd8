/*
 * Provides a new object on each get call, built from the PackContext that the wrapped provider
 * supplies, with kind choosing the type to build.
 */
package assetpack;

import assetcore.InstanceProvider;

public final class DelegatingProvider implements InstanceProvider {
   public final int kind;
   public final InstanceProvider delegate;

   public DelegatingProvider(InstanceProvider delegate, int kind) {
      super();
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public final Object get() {
      // Kind 0 builds a PackContextHandler, every other value a PackContextWorker.
      switch (this.kind) {
         case 0:
            Object context = this.delegate.get();
            return new PackContextHandler((PackContext)context);
         default:
            Object otherContext = this.delegate.get();
            return new PackContextWorker((PackContext)otherContext);
      }
   }
}
