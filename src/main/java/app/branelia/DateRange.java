/*
 * Pairs a start and an end java.util.Date, with no check that start precedes end or that either
 * one is set.
 */
package app.branelia;

import java.util.Date;

public final class DateRange {
      private Date endDate;
      private Date startDate;

      public final Date getEndDate() {
            return endDate;
      }

      public final Date getStartDate() {
            return startDate;
      }

      public final void setEndDate(Date endDate) {
            this.endDate = endDate;
      }

      public final void setStartDate(Date startDate) {
            this.startDate = startDate;
      }
}
