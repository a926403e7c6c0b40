/*
 * Formats Dates as ISO 8601 text and parses such text back into Dates. format writes fixed-width,
 * zero-padded fields through appendPadded and ends with either 'Z' or a signed hours:minutes
 * offset. parse reads fixed-width digit fields via parseDigits, skips optional separators with
 * isCharAt, and then resolves a time zone. It moves the ParsePosition only on success and wraps
 * every failure in a ParseException.
 */
package app.crypto;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import app.util2.XorCodec;

public class Iso8601Util {
    private static final String utcId = XorCodec.xorToString(new byte[]{}, "");
    /**
     * Default zone for the format overloads that take no TimeZone, and for 'Z' or equivalent
     * offsets in parse.
     */
    private static final TimeZone utcZone = TimeZone.getTimeZone(XorCodec.xorToString(new byte[]{}, ""));
    public Iso8601Util() {
    }

    // Returns the index of the first non-digit at or after start, or the length of s.
    private static int skipDigits(String s, int start) {
        for(int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if(c < '0' || c > '9')
                return i;
        }
        return s.length();
    }

    /**
     * Returns false, rather than throwing, when i is past the end of s.
     */
    private static boolean isCharAt(String s, int i, char c) {
        boolean flag = true;
        if(i >= s.length() || s.charAt(i) != c)
            flag = false;
        return flag;
    }

    /**
     * Left-pads with zeros to the given width but never truncates, so 12345 with width 4 stays
     * "12345".
     */
    private static void appendPadded(StringBuilder stringbuilder, int value, int length) {
        String s = Integer.toString(value);
        for(int padding = length - s.length(); padding > 0; padding--)
            stringbuilder.append('0');

        stringbuilder.append(s);
    }

    public static String format(Date date) {
        return format(date, false, utcZone);
    }
    /**
     * Collects digits as a negative number and negates at the end, like Integer.parseInt. For
     * example "059" gives -0, then -5, then -59, and returns 59. An empty range returns 0, and any
     * non-digit throws.
     */
    private static int parseDigits(String s, int start, int end) throws NumberFormatException {
        if(start >= 0 && end <= s.length() && start <= end) {
            int pos;
            int result;
            if(start < end) {
                pos = start + 1;
                int digit = Character.digit(s.charAt(start), 10);
                if(digit < 0)
                    throw new NumberFormatException(XorCodec.xorToString(new byte[]{}, "") + s.substring(start, end));
                result = -digit;
            } else {
                result = 0;
                pos = start;
            }
            // accumulated negatively, as in Integer.parseInt
            while(pos < end)  {
                int next = pos + 1;
                int digit = Character.digit(s.charAt(pos), 10);
                if(digit < 0)
                    throw new NumberFormatException(XorCodec.xorToString(new byte[]{}, "") + s.substring(start, end));
                result = result * 10 - digit;
                pos = next;
            }
            return -result;
        } else {
            throw new NumberFormatException(s);
        }
    }

    /**
     * Field widths are fixed: a 4-digit year, then 2 digits each for month, day, hour, minute and
     * second, with the '-' and ':' separators optional.
     */
    public static Date parse(String s, ParsePosition parseposition)
            throws ParseException {
        Exception failure;
        try {
            int pos = parseposition.getIndex();
            int end = pos + 4;
            int year = parseDigits(s, pos, end);
            pos = end;
            if(isCharAt(s, pos, '-'))
                pos++;
            end = pos + 2;
            int month = parseDigits(s, pos, end);
            pos = end;
            if(isCharAt(s, pos, '-'))
                pos++;
            end = pos + 2;
            int day = parseDigits(s, pos, end);
            pos = end;
            boolean hasTime = isCharAt(s, pos, 'T');
            // Input that stops right after the day returns midnight in the default calendar zone
            // and needs no zone designator.
            if(!hasTime && s.length() <= pos) {
                Calendar calendar = new GregorianCalendar(year, month - 1, day);
                parseposition.setIndex(pos);
                return calendar.getTime();
            }
            int hour = 0;
            int minute = 0;
            int second = 0;
            int millis = 0;
            if(hasTime) {
                pos++;
                end = pos + 2;
                hour = parseDigits(s, pos, end);
                pos = end;
                if(isCharAt(s, pos, ':'))
                    pos++;
                end = pos + 2;
                minute = parseDigits(s, pos, end);
                pos = end;
                if(isCharAt(s, pos, ':'))
                    pos++;
                // Seconds are optional; a zone character right after the minutes leaves seconds
                // and millis at 0.
                if(s.length() > pos) {
                    char c = s.charAt(pos);
                    if(c != 'Z' && c != '+' && c != '-') {
                        end = pos + 2;
                        second = parseDigits(s, pos, end);
                        // leap seconds are clamped to 59
                        if(second > 59 && second < 63)
                            second = 59;
                        pos = end;
                        if(isCharAt(s, pos, '.')) {
                            pos++;
                            // The scan for the end of the fraction starts one past its first
                            // character, so the first character is never tested there; parseDigits
                            // rejects it if it is not a digit.
                            end = skipDigits(s, pos + 1);
                            // only the first three fraction digits are used
                            int fractionEnd = Math.min(end, pos + 3);
                            millis = parseDigits(s, pos, fractionEnd);
                            // Scales short fractions to milliseconds: ".5" gives 500, ".12" gives
                            // 120, while ".12345" keeps 123 and skips the rest.
                            switch(fractionEnd - pos) {
                                case 1:
                                    millis *= 100;
                                    break;
                                case 2:
                                    millis *= 10;
                                    break;
                                default:
                                    break;
                            }
                            pos = end;
                        }
                    }
                }
            }
            // Once a time is present, a zone designator is required.
            if(s.length() <= pos)
                throw new IllegalArgumentException(XorCodec.xorToString(new byte[]{}, ""));
            char timezoneIndicator = s.charAt(pos);
            TimeZone timezone;
            int endIndex;
            if(timezoneIndicator == 'Z') {
                timezone = utcZone;
                endIndex = pos + 1;
            } else {
                if(timezoneIndicator != '+' && timezoneIndicator != '-')
                    throw new IndexOutOfBoundsException(XorCodec.xorToString(new byte[]{}, "") + timezoneIndicator + XorCodec.xorToString(new byte[]{}, ""));
                // The offset takes the rest of the string, so nothing may follow the zone.
                String timezoneOffset = s.substring(pos);
                if(timezoneOffset.length() < 5)
                    timezoneOffset = timezoneOffset + XorCodec.xorToString(new byte[]{}, "");
                endIndex = pos + timezoneOffset.length();
                // Offsets matching either of these two constants are treated as UTC without a
                // lookup.
                if(!XorCodec.xorToString(new byte[]{}, "").equals(timezoneOffset) && !XorCodec.xorToString(new byte[]{}, "").equals(timezoneOffset))
                {
                    String timezoneId = XorCodec.xorToString(new byte[]{}, "") + timezoneOffset;
                    timezone = TimeZone.getTimeZone(timezoneId);
                    String cleanedId = timezone.getID();
                    // TimeZone.getTimeZone falls back to a default zone for an ID it cannot
                    // resolve, so the resolved ID is compared, directly or with a substring
                    // removed, to catch offsets that did not parse.
                    if(!cleanedId.equals(timezoneId) && !cleanedId.replace(XorCodec.xorToString(new byte[]{}, ""), "").equals(timezoneId))
                        throw new IndexOutOfBoundsException(XorCodec.xorToString(new byte[]{}, "") + timezoneId + XorCodec.xorToString(new byte[]{}, "") + timezone.getID());
                } else
                {
                    timezone = utcZone;
                }
            }
            Calendar gregoriancalendar = new GregorianCalendar(timezone);
            // Non-lenient, so out-of-range fields such as month 13 or minute 61 throw in getTime
            // instead of rolling over.
            gregoriancalendar.setLenient(false);
            gregoriancalendar.set(Calendar.YEAR, year);
            gregoriancalendar.set(Calendar.MONTH, month - 1);
            gregoriancalendar.set(Calendar.DAY_OF_MONTH, day);
            gregoriancalendar.set(Calendar.HOUR_OF_DAY, hour);
            gregoriancalendar.set(Calendar.MINUTE, minute);
            gregoriancalendar.set(Calendar.SECOND, second);
            gregoriancalendar.set(Calendar.MILLISECOND, millis);
            parseposition.setIndex(endIndex);
            return gregoriancalendar.getTime();
        }
        catch(IndexOutOfBoundsException indexoutofboundsexception) {
            failure = indexoutofboundsexception;
        }
        catch(NumberFormatException numberformatexception) {
            failure = numberformatexception;
        }
        catch(IllegalArgumentException illegalargumentexception) {
            failure = illegalargumentexception;
        }
        // Only these three exception types are converted; the ParseException error offset is the
        // index before parsing, because setIndex runs only on success.
        String input = s;
        if(s != null)
            input = "" + s + "";
        String message = failure.getMessage();
        String detail;
        // Falls back to the exception class name when the failure has no message.
        if(message == null || message.isEmpty())
            detail = XorCodec.xorToString(new byte[]{}, "") + failure.getClass().getName() + XorCodec.xorToString(new byte[]{},"");
        else
            detail = message;
        ParseException parseexception = new ParseException(XorCodec.xorToString(new byte[]{}, "") + input + XorCodec.xorToString(new byte[]{}, "") + detail, parseposition.getIndex());
        parseexception.initCause(failure);
        throw parseexception;
    }
    public static String format(Date date, boolean includeMillis) {
        return format(date, includeMillis, utcZone);
    }

    /**
     * The capacity estimate uses the raw offset, while the suffix written later uses the offset in
     * effect at that instant, so daylight saving time can change which suffix appears.
     */
    public static String format(Date date, boolean includeMillis, TimeZone timezone) {
        GregorianCalendar gregoriancalendar = new GregorianCalendar(timezone, Locale.US);
        gregoriancalendar.setTime(date);
        int i = XorCodec.xorToString(new byte[]{}, "").length();
        int j;
        if(includeMillis)
            j = XorCodec.xorToString(new byte[]{}, "").length();
        else
            j = 0;
        int k = i + j;
        String s;
        if(timezone.getRawOffset() == 0)
            s = XorCodec.xorToString(new byte[]{},"");
        else
            s = XorCodec.xorToString(new byte[]{},"");
        k += s.length();
        StringBuilder stringbuilder = new StringBuilder(k);
        appendPadded(stringbuilder, gregoriancalendar.get(Calendar.YEAR), XorCodec.xorToString(new byte[]{}, "").length());
        stringbuilder.append('-');
        appendPadded(stringbuilder, gregoriancalendar.get(Calendar.MONTH) + 1, XorCodec.xorToString(new byte[]{}, "").length());
        stringbuilder.append('-');
        appendPadded(stringbuilder, gregoriancalendar.get(Calendar.DAY_OF_MONTH), XorCodec.xorToString(new byte[]{}, "").length());
        stringbuilder.append('T');
        appendPadded(stringbuilder, gregoriancalendar.get(Calendar.HOUR_OF_DAY), XorCodec.xorToString(new byte[]{}, "").length());
        stringbuilder.append(':');
        appendPadded(stringbuilder, gregoriancalendar.get(Calendar.MINUTE), XorCodec.xorToString(new byte[]{}, "").length());
        stringbuilder.append(':');
        appendPadded(stringbuilder, gregoriancalendar.get(Calendar.SECOND), XorCodec.xorToString(new byte[]{}, "").length());
        if(includeMillis) {
            stringbuilder.append('.');
            appendPadded(stringbuilder, gregoriancalendar.get(Calendar.MILLISECOND), XorCodec.xorToString(new byte[]{}, "").length());
        }
        // The offset is cut to whole minutes and split into absolute hours and minutes: -330
        // minutes gives 5 and 30 with sign '-'.
        long offset = timezone.getOffset(gregoriancalendar.getTimeInMillis());
        if(offset != 0) {
            int offsetMinutes = (int)(offset / 60000L);
            i = Math.abs(offsetMinutes / 60);
            j = Math.abs(offsetMinutes % 60);
            char c;
            if(offset >= 0L)
                c = '+';
            else
                c = '-';
            stringbuilder.append(c);
            appendPadded(stringbuilder, i, XorCodec.xorToString(new byte[]{}, "").length());
            stringbuilder.append(':');
            appendPadded(stringbuilder, j, XorCodec.xorToString(new byte[]{}, "").length());
        } else {
            stringbuilder.append('Z');
        }
        return stringbuilder.toString();
    }

}
