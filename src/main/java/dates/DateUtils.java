package dates;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date, time and field helpers that the screens share.
 */
public final class DateUtils {
    public static final TimeZone timeZone = TimeZone.getDefault();

    private DateUtils() {
    }

    public static Calendar now() {
        return Calendar.getInstance(timeZone);
    }

    public static Calendar createCalendar() {
        return Calendar.getInstance(timeZone);
    }

    /** The day as the screens show it, e.g. 05/03/2024; a missing date gives "". */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /** Rounds up to the next step of 5 minutes; 56 to 59 give 0 (the caller moves to the next hour). */
    public static int roundMinute(int minute) {
        return ((minute + 4) / 5 * 5) % 60;
    }

    public static boolean isSameDay(Date first, Date second) {
        Calendar a = createCalendar();
        a.setTime(first);
        Calendar b = createCalendar();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** True when [date] lies from [start] to [end], both included. */
    public static boolean isBetween(Date date, Date start, Date end) {
        return date != null && start != null && end != null && !date.before(start) && !date.after(end);
    }

    public static boolean isCoveredBy(Date date, Date start, Date end) {
        return isBetween(date, start, end);
    }

    public static boolean isWithinRange(Date date, Date start, Date end) {
        return isBetween(date, start, end);
    }

    /** "+" and 8 to 15 digits, as the phone field is formatted. */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("\\+[0-9]{8,15}");
    }

    /** The trusted user ids, stored as one JSON array; an empty or unreadable value gives none. */
    public static List<String> parseTrustedUsers(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return new ObjectMapper().readValue(json, new TypeReference<List<String>>() { });
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
