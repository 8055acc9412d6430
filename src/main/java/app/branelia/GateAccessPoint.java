/*
 * Describes one access point with numeric identifiers, names and a programming flag, all boxed so
 * that each can be null when absent.
 */
package app.branelia;

public final class GateAccessPoint {
      /**
       * accessPoint and gateId hold plain numbers; no gate or access point object is looked up
       * from them here.
       */
      private Long accessPoint;
      private String accessPointName;
      private Long gateId;
      private Long id;
      private String name;
      /**
       * Boolean rather than boolean, so the flag has three states: true, false, or null when it
       * was never set.
       */
      private Boolean toBeProgrammed;

      public final Long getAccessPoint() {
            return accessPoint;
      }

      public final String getAccessPointName() {
            return accessPointName;
      }

      public final Long getGateId() {
            return gateId;
      }

      public final Long getId() {
            return id;
      }

      public final String getName() {
            return name;
      }

      public final Boolean getToBeProgrammed() {
            return toBeProgrammed;
      }

      public final void setAccessPoint(Long accessPoint) {
            this.accessPoint = accessPoint;
      }

      public final void setAccessPointName(String accessPointName) {
            this.accessPointName = accessPointName;
      }

      public final void setGateId(Long gateId) {
            this.gateId = gateId;
      }

      public final void setId(Long id) {
            this.id = id;
      }

      public final void setName(String name) {
            this.name = name;
      }

      public final void setToBeProgrammed(Boolean toBeProgrammed) {
            this.toBeProgrammed = toBeProgrammed;
      }
}
