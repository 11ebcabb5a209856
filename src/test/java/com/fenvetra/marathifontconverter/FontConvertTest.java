package com.fenvetra.marathifontconverter;

import static org.junit.Assert.assertEquals;

import com.fenvetra.marathifontconverter.fontconverter.FontConvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversion rules of FontConvert; every expected value is worked out by hand from the tables and the
 * pipeline. Robolectric only because the converters log through android.util.Log.
 */
@RunWith(RobolectricTestRunner.class)
public class FontConvertTest {

    /** Yogesh and Surekh share one table and one pipeline, so each case is checked against both. */
    private static void dvb(String in, String out) {
        assertEquals(out, FontConvert.uniToDVBTTYOGESH(in));
        assertEquals(out, FontConvert.uniToDVBTTSUREKH(in));
    }

    @Test
    public void shortIMovesBeforeItsCluster() {
        // कि: marker in front of क; स्थिर: marker in front of the whole स्थ
        assertEquals("{H$", FontConvert.uniToShree("कि"));
        assertEquals("{ñWa", FontConvert.uniToShree("स्थिर"));
        assertEquals("fd", FontConvert.uniToKruti("कि"));
        assertEquals("fLFkj", FontConvert.uniToKruti("स्थिर"));
        assertEquals("ik", FontConvert.uniToAMS("कि"));
        assertEquals("isTar", FontConvert.uniToAMS("स्थिर"));
        dvb("कि", "\u00caE\u00f2");
        dvb("स्थिर", "\u00ca\u00bal\u00c9\u00ae");
        assertEquals("ik", FontConvert.uniToShivaji("कि"));
        assertEquals("isqar", FontConvert.uniToShivaji("स्थिर"));
        // Shivaji turns क्त into one code first, so the marker goes before the whole conjunct
        assertEquals("Xai>", FontConvert.uniToShivaji("शक्ति"));
        // a sign at the very start has no letter before it and stays as it is
        assertEquals("\u093fH$ {H$", FontConvert.uniToShree("िक कि"));
        assertEquals("\u093fd fd", FontConvert.uniToKruti("िक कि"));
        assertEquals("\u093fk ik", FontConvert.uniToAMS("िक कि"));
        dvb("िक कि", "\u093fE\u00f2 \u00caE\u00f2");
        assertEquals("\u093fk ik", FontConvert.uniToShivaji("िक कि"));
    }

    @Test
    public void rephMovesBehindItsLetter() {
        assertEquals("H$_\u00a9", FontConvert.uniToShree("कर्म"));
        // Shree takes the half letters after the reph along: र्त्य gives त्य + reph
        assertEquals("_\u00cb`\u00a9", FontConvert.uniToShree("मर्त्य"));
        // and the vowel signs after its letter: षा, या, मी + reph
        assertEquals("dfm\u00a9", FontConvert.uniToShree("वर्षा"));
        assertEquals("n`m\u00a9daUmMo", FontConvert.uniToShree("पर्यावरणाचे"));
        assertEquals("Y_r\u00a9", FontConvert.uniToShree("धर्मी"));
        assertEquals("deZ", FontConvert.uniToKruti("कर्म"));
        // the vowel sign goes with its letter: षा + reph
        assertEquals("o\"kkZ", FontConvert.uniToKruti("वर्षा"));
        assertEquals("kma_", FontConvert.uniToAMS("कर्म"));
        assertEquals("vaVaa_", FontConvert.uniToAMS("वर्षा"));
        dvb("कर्म", "E\u00f2\u00a8\u00c9\u00c7");
        dvb("वर्षा", "\u00b4\u00c9\u00b9\u00c9\u00c9\u00c7");
        assertEquals("kma-", FontConvert.uniToShivaji("कर्म"));
        assertEquals("vaYaa-", FontConvert.uniToShivaji("वर्षा"));
        // a half ra at the very end has no letter to go behind and stays र + virama
        assertEquals("H$_\u00a9 H$a\u00b2", FontConvert.uniToShree("कर्म कर्"));
        assertEquals("deZ dj~", FontConvert.uniToKruti("कर्म कर्"));
        assertEquals("kma_ krx", FontConvert.uniToAMS("कर्म कर्"));
        dvb("कर्म कर्", "E\u00f2\u00a8\u00c9\u00c7 E\u00f2\u00ae\u00c2");
        assertEquals("kma- kra", FontConvert.uniToShivaji("कर्म कर्"));
        // the whole conjunct after the reph goes along, with its vowel sign: थ्य, थ्या
        assertEquals("gm_\u00cf`\u00a9", FontConvert.uniToShree("सामर्थ्य"));
        assertEquals("gm_\u00cf`m\u00a9Zo", FontConvert.uniToShree("सामर्थ्याने"));
        assertEquals("lkeF;Z", FontConvert.uniToKruti("सामर्थ्य"));
        assertEquals("lkeF;kZus", FontConvert.uniToKruti("सामर्थ्याने"));
        assertEquals("saamaTya_", FontConvert.uniToAMS("सामर्थ्य"));
        dvb("सामर्थ्य", "\u00ba\u00c9\u00c9\u00a8\u00c9l\u00aa\u00c9\u00c7");
        assertEquals("saamaqya-", FontConvert.uniToShivaji("सामर्थ्य"));
    }

    @Test
    public void nuktaLetters() {
        // Shree does not fold: ज़ precomposed has its code, ज + nukta gives ज's code and the nukta's
        assertEquals("\u00b5O", FontConvert.uniToShree("\u095b"));
        assertEquals("O\u00b5", FontConvert.uniToShree("\u091c\u093c"));
        // the others fold ड़/ढ़ before the short-i step, so the marker lands in front of the folded letter
        assertEquals("M+", FontConvert.uniToKruti("\u0921\u093c"));
        assertEquals("fM+", FontConvert.uniToKruti("\u0921\u093c\u093f"));
        assertEquals("<+", FontConvert.uniToAMS("\u0922\u093c"));
        assertEquals("i<+", FontConvert.uniToAMS("\u0922\u093c\u093f"));
        dvb("\u0921\u093c\u093f", "\u00cac");
        // ख + nukta is folded into ख़ like the others
        dvb("\u0916\u093c", "K\u00c9");
        assertEquals(FontConvert.uniToShivaji("\u095c\u093f"), FontConvert.uniToShivaji("\u0921\u093c\u093f"));
        // AMS drops "*" from the input
        assertEquals("k", FontConvert.uniToAMS("क*"));
    }

    @Test
    public void longerClustersBeforeTheirParts() {
        assertEquals("j_m", FontConvert.uniToShree("क्षमा"));
        assertEquals("Ho$", FontConvert.uniToShree("के"));
        // final touches: "ho>" loses its ">", "m" + virama code goes
        assertEquals("ho", FontConvert.uniToShree("हे"));
        assertEquals("V\u00ced", FontConvert.uniToShree("तत्त्व"));
        assertEquals("{kek", FontConvert.uniToKruti("क्षमा"));
        assertEquals("Hk\u00e4", FontConvert.uniToKruti("भक्त"));
        assertEquals("Hamaa", FontConvert.uniToAMS("क्षमा"));
        assertEquals("Ba|ta", FontConvert.uniToAMS("भक्त"));
        dvb("क्षमा", "I\u00c9\u00a8\u00c9\u00c9");
        // ओं gives आ + code, and that आ is converted again further down the table
        dvb("ओं", "+\u00c9\u00e5");
        // ें and ैं have their own codes, so they go before the bare anusvara
        dvb("में", "\u00a8\u00c9\u00e5");
        dvb("हैं", "\u00bd\u00e9");
        // Shivaji has the parts first; its final touches join क् + ष and प् + र
        assertEquals("xamaa", FontConvert.uniToShivaji("क्षमा"));
        assertEquals("p`oma", FontConvert.uniToShivaji("प्रेम"));
        assertEquals("]<ma", FontConvert.uniToShivaji("उत्तम"));
        // half घ before full घ
        assertEquals("Gyaa", FontConvert.uniToShivaji("घ्या"));
    }
}
