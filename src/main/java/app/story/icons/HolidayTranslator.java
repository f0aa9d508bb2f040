/*
 * Maps fixed uppercase English holiday labels to Gujarati display text and looks them up. A static
 * initializer fills one shared HashMap when the class is first initialized, so every call to
 * translate sees the full table without any setup call. Lookup is an exact, case-sensitive key
 * match. Any label that has no entry, or whose entry is empty, is handed back unchanged, so every
 * non-null label yields a printable string.
 */
package app.story.icons;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state and static methods, so nothing in it needs an instance.
 */
public class HolidayTranslator {

    /**
     * Public and mutable, so entries that other code puts or removes change what translate returns
     * for every caller. HashMap keeps no insertion order, so iterating it does not follow the
     * order of the puts below. Keys must match character for character, spaces and punctuation
     * included, for a lookup to hit.
     */
    public static Map<String, String> translations = new HashMap<>();

    static {
        // Runs once, before the first use of the class. When the same key is put more than once,
        // the later put replaces the earlier value, so the order of the puts matters only for
        // repeated keys.
        translations.put("VISHVAKARMA JAYANTI", "વિશ્વકર્મા જયંતી");
        translations.put("HOLI", "હોળી");
        // A label joined with '&' is a whole key of its own. translate never splits it, so
        // "HOLI&HOLIKA DAHAN" matches only this entry, not "HOLI" plus a second part.
        translations.put("HOLI&HOLIKA DAHAN", "હોળી&હોલિકા દહન");
        translations.put("DHULETI", "ધૂળેટી");
        translations.put("GUDI PADVO", "ગુડી પડવા");
        translations.put("MAHABIR JAYANTI", "મહવિવર જયંતી");
        translations.put("HANUMAN JAYANTI", "હનુમાન જયંતી");
        translations.put("PARASHURAM JAYANTI", "પરશુરામ જયંતી");
        translations.put("SITA NABAMI", "સીતા નવમી");
        translations.put("BUDDHA JAYANTI", "બુદ્ધ જયંતી");
        translations.put("BUDDHA PURNIMA", "બુદ્ધ પૂર્ણિમા");
        translations.put("NARADHA JAYANTI", "નારદ જયંતી");
        translations.put("SHANI JAYANTI", "શનિ જયંતી");
        translations.put("RATH YATRA", "રથયાત્રા");
        translations.put("GAURI VRAT START", "ગૌરી વ્રત પ્રારંભ");
        // A combined label and its shorter form, here the next entry, are independent keys with
        // separately stored values.
        translations.put("GURU PURNIMA&GAURI VRAT END", "ગુરુ પૂર્ણિમા&ગૌરી વ્રત સમાપ્ત");
        translations.put("GURU PURNIMA", "ગુરુ પૂર્ણિમા");
        translations.put("PARIVARTAN BARAS", "પવિત્રા બારસ");
        translations.put("RAKSHA BANDHAN", "રક્ષા બંધન");
        translations.put("NAG PANCHAM", "નાગ પાંચમ");
        translations.put("JANMASTHAMI", "જન્માષ્ટમી");
        translations.put("NAND MAHOTSAV", "નંદ મહોત્સવ");
        translations.put("VARAHA JAYANTI", "વરાહ જયંતી");
        translations.put("KEVADA TRIJ", "કેવડા ત્રીજ");
        translations.put("RADHA ASTHAMI", "રાધાષ્ટમી");
        translations.put("VAMANA JAYANTI", "વામન જયંતી");
        translations.put("ANANT CHATURDASHI&GANESH VISHARJAN", "અનંત ચતુર્દશી&ગણેશ વિસર્જન");
        translations.put("NAVARATRI START", "નવરાત્રિ પ્રારંભ");
        translations.put("DURGA ASTHAMI", "દુર્ગા અષ્ટમી");
        translations.put("MAHA NABAMI", "મહા નવમી");
        translations.put("DASHERA", "દશેરા");
        translations.put("VAGH BARAS", "વાઘ બારસ");
        translations.put("NEW YEAR - ANNAKUTOSAV", "નવું વર્ષ - અન્નકૂટ ઉત્સવ");
        translations.put("BHAI BIJ", "ભાઈ બીજ");
        translations.put("LAAB PANCHAM", "લાભ પાંચમ");
        translations.put("AKSHAYA NAVAMI", "અક્ષય નવમી");
        translations.put("TULSI VIVAH START", "તુલસી વિવાહ પ્રારંભ");
        translations.put("TULSHI VIVAH END", "તુલસી વિવાહ સમાપ્ત");
        translations.put("VINAYAKI CHATURTHI", "વિનાયકી ચોથ");
        translations.put("MASHIK DURGASTHAMI", "માસિક દુર્ગાષ્ટમી");
        translations.put("VASANT PANCHAMI", "વસંત પંચમી");
        translations.put("RAM NABAMI", "રામનવમી");
        translations.put("GANESH CHATURTHI", "ગણેશ ચતુર્થી");
        translations.put("SANKASHTA CHATURTHI", "સંકષ્ટ ચતુર્થી");
        translations.put("KALASTHAMI", "કાલાષ્ટમી");
        translations.put("CHANDRA DARSHAN", "ચન્દ્ર દર્શન");
        translations.put("MAHA PUNAM", "મહા પૂનમ");
        translations.put("MAHA SHIV RATRI", "મહા શિવરાત્રિ");
        translations.put("NURSHINGHA JAYANTI", "નૃસિંહ જયંતી");
        translations.put("KURMA JAYANTI", "કૂર્મ જયંતી");
        translations.put("KOKILA VARTH", "કોકિલા વ્રત");
        translations.put("KALKI JAYANTI", "કલ્કી જયંતી");
        translations.put("BOL CHOTH", "બોલ ચોથ");
        translations.put("SHITALA SHATAM", "શીતળા સાતમ");
        translations.put("RISHI PANCHAMI", "ઋષિ પંચમી");
        translations.put("DHARO ATHAM", "ધરો આઠમ");
        translations.put("ANANT CHATURDASHI", "અનંત ચતુર્દશી");
        translations.put("PRATIPADA SHARADH", "પ્રતિપદા શ્રાદ્ધ");
        translations.put("DWITIYA SHARADH", "દ્વિતીયા શ્રાદ્ધ");
        translations.put("TRITIYA SHARADH", "તૃતીયા શ્રાદ્ધ");
        translations.put("CHATURTHI SHARADH", "ચતુર્થી શ્રાદ્ધ");
        translations.put("PANCHAMI SHARADH", "પંચમી શ્રાદ્ધ");
        translations.put("SHASHTHI SHARADH", "ષષ્ઠી શ્રાદ્ધ");
        translations.put("SAPTAMI SHARADH", "સપ્તમી શ્રાદ્ધ");
        translations.put("ASHTAMI SHARADH", "અષ્ટમી શ્રાદ્ધ");
        translations.put("NAVAMI SHARADH", "નવમી શ્રાદ્ધ");
        translations.put("DASHAMI SHARADH", "દશમી શ્રાદ્ધ");
        translations.put("EKADASHI SHARADH", "એકાદશી શ્રાદ્ધ");
        translations.put("DWADASHI SHARADH", "દ્વાદશી શ્રાદ્ધ");
        translations.put("TRAYODASHI SHARADH", "ત્રયોદશી શ્રાદ્ધ");
        translations.put("CHATURDASHI SHARADH", "ચતુર્દશી શ્રાદ્ધ");
        translations.put("SARVA PITRU SHARADH", "સર્વપિતૃ શ્રાદ્ધ");
        translations.put("SHARAD PURNIMA", "શરદ પૂનમ");
        translations.put("KADVA CHOTH", "કરવા ચૌથ");
        translations.put("DHAN TRYODASHI", "ધન તેરસ");
        translations.put("KALI CHAUDASH", "કાળી ચૌદસ");
        translations.put("DIWALI", "દિવાળી");
        translations.put("DEV DIWALI", "દેવ દિવાળી");
        translations.put("KALABHAIRAV JAYANTI", "કાલભૈરવ જયંતી");
        translations.put("JAYAPARVATI VART START", "જયાપર્વર્તી વ્રત પ્રારંભ");
        translations.put("JAYAPARVATI VART END", "જયાપર્વર્તી વ્રત સમાપ્ત");
        translations.put("DHARO ATHAM", "ધરો આઠમ");
        translations.put("RANDHAN CHHATH", "રાંધણ છઠ");
        translations.put("HANUMAN PUJA", "હનુમાન પૂજા");
        translations.put("MASHIK SHIVRATRI", "માસિક શિવરાત્રિ");
        translations.put("MAKAR SANKRANTI", "મકર સંક્રાંતિ - ઉત્તરાયણ");
        translations.put("REPUBLIC DAY", "પ્રજાસત્તાક દિવસ");
        translations.put("INDEPENDENCE DAY", "સ્વતંત્રતા દિવસ");
        translations.put("AMBEDKAR JAYANTI", "આંબેડકર જયંતી");
        translations.put("GANDHI JAYANTI", "ગાંધી જયંતી");
        translations.put("GOOD FRIDAY", "ગુડ ફ્રાઈડે");
        translations.put("S_PUN", "પૂનમ");
        translations.put("V_AMA", "અમાસ");
        translations.put("ANNUAL CLOSING BANK ACCOUNT", "બેંક એકાઉન્ટ્સ વાર્ષિક બંધ");
        translations.put("RAMZAN-ID", "રમજાન ઇદ");
        translations.put("SAMVATSARI", "સંવત્સરી");
        translations.put("BAKRI-ID", "બકરી-ઇદ");
        translations.put("ID-E-MILAD-UN-NABI", "ઇદ-એ-મિલાદુન્નબી");
        translations.put("CHRISTMAS", "નાતાલ");
        translations.put("MUHARRAM", "મુહારમ");
        // Recurring weekday labels sit in the same table as dated festivals, and translate treats
        // every entry alike.
        translations.put("SECOND SATURDAY", "બીજા શનિવાર");
        translations.put("FORTH SATURDAY", "ચોથા શનિવાર");
        translations.put("CHETICHAND", "ચેટીચાંદ");
        translations.put("PATETI", "પતેતી");
        translations.put("SVPB", "સરદાર વલ્લભભાઈ પટેલ જન્મદિવસ");
        translations.put("GURU NANAK BIRTHDAY", "ગુરૂ નાનક જયંતિ");
    }

    // Returns the Gujarati name for a holiday key, or the key itself when no translation exists.
    public static String translate(String value) {
        // Returns null before the lookup, so a null label stays null instead of reaching the map,
        // which HashMap would otherwise accept as a key.
        if (value == null) {
            return null;
        }
        // Example: "HOLI" finds its entry and returns the stored Gujarati text, while "Holi", or
        // "HOLI" with a trailing space, finds nothing, because no case folding or trimming
        // happens.
        String translated = translations.get(value);
        // A missing entry (null) and an empty stored value both fall back to the input. So
        // "DIWALI" maps to its stored text, while "UNKNOWN DAY" comes back as "UNKNOWN DAY". The
        // empty check matters only if other code stores an empty string in the public map, since
        // none of the entries above is empty.
        return (translated != null && !translated.isEmpty()) ? translated : value;
    }
}
