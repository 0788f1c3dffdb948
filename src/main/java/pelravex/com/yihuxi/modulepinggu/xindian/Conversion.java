/*
 * Turns the patch's frames between hex text, binary digit strings and decimal values. dealECGData
 * joins bytes 2 to 16 of a frame into one 120-bit string using HToB, then cuts it into ten
 * sign-extended 12-bit samples. A caller reads each sample with toD in radix 2 and casts the
 * result to short. The helpers keep no state, and the string helpers replace and split skip some
 * null or empty inputs instead of failing.
 */
package pelravex.com.yihuxi.modulepinggu.xindian;

import java.util.ArrayList;
import java.util.List;

/**
 * Text conversions for the ECG patch's frames, which the screen handles as hex strings.
 * <p>
 * An ECG frame has 18 bytes: byte 0 a header, byte 1 the frame type (mode and data identifier,
 * see XinDianEntryActivity.judgeFrameType), bytes 2..16 ten 12-bit samples packed most significant
 * bit first (15 bytes = 120 bits), byte 17 a check byte. A sample is a signed (two's complement)
 * value around the baseline 0, about 4 microvolts per step.
 */
public class Conversion {

    /** Bytes of the first packed sample and the number of packed bytes. */
    public static final int SAMPLE_START = 2;
    /**
     * With 15 bytes of 8 bits there are 120 bits, which make exactly ten 12-bit samples.
     */
    public static final int SAMPLE_BYTES = 15;
    public static final int SAMPLE_BITS = 12;

    /** "5A09013C" → {0x5A, 0x09, 0x01, 0x3C}; an odd last digit is ignored. */
    public static byte[] hexStr2Bytes(String src) {
        // Spaces are removed first, so "5A 09" and "5A09" give the same two bytes.
        String hex = src.replace(" ", "");
        // Integer division drops an odd last digit: "5A0" gives one byte, 0x5A.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Integer.parseInt throws NumberFormatException on a pair that is not hex. The cast
            // keeps the low 8 bits, so "FF" becomes -1.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** Replaces every occurrence of from in src by to. */
    public static String replace(String from, String to, String src) {
        // With a null or empty from, src comes back unchanged. String.replace with an empty target
        // would otherwise put to between every character.
        if (src == null || from == null || from.length() == 0) {
            return src;
        }
        // A null to counts as an empty string, so the matches are deleted.
        return src.replace(from, to == null ? "" : to);
    }

    /** Splits src at every separator; empty pieces (e.g. after a trailing separator) are dropped. */
    public static String[] split(String src, String separator) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int index;
        // The search resumes just past each separator. With separator "," and src "a,,b," the
        // result is "a" and "b": the empty piece between the commas and the one after the last
        // comma are skipped.
        while ((index = src.indexOf(separator, start)) >= 0) {
            if (index > start) {
                parts.add(src.substring(start, index));
            }
            start = index + separator.length();
        }
        // Adds the text after the last separator, if there is any.
        if (start < src.length()) {
            parts.add(src.substring(start));
        }
        return parts.toArray(new String[0]);
    }

    /**
     * Unpacks the ten 12-bit samples of an ECG frame given as hex byte strings. Each sample comes
     * back as a 16-character binary string, sign-extended from 12 bits, so that the 16-bit value
     * read with {@link #toD} and cast to short is the signed sample. Returns null when the frame is
     * too short or holds something that is not hex.
     */
    public static List<String> dealECGData(String[] frame) {
        // A frame needs at least 17 entries (header, type and 15 sample bytes). The check byte is
        // not read.
        if (frame == null || frame.length < SAMPLE_START + SAMPLE_BYTES) {
            return null;
        }
        StringBuilder bits = new StringBuilder(SAMPLE_BYTES * 8);
        for (int i = SAMPLE_START; i < SAMPLE_START + SAMPLE_BYTES; i++) {
            String b = HToB(frame[i]);
            // One bad byte rejects the whole frame rather than shifting the later samples.
            if (b == null) {
                return null;
            }
            bits.append(b);
        }
        List<String> samples = new ArrayList<>();
        // Reads at bit offsets 0, 12, ..., 108. Any bits too few for a whole sample would be left
        // out, but 120 bits divide evenly.
        for (int start = 0; start + SAMPLE_BITS <= bits.length(); start += SAMPLE_BITS) {
            String sample = bits.substring(start, start + SAMPLE_BITS);
            char sign = sample.charAt(0);
            // The top bit is copied four times to fill 16 bits. "100000000001" becomes
            // "1111100000000001", toD gives 63489, and the cast to short gives -2047, the signed
            // 12-bit value.
            samples.add(new String(new char[]{sign, sign, sign, sign}) + sample);
        }
        return samples;
    }

    /** The number written in the given radix, as a decimal string ("1010", 2 → "10"). */
    public static String toD(String number, int radix) {
        // Long.parseLong reads the 16-bit strings as unsigned, which is why the short cast is
        // still needed for negatives. Bad digits throw NumberFormatException.
        return String.valueOf(Long.parseLong(number.trim(), radix));
    }

    /** One hex byte as 8 binary digits ("0A" → "00001010"); null when it is not a hex byte. */
    public static String HToB(String hex) {
        if (hex == null) {
            return null;
        }
        try {
            // parseInt also accepts a leading sign, so "-1" parses and is then rejected by the
            // range check.
            int value = Integer.parseInt(hex.trim(), 16);
            // Keeps one byte only: "100" (256) gives null.
            if (value < 0 || value > 0xFF) {
                return null;
            }
            String bin = Integer.toBinaryString(value);
            // Pads on the left to 8 digits: "0A" gives binary "1010", which becomes "0000" +
            // "1010".
            return "00000000".substring(bin.length()) + bin;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
