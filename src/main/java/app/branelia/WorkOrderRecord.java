/*
 * Holds one work order row: site, operator, company and ticket fields, a status and work type,
 * text descriptions, a start and end time, and an OOB flag. All fields are boxed or String, so
 * each can be null, and the class only stores them, without parsing or validating anything.
 */
package app.branelia;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class WorkOrderRecord {
      /**
       * Jackson derives each property name from its getter, so the keys match the field names as
       * written, including all-lowercase ones such as accesstype and nowid; only oob needs an
       * explicit key.
       */
      private String accesstype;
      private String asbestos;
      private String assetNumber;
      private String company;
      private String description;
      /**
       * endDate and startDate are Long values here, whereas ServiceRequest stores its dates as
       * Strings and DateRange as Date objects; this class converts between none of these forms.
       */
      private Long endDate;
      private String fault;
      private String nowid;
      /**
       * Maps the capitalised JSON key "OOB" to this Boolean; without the annotation the expected
       * key would be "oob", so the capitalised one would not match. Null means the key was absent
       * or null.
       */
      @JsonProperty("OOB")
      private Boolean oob;
      private String operator;
      private String picw;
      private String site;
      /**
       * sitePostCode, siteRef2, assetNumber and asbestos share names with Site fields but are
       * independent of them; nothing here reads from or writes to a Site.
       */
      private String sitePostCode;
      private String siteRef2;
      private Long startDate;
      /**
       * status is a free string; no set of allowed values is checked here.
       */
      private String status;
      /**
       * ticketNumber and workorder are strings, so any leading zeros or letters are kept as
       * supplied.
       */
      private String ticketNumber;
      private String workorder;
      private String worktype;

      public final String getAccesstype() {
            return accesstype;
      }

      public final String getAsbestos() {
            return asbestos;
      }

      public final String getAssetNumber() {
            return assetNumber;
      }

      public final String getCompany() {
            return company;
      }

      public final String getDescription() {
            return description;
      }

      public final Long getEndDate() {
            return endDate;
      }

      public final String getFault() {
            return fault;
      }

      public final String getNowid() {
            return nowid;
      }

      public final Boolean getOob() {
            return oob;
      }

      public final String getOperator() {
            return operator;
      }

      public final String getPicw() {
            return picw;
      }

      public final String getSite() {
            return site;
      }

      public final String getSitePostCode() {
            return sitePostCode;
      }

      public final String getSiteRef2() {
            return siteRef2;
      }

      public final Long getStartDate() {
            return startDate;
      }

      public final String getStatus() {
            return status;
      }

      public final String getTicketNumber() {
            return ticketNumber;
      }

      public final String getWorkorder() {
            return workorder;
      }

      public final String getWorktype() {
            return worktype;
      }

      public final void setAccesstype(String accesstype) {
            this.accesstype = accesstype;
      }

      public final void setAsbestos(String asbestos) {
            this.asbestos = asbestos;
      }

      public final void setAssetNumber(String assetNumber) {
            this.assetNumber = assetNumber;
      }

      public final void setCompany(String company) {
            this.company = company;
      }

      public final void setDescription(String description) {
            this.description = description;
      }

      public final void setEndDate(Long endDate) {
            this.endDate = endDate;
      }

      public final void setFault(String fault) {
            this.fault = fault;
      }

      public final void setNowid(String nowid) {
            this.nowid = nowid;
      }

      public final void setOob(Boolean oob) {
            this.oob = oob;
      }

      public final void setOperator(String operator) {
            this.operator = operator;
      }

      public final void setPicw(String picw) {
            this.picw = picw;
      }

      public final void setSite(String site) {
            this.site = site;
      }

      public final void setSitePostCode(String sitePostCode) {
            this.sitePostCode = sitePostCode;
      }

      public final void setSiteRef2(String siteRef2) {
            this.siteRef2 = siteRef2;
      }

      public final void setStartDate(Long startDate) {
            this.startDate = startDate;
      }

      public final void setStatus(String status) {
            this.status = status;
      }

      public final void setTicketNumber(String ticketNumber) {
            this.ticketNumber = ticketNumber;
      }

      public final void setWorkorder(String workorder) {
            this.workorder = workorder;
      }

      public final void setWorktype(String worktype) {
            this.worktype = worktype;
      }
}
