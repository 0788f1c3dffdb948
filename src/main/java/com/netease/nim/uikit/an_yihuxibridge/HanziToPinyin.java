/*
 * A lazily created singleton holds the GB2312 charset. get walks the input one char at a time:
 * ASCII chars become tokens directly, and any other char is encoded to GB2312 and looked up by
 * position in two parallel tables. A char that has no GB2312 form, or that lies outside the first
 * level, or any non-ASCII char when the charset is unavailable, becomes an UNKNOWN token.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Splits a text into tokens for the contact index: a Chinese character becomes a PINYIN token
 * whose target is the upper-case initial of its pinyin, any other character a LATIN (letters,
 * digits) or UNKNOWN token whose target is the character itself.
 * <p>
 * The initial is found from the character's GB2312 position: the first-level characters of
 * GB2312 (positions 1601-5589) are ordered by pinyin, so each initial letter covers one range of
 * positions. Characters outside that level give an UNKNOWN token.
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        /**
         * One of LATIN, PINYIN or UNKNOWN; the no-argument constructor leaves it 0 and the strings
         * null.
         */
        public int type;
        /** the original character */
        public String source;
        /** the pinyin initial (PINYIN) or the character itself */
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    /** first GB2312 position of each initial, and the end of the first level */
    private static final int[] POSITIONS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * INITIALS[i] covers positions POSITIONS[i] up to but not including POSITIONS[i + 1], so
     * POSITIONS has one more entry than INITIALS.
     */
    private static final String[] INITIALS = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    private static HanziToPinyin instance;
    /**
     * Null when the platform lacks GB2312; initialOf then returns null for every char.
     */
    private final Charset gb2312;

    private HanziToPinyin() {
        Charset charset = null;
        try {
            charset = Charset.forName("GB2312");
        } catch (Exception e) {
            e.printStackTrace();
        }
        gb2312 = charset;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String source = String.valueOf(c);
            if (c < 128) {
                // An ASCII letter or digit becomes LATIN; spaces and punctuation become UNKNOWN.
                // Either way the target is the char itself, unchanged in case.
                tokens.add(new Token(Character.isLetterOrDigit(c) ? Token.LATIN : Token.UNKNOWN, source, source));
                continue;
            }
            String initial = initialOf(c);
            if (initial != null) {
                tokens.add(new Token(Token.PINYIN, source, initial));
            } else {
                tokens.add(new Token(Token.UNKNOWN, source, source));
            }
        }
        return tokens;
    }

    private String initialOf(char c) {
        if (gb2312 == null) {
            return null;
        }
        // An unencodable char turns into a one-byte replacement, so the length check sends it to
        // UNKNOWN.
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        if (bytes.length != 2) {
            return null;
        }
        // Each GB2312 byte minus 0xA0 (160) gives the zone and the position within it. For
        // example, bytes 0xB0 0xA1 give (176 - 160) * 100 + (161 - 160) = 1601, the first entry,
        // which is "A".
        int position = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        // Stopping at INITIALS.length keeps i + 1 inside POSITIONS. Positions below 1601, such as
        // full-width symbols, and positions from 5590 upward match no range and give null.
        for (int i = 0; i < INITIALS.length; i++) {
            if (position >= POSITIONS[i] && position < POSITIONS[i + 1]) {
                return INITIALS[i];
            }
        }
        return null;
    }
}
