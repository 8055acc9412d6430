/*
 * Records one state entry with a description, an int id, a currentState flag, and creation and
 * update times in both String and Long EPOC form.
 */
package app.branelia;

public final class RequestState {
      /**
       * Primitive boolean, so an entry where it was never set reads as false.
       */
      private boolean currentState;
      private String dateCreated;
      private Long dateCreatedEPOC;
      private String description;
      /**
       * An unset id reads as 0.
       */
      private int id;
      private String lastUpdated;
      private Long lastUpdatedEPOC;
      /**
       * Points to another RequestState of the same class, so entries can nest to any depth; the
       * chain ends at a null field, and no method here walks it.
       */
      private RequestState requestState;

      public final boolean getCurrentState() {
            return currentState;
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

      /**
       * Returns only the next link, not the whole chain.
       */
      public final RequestState getRequestState() {
            return requestState;
      }

      public final void setCurrentState(boolean currentState) {
            this.currentState = currentState;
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

      public final void setRequestState(RequestState requestState) {
            this.requestState = requestState;
      }
}
