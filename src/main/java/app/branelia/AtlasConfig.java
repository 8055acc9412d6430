/*
 * Holds a single master atlas URL string that can be set and read; nothing here checks or parses
 * it.
 */
package app.branelia;

public final class AtlasConfig {
      private String masterAtlasUrl;

      public final String getMasterAtlasUrl() {
            return masterAtlasUrl;
      }

      public final void setMasterAtlasUrl(String masterAtlasUrl) {
            this.masterAtlasUrl = masterAtlasUrl;
      }
}
