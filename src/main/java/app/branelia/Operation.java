/*
 * Carries one operation's name, description, int id, creation and update timestamps, its Client
 * and OperationType, and a list of parameters. Each timestamp is stored twice, as a String and as
 * a Long EPOC value, and the two are set independently, so nothing keeps them in agreement.
 */
package app.branelia;

import java.util.List;

public final class Operation {
      private Client client;
      private String dateCreated;
      private Long dateCreatedEPOC;
      private String description;
      /**
       * A primitive int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
       */
      private int id;
      private String lastUpdated;
      private Long lastUpdatedEPOC;
      private String name;
      /**
       * Elements are typed Object, unlike ServiceRequest.requestParams, so a caller must check
       * each element's type before casting it, for example to OperationParam.
       */
      private List<Object> operationParams;
      private OperationType type;

      public final Client getClient() {
            return client;
      }

      public final String getDateCreated() {
            return dateCreated;
      }

      public final Long getDateCreatedEPOC() {
            return dateCreatedEPOC;
      }

      public final String getDescription() {
            return description;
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

      /**
       * Returns the stored list itself, so changes made through it are seen by this object.
       */
      public final List<Object> getOperationParams() {
            return operationParams;
      }

      public final OperationType getType() {
            return type;
      }

      public final void setClient(Client client) {
            this.client = client;
      }

      public final void setDateCreated(String dateCreated) {
            this.dateCreated = dateCreated;
      }

      public final void setDateCreatedEPOC(Long dateCreatedEPOC) {
            this.dateCreatedEPOC = dateCreatedEPOC;
      }

      public final void setDescription(String description) {
            this.description = description;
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

      public final void setOperationParams(List<Object> operationParams) {
            this.operationParams = operationParams;
      }

      public final void setType(OperationType type) {
            this.type = type;
      }
}
