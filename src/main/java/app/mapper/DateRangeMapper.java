/*
 * Turns a list of date ranges into occupied-date models. Only ranges with both a start and an end
 * are kept, and they stay in input order.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.model2.SiteOccupiedDates;
import app.branelia.DateRange;

public final class DateRangeMapper {

    public final List<SiteOccupiedDates> map(List<DateRange> response) {
        // A null list throws here, before any filtering starts.
        Intrinsics.checkNotNullParameter(response, "response");
        ArrayList<DateRange> completeRanges = new ArrayList<>();

        Iterator<DateRange> iterator = response.iterator();

        while (iterator.hasNext()) {
            DateRange it = iterator.next();
            // A range with either bound missing is dropped silently, so the output can be shorter
            // than the input. For example, three ranges, one of them with a null end, give two
            // results.
            if (it.getStartDate() != null && it.getEndDate() != null) {
                completeRanges.add(it);
            }
        }

        ArrayList<SiteOccupiedDates> occupiedDates = new ArrayList<>(completeRanges.size());

        for (DateRange range : completeRanges) {
            Date startDate = range.getStartDate();
            Intrinsics.checkNotNull(startDate);
            Date endDate = range.getEndDate();
            Intrinsics.checkNotNull(endDate);
            occupiedDates.add(new SiteOccupiedDates(startDate, endDate));
        }

        return occupiedDates;
    }
}
