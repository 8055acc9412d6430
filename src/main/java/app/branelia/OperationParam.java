/*
 * Holds one named parameter with an untyped value, an OperationParamType, an int id, and creation
 * and update times kept in both String and Long EPOC form.
 */
package app.branelia;

public final class OperationParam {
      /**
       * dateCreated and dateCreatedEPOC, like the lastUpdated pair, are set separately and may
       * disagree.
       */
      private String dateCreated;
      private Long dateCreatedEPOC;
      /**
       * An unset id reads as 0 because the field is a primitive int.
       */
      private int id;
      private String lastUpdated;
      private Long lastUpdatedEPOC;
      private String name;
      private OperationParamType operationParamType;
      /**
       * Declared Object, so it can hold any kind of value, including null; readers must check the
       * runtime type before casting, and the setter does not compare it with operationParamType.
       */
      private Object value;

      public final String getDateCreated() {
            return dateCreated;
      }

      public final Long getDateCreatedEPOC() {
            return dateCreatedEPOC;
      }

      public final int getId() {
            return id;
      }

      public final String getLastUpdated() {
            return lastUpdated;
      }

      public final Long getLastUpdatedEPOC() {
            return lastUpdatedEPOC;
      }

      public final String getName() {
            return name;
      }

      public final OperationParamType getOperationParamType() {
            return operationParamType;
      }

      public final Object getValue() {
            return value;
      }

      public final void setDateCreated(String dateCreated) {
            this.dateCreated = dateCreated;
      }

      public final void setDateCreatedEPOC(Long dateCreatedEPOC) {
            this.dateCreatedEPOC = dateCreatedEPOC;
      }

      public final void setId(int id) {
            this.id = id;
      }

      public final void setLastUpdated(String lastUpdated) {
            this.lastUpdated = lastUpdated;
      }

      public final void setLastUpdatedEPOC(Long lastUpdatedEPOC) {
            this.lastUpdatedEPOC = lastUpdatedEPOC;
      }

      public final void setName(String name) {
            this.name = name;
      }

      public final void setOperationParamType(OperationParamType operationParamType) {
            this.operationParamType = operationParamType;
      }

      public final void setValue(Object value) {
            this.value = value;
      }
}
