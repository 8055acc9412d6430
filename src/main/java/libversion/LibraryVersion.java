/*
 * Immutable value that holds a library name and version, both of which must be non-null. equals
 * accepts any LibraryVersionInfo with the same name and version, so it also matches other
 * implementations of that type.
 */
package libversion;

public final class LibraryVersion extends LibraryVersionInfo {
   public final String libraryName;
   public final String version;

   public LibraryVersion(String libraryName, String version) {
      // The name is checked before the version, so when both are null the exception reports the
      // name.
      if (libraryName != null) {
         this.libraryName = libraryName;
         if (version != null) {
            this.version = version;
         } else {
            throw new NullPointerException("Null version");
         }
      } else {
         throw new NullPointerException("Null libraryName");
      }
   }

   @Override
   public final String getLibraryName() {
      return this.libraryName;
   }

   @Override
   public final String getVersion() {
      return this.version;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof LibraryVersionInfo)) {
         return false;
      } else {
         LibraryVersionInfo info = (LibraryVersionInfo) other;
         // Compares through the getters, so an instance of another LibraryVersionInfo class with
         // the same strings counts as equal.
         return this.libraryName.equals(info.getLibraryName()) && this.version.equals(info.getVersion());
      }
   }

   @Override
   public final int hashCode() {
      // Computed as (name hash XOR 1000003) times 1000003, then XOR the version hash. Int overflow
      // wraps silently. Equal name and version always give equal hashes.
      return this.version.hashCode() ^ (this.libraryName.hashCode() ^ 1000003) * 1000003;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
      builder.append(this.libraryName);
      builder.append(", version=");
      return builder.append(this.version).append("}").toString();
   }
}
