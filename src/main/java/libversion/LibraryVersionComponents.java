/*
 * Static helpers that build x5.b_2 values for LibraryVersionInfo. createComponent wraps a fixed
 * LibraryVersion that is created at once. createContextComponent adds an n_2 entry for Context and
 * defers the version lookup to a VersionProvider through LibraryVersionComponent.
 */
package libversion;

import android.content.Context;

import x5.n_2;

public final class LibraryVersionComponents {
   public static x5.b_2<?> createComponent(String libraryName, String version) {
      // The LibraryVersion is built eagerly, so a null name or version throws here rather than
      // when the value is used.
      LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
      x5.b_2.a_2 builder = x5.b_2.a(LibraryVersionInfo.class);
      builder.e = 1;
      builder.f = new x5.a_2(libraryVersion);
      return builder.b();
   }

   public static x5.b_2<?> createContextComponent(String libraryName, LibraryVersionComponents.VersionProvider<Context> versionProvider) {
      x5.b_2.a_2 builder = x5.b_2.a(LibraryVersionInfo.class);
      builder.e = 1;
      builder.a(new n_2(1, 0, Context.class));
      // Only the name and provider are stored, and the version string is not looked up until
      // LibraryVersionComponent.b runs.
      builder.f = new LibraryVersionComponent(libraryName, versionProvider);
      return builder.b();
   }

   public interface VersionProvider<T> {
      /**
       * Always takes a Context whatever T is. In this code it is reached only through
       * LibraryVersionComponent.
       */
      String versionFor(Context context);
   }
}
