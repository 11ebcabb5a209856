/*
 * Rewrites Unicode Devanagari text into strings of mostly ASCII and Latin-1 characters, with one
 * public static method per target encoding and a pair of index-aligned static arrays behind each.
 * Every method works on a local string in a fixed order: uniToShree skips the first step, while
 * the others fold letter-plus-nukta pairs into precomposed code points; then each moves short i
 * signs ahead of their consonant cluster as a marker character, moves rephs behind the syllable
 * they stand before as a second marker, and runs its arrays as ordered search-and-replace. Some
 * methods finish with a few pair rewrites on the result. The order matters because the array keys
 * are written for the reordered text. The methods share the arrays but only read them, and they
 * log their progress through android.util.Log at error level.
 */
package com.fenvetra.marathifontconverter.fontconverter;

import android.util.Log;

/**
 * All members are static, so callers use the methods through the class name, and no call keeps
 * state between calls.
 */
public class FontConvert {

    /**
     * Search keys for uniToAMS, paired by index with amsarraytwo. The loop applies them in array
     * order, each as a global replace over the whole text, so a key placed before a shorter key it
     * contains is consumed first: क् comes before the bare क, or else the bare letter would be
     * taken and the virama left for a later key. A key also matches text that an earlier entry
     * produced, not only characters from the input.
     */
    static String[] amsarrayone = {"\u2018", "\u2019", "\u201c", "\u201d", "(", ")", "{", "}", "=", "\u0964", "?", "-",
            "\u00b5", "\u0970", ",", ".", "\u094d ", "\u0966", "\u0967", "\u0968", "\u0969", "\u096a", "\u096b",
            "\u096c", "\u096d", "\u096e", "\u096f", "x", "\u095e\u094d", "\u0958", "\u0959", "\u095a",
            "\u091c\u093c\u094d", "\u095b", "\u095c", "\u095d", "\u095e", "\u095f", "\u0931", "\u0929",
            "\u0924\u094d\u0924\u094d", "\u0924\u094d\u0924", "\u0915\u094d\u0924", "\u0926\u0943", "\u0915\u0943",
            "\u0939\u094d\u0928", "\u0939\u094d\u092f", "\u0939\u0943", "\u0939\u094d\u092e", "\u0939\u094d\u0930",
            "\u0939\u094d", "\u0926\u094d\u0926", "\u0915\u094d\u0937\u094d", "\u0915\u094d\u0937",
            "\u0924\u094d\u0930\u094d", "\u0924\u094d\u0930", "\u091c\u094d\u091e", "\u091b\u094d\u092f",
            "\u091f\u094d\u092f", "\u0920\u094d\u092f", "\u0921\u094d\u092f", "\u0922\u094d\u092f",
            "\u0926\u094d\u092f", "\u0926\u094d\u0935", "\u0936\u094d\u0930", "\u091f\u094d\u0930",
            "\u0921\u094d\u0930", "\u0922\u094d\u0930", "\u091b\u094d\u0930", "\u0915\u094d\u0930",
            "\u092b\u094d\u0930", "\u0926\u094d\u0930", "\u092a\u094d\u0930", "\u0917\u094d\u0930", "\u0930\u0941",
            "\u0930\u0942", "\u094d\u0930", "\u0913", "\u0914", "\u0906", "\u0905", "\u0908", "\u0907", "\u0909",
            "\u090a", "\u0910", "\u090f", "\u090b", "\u0915\u094d", "\u0915", "\u0915\u094d\u0915", "\u0916\u094d",
            "\u0916", "\u0917\u094d", "\u0917", "\u0918\u094d", "\u0918", "\u0919", "\u091a\u0948", "\u091a\u094d",
            "\u091a", "\u091b", "\u091c\u094d", "\u091c", "\u091d\u094d", "\u091d", "\u091e", "\u091f\u094d\u091f",
            "\u091f\u094d\u0920", "\u091f", "\u0920", "\u0921\u094d\u0921", "\u0921\u094d\u0922", "\u0921", "\u0922",
            "\u0923\u094d", "\u0923", "\u0924\u094d", "\u0924", "\u0925\u094d", "\u0925", "\u0926\u094d\u0927",
            "\u0926", "\u0927\u094d", "\u0927", "\u0928\u094d", "\u0928", "\u092a\u094d", "\u092a", "\u092b\u094d",
            "\u092b", "\u092c\u094d", "\u092c", "\u092d\u094d", "\u092d", "\u092e\u094d", "\u092e", "\u092f\u094d",
            "\u092f", "\u0930", "\u0932\u094d", "\u0932", "\u0933", "\u0935\u094d", "\u0935", "\u0936\u094d", "\u0936",
            "\u0937\u094d", "\u0937", "\u0938\u094d", "\u0938", "\u0939", "\u0911", "\u0949", "\u094b", "\u094c",
            "\u093e", "\u0940", "\u0941", "\u0942", "\u0943", "\u0947", "\u0948", "\u0902", "\u0901", "\u0903",
            "\u0945", "\u093d", "\u094d ", "\u094d"};

    /**
     * Replacement strings for uniToAMS; entry n replaces every match of amsarrayone entry n. The
     * loop reads this array at every index of amsarrayone, so it must be at least as long or an
     * ArrayIndexOutOfBoundsException is thrown. The amsarrayone keys made only of ASCII all sit at
     * index 27 or below, so Latin characters emitted by later entries are not rewritten by them.
     */
    static String[] amsarraytwo = {"\u2018", "\u2019", "\u201c", "\u201d", "(", ")", "{", "}", "=", "\u0964", "?", "-",
            "/", ",", ".", ".", "0 ", "1", "2", "3", "4", "5", "6", "7", "8", "9", "\u2039", "\u00db", "\u00b6", "d",
            "[k", "x", "T", "t", "D", "<+", "Q", ";", "j", "u", "\u00d9", "*ta", "|ta", "k&", "h", "\u266a", "h",
            "\u266b", "\u00e3", "\u2640", "h", "\u263b", "H", "Ha", "\u25c4", "Pa", "za", "Cya", "oya", "Oya", "Dya",
            "Zya", "\u2666", "\u263a", "Mna", "o^", "D^", "Z^", "C^", "kX", "fX", "dX", "paX", "gaX", "ru", "rU", "X",
            "Aae", "AaE", "Aa", "A", "qQ", "q", "w", "W", ",Fe", "F", "R", "|", "k", "\u2660", "K", "Ka", "g", "ga",
            "G", "Ga", "D", "caE", "c", "ca", "C", "j", "ja", "J", "Ja", "Pa", "\u25d8", "\u25cb", "o", "O", "DD", "dZ",
            "D", "Z", "N", "Na", "t", "ta", "T", "Ta", "\u2665", "d", "Y", "Ya", "n", "na", "p", "pa", "f", "fa", "b",
            "ba", "B", "Ba", "m", "ma", "y", "ya", "r", "l", "la", "L", "v", "va", "S", "Sa", "V", "Va", "s", "sa", "h",
            "Aa~\u201a", "a~", "ae", "aE", "a", "aI", "u", "U", "&", "e", "E", "/", "`", ":", "~", "*", "x", "x"};

    /**
     * Search keys for uniToShree, paired by index with shreearraytwo. It opens with syllables made
     * of a consonant and the े sign, then multi-letter clusters, ahead of the half and bare
     * letters, so under in-order replacement the longer match wins. uniToShree folds no nukta
     * pairs, so only the precomposed code points at indexes 11 to 17 match nukta letters as one
     * unit; a letter followed by a separate nukta sign is converted letter by letter, the sign
     * through its own key near the end.
     */
    static String[] shreearrayone = {"\u2013", "\u0915\u0947", "\u0919\u0947", "\u091b\u0947", "\u091f\u0947",
            "\u0920\u0947", "\u0921\u0947", "\u0922\u0947", "\u0933\u0947", "\u0939\u0947", "\u090a\u0901", "\u0958",
            "\u0959", "\u095a", "\u095b", "\u095c", "\u095d", "\u095e", "\u0950", "\u093d", "\u0964", "\u2018",
            "\u2019", "\u0915\u094d\u0937\u094d", "\u0915\u094d\u0937", "\u091c\u094d\u091e", "\u0936\u094d\u0930",
            "\u0924\u094d\u0930\u094d", "\u0924\u094d\u0930", "\u0924\u094d\u0924\u094d", "\u0924\u094d\u0924",
            "\u094d\u0930\u0941", "\u094d\u0930\u0942", "\u0930\u0941", "\u0930\u0942", "\u091e\u094d\u091a\u094d",
            "\u091c\u094d\u091c\u094d", "\u091a\u094d\u091a", "\u0932\u094d\u0932", "\u0939\u094d\u0923",
            "\u0939\u094d\u0932", "\u0939\u094d\u0935", "\u0919\u094d\u0915", "\u0919\u094d\u0916",
            "\u0919\u094d\u0917", "\u0919\u094d\u0918", "\u0919\u094d\u0915\u094d\u0937", "\u0939\u094d\u0928",
            "\u0921\u094d\u0922", "\u0936\u094d\u0935", "\u0919\u094d\u092e", "\u0915\u094d\u0915",
            "\u0915\u094d\u0935", "\u0915\u094d\u0924", "\u0916\u094d\u0930", "\u091d\u094d\u0930",
            "\u0917\u094d\u0928", "\u091f\u094d\u091f", "\u091f\u094d\u0920", "\u0920\u094d\u0920",
            "\u0921\u094d\u0921", "\u0921\u094d\u0922", "\u0926\u094d\u0930", "\u0926\u0943", "\u0926\u094d\u0917",
            "\u0926\u094d\u0918", "\u0926\u094d\u0926", "\u0926\u094d\u0927", "\u0926\u094d\u0928",
            "\u0926\u094d\u092c", "\u0926\u094d\u092d", "\u0926\u094d\u092e", "\u0926\u094d\u092f",
            "\u0926\u094d\u0935", "\u0928\u094d\u0928", "\u092a\u094d\u0930", "\u092a\u094d\u0924",
            "\u0937\u094d\u091f", "\u0937\u094d\u0920", "\u0938\u094d\u0930", "\u0938\u094d\u0924\u094d\u0930",
            "\u0939\u094d\u0930", "\u0939\u0943", "\u0939\u094d\u092e", "\u0939\u094d\u092f", "\u0936\u094d\u091a",
            "\u0936\u094d\u0928", "\u091b\u094d\u0930", "\u091f\u094d\u0930", "\u0921\u094d\u0930",
            "\u0922\u094d\u0930", "\u094d\u0930", "\u0915\u094d", "\u0916\u094d", "\u0917\u094d", "\u0918\u094d",
            "\u0915", "\u0916", "\u0917", "\u0918", "\u0919", "\u091a\u094d", "\u091c\u094d", "\u091d\u094d",
            "\u091e\u094d", "\u091a", "\u091b", "\u091c", "\u091d", "\u091f", "\u0920", "\u0921", "\u0922",
            "\u0923\u094d", "\u0923", "\u0924\u094d", "\u0925\u094d", "\u0927\u094d", "\u0928\u094d", "\u0924",
            "\u0925", "\u0926", "\u0927", "\u0928", "\u092a\u094d", "\u092b\u094d", "\u092c\u094d", "\u092d\u094d",
            "\u092e\u094d", "\u092a", "\u092b", "\u092c", "\u092d", "\u092e", "\u092f\u094d", "\u0932\u094d",
            "\u0935\u094d", "\u0936\u094d", "\u0937\u094d", "\u0933\u094d", "\u0936\u094d", "\u0938\u094d",
            "\u0939\u094d", "\u092f", "\u0930", "\u0932", "\u0932", "\u0935", "\u0936", "\u0937", "\u0938", "\u0939",
            "\u0933", "\u094d\u092f", "\u0930\u094d", "\u0914", "\u0913", "\u0911", "\u0906", "\u0905", "\u0908",
            "\u0907", "\u0909", "\u090a", "\u090b", "\u0960", "\u0910", "\u090f", "\u094c", "\u094b", "\u0949",
            "\u093e", "\u0940", "\u0941", "\u0942", "\u0943", "\u0944", "\u0947", "\u0948", "\u0901", "\u0902",
            "\u0903", "\u094d", "\u0945", "\u093c", "\u0966", "\u0967", "\u0968", "\u0969", "\u096a", "\u096b",
            "\u096c", "\u096d", "\u096e", "\u096f"};

    /**
     * Replacement strings for uniToShree, indexed like shreearrayone, whose length sets the loop
     * bound, so this array must be at least as long. Some outputs are what the closing rewrites of
     * uniToShree look for: entry 9 is exactly "ho>", which one of them shortens.
     */
    static String[] shreearraytwo = {"-", "Ho$", "Lo>", "No>", "Qo>", "Ro>", "So>", "To>", "io>", "ho>", "D\u00b1$",
            "\u00b5H$", "\u2122", "\u00b5J", "\u00b5O", "\u00b5S>", "\u00b5T>", "\u00b5\\>", "\u203a", "@", "&", "\"",
            "'", "\u00fa", "j", "k", "l", "\u00cd", "\u00cc", "\u00ce", "\u00cem", "\u00ae", "\u00af", "\u00e9",
            "\u00ea", "#", "\u201a", "\u0192", "\u201e", "\u2020", "\u2021", "\u02c6", "\u2019>", "\u201c", "\u201d",
            "\u2022", "\u00ac", "\u2013", "\u2014", "\u0153", "\u00b6", "\u00b8$", "\u00b9", "\u00ba$", "\u00bc",
            "\u00c3", "\u00be", "\u00c5", "\u00c6", "\u00c7", "\u00c8", "\u00c9", "\u00d0", "\u00d1", "\u00d2",
            "\u00d3", "\u00d4", "\u00d5", "\u00d6", "\u00d7", "\u00d8", "\u00d9", "\u00da", "\u00db", "\u00de",
            "\u00e0", "\u00e1", "\u00ef", "\u00f0", "\u00f2", "\u00f3", "\u00f5", "\u00f6", "\u00f7", "\u00f8",
            "\u00fc", "\u00fd", "N\u2014>", "Q\u2014>", "S\u2014>", "T\u2014>", "\u00ab", "\u0160", "\u00bb", "\u00bd",
            "\u00bf", "H$", "I", "J", "K", "L>", "\u00c0", "\u00c1", "\u00c2", "\u00c4", "M", "N>", "O", "P", "Q>",
            "R>", "S>", "T>", "\u00ca", "U", "\u00cb", "\u00cf", "\u00dc", "\u00dd", "V", "W", "X", "Y", "Z", "\u00df",
            "\u00e2", "\u00e3", "\u00e4", "\u00e5", "n", "\\$", "~", "^", "_", "\u00e6", "\u00eb", "\u00ec", "\u00ed",
            "\u00ee", "\u00f9", "\u00fb", "\u00f1", "\u00f4", "`", "a", "b", "c", "d", "e", "f", "g", "h", "i",
            "\u00e7", "\u00e8", "Am\u00a1", "Amo", "Am\u00b0", "Am", "A", "B\u00a9", "B", "C", "D$", "F", "G", "Eo",
            "E", "m\u00a1", "mo", "m\u00b0", "m", "r", "w", "y", "\u00a5", "\u00a6", "o", "\u00a1", "\u00b1", "\u00a7",
            "\u2026", "\u00b2", "\u00b0", "\u00b5", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * Search keys for uniToKruti, paired with krutiarraytwo by index and applied in order. Apart
     * from Devanagari they hold a few ASCII punctuation keys and "x"; none contains the markers f
     * and Z that uniToKruti inserts, so those pass the loop untouched.
     */
    static String[] krutiarrayone = {"\u2018", "\u2019", "\u201c", "\u201d", "(", ")", "{", "}", "=", "\u0964", "?",
            "-", "\u00b5", "\u0970", ",", ".", "\u094d ", "\u0966", "\u0967", "\u0968", "\u0969", "\u096a", "\u096b",
            "\u096c", "\u096d", "\u096e", "\u096f", "x", "\u095e\u094d", "\u0958", "\u0959", "\u095a",
            "\u091c\u093c\u094d", "\u095b", "\u095c", "\u095d", "\u095e", "\u095f", "\u0931", "\u0929",
            "\u0924\u094d\u0924\u094d", "\u0924\u094d\u0924", "\u0915\u094d\u0924", "\u0926\u0943", "\u0915\u0943",
            "\u0939\u094d\u0928", "\u0939\u094d\u092f", "\u0939\u0943", "\u0939\u094d\u092e", "\u0939\u094d\u0930",
            "\u0939\u094d", "\u0926\u094d\u0926", "\u0915\u094d\u0937\u094d", "\u0915\u094d\u0937",
            "\u0924\u094d\u0930\u094d", "\u0924\u094d\u0930", "\u091c\u094d\u091e", "\u091b\u094d\u092f",
            "\u091f\u094d\u092f", "\u0920\u094d\u092f", "\u0921\u094d\u092f", "\u0922\u094d\u092f",
            "\u0926\u094d\u092f", "\u0926\u094d\u0935", "\u0936\u094d\u0930", "\u091f\u094d\u0930",
            "\u0921\u094d\u0930", "\u0922\u094d\u0930", "\u091b\u094d\u0930", "\u0915\u094d\u0930",
            "\u092b\u094d\u0930", "\u0926\u094d\u0930", "\u092a\u094d\u0930", "\u0917\u094d\u0930", "\u0930\u0941",
            "\u0930\u0942", "\u094d\u0930", "\u0913", "\u0914", "\u0906", "\u0905", "\u0908", "\u0907", "\u0909",
            "\u090a", "\u0910", "\u090f", "\u090b", "\u0915\u094d", "\u0915", "\u0915\u094d\u0915", "\u0916\u094d",
            "\u0916", "\u0917\u094d", "\u0917", "\u0918\u094d", "\u0918", "\u0919", "\u091a\u0948", "\u091a\u094d",
            "\u091a", "\u091b", "\u091c\u094d", "\u091c", "\u091d\u094d", "\u091d", "\u091e", "\u091f\u094d\u091f",
            "\u091f\u094d\u0920", "\u091f", "\u0920", "\u0921\u094d\u0921", "\u0921\u094d\u0922", "\u0921", "\u0922",
            "\u0923\u094d", "\u0923", "\u0924\u094d", "\u0924", "\u0925\u094d", "\u0925", "\u0926\u094d\u0927",
            "\u0926", "\u0927\u094d", "\u0927", "\u0928\u094d", "\u0928", "\u092a\u094d", "\u092a", "\u092b\u094d",
            "\u092b", "\u092c\u094d", "\u092c", "\u092d\u094d", "\u092d", "\u092e\u094d", "\u092e", "\u092f\u094d",
            "\u092f", "\u0930", "\u0932\u094d", "\u0932", "\u0933", "\u0935\u094d", "\u0935", "\u0936\u094d", "\u0936",
            "\u0937\u094d", "\u0937", "\u0938\u094d", "\u0938", "\u0939", "\u0911", "\u0949", "\u094b", "\u094c",
            "\u093e", "\u0940", "\u0941", "\u0942", "\u0943", "\u0947", "\u0948", "\u0902", "\u0901", "\u0903",
            "\u0945", "\u093d", "\u094d ", "\u094d"};

    /**
     * Replacement strings for uniToKruti, read at every index of krutiarrayone, so it must be at
     * least as long. Because the ASCII keys come early, Latin text emitted later is left alone:
     * the "x" emitted at index 31 is not rewritten by the "x" key at index 27, which has already
     * run. Devanagari still in the text stays open to every later key.
     */
    static String[] krutiarraytwo = {"^", "*", "\u00de", "\u00df", "\u00bc", "\u00bd", "\u00bf", "\u00c0", "\u00be",
            "A", "\\", "&", "&", "\u0152", "]", "-", "~ ", "\u00e5", "\u0192", "\u201e", "\u2026", "\u2020", "\u2021",
            "\u02c6", "\u2030", "\u0160", "\u2039", "\u00db", "\u00b6", "d", "[k", "x", "T", "t", "M+", "<+", "Q", ";",
            "j", "u", "\u00d9", "\u00d9k", "\u00e4", "\u2013", "\u2014", "\u00e0", "\u00e1", "\u00e2", "\u00e3",
            "\u00baz", "\u00ba", "\u00ed", "{", "{k", "\u00ab", "=", "K", "N\u00ee", "V\u00ee", "B\u00ee", "M\u00ee",
            "<\u00ee", "|", "}", "J", "V\u00aa", "M\u00aa", "<\u00aa\u00aa", "N\u00aa", "\u00d8", "\u00dd", "\u00e6",
            "\u00e7", "xz", "#", ":", "z", "vks", "vkS", "vk", "v", "bZ", "b", "m", "\u00c5", ",s", ",", "_", "D", "d",
            "\u00f4", "[", "[k", "X", "x", "?", "?k", "\u00b3", "pkS", "P", "p", "N", "T", "t", "\u00f7", ">", "\u00a5",
            "\u00ea", "\u00eb", "V", "B", "\u00ec", "\u00ef", "M", "<", ".", ".k", "R", "r", "F", "Fk", ")", "n", "/",
            "/k", "U", "u", "I", "i", "\u00b6", "Q", "C", "c", "H", "Hk", "E", "e", "\u00b8", ";", "j", "Y", "y", "G",
            "O", "o", "'", "'k", "\"", "\"k", "L", "l", "g", "v\u201a", "\u201a", "ks", "kS", "k", "h", "q", "w", "`",
            "s", "S", "a", "\u00a1", "%", "W", "\u00b7", "~ ", "~"};

    /**
     * Returns the text recoded with amsarraytwo, using "i" as the short-i marker and "_" as the
     * reph marker, and ends with a chain of pair rewrites. A null argument throws
     * NullPointerException at the first replace. Strings are immutable, so reassigning input
     * changes only this method's local copy.
     */
    public static String uniToAMS(String input) {

        // Done before the emptiness test, so text made only of asterisks comes back as the empty
        // string. With the input's asterisks gone, any * in the result was emitted by amsarraytwo
        // or by the closing "jx" rewrite.
        input = input.replace("*", "");
        int amsarrayonelength = amsarrayone.length;

        // Only empty text fails this test; it skips every step and is returned as is.
        if (input.length() > 0 && !input.equals("") && !input.isEmpty()) {

            /*Start the Conversion Process here*/

            /*Replace letters written with a nukta sign by the precomposed letters*/
            input = input.replace("\u0915\u093c", "\u0958");
            // ख + nukta is folded like the other nine pairs, with no trailing character.
            // Folding must come before the short-i
            // step. That step takes the single char before ि as the letter, and with a nukta pair
            // that char would be the nukta, so the marker would land between letter and nukta.
            input = input.replace("\u0916\u093c", "\u0959");
            input = input.replace("\u0917\u093c", "\u095a");
            input = input.replace("\u091c\u093c", "\u095b");
            input = input.replace("\u0921\u093c", "\u095c");
            input = input.replace("\u0922\u093c", "\u095d");
            // This pair and the र pair below fold to U+0929 and U+0931, outside the U+0958 to
            // U+095F run; amsarrayone holds keys for both code points.
            input = input.replace("\u0928\u093c", "\u0929");
            input = input.replace("\u092b\u093c", "\u095e");
            input = input.replace("\u092f\u093c", "\u095f");
            input = input.replace("\u0930\u093c", "\u0931");

            // Move the short i sign in front of its consonant and any half letters before it
            int i = input.indexOf("ि", 1);
            // A ि at index 0 is never found, because every search starts at index 1 or later, so
            // it stays where it is; amsarrayone has no key for it either.
            if (i != -1) {
                do {
                    char ch;
                    // The single char before the sign is taken as its base letter, so the sign
                    // is only looked for from index 1 on. Example: कि becomes iक. The replace
                    // is global, so every other कि in the text moves in the same pass.
                    ch = input.charAt(i - 1);
                    input = input.replace(ch + "ि", "i" + ch);
                    // After the replace, the marker sits where the base letter was, one index
                    // lower, and i follows it. When i is 1 the marker is at index 0 and i stays 1,
                    // so the inner check reads the marker itself, finds no virama and stops.
                    if (i != 1)
                        i = i - 1;
                    if (i != 0) {
                        do {
                            // A virama just before the marker means a half letter precedes it,
                            // with its consonant two places back. Example: स्कि first becomes स्iक
                            // with i at 2; char 1 is the virama, so i becomes 0, स्i is rewritten
                            // as iस्, and the text is iस्क. The loop repeats for each further half
                            // letter and ends once i reaches 0.
                            if (input.charAt(i - 1) == '्') {
                                i = i - 2;
                                String half_letter;
                                half_letter = "" + input.charAt(i);
                                half_letter += "्";
                                // Global like the first replace, so the same half letter and
                                // marker pair moves everywhere in the text at once.
                                input = input.replace(half_letter + "i", "i" + half_letter);
                            } else {
                                break;
                            }
                        } while (i >= 1);

                    }

                    // Resumes just past the marker's new place. Signs already handled are now
                    // markers and cannot be found again.
                    i = input.indexOf("ि", i + 1);

                } while (i != -1);
            }

            int i_position = -1, final_position = -1;
            String string_to_be_replaced = "";

            // Two pad spaces let the lookahead charAt(final_position + 1) run past the last real
            // character without going out of bounds; they are cut off after the loop.
            String temp_text = input + "  ";

            // Move the reph (र्) behind the following letter and its signs
            // (half letters and the letter after them count as one letter here)
            i_position = temp_text.indexOf("र्");
            // A reph at index 0 is not moved, because the loop needs a position above zero.
            // Nor is a half ra at the very end, with only the padding after it: the table takes it.
            while (i_position > 0 && i_position + 4 < temp_text.length()) {
                // र् is two chars long, so final_position starts on the letter after it. The loop
                // below extends it over the vowel signs and marks that follow.
                // Each virama is stepped over with the letter after it, so a cluster goes along.
                final_position = i_position + 2;
                // With the padding, i_position + 4 < length holds when at least one real character
                // follows र्. The loop re-reads the first र् on each pass, so once that one is at
                // index 0 or at the end, the loop ends and any later र् is left in place for the
                // table. The Log calls only trace the scan.
                Log.e("Length 1", ": " + i_position + " " + final_position);

                // Example: for धर्म plus padding, i_position is 1 and final_position is 3 (म);
                // char 4 is a space, so the segment is म and the text becomes धम_. For वर्षा, char
                // 4 is the ा sign, so final_position moves to 4 and the segment is षा.
                char char_at_after_ra = temp_text.charAt(final_position + 1);
                // The list holds the vowel signs, the ं, ः and ँ marks and the virama.
                // Character.isLetter also accepts Latin letters, so a Latin letter right after a
                // virama extends the segment as a consonant would.
                while ("ािीुूृेैोौंःँॅ्".indexOf(char_at_after_ra) != -1 ||
                        temp_text.charAt(final_position) == '्' && Character.isLetter(char_at_after_ra))
                {
                    Log.e("Length in while", ": " + i_position + " " + final_position);
                    // Pre-increment: final_position advances first, then the char after its new
                    // place is the next one tested. The padding ends the loop, because a space is
                    // neither in the list nor a letter.
                    char_at_after_ra = temp_text.charAt(++final_position + 1);
                }
                Log.e("Length 1", ": " + i_position + " " + final_position + " " + (final_position - i_position - 1));
                // The segment runs from just after र् to final_position inclusive; substring's end
                // index is exclusive, hence the + 1.
                string_to_be_replaced = temp_text.substring(i_position + 2, final_position + 1);

                Log.e("string_to_be_replaced", ": " + string_to_be_replaced);
                // Global: every other place holding the same र् and segment moves in this pass
                // too, with _ after it. The next indexOf then looks for the first र् that is left.
                temp_text = temp_text.replace("र्" + string_to_be_replaced, string_to_be_replaced + "_");
                i_position = temp_text.indexOf("र्");
            }

            // Drops the two pad spaces; the segment scan stops before a space, so the padding
            // itself is never moved.
            input = temp_text.substring(0, temp_text.length() - 2);

            // Each pass below rescans the whole text, so the work grows with table length times
            // text length, and the full text is logged once per pass.
            Log.e("Text Length ", "" + amsarrayonelength);
            for (int index = 0; index < amsarrayonelength; index++) {
                Log.e("Kruti Dev Text ", "" + input);
                // String.replace matches literally, not as a regular expression, so keys such as
                // "?" and "." match only those characters.
                input = input.replace(amsarrayone[index], amsarraytwo[index]);
            }

            /*
             * Make Final Touches for Single Letters and
             * Split Letters
             * */
            input = input.replace("aaI", "aI").replace("aai", "ai").replace("raI", "rI").replace("rai", "ri")
                    .replace("daI", "dI").replace("dai", "di").replace("haI", "hI").replace("hai", "hi")
                    .replace("oaI", "oI").replace("oai", "oi").replace("OaI", "OI").replace("Oai", "Oi")
                    .replace("CaI", "CI").replace("Cai", "Ci").replace("DaI", "DI").replace("Dai", "Di")
                    .replace("kaI", "kI").replace("kai", "ki").replace("LaI", "LI").replace("Lai", "Li")
                    .replace("ZaI", "ZI").replace("Zai", "Zi").replace("fa", "f").replace("/_", "_/")
                    .replace("rU", "@").replace("ru", "@").replace("jx", "*");

            Log.e("Kruti Dev Text ", "" + input);

        }
        // For empty input, and for input made only of asterisks, this is the empty string.
        return input;
    }

    /**
     * Returns the text recoded with krutiarraytwo, using "f" as the short-i marker and "Z" as the
     * reph marker, with one closing rewrite. Unlike uniToAMS it does not strip asterisks. A null
     * argument throws NullPointerException at the length log.
     */
    public static String uniToKruti(String input) {

        int krutiarrayonelength = krutiarrayone.length;
        Log.e("Length", ": " + input.length());

        if (input.length() > 0 && !input.equals("") && !input.isEmpty()) {

            /*Start the Conversion Process here*/

            /*Replace letters written with a nukta sign by the precomposed letters*/
            input = input.replace("\u0915\u093c", "\u0958");
            // Same ten folds as uniToAMS, in the same order and for the same reason: the short-i
            // step needs each nukta letter as one char.
            input = input.replace("\u0916\u093c", "\u0959");
            input = input.replace("\u0917\u093c", "\u095a");
            input = input.replace("\u091c\u093c", "\u095b");
            input = input.replace("\u0921\u093c", "\u095c");
            input = input.replace("\u0922\u093c", "\u095d");
            input = input.replace("\u0928\u093c", "\u0929");
            input = input.replace("\u092b\u093c", "\u095e");
            input = input.replace("\u092f\u093c", "\u095f");
            input = input.replace("\u0930\u093c", "\u0931");

            /*
             *
             * Start Parsing the Text
             *
             * */
            // Move the short i sign in front of its consonant and any half letters before it
            int i = input.indexOf("ि", 1);
            if (i != -1) {
                do {
                    char ch;
                    ch = input.charAt(i - 1);
                    // f is the marker here. The half-letter rewrite below matches a half letter
                    // followed by f, so an f that came from the input right after a half letter
                    // moves the same way.
                    input = input.replace(ch + "ि", "f" + ch);
                    if (i != 1)
                        i = i - 1;
                    if (i != 0) {
                        do {
                            if (input.charAt(i - 1) == '्') {
                                i = i - 2;
                                String half_letter;
                                half_letter = "" + input.charAt(i);
                                half_letter += "्";
                                // Moves the marker ahead of one half letter per pass, walking back
                                // through the cluster as in uniToAMS.
                                input = input.replace(half_letter + "f", "f" + half_letter);
                            } else {
                                break;
                            }
                        } while (i >= 1);

                    }

                    // Next sign after the marker's new place.
                    i = input.indexOf("ि", i + 1);

                } while (i != -1);
            }

            int i_position = -1, final_position = -1;
            String string_to_be_replaced = "";

            // Padding for the lookahead, removed again after the loop.
            String temp_text = input + "  ";

            // Move the reph (र्) behind the following letter and its signs
            // (half letters and the letter after them count as one letter here)
            i_position = temp_text.indexOf("र्");
            // Example bounds: for नर्क plus padding, 1 + 4 = 5 < 6, so one real char after र् is
            // enough; for नर् the test is 5 < 5 and the loop never starts.
            while (i_position > 0 && i_position + 4 < temp_text.length()) {
                final_position = i_position + 2;



                // Cluster example: कर्त्य plus padding has र् at 1, and final_position starts at 3
                // (त). Char 4 is the virama, which is in the list, so final_position becomes 4;
                // there the char is the virama and char 5 (य) is a letter, so it becomes 5; char 6
                // is a space and the loop ends. The segment is त्य and the text becomes कत्यZ.
                char char_at_after_ra=temp_text.charAt(final_position + 1);
                while("ािीुूृेैोौंःँॅ्".indexOf(char_at_after_ra) != -1 ||
                        temp_text.charAt(final_position) == '्' && Character.isLetter(char_at_after_ra))
                {
                    char_at_after_ra=temp_text.charAt(++final_position + 1);
                }
                // Inclusive end, as in uniToAMS.
                string_to_be_replaced=temp_text.substring(i_position+2,final_position+1);


                Log.e("string_to_be_replaced", ": " + string_to_be_replaced);
                // Z follows the moved segment; every match of the same र् and segment moves at
                // once.
                temp_text = temp_text.replace("र्" + string_to_be_replaced, string_to_be_replaced+"Z");
                i_position = temp_text.indexOf("र्");
            }

            // Drops the two pad spaces.
            input=temp_text.substring(0,temp_text.length()-2);

            Log.e("Text Length ", "" + krutiarrayonelength);
            // Each key sees the text as rewritten by all earlier entries; Log records the full
            // text on every pass.
            for(int index = 0; index < krutiarrayonelength; index++) {
                Log.e("Kruti Dev Text ", "" + input);
                input = input.replace(krutiarrayone[index], krutiarraytwo[index]);
            }

            /*
             *
             *
             * Make Final Touches for Single Letters and
             * Split Letters
             *
             * */
            input = input.replace("j~;k", ";kZ");

            Log.e("Kruti Dev Text ", "" + input);

        }
        // Empty input is returned as it came.
        return input;
    }

    /**
     * Search keys for uniToShivaji, paired by index with shivajiarraytwo. Besides Devanagari they
     * hold "Mi" and some ASCII punctuation. The markers uniToShivaji inserts, i and -, appear in
     * no key except "Mi", and the codes V, >, < and & from its early conjunct rewrites appear in
     * none, so those codes pass the loop unchanged.
     */
    static String[] shivajiarrayone = {"Mi", "\u0916\u094d", "\u0916", "\u0915\u094d", "\u0915", "\u0918\u094d",
            "\u0918", "\u0917\u094d", "\u0917", "\u0919", "\u095c", "\u091b", "\u091a\u094d", "\u091a",
            "\u091d\u094d", "\u091d", "\u091c\u094d", "\u091c", "\u091e\u094d", "\u091e", "\u0920", "\u091f", "\u0922",
            "\u0921", "\u0923\u094d", "\u0923", "\u0925\u094d", "\u0925", "\u0924\u094d", "\u0924", "\u0927\u094d",
            "\u0927", "\u0926\u094d", "\u0926", "\u0928\u094d", "\u0928", "\u092b", "\u092a\u094d", "\u092a",
            "\u092d\u094d", "\u092d", "\u092c\u094d", "\u092c", "\u092e\u094d", "\u092e", "\u092f\u094d", "\u092f",
            "\u0930", "\u0933\u094d", "\u0933", "\u0932\u094d", "\u0932", "\u0935\u094d", "\u0935", "\u0936\u094d",
            "\u0936", "\u0937\u094d", "\u0937", "\u0938\u094d", "\u0938", "\u0939", "\u092a\u094d\u0930\u094d",
            "\u092a\u094d\u0930", "\u094d\u0930", "\u094d\u0930", "\u0915\u094d\u0937\u094d", "\u0915\u094d\u0937",
            "\u0924\u094d\u0930", "\u091c\u094d\u091e", "\u0926\u094d\u092f", "\u0928\u094d\u0928",
            "\u0936\u094d\u0930\u094d", "\u0939\u094d\u092e", "\u0926\u094d\u0927", "\u0930\u0941", "\u0930\u0942",
            "\u0915\u094d\u0930", "\u0926\u094d\u0935", "\u0924\u094d\u0924\u094d", "\u0915\u094d\u0924",
            "\u0926\u094d\u0926", "\u0914", "\u0914", "\u0913", "\u0906", "\u0905", "\u0910", "\u090f", "\u0908",
            "\u0907", "\u090a", "\u0909", "\u0960", "\u090b", ",", "|", " ||", " |", "\u094c", "\u094c", "\u0948",
            "\u0940", "\u0942", "\u0941", "\u0944", "\u0943", "\u094b", "\u0947", "\u093e", "\u0901", "\u0902", ":",
            "\u0945\u093e", "(", ")", "\u094d", "!", "!!", "\u093d"};

    /**
     * Replacement strings for uniToShivaji, read at every index of shivajiarrayone, so it must be
     * at least as long. A few entries emit Devanagari, and later keys match it again: entry 32
     * emits द् unchanged, and the key द at index 33 then takes its first char.
     */
    static String[] shivajiarraytwo = {"iM", "#", "K", "@", "k", "G", "Ga", "g", "ga", "=", "D,", "C", "c", "ca",
            "J", "Ja", "j", "ja", "H", "Ha", "z", "T", "Z", "D", "N", "Na", "q", "qa", "%", "t", "Q", "Qa",
            "\u0926\u094d", "d", "n", "na", "f", "P", "p", "B", "Ba", "b", "ba", "m", "ma", "y", "ya", "r", "L", "L",
            "l", "la", "v", "va", "X", "Xa", "Y", "Ya", "s", "sa", "h", "p`", "p`a", "`", "/", "x", "xa", "~", "&", "V",
            "\u00d9", "E", "(", "w", "\u00c9", "$", "\u00cb", "W", "<", ">", "_", "AaO", "A\u00dd", "Aao", "Aa", "A",
            "eo", "e", "\u0161", "[", "\u090a", "]", "\u0960", "?", "\u00b8", ".", " aa", " a", "\u00dd", "aO", "O",
            "I", "U", "u", "R", "\u0943", "ao", "o", "a", "^M", "M", "\u00c1", "a^", "\u00b3", "\u00b4", "a", "\u00d1",
            "\u00d1\u00d1", "|"};

    /**
     * Returns the text recoded with shivajiarraytwo, using "i" as the short-i marker and "-" as
     * the reph marker, with four conjunct rewrites before the short-i step and several pair
     * rewrites after the table. A null argument throws NullPointerException at the length log;
     * empty text is returned unchanged.
     */
    public static String uniToShivaji(String input) {

        int shivajiarrayonelength = shivajiarrayone.length;
        Log.e("Length", ": " + input.length());

        if (input.length() > 0 && !input.equals("") && !input.isEmpty()) {

            /*Start the Conversion Process here*/

            /*Replace letters written with a nukta sign by the precomposed letters*/
            input = input.replace("\u0915\u093c", "\u0958");
            input = input.replace("\u0916\u093c", "\u0959");
            input = input.replace("\u0917\u093c", "\u095a");
            input = input.replace("\u091c\u093c", "\u095b");
            input = input.replace("\u0921\u093c", "\u095c");
            input = input.replace("\u0922\u093c", "\u095d");
            input = input.replace("\u0928\u093c", "\u0929");
            input = input.replace("\u092b\u093c", "\u095e");
            input = input.replace("\u092f\u093c", "\u095f");
            input = input.replace("\u0930\u093c", "\u0931");
            // These four conjuncts become their output codes before the short-i step, so a
            // following ि treats the code as a single base letter: द्यि becomes Vि and then iV.
            input = input.replace("द्य","V");
            input = input.replace("क्त",">");
            input = input.replace("त्त","<");
            input = input.replace("ज्ञ","&");


            /*
             *
             * Start Parsing the Text
             *
             * */
            // Move the short i sign in front of its consonant and any half letters before it
           int i = input.indexOf("ि", 1);
            if (i != -1) {
                do {
                    char ch;
                    ch = input.charAt(i - 1);
                    // i is the marker; the rewrites below move it ahead of half letters exactly as
                    // in uniToAMS.
                    input = input.replace(ch + "ि", "i" + ch);
                    if (i != 1)
                        i = i - 1;
                    if (i != 0) {
                        do {
                            if (input.charAt(i - 1) == '्') {
                                i = i - 2;
                                String half_letter;
                                half_letter = "" + input.charAt(i);
                                half_letter += "्";
                                input = input.replace(half_letter + "i", "i" + half_letter);
                            } else {
                                break;
                            }
                        } while (i >= 1);

                    }

                    i = input.indexOf("ि", i + 1);

                } while (i != -1);
            }


            int i_position = -1, final_position = -1;
            String string_to_be_replaced = "";

            // Padding for the lookahead, cut off after the loop.
            String temp_text = input + "  ";
            // Move the reph (र्) behind the following letter and its signs
            // (half letters and the letter after them count as one letter here)
            i_position = temp_text.indexOf("र्");
            // Same bound as the other methods: at least one real char must follow the first र्,
            // and that र् must not be at index 0.
            while(i_position>0 && i_position + 4 < temp_text.length())
            {
                final_position=i_position+2;
                char char_at_after_ra=temp_text.charAt(final_position+1);
                // The loop has no braces; its body is the single assignment on the next line,
                // which advances final_position and reads the char after it.
                while("ािीुूृेैोौंःँॅ्".indexOf(char_at_after_ra)!= -1 ||
                        temp_text.charAt(final_position) == '्' && Character.isLetter(char_at_after_ra))
                    char_at_after_ra=temp_text.charAt(++final_position+1);
                string_to_be_replaced=temp_text.substring(i_position+2,final_position+1);
                Log.e("string_to_be_replaced", ": " + string_to_be_replaced);
                // - follows the moved segment. After the table, each ऱ still left is also turned
                // into -, so both reach the output as the same character.
                temp_text = temp_text.replace("र्" + string_to_be_replaced, string_to_be_replaced+"-");
                i_position = temp_text.indexOf("र्");

            }

            // Drops the pad spaces.
            input=temp_text.substring(0,temp_text.length()-2);


            Log.e("Text Length ", "" + shivajiarrayonelength);
            // In-order replace; each key sees the output of every earlier entry.
            for(int index = 0; index < shivajiarrayonelength; index++) {
                Log.e("Kruti Dev Text ", "" + input);
                input = input.replace(shivajiarrayone[index], shivajiarraytwo[index]);
            }

            /*
             *
             *
             * Make Final Touches for Single Letters and
             * Split Letters
             *
             * */

            input=input.replace("ty","%");
            // The longer pattern must run first: the next line rewrites every remaining ऱ, after
            // which this one could not match. ऱ reaches this point because no shivajiarrayone key
            // contains it.
            input=input.replace("\u0931ayaa","\u00e1yaa");
            input=input.replace("\u0931","-");
            // प् (index 37, "P") and र (index 47, "r") are converted long before the प्र entries
            // at indexes 61 and 62, so the pair shows up here as "Pr". It is rewritten to "p`",
            // the code shivajiarraytwo holds at index 61.
            input=input.replace("Pr","p`");
            // "@" is the code for क् (index 3) and "Ya" the code for ष (index 57), so this is क्ष
            // converted letter by letter. "xa" is what index 66 gives for क्ष.
            input=input.replace("@Ya","xa");
            input=input.replace("kY`","x");
            Log.e("Shivaji Text ", "" + input);

        }
        // Empty input is returned as it came.
        return input;
    }

    /**
     * Returns the text recoded with shreearraytwo, using "{" as the short-i marker and "©" as the
     * reph marker. Unlike the other methods, it folds no nukta pairs, scans the reph segment in
     * two stages, and runs its closing rewrites outside the emptiness test. A null argument throws
     * NullPointerException at the length log.
     */
    public static String uniToShree(String input)
    {

        int shreearrayonelength=shreearrayone.length;
        Log.e("Length", ": "+input.length());

        // Guards the reordering and table steps only; the closing rewrites after this block run
        // for any input and leave empty text empty.
        if(input.length()>0 && !input.equals("") && !input.isEmpty())
        {

            // Move the short i sign in front of its consonant and any half letters before it
            int i = input.indexOf("ि", 1);
            Log.e("Posi",""+i);
            if (i != -1) {
                do {
                    char ch;
                    ch = input.charAt(i - 1);
                    // { is the marker, and no shreearrayone key contains it. With no nukta
                    // folding, a ि after a letter with a separate nukta sign takes the nukta as
                    // its base, so the marker lands between the letter and the nukta.
                    input = input.replace(ch + "ि", "{" + ch);
                    if (i != 1)
                        i = i - 1;
                    if (i != 0) {
                        do {
                            if (input.charAt(i - 1) == '्') {
                                i = i - 2;
                                String half_letter;
                                half_letter = "" + input.charAt(i);
                                half_letter += "्";
                                // Moves the marker ahead of each half letter in turn, as in
                                // uniToAMS.
                                input = input.replace(half_letter + "{", "{" + half_letter);
                            } else {
                                break;
                            }
                        } while (i >= 1);

                    }

                    i = input.indexOf("ि", i + 1);

                } while (i != -1);
            }


            int i_position = -1, final_position = -1;
            String string_to_be_replaced = "";

            // Padding for the lookaheads of both scans below.
            String temp_text=input+"  ";

            // Move the reph (र्) behind the following letter, its signs and any half letters after them
            i_position=temp_text.indexOf("र्");
            Log.e("FoundFFFF",": "+i_position);

            // Same bound as the other methods: a real char must follow the first र्, and that र्
            // must not be at index 0.
            while(i_position>0 && i_position + 4 < temp_text.length())
            {
                final_position=i_position+2;
                // Example: for कर्मा plus padding, final_position starts at 3 (म); char 4 is ा and
                // moves it to 4; char 5 is a space and no virama follows, so the segment is मा and
                // the text becomes कमा©.
                char char_at_after_ra=temp_text.charAt(final_position+1);

                // Unlike the other methods, this list has no virama, so the first scan stops at
                // one and the cluster loop below takes over. contains on a one-char string tests
                // the same thing as indexOf on the char.
                while("ािीुूृेैोौंःँॅ".contains(""+char_at_after_ra))
                {
                    char_at_after_ra=temp_text.charAt(++final_position+1);
                }

                if(final_position + 1>0) {
                    // Steps over each following virama pair, so a whole cluster after the reph
                    // moves as one. Example: for र्त्य plus padding, final_position starts at 2
                    // (त). Char 3 is ्, so final_position becomes 4 (य). Char 5 is a space, which
                    // ends the loop and gives त्य.
                    // The signs after each letter go along too, so र्त्या gives त्या.
                    char_at_after_ra = temp_text.charAt(final_position + 1);
                    while (char_at_after_ra == '्') {
                        final_position += 2;
                        // Steps over the signs after each cluster letter; a pad space ends this
                        // scan, since it is not in the list.
                        while ("ािीुूृेैोौंःँॅ".contains("" + temp_text.charAt(final_position + 1)))
                            final_position++;
                        char_at_after_ra = temp_text.charAt(final_position + 1);

                    }
                }

                // Inclusive end, hence the + 1.
                string_to_be_replaced=temp_text.substring(i_position+2,final_position+1);
                Log.e("string_to_be_replaced",": "+string_to_be_replaced);
                // © follows the moved segment, and every match of the same र् and segment moves at
                // once. shreearraytwo also emits © inside one entry, "B©".
                temp_text = temp_text.replace("र्" + string_to_be_replaced, string_to_be_replaced+"©");
                i_position = temp_text.indexOf("र्");
            }

            // Cuts the last two chars, where the padding was added.
            input=temp_text.substring(0,temp_text.length()-2);


            Log.e("Text Length ", "" + shreearrayonelength);
            // In-order replace over the whole text; each key also sees what earlier entries
            // emitted.
            for(int index = 0; index < shreearrayonelength; index++) {
                Log.e("Shree Dev Text ", "" + input);
                input = input.replace(shreearrayone[index], shreearraytwo[index]);
            }

            Log.e("Shree Dev Text ", "" + input);

        }

        //Additional changes for ligatures and combined letters

        input=input.replace("\u0931\u00b2","\u00e8");
        // Deletes every m² pair outright, leaving nothing in its place.
        input=input.replace("m\u00b2","");
        // Shortens "ho>", the exact output of entry 9 (हे), to "ho".
        input=input.replace("ho>","ho");
        input=input.replace(">\u00b2`","\u00e7");

        // For empty input, every rewrite above leaves the empty string as it is.
        return input;

    }

    /**
     * Search keys for uniToDVBTTSUREKH, paired by index with dvbttsurekharraytwo. Every key is
     * Devanagari, so the markers Ê and Ç inserted by the method pass the loop unchanged. Longer
     * keys come before the shorter ones they start with, such as क्र at index 34 ahead of क् and
     * क.
     */
    static String[] dvbttsurekharrayone = {"\u0915\u093c\u094d", "\u0916\u093c\u094d", "\u0917\u093c\u094d",
            "\u091c\u093c\u094d", "\u092b\u093c\u094d", "\u0915\u093c", "\u0916\u093c", "\u0917\u093c", "\u091c\u093c",
            "\u092b\u093c", "\u0921\u093c", "\u0922\u093c", "\u0950", "\u093d", "\u0903", "\u0964",
            "\u0936\u094d\u0930\u094d", "\u0936\u094d\u0930", "\u0911", "\u0949", "\u0913\u0902", "\u0914\u0902",
            "\u0913", "\u0914", "\u0906", "\u0905", "\u0908", "\u0907", "\u090a", "\u0909", "\u090b", "\u0960",
            "\u0910", "\u090f", "\u0915\u094d\u0930", "\u0915\u094d\u0924", "\u0915\u094d\u0937\u094d",
            "\u0915\u094d\u0937", "\u0958\u094d", "\u0958", "\u0915\u094d", "\u0915", "\u0959\u094d", "\u0959",
            "\u0916\u094d\u0930\u094d", "\u0916\u094d", "\u0916", "\u095a\u094d", "\u095a", "\u0917\u094d\u0930\u094d",
            "\u0917\u094d\u0930", "\u0917\u094d", "\u0917", "\u0918\u094d\u0930\u094d", "\u0918\u094d", "\u0918",
            "\u0919", "\u091a\u094d\u0930\u094d", "\u091a\u094d", "\u091a", "\u091b", "\u095b\u094d", "\u095b",
            "\u091c\u094d\u0930\u094d", "\u091c\u094d\u091e\u094d", "\u091c\u094d\u091e", "\u091c\u094d", "\u091c",
            "\u091d\u094d\u0930\u094d", "\u091d\u094d", "\u091d", "\u091e\u094d", "\u091e", "\u091f\u094d\u091f",
            "\u091f\u094d\u0920", "\u091f", "\u0920\u094d\u0920", "\u0920", "\u095c", "\u0921\u094d\u0921",
            "\u0921\u094d\u0922", "\u0921", "\u095d", "\u0922", "\u0923\u094d", "\u0923", "\u0924\u094d\u0930\u094d",
            "\u0924\u094d\u0930", "\u0924\u094d\u0924\u094d", "\u0924\u094d\u0924", "\u0924\u094d", "\u0924",
            "\u0925\u094d\u0930\u094d", "\u0925\u094d", "\u0925", "\u0926\u0943", "\u0926\u094d\u0930",
            "\u0926\u094d\u0926", "\u0926\u094d\u0927", "\u0926\u094d\u092e", "\u0926\u094d\u092f",
            "\u0926\u094d\u0935", "\u0926", "\u0927\u094d\u0930\u094d", "\u0927\u094d", "\u0927",
            "\u0928\u094d\u0930\u094d", "\u0928\u094d\u0928\u094d", "\u0928\u094d\u0928", "\u0928\u094d", "\u0928",
            "\u092a\u094d\u0930\u094d", "\u092a\u094d\u0930", "\u092a\u094d", "\u092a", "\u095e\u094d\u0930",
            "\u092b\u094d\u0930", "\u095e\u094d", "\u095e", "\u092b\u094d", "\u092b", "\u092c\u094d\u0930",
            "\u092c\u094d", "\u092c", "\u092d\u094d\u0930\u094d", "\u092d\u094d", "\u092d", "\u092e\u094d\u0930\u094d",
            "\u092e\u094d", "\u092e", "\u092f\u094d\u0930\u094d", "\u092f\u094d", "\u092f", "\u0930\u0941",
            "\u0930\u0942", "\u0932\u094d", "\u0932", "\u0933\u094d", "\u0933", "\u0935\u094d\u0930\u094d",
            "\u0935\u094d", "\u0935", "\u0936\u094d\u0935\u094d", "\u0936\u094d\u0935", "\u0936\u094d", "\u0936",
            "\u0937\u094d", "\u0937", "\u0938\u094d", "\u0938", "\u0939\u0943", "\u0939\u094d\u0930",
            "\u0939\u094d\u092e", "\u0939\u094d\u092f", "\u0939\u094d", "\u0939", "\u094d\u0930", "\u0930", "\u0901",
            "\u0947\u0902", "\u0948\u0902", "\u0902", "\u0947", "\u0948", "\u094b", "\u094c", "\u093e", "\u0940",
            "\u0941", "\u0942", "\u0943", "\u0944", "\u0945", "\u094d"};

    /**
     * Replacement strings for uniToDVBTTSUREKH, read at every index of dvbttsurekharrayone, so it
     * must be at least as long. Some entries emit Devanagari that later keys match again: entries
     * 0 to 11 give precomposed letters that keys such as U+0958 plus virama at index 38 also
     * match, and entries 20 and 21 start with आ, which the key at index 24 rewrites.
     */
    static String[] dvbttsurekharraytwo = {"\u0958\u094d", "\u0959\u094d", "\u095a\u094d", "\u095b\u094d",
            "\u095e\u094d", "\u0958", "\u0959", "\u095a", "\u095b", "\u095e", "\u095c", "\u095d", "$", "%", "&", "*",
            "\u00b8", "\u00b8\u00c9", "+\u00c9\u00ec", "\u00c9\u00ec", "\u0906\u00e5", "\u0906\u00e9", "+\u00c9\u00e4",
            "+\u00c9\u00e8", "+\u00c9", "+", "<\u00c7", "<", ">\u00f2", "=", "@", "A", "B\u00e4", "B", "G\u00f2",
            "H\u00f2", "I", "I\u00c9", "D", "F\u00f2", "C", "E\u00f2", "K", "K\u00c9", "L", "J", "J\u00c9", "N",
            "N\u00c9", "O", "O\u00c9", "M", "M\u00c9", "Q", "P", "P\u00c9", "R", "T", "S", "S\u00c9", "U", "W",
            "W\u00c9", "X", "Y", "Y\u00c9", "V", "V\u00c9", "[", "Z", "Z\u00c9", "\\", "\\\u00c9", "^", "_", "]", "a",
            "`", "c", "d", "e", "b", "g", "f", "h", "h\u00c9", "j", "j\u00c9", "k", "k\u00c9", "i", "i\u00c9", "m", "l",
            "l\u00c9", "o", "p", "q", "r", "s", "t", "u", "n", "w", "v", "v\u00c9", "y", "z", "z\u00c9", "x", "x\u00c9",
            "|", "|\u00c9", "{", "{\u00c9", "\u00a3\u00c3\u00f2", "\u00a3\u00f2", "~", "\u00a2\u00f2", "}",
            "\u00a1\u00f2", "\u00a5", "\u00a4", "\u00a4\u00c9", "\u00a7", "\u00a6", "\u00a6\u00c9", "\u00a9", "\u00a8",
            "\u00a8\u00c9", "\u00ab", "\u00aa", "\u00aa\u00c9", "\u00bb", "\u00b0\u00f2", "\u00b1", "\u00b1\u00c9",
            "\u00b2", "\u00b3", "\u00b5", "\u00b4", "\u00b4\u00c9", "\u2022", "\u2022\u00c9", "\u00b6", "\u00b6\u00c9",
            "\u00b9", "\u00b9\u00c9", "\u00ba", "\u00ba\u00c9", "\u00c0", "\u00c1", "\u00be", "\u00bf", "\u00bc",
            "\u00bd", "\u00c5", "\u00ae", "\u00c4", "\u00e5", "\u00e9", "\u00c6", "\u00e4", "\u00e8", "\u00c9\u00e4",
            "\u00c9\u00e8", "\u00c9", "\u00d2", "\u00d9", "\u00da", "\u00de", "\u00df", "\u00ec", "\u00c2"};

    /**
     * Search keys for uniToDVBTTYOGESH, paired by index with dvbttyogesharraytwo. As in
     * dvbttsurekharrayone, combined forms run before their parts: ओं at index 20 is replaced
     * before ओ at 22 and before the bare ं sign, so the vowel and its mark map as one unit.
     */
    static String[] dvbttyogesharrayone = {"\u0915\u093c\u094d", "\u0916\u093c\u094d", "\u0917\u093c\u094d",
            "\u091c\u093c\u094d", "\u092b\u093c\u094d", "\u0915\u093c", "\u0916\u093c", "\u0917\u093c", "\u091c\u093c",
            "\u092b\u093c", "\u0921\u093c", "\u0922\u093c", "\u0950", "\u093d", "\u0903", "\u0964",
            "\u0936\u094d\u0930\u094d", "\u0936\u094d\u0930", "\u0911", "\u0949", "\u0913\u0902", "\u0914\u0902",
            "\u0913", "\u0914", "\u0906", "\u0905", "\u0908", "\u0907", "\u090a", "\u0909", "\u090b", "\u0960",
            "\u0910", "\u090f", "\u0915\u094d\u0930", "\u0915\u094d\u0924", "\u0915\u094d\u0937\u094d",
            "\u0915\u094d\u0937", "\u0958\u094d", "\u0958", "\u0915\u094d", "\u0915", "\u0959\u094d", "\u0959",
            "\u0916\u094d\u0930\u094d", "\u0916\u094d", "\u0916", "\u095a\u094d", "\u095a", "\u0917\u094d\u0930\u094d",
            "\u0917\u094d\u0930", "\u0917\u094d", "\u0917", "\u0918\u094d\u0930\u094d", "\u0918\u094d", "\u0918",
            "\u0919", "\u091a\u094d\u0930\u094d", "\u091a\u094d", "\u091a", "\u091b", "\u095b\u094d", "\u095b",
            "\u091c\u094d\u0930\u094d", "\u091c\u094d\u091e\u094d", "\u091c\u094d\u091e", "\u091c\u094d", "\u091c",
            "\u091d\u094d\u0930\u094d", "\u091d\u094d", "\u091d", "\u091e\u094d", "\u091e", "\u091f\u094d\u091f",
            "\u091f\u094d\u0920", "\u091f", "\u0920\u094d\u0920", "\u0920", "\u095c", "\u0921\u094d\u0921",
            "\u0921\u094d\u0922", "\u0921", "\u095d", "\u0922", "\u0923\u094d", "\u0923", "\u0924\u094d\u0930\u094d",
            "\u0924\u094d\u0930", "\u0924\u094d\u0924\u094d", "\u0924\u094d\u0924", "\u0924\u094d", "\u0924",
            "\u0925\u094d\u0930\u094d", "\u0925\u094d", "\u0925", "\u0926\u0943", "\u0926\u094d\u0930",
            "\u0926\u094d\u0926", "\u0926\u094d\u0927", "\u0926\u094d\u092e", "\u0926\u094d\u092f",
            "\u0926\u094d\u0935", "\u0926", "\u0927\u094d\u0930\u094d", "\u0927\u094d", "\u0927",
            "\u0928\u094d\u0930\u094d", "\u0928\u094d\u0928\u094d", "\u0928\u094d\u0928", "\u0928\u094d", "\u0928",
            "\u092a\u094d\u0930\u094d", "\u092a\u094d\u0930", "\u092a\u094d", "\u092a", "\u095e\u094d\u0930",
            "\u092b\u094d\u0930", "\u095e\u094d", "\u095e", "\u092b\u094d", "\u092b", "\u092c\u094d\u0930",
            "\u092c\u094d", "\u092c", "\u092d\u094d\u0930\u094d", "\u092d\u094d", "\u092d", "\u092e\u094d\u0930\u094d",
            "\u092e\u094d", "\u092e", "\u092f\u094d\u0930\u094d", "\u092f\u094d", "\u092f", "\u0930\u0941",
            "\u0930\u0942", "\u0932\u094d", "\u0932", "\u0933\u094d", "\u0933", "\u0935\u094d\u0930\u094d",
            "\u0935\u094d", "\u0935", "\u0936\u094d\u0935\u094d", "\u0936\u094d\u0935", "\u0936\u094d", "\u0936",
            "\u0937\u094d", "\u0937", "\u0938\u094d", "\u0938", "\u0939\u0943", "\u0939\u094d\u0930",
            "\u0939\u094d\u092e", "\u0939\u094d\u092f", "\u0939\u094d", "\u0939", "\u094d\u0930", "\u0930", "\u0901",
            "\u0947\u0902", "\u0948\u0902", "\u0902", "\u0947", "\u0948", "\u094b", "\u094c", "\u093e", "\u0940",
            "\u0941", "\u0942", "\u0943", "\u0944", "\u0945", "\u094d"};

    /**
     * Replacement strings for uniToDVBTTYOGESH; dvbttyogesharrayone's length sets the loop bound,
     * so this array must be at least as long. Adjacent pairs often follow one layout, as with
     * entries 16 and 17: the key ending in a virama maps to a code, and the same key without that
     * virama maps to the code plus É.
     */
    static String[] dvbttyogesharraytwo = {"\u0958\u094d", "\u0959\u094d", "\u095a\u094d", "\u095b\u094d",
            "\u095e\u094d", "\u0958", "\u0959", "\u095a", "\u095b", "\u095e", "\u095c", "\u095d", "$", "%", "&", "*",
            "\u00b8", "\u00b8\u00c9", "+\u00c9\u00ec", "\u00c9\u00ec", "\u0906\u00e5", "\u0906\u00e9", "+\u00c9\u00e4",
            "+\u00c9\u00e8", "+\u00c9", "+", "<\u00c7", "<", ">\u00f2", "=", "@", "A", "B\u00e4", "B", "G\u00f2",
            "H\u00f2", "I", "I\u00c9", "D", "F\u00f2", "C", "E\u00f2", "K", "K\u00c9", "L", "J", "J\u00c9", "N",
            "N\u00c9", "O", "O\u00c9", "M", "M\u00c9", "Q", "P", "P\u00c9", "R", "T", "S", "S\u00c9", "U", "W",
            "W\u00c9", "X", "Y", "Y\u00c9", "V", "V\u00c9", "[", "Z", "Z\u00c9", "\\", "\\\u00c9", "^", "_", "]", "a",
            "`", "c", "d", "e", "b", "g", "f", "h", "h\u00c9", "j", "j\u00c9", "k", "k\u00c9", "i", "i\u00c9", "m", "l",
            "l\u00c9", "o", "p", "q", "r", "s", "t", "u", "n", "w", "v", "v\u00c9", "y", "z", "z\u00c9", "x", "x\u00c9",
            "|", "|\u00c9", "{", "{\u00c9", "\u00a3\u00c3\u00f2", "\u00a3\u00f2", "~", "\u00a2\u00f2", "}",
            "\u00a1\u00f2", "\u00a5", "\u00a4", "\u00a4\u00c9", "\u00a7", "\u00a6", "\u00a6\u00c9", "\u00a9", "\u00a8",
            "\u00a8\u00c9", "\u00ab", "\u00aa", "\u00aa\u00c9", "\u00bb", "\u00b0\u00f2", "\u00b1", "\u00b1\u00c9",
            "\u00b2", "\u00b3", "\u00b5", "\u00b4", "\u00b4\u00c9", "\u2022", "\u2022\u00c9", "\u00b6", "\u00b6\u00c9",
            "\u00b9", "\u00b9\u00c9", "\u00ba", "\u00ba\u00c9", "\u00c0", "\u00c1", "\u00be", "\u00bf", "\u00bc",
            "\u00bd", "\u00c5", "\u00ae", "\u00c4", "\u00e5", "\u00e9", "\u00c6", "\u00e4", "\u00e8", "\u00c9\u00e4",
            "\u00c9\u00e8", "\u00c9", "\u00d2", "\u00d9", "\u00da", "\u00de", "\u00df", "\u00ec", "\u00c2"};

    /**
     * Returns the text recoded with dvbttyogesharraytwo, using Ê as the short-i marker and Ç as
     * the reph marker; no rewrites follow the table, so its output is the result. A null argument
     * throws NullPointerException at the length log, and empty text is returned unchanged.
     */
    public static String uniToDVBTTYOGESH(String input)
    {
        int dvbttyogesharrayonelength=dvbttyogesharrayone.length;
        Log.e("Length", ": "+input.length());

        if(input.length()>0 && !input.equals("") && !input.isEmpty())
        {

            //replace letters written with a nukta sign by the precomposed letters
            input=input.replace("\u0915\u093c", "\u0958");
            // Folds nukta letters before the short-i step, as uniToAMS does. The table's own nukta
            // keys then find none left: every pair they hold is folded here.
            input=input.replace("\u0916\u093c", "\u0959");
            input=input.replace("\u0917\u093c", "\u095a");
            input=input.replace("\u091c\u093c", "\u095b");
            input=input.replace("\u0921\u093c", "\u095c");
            input=input.replace("\u0922\u093c", "\u095d");
            input=input.replace("\u0928\u093c", "\u0929");
            input=input.replace("\u092b\u093c", "\u095e");
            input=input.replace("\u092f\u093c", "\u095f");
            input=input.replace("\u0930\u093c", "\u0931");


            // Move the short i sign in front of its consonant and any half letters before it
            int i=input.indexOf("ि", 1);
            if (i != -1) {
                do {
                    char ch;
                    ch = input.charAt(i - 1);
                    // No dvbttyogesharrayone key contains Ê, so the marker stays where this step
                    // puts it.
                    input = input.replace(ch + "ि", "Ê" + ch);
                    if (i != 1)
                        i = i - 1;
                    if (i != 0) {
                        do {
                            if (input.charAt(i - 1) == '्') {
                                i = i - 2;
                                String half_letter;
                                half_letter = "" + input.charAt(i);
                                half_letter += "्";
                                // Moves the marker ahead of each half letter in turn, as in
                                // uniToAMS.
                                input = input.replace(half_letter + "Ê", "Ê" + half_letter);
                            } else {
                                break;
                            }
                        } while (i >= 1);

                    }
                    i = input.indexOf("ि", i + 1);

                } while (i != -1);
            }


            int i_position = -1, final_position = -1;
            String string_to_be_replaced = "";

            // Padding for the lookahead, removed after the loop.
            String temp_text = input + "  ";
            // Move the reph (र्) behind the following letter and its signs
            // (half letters and the letter after them count as one letter here)
            i_position = temp_text.indexOf("र्");
            // Same bound as the other methods: a real char must follow the first र्, and that र्
            // must not be at index 0.
            while (i_position > 0 && i_position + 4 < temp_text.length()) {
                final_position = i_position + 2;



                // Same scan as in uniToKruti: signs and the virama extend the segment, and a
                // letter after a virama pulls in the next consonant.
                char char_at_after_ra=temp_text.charAt(final_position + 1);
                while("ािीुूृेैोौंःँॅ्".indexOf(char_at_after_ra) != -1 ||
                        temp_text.charAt(final_position) == '्' && Character.isLetter(char_at_after_ra))
                {
                    char_at_after_ra=temp_text.charAt(++final_position + 1);
                }
                string_to_be_replaced=temp_text.substring(i_position+2,final_position+1);
                Log.e("string_to_be_replaced",": "+string_to_be_replaced);

                // Ç follows the moved segment; every match of the same र् and segment moves at
                // once.
                temp_text = temp_text.replace("र्" + string_to_be_replaced, string_to_be_replaced + "Ç");
                i_position = temp_text.indexOf("र्");

            }

            // Drops the two pad spaces.
            input=temp_text.substring(0,temp_text.length()-2);

            Log.e("Text Length ", "" + dvbttyogesharrayonelength);
            // In-order replace over the whole text; each key also sees what earlier entries
            // emitted.
            for(int index = 0; index < dvbttyogesharrayonelength; index++) {
                Log.e("Kruti Dev Text ", "" + input);
                input = input.replace(dvbttyogesharrayone[index], dvbttyogesharraytwo[index]);
            }

            Log.e("DVB Dev Text ", "" + input);

        }
        return input;
    }

    /**
     * Performs the same steps as uniToDVBTTYOGESH with the same markers, reading the dvbttsurekh
     * arrays instead; a change to one of the two methods does not reach the other. A null argument
     * throws NullPointerException at the length log.
     */
    public static String uniToDVBTTSUREKH(String input)
    {

        int dvbttsurekharrayonelength=dvbttsurekharrayone.length;
        Log.e("Length", ": "+input.length());

        if(input.length()>0 && !input.equals("") && !input.isEmpty())
        {

            //replace letters written with a nukta sign by the precomposed letters
            input=input.replace("\u0915\u093c", "\u0958");
            // Folded before the short-i step so that each nukta letter is one char; the nukta keys
            // at the start of dvbttsurekharrayone then find no pair left.
            input=input.replace("\u0916\u093c", "\u0959");
            input=input.replace("\u0917\u093c", "\u095a");
            input=input.replace("\u091c\u093c", "\u095b");
            input=input.replace("\u0921\u093c", "\u095c");
            input=input.replace("\u0922\u093c", "\u095d");
            input=input.replace("\u0928\u093c", "\u0929");
            input=input.replace("\u092b\u093c", "\u095e");
            input=input.replace("\u092f\u093c", "\u095f");
            input=input.replace("\u0930\u093c", "\u0931");



            // Move the short i sign in front of its consonant and any half letters before it
            int i=input.indexOf("ि", 1);
            if (i != -1) {
                do {
                    char ch;
                    ch = input.charAt(i - 1);
                    // Ê marks the moved sign; no dvbttsurekharrayone key contains it.
                    input = input.replace(ch + "ि", "Ê" + ch);
                    if (i != 1)
                        i = i - 1;
                    if (i != 0) {
                        do {
                            if (input.charAt(i - 1) == '्') {
                                i = i - 2;
                                String half_letter;
                                half_letter = "" + input.charAt(i);
                                half_letter += "्";
                                input = input.replace(half_letter + "Ê", "Ê" + half_letter);
                            } else {
                                break;
                            }
                        } while (i >= 1);

                    }
                    i = input.indexOf("ि", i + 1);

                } while (i != -1);
            }


            int i_position = -1, final_position = -1;
            String string_to_be_replaced = "";

            // Padding for the lookahead, removed after the loop.
            String temp_text = input + "  ";
            // Move the reph (र्) behind the following letter and its signs
            // (half letters and the letter after them count as one letter here)
            i_position = temp_text.indexOf("र्");
            // Example: for वर्ग plus padding, i_position is 1 and 1 + 4 = 5 < 6, so ग moves and
            // the text becomes वगÇ.
            while (i_position > 0 && i_position + 4 < temp_text.length()) {
                final_position = i_position + 2;



                char char_at_after_ra=temp_text.charAt(final_position + 1);
                while("ािीुूृेैोौंःँॅ्".indexOf(char_at_after_ra) != -1 ||
                        temp_text.charAt(final_position) == '्' && Character.isLetter(char_at_after_ra))
                {
                    char_at_after_ra=temp_text.charAt(++final_position + 1);
                }
                string_to_be_replaced=temp_text.substring(i_position+2,final_position+1);
                Log.e("string_to_be_replaced",": "+string_to_be_replaced);

                // Ç follows the moved segment.
                temp_text = temp_text.replace("र्" + string_to_be_replaced, string_to_be_replaced + "Ç");
                i_position = temp_text.indexOf("र्");

            }

            // Drops the pad spaces.
            input=temp_text.substring(0,temp_text.length()-2);

            Log.e("Text Length ", "" + dvbttsurekharrayonelength);
            // Each key sees the output of all earlier entries; the text after this loop is
            // returned as is.
            for(int index = 0; index < dvbttsurekharrayonelength; index++) {
                Log.e("Kruti Dev Text ", "" + input);
                input = input.replace(dvbttsurekharrayone[index], dvbttsurekharraytwo[index]);
            }

            Log.e("DVB Surekh Text ", "" + input);

        }
        // Empty input is returned as it came.
        return input;

    }
}
