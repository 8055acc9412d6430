/*
 * Builds a LibraryVersion on each call to b. It pairs the stored name with the string that the
 * provider returns for the object container.a gives for Context.class. A null string from the
 * provider makes the LibraryVersion constructor throw NullPointerException.
 */
package libversion;

import x5.z_2;

public final class LibraryVersionComponent implements x5.e_2 {
   public final String libraryName;
   public final LibraryVersionComponents.VersionProvider versionProvider;

   public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
      this.libraryName = libraryName;
      this.versionProvider = versionProvider;
   }

   @Override
   public final Object b(z_2 container) {
      return new LibraryVersion(this.libraryName, this.versionProvider.versionFor(container.a(android.content.Context.class)));
   }
}
