/*
 * Checks Iso8601Util's parsing and formatting and CharsetDetector's encoding guess. The private
 * parse helper always starts at offset 0 and reduces the parsed Date to epoch milliseconds, so
 * each assertion compares plain longs.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

import app.charset.CharsetDetector;

/** ISO 8601 dates and the charset guess. */
public class TextFormatsTest {
    private static long parse(String text) throws ParseException {
        return Iso8601Util.parse(text, new ParsePosition(0)).getTime();
    }

    @Test
    public void iso8601ParsesUtcTimesWithFractionsAndFormatsThem() throws ParseException {
        assertEquals(1732540455123L, parse("2024-11-25T13:14:15.123Z"));
        // A fraction shorter than three digits is scaled to milliseconds: .5 gives 500 and .25
        // gives 250, not 5 or 25.
        assertEquals(1732540455500L, parse("2024-11-25T13:14:15.5Z"));
        assertEquals(1732540455250L, parse("2024-11-25T13:14:15.25Z"));
        assertEquals(1732540455123L, parse("2024-11-25T13:14:15.1239Z"));  // first three digits only
        // The basic form without separators parses too, and with no fraction the millisecond part
        // is 000.
        assertEquals(1732540455000L, parse("20241125T131415Z"));
        // A bare date carries no zone, so it is compared with midnight in the default time zone;
        // GregorianCalendar counts months from 0, so 10 is the eleventh month.
        assertEquals(new GregorianCalendar(2024, 10, 25).getTimeInMillis(), parse("2024-11-25"));

        Date date = new Date(1732540455123L);
        assertEquals("2024-11-25T13:14:15.123Z", Iso8601Util.format(date, true));
        assertEquals(date.getTime(), parse(Iso8601Util.format(date, true)));
        // With milliseconds off and a +10:30 zone, 13:14:15 UTC is written as 23:44:15 with the
        // offset appended.
        assertEquals("2024-11-25T23:44:15+10:30",
                Iso8601Util.format(date, false, TimeZone.getTimeZone("GMT+10:30")));
    }

    @Test
    public void iso8601RefusesBadText() {
        // Covers a non-digit in the month, a missing zone designator, an unknown zone letter and a
        // year with nothing after it; each must throw ParseException.
        for (String bad : new String[]{"2024-1x-25T13:14:15Z", "2024-11-25T13:14:15", "2024-11-25T13:14:15Q", "2024"}) {
            assertThrows(bad, ParseException.class, () -> parse(bad));
        }
    }

    @Test
    public void charsetComesFromTheZxingHintElseFromTheBytes() {
        byte[] ascii = "plain".getBytes(Charset.forName("US-ASCII"));
        // The CHARACTER_SET hint wins even though the bytes are plain ASCII.
        assertEquals("EUC-KR", CharsetDetector.guessEncoding(ascii,
                Collections.singletonMap(DecodeHintType.CHARACTER_SET, "EUC-KR")));
        // With null hints the guess comes from the bytes alone; ï and é encoded in UTF-8 give the
        // name UTF8.
        assertEquals("UTF8", CharsetDetector.guessEncoding("naïve café".getBytes(Charset.forName("UTF-8")), null));
        // A hint map without CHARACTER_SET does not fix the answer, so the single-byte Latin-1
        // text is still detected from its bytes.
        assertEquals("ISO8859_1", CharsetDetector.guessEncoding("naïve café".getBytes(Charset.forName("ISO-8859-1")),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, true)));
        assertEquals("SJIS", CharsetDetector.guessEncoding("テスト".getBytes(Charset.forName("Shift_JIS")), null));
    }
}
