/*
 * Models one request with its names, start and end dates, timestamps, the Operation it runs, its
 * RequestOwner, its parameters and its history of RequestState entries. It is the object
 * RequestResponse wraps under data. The class only stores values: it does not derive a current
 * state, validate dates, or link parameters to the operation's own parameter list.
 */
package app.branelia;

import java.util.List;

public final class ServiceRequest {
      private String dateCreated;
      private Long dateCreatedEPOC;
      /**
       * startDate and endDate are Strings here, while DateRange uses Date and WorkOrderRecord uses
       * Long, and no code here converts between them.
       */
      private String endDate;
      /**
       * Kept separately from name; neither one is filled from the other.
       */
      private String i18Name;
      /**
       * Primitive int, so a missing id reads as 0.
       */
      private int id;
      private String lastUpdated;
      private Long lastUpdatedEPOC;
      private String name;
      private Operation operation;
      private RequestOwner requestOwner;
      /**
       * Typed as OperationParam, unlike the Object list on Operation.
       */
      private List<OperationParam> requestParams;
      /**
       * Each RequestState carries its own currentState flag; to find the active entry a caller
       * must scan this list, since nothing here picks one.
       */
      private List<RequestState> requestStates;
      private String startDate;

      public final String getDateCreated() {
            return dateCreated;
      }

      public final Long getDateCreatedEPOC() {
            return dateCreatedEPOC;
      }

      public final String getEndDate() {
            return endDate;
      }

      public final String getI18Name() {
            return i18Name;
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

      public final Operation getOperation() {
            return operation;
      }

      public final RequestOwner getRequestOwner() {
            return requestOwner;
      }

      public final List<OperationParam> getRequestParams() {
            return requestParams;
      }

      public final List<RequestState> getRequestStates() {
            return requestStates;
      }

      public final String getStartDate() {
            return startDate;
      }

      public final void setDateCreated(String dateCreated) {
            this.dateCreated = dateCreated;
      }

      public final void setDateCreatedEPOC(Long dateCreatedEPOC) {
            this.dateCreatedEPOC = dateCreatedEPOC;
      }

      public final void setEndDate(String endDate) {
            this.endDate = endDate;
      }

      public final void setI18Name(String i18Name) {
            this.i18Name = i18Name;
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

      public final void setOperation(Operation operation) {
            this.operation = operation;
      }

      public final void setRequestOwner(RequestOwner requestOwner) {
            this.requestOwner = requestOwner;
      }

      public final void setRequestParams(List<OperationParam> requestParams) {
            this.requestParams = requestParams;
      }

      public final void setRequestStates(List<RequestState> requestStates) {
            this.requestStates = requestStates;
      }

      public final void setStartDate(String startDate) {
            this.startDate = startDate;
      }
}
