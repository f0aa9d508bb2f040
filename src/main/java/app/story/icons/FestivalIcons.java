/*
 * Lookup table from upper-case festival names to drawable resource ids, filled once by the static
 * block when the class is first loaded. Callers read the public static map directly. HashMap.get
 * returns null for any name not listed, so callers need their own fallback. Several festivals
 * share one drawable; GANESH CHATURTHI, SANKASHTA CHATURTHI and VINAYAKI CHATURTHI all map to
 * ic_sp_ganesh.
 */
package app.story.icons;

import com.cybeza.gujarati.calendar.R;

import java.util.HashMap;

public class FestivalIcons {

    /**
     * Keys must match exactly, including case and spaces, so "Diwali" or "DIWALI " finds nothing.
     * As a static field, this one map instance is shared by every caller for the life of the
     * process.
     */
    public static HashMap<String, Integer> festivalIcons = new HashMap<>();

    static {
        festivalIcons.put("VISHVAKARMA JAYANTI", R.drawable.ic_sp_vishwakarma_jayanti);
        festivalIcons.put("DHULETI", R.drawable.ic_sp_duleti);
        festivalIcons.put("GUDI PADVO", R.drawable.ic_sp_gudi_padwo);
        festivalIcons.put("MAHABIR JAYANTI", R.drawable.ic_sp_mahabir);
        festivalIcons.put("HANUMAN JAYANTI", R.drawable.ic_sp_hanuman);
        festivalIcons.put("PARASHURAM JAYANTI", R.drawable.ic_sp_parashuram);
        festivalIcons.put("BUDDHA PURNIMA", R.drawable.ic_buddha_purnima);
        festivalIcons.put("NARADHA JAYANTI", R.drawable.ic_naradha);
        festivalIcons.put("SHANI JAYANTI", R.drawable.ic_sp_shani);
        festivalIcons.put("RATH YATRA", R.drawable.ic_sp_rathyatra);
        festivalIcons.put("GURU PURNIMA", R.drawable.ic_guru_purnima);
        festivalIcons.put("RAKSHA BANDHAN", R.drawable.ic_sp_raksha_bandhan);
        festivalIcons.put("NAG PANCHAM", R.drawable.ic_nag_panchami);
        festivalIcons.put("JANMASTHAMI", R.drawable.ic_sp_jansmasthami);
        festivalIcons.put("VARAHA JAYANTI", R.drawable.ic_sp_varaha_jayanti);
        festivalIcons.put("RADHA ASTHAMI", R.drawable.ic_sp_radha);
        festivalIcons.put("VAMANA JAYANTI", R.drawable.ic_sp_vamana_jayanti);
        // This first value for ANANT CHATURDASHI does not last, because the second put for the
        // same key further down replaces it, so lookups return ic_sp_ananth_ch.
        festivalIcons.put("ANANT CHATURDASHI", R.drawable.ic_sp_ganesh);
        festivalIcons.put("GANESH VISHARJAN", R.drawable.ic_sp_ganesh);
        festivalIcons.put("NAVARATRI START", R.drawable.ic_nav_ratri);
        festivalIcons.put("DURGA ASTHAMI", R.drawable.ic_sp_durga);
        festivalIcons.put("MAHA NABAMI", R.drawable.ic_sp_durga);
        festivalIcons.put("DASHERA", R.drawable.ic_dashera);
        festivalIcons.put("VAGH BARAS", R.drawable.ic_sp_vagh_barash);
        festivalIcons.put("BHAI BIJ", R.drawable.ic_bhai_bij);
        festivalIcons.put("LAAB PANCHAM", R.drawable.ic_sp_lav_pancham);
        // The start and end keys are spelled TULSI and TULSHI, so a key built with one spelling
        // matches only one of the pair; both give the same drawable.
        festivalIcons.put("TULSI VIVAH START", R.drawable.ic_sp_tulshi_vivah);
        festivalIcons.put("TULSHI VIVAH END", R.drawable.ic_sp_tulshi_vivah);
        festivalIcons.put("VINAYAKI CHATURTHI", R.drawable.ic_sp_ganesh);
        festivalIcons.put("MASHIK DURGASTHAMI", R.drawable.ic_sp_durga);
        festivalIcons.put("VASANT PANCHAMI", R.drawable.ic_sp_vasanth_panchami);
        festivalIcons.put("RAM NABAMI", R.drawable.ic_sp_ram);
        festivalIcons.put("GANESH CHATURTHI", R.drawable.ic_sp_ganesh);
        festivalIcons.put("SANKASHTA CHATURTHI", R.drawable.ic_sp_ganesh);
        festivalIcons.put("KALASTHAMI", R.drawable.ic_sp_kalvairavi_jayanti);
        // HashMap.put replaces the value of an existing key, so this entry overrides the earlier
        // ic_sp_ganesh value for ANANT CHATURDASHI.
        festivalIcons.put("ANANT CHATURDASHI", R.drawable.ic_sp_ananth_ch);
        festivalIcons.put("MAHA SHIV RATRI", R.drawable.ic_sp_maha_shiv_ratri);
        festivalIcons.put("NURSHINGHA JAYANTI", R.drawable.ic_sp_nurshingha);
        festivalIcons.put("KURMA JAYANTI", R.drawable.ic_sp_kurma_jayanti);
        festivalIcons.put("KALKI JAYANTI", R.drawable.ic_sp_kalki);
        festivalIcons.put("BOL CHOTH", R.drawable.ic_sp_bol_choth);
        festivalIcons.put("SHITALA SHATAM", R.drawable.ic_sp_shitala_satham);
        festivalIcons.put("RISHI PANCHAMI", R.drawable.ic_sp_rishi_pancham);
        festivalIcons.put("SHARAD PURNIMA", R.drawable.ic_sp_punam);
        festivalIcons.put("KADVA CHOTH", R.drawable.ic_sp_kevada_choth);
        festivalIcons.put("DHAN TRYODASHI", R.drawable.ic_sp_dhan_terodashi);
        festivalIcons.put("KALI CHAUDASH", R.drawable.ic_sp_kali);
        festivalIcons.put("DIWALI", R.drawable.ic_sp_diwali);
        festivalIcons.put("DEV DIWALI", R.drawable.ic_sp_diwali);
        // KALABHAIRAV JAYANTI and KALASTHAMI both resolve to ic_sp_kalvairavi_jayanti.
        festivalIcons.put("KALABHAIRAV JAYANTI", R.drawable.ic_sp_kalvairavi_jayanti);
        festivalIcons.put("JAYAPARVATI VART START", R.drawable.ic_sp_jayaparvati_vart);
        // RANDHAN CHHATH has no drawable of its own and reuses the SHITALA SHATAM one.
        festivalIcons.put("RANDHAN CHHATH", R.drawable.ic_sp_shitala_satham);
        festivalIcons.put("HANUMAN PUJA", R.drawable.ic_sp_hanuman);
        festivalIcons.put("MASHIK SHIVRATRI", R.drawable.ic_sp_shiv_ratri);
        festivalIcons.put("MAKAR SANKRANTI", R.drawable.ic_sp_makar_sankranti);
        // REPUBLIC DAY and INDEPENDENCE DAY both map to the same flag drawable.
        festivalIcons.put("REPUBLIC DAY", R.drawable.ic_sp_indian_flag);
        festivalIcons.put("INDEPENDENCE DAY", R.drawable.ic_sp_indian_flag);
        festivalIcons.put("AMBEDKAR JAYANTI", R.drawable.ic_sp_ambedkar);
        festivalIcons.put("GANDHI JAYANTI", R.drawable.ic_sp_gandhi);
        festivalIcons.put("GOOD FRIDAY", R.drawable.ic_sp_good_friday);

        // These two keys use a short underscored form instead of a spaced festival name. S_PUN
        // shares ic_sp_punam with SHARAD PURNIMA.
        festivalIcons.put("S_PUN", R.drawable.ic_sp_punam);
        festivalIcons.put("V_AMA", R.drawable.ic_amas);

    }
}
