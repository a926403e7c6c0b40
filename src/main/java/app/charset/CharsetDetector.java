/*
 * Picks a character set name for raw bytes. An explicit CHARACTER_SET hint wins; otherwise one
 * pass over the bytes tests them against UTF-8, ISO-8859-1 and Shift JIS rules at once and gathers
 * counts. A fixed order of tests then turns those flags and counts into one of the three names, or
 * the platform default when none fits.
 */
package app.charset;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.DecodeHintType;

public final class CharsetDetector {

  /** Name of the Shift JIS character set. */
  public static final String shiftJisName = "SJIS";
  public static final String emptyName = "";
  private static final String blankName = "";
  private static final String latin1Name = "ISO8859_1";
  private static final String utf8Name = "UTF8";
  private static final String defaultCharsetName = Charset.defaultCharset().name();
  /**
   * When true, bytes that are valid Shift JIS are reported as Shift JIS even without runs of three
   * or more double-byte or katakana characters.
   */
  private static final boolean defaultIsShiftJis = shiftJisName.equalsIgnoreCase(defaultCharsetName) || blankName.equalsIgnoreCase(defaultCharsetName);

  private CharsetDetector() {
  }

  /**
   * Returns the character set given in the hints, or else guesses one from the bytes
   * by checking which of UTF-8, Shift JIS and ISO-8859-1 they can be.
   */
  public static String guessEncoding(byte[] bytes, Map<DecodeHintType, ?> hints) {
    if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
      return hints.get(DecodeHintType.CHARACTER_SET).toString();
    }
    int length = bytes.length;
    boolean canBeISO88591 = true;
    boolean canBeShiftJIS = true;
    boolean canBeUTF8 = true;
    int utf8BytesLeft = 0;
    int utf2BytesChars = 0;
    int utf3BytesChars = 0;
    int utf4BytesChars = 0;
    int sjisBytesLeft = 0;
    int sjisKatakanaChars = 0;
    int sjisCurrentKatakanaRowLength = 0;
    int sjisPreviousKatakanaRowLength = 0;
    int sjisCurrentDoubleBytesRowLength = 0;
    int sjisPreviousDoubleBytesRowLength = 0;
    int isoHighChars = 0;
    // The UTF-8 byte order mark counts only when more bytes follow it, so a bare three-byte mark
    // does not set this.
    boolean isBOMPresent = bytes.length > 3 && bytes[0] == (byte) 0xEF &&
            bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF;
    for (int i = 0; i < length && (canBeISO88591 || canBeShiftJIS || canBeUTF8); i++) {
      int value = bytes[i] & 0xFF;
      if (canBeUTF8) {
        if (utf8BytesLeft > 0) {
          if ((value & 0x80) != 0) {
            utf8BytesLeft--;
          } else {
            canBeUTF8 = false;
          }
        } else if ((value & 0x80) != 0) {
          // The leading one bits of a lead byte give the number of continuation bytes. For 0xE3
          // (1110 0011), 0x40 and 0x20 are set but 0x10 is not, so two bytes remain and one
          // three-byte character is counted. A byte in 0x80–0xBF with nothing pending fails here.
          if ((value & 0x40) != 0) {
            utf8BytesLeft++;
            if ((value & 0x20) != 0) {
              utf8BytesLeft++;
              if ((value & 0x10) != 0) {
                utf8BytesLeft++;
                if ((value & 0x08) != 0) {
                  canBeUTF8 = false;
                } else {
                  utf4BytesChars++;
                }
              } else {
                utf3BytesChars++;
              }
            } else {
              utf2BytesChars++;
            }
          } else {
            canBeUTF8 = false;
          }
        }
      }
      if (canBeISO88591) {
        // Bytes 0x80–0x9F are C1 control codes and rule out ISO-8859-1. isoHighChars counts only
        // 0xA0–0xBF, 0xD7 and 0xF7, which are symbols rather than letters.
        if (value > 0x7F && value < 0xA0) {
          canBeISO88591 = false;
        } else {
          if (value > 0x9F) {
            if (value < 0xC0 || value == 0xD7 || value == 0xF7) {
              isoHighChars++;
            }
          }
        }
      }
      if (canBeShiftJIS) {
        if (sjisBytesLeft > 0) {
          // A trail byte must lie in 0x40–0xFC and must not be 0x7F.
          if (value < 0x40 || value == 0x7F || value > 0xFC) {
            canBeShiftJIS = false;
          } else {
            sjisBytesLeft--;
          }
        } else if (value == 0x80 || value == 0xA0 || value > 0xEF) {
          canBeShiftJIS = false;
        } else if (value > 0xA0 && value < 0xE0) {
          sjisKatakanaChars++;
          sjisCurrentKatakanaRowLength++;
          if (sjisCurrentKatakanaRowLength > sjisPreviousKatakanaRowLength) {
            sjisPreviousKatakanaRowLength = sjisCurrentKatakanaRowLength;
          }
          sjisCurrentDoubleBytesRowLength = 0;
        } else if (value > 0x7F) {
          sjisBytesLeft++;
          sjisCurrentDoubleBytesRowLength++;
          if (sjisCurrentDoubleBytesRowLength > sjisPreviousDoubleBytesRowLength) {
            sjisPreviousDoubleBytesRowLength = sjisCurrentDoubleBytesRowLength;
          }
          sjisCurrentKatakanaRowLength = 0;
        } else {
          sjisCurrentKatakanaRowLength = 0;
          sjisCurrentDoubleBytesRowLength = 0;
        }
      }
    }
    // A sequence cut off at the end of the input disqualifies that encoding.
    if (canBeUTF8 && utf8BytesLeft > 0) {
      canBeUTF8 = false;
    }
    if (canBeShiftJIS && sjisBytesLeft > 0) {
      canBeShiftJIS = false;
    }
    if (canBeUTF8 && (isBOMPresent || (utf2BytesChars + utf3BytesChars + utf4BytesChars > 0))) {
      return utf8Name;
    }
    if (canBeShiftJIS && (defaultIsShiftJis || (sjisPreviousKatakanaRowLength >= 3 || sjisPreviousDoubleBytesRowLength >= 3))) {
      return shiftJisName;
    }
    // For bytes that fit both, 20 bytes holding 2 high ISO symbols give 2*10 >= 20 and so Shift
    // JIS. An empty array gives 0 >= 0 and so Shift JIS too, while pure ASCII of any nonzero
    // length gives Latin-1.
    if (canBeISO88591 && canBeShiftJIS) {
      return (sjisPreviousKatakanaRowLength == 2 && sjisKatakanaChars == 2) || isoHighChars * 10 >= length
              ? shiftJisName : latin1Name;
    }
    if (canBeISO88591) {
      return latin1Name;
    }
    if (canBeShiftJIS) {
      return shiftJisName;
    }
    if (canBeUTF8) {
      return utf8Name;
    }
    return defaultCharsetName;
  }
}
