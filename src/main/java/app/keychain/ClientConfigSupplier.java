/*
 * Exposes one shared supplier whose get builds a ClientFlagsImpl once through a memoizing
 * delegate, then returns that same object cast to ClientFlags on each read.
 */
package app.keychain;

import reflect.ViewFinder;

public final class ClientConfigSupplier implements Supplier {
   public final static ClientConfigSupplier INSTANCE = new ClientConfigSupplier();
   public final Supplier delegate;


   public ClientConfigSupplier() {
      this.delegate = ViewFinder.memoize(new InstanceSupplier(new ClientFlagsImpl()));
   }

   @Override
   public final Object get() {
      return (ClientFlags)this.delegate.get();
   }
}
