/*
 * Shared supplier that creates a ConfigFlagsImpl once through a memoizing delegate and returns it
 * cast to ConfigFlags on each get.
 */
package app.keychain;

import reflect.ViewFinder;

public final class ConfigSupplier implements Supplier {
   public static final ConfigSupplier INSTANCE = new ConfigSupplier();
   public final Supplier delegate;

   public ConfigSupplier() { this.delegate = ViewFinder.memoize(new InstanceSupplier(new ConfigFlagsImpl())); }

   @Override
   public final Object get() { return (ConfigFlags)this.delegate.get(); }
}
