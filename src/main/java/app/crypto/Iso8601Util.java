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

    private static boolean isCharAt(String s, int i, char c) {
        boolean flag = true;
        if(i >= s.length() || s.charAt(i) != c)
            flag = false;
        return flag;
    }

    private static void appendPadded(StringBuilder stringbuilder, int value, int length) {
        String s = Integer.toString(value);
        for(int padding = length - s.length(); padding > 0; padding--)
            stringbuilder.append('0');

        stringbuilder.append(s);
    }

    public static String format(Date date) {
        return format(date, false, utcZone);
    }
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

    public static Date parse(String s, ParsePosition parseposition)
            throws ParseException {
        Exception obj;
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
                            end = skipDigits(s, pos + 1);
                            // only the first three fraction digits are used
                            int fractionEnd = Math.min(end, pos + 3);
                            millis = parseDigits(s, pos, fractionEnd);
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
            if(s.length() <= pos)
                throw new IllegalArgumentException(XorCodec.xorToString(new byte[]{}, ""));
            char c1 = s.charAt(pos);
            TimeZone timezone1;
            int endIndex;
            if(c1 == 'Z') {
                timezone1 = utcZone;
                endIndex = pos + 1;
            } else {
                if(c1 != '+' && c1 != '-')
                    throw new IndexOutOfBoundsException(XorCodec.xorToString(new byte[]{}, "") + c1 + XorCodec.xorToString(new byte[]{}, ""));
                String s4 = s.substring(pos);
                if(s4.length() < 5)
                    s4 = s4 + XorCodec.xorToString(new byte[]{}, "");
                endIndex = pos + s4.length();
                if(!XorCodec.xorToString(new byte[]{}, "").equals(s4) && !XorCodec.xorToString(new byte[]{}, "").equals(s4))
                {
                    String s5 = XorCodec.xorToString(new byte[]{}, "") + s4;
                    timezone1 = TimeZone.getTimeZone(s5);
                    String s6 = timezone1.getID();
                    if(!s6.equals(s5) && !s6.replace(XorCodec.xorToString(new byte[]{}, ""), "").equals(s5))
                        throw new IndexOutOfBoundsException(XorCodec.xorToString(new byte[]{}, "") + s5 + XorCodec.xorToString(new byte[]{}, "") + timezone1.getID());
                } else
                {
                    timezone1 = utcZone;
                }
            }
            Calendar gregoriancalendar = new GregorianCalendar(timezone1);
            gregoriancalendar.setLenient(false);
            gregoriancalendar.set(1, year);
            gregoriancalendar.set(2, month - 1);
            gregoriancalendar.set(5, day);
            gregoriancalendar.set(11, hour);
            gregoriancalendar.set(12, minute);
            gregoriancalendar.set(13, second);
            gregoriancalendar.set(14, millis);
            parseposition.setIndex(endIndex);
            return gregoriancalendar.getTime();
        }
        catch(IndexOutOfBoundsException indexoutofboundsexception) {
            obj = indexoutofboundsexception;
        }
        catch(NumberFormatException numberformatexception) {
            obj = numberformatexception;
        }
        catch(IllegalArgumentException illegalargumentexception) {
            obj = illegalargumentexception;
        }
        String s1 = s;
        if(s != null)
            s1 = "" + s + "";
        String s2 = obj.getMessage();
        String s3;
        if(s2 == null || s2.isEmpty())
            s3 = XorCodec.xorToString(new byte[]{}, "") + obj.getClass().getName() + XorCodec.xorToString(new byte[]{},"");
        else
            s3 = s2;
        ParseException parseexception = new ParseException(XorCodec.xorToString(new byte[]{}, "") + s1 + XorCodec.xorToString(new byte[]{}, "") + s3, parseposition.getIndex());
        parseexception.initCause(obj);
        throw parseexception;
    }
    public static String format(Date date, boolean includeMillis) {
        return format(date, includeMillis, utcZone);
    }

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
        appendPadded(stringbuilder, gregoriancalendar.get(1), XorCodec.xorToString(new byte[]{}, "").length());
        stringbuilder.append('-');
        appendPadded(stringbuilder, gregoriancalendar.get(2) + 1, XorCodec.xorToString(new byte[]{}, "").length());
        stringbuilder.append('-');
        appendPadded(stringbuilder, gregoriancalendar.get(5), XorCodec.xorToString(new byte[]{}, "").length());
        stringbuilder.append('T');
        appendPadded(stringbuilder, gregoriancalendar.get(11), XorCodec.xorToString(new byte[]{}, "").length());
        stringbuilder.append(':');
        appendPadded(stringbuilder, gregoriancalendar.get(12), XorCodec.xorToString(new byte[]{}, "").length());
        stringbuilder.append(':');
        appendPadded(stringbuilder, gregoriancalendar.get(13), XorCodec.xorToString(new byte[]{}, "").length());
        if(includeMillis) {
            stringbuilder.append('.');
            appendPadded(stringbuilder, gregoriancalendar.get(14), XorCodec.xorToString(new byte[]{}, "").length());
        }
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
