package app.calendar.panchang;

import com.cybeza.gujarati.calendar.R;

import java.util.HashMap;

/**
 * Gujarati display names for panchang items, looked up by position. Parallel arrays must keep the
 * same order.
 */
public class PanchangNames {

    public static HashMap<String, Integer> indexByName = new HashMap<>();

    static {
        indexByName.put("", 0);
    }
    /**
     * Twelve signs with index 0 as Mesh. Reordering this array also requires reordering
     * zodiacIcons, because the same index selects both name and icon.
     */
    public static final String zodiacNames[] = {
            "મેષ", //MESH
            "વૃષભ",//VRUSHABH
            "મિથુન",//MITHUN
            "કર્ક",//KARK
            "સિંહ",//SINH
            "કન્યા",//KANYA
            "તુલા",//TULA
            "વૃશ્ચિક",//VRUSHCHIK
            "ધન",//DHAN
            "મકર",//MAKAR
            "કુંભ",//KUMBH
            "મીન"//MEEN
    };

    /**
     * Same order as zodiacNames, so zodiacIcons[i] is the icon for zodiacNames[i].
     */
    public static final int zodiacIcons[] = {
            R.drawable.ic_aries,
            R.drawable.ic_taurus,
            R.drawable.ic_gemini,
            R.drawable.ic_cancer,
            R.drawable.ic_leo,
            R.drawable.ic_virgo,
            R.drawable.ic_libra,
            R.drawable.ic_scorpio,
            R.drawable.ic_sagittarius,
            R.drawable.ic_capricornus,
            R.drawable.ic_aquarius,
            R.drawable.ic_pisces
    };

    /**
     * Eleven entries, so valid indexes are 0 to 10.
     */
    public static final String karanNames[] = {
            "બવ",//BAVA
            "બાલવ",//BALAV
            "કૌલવ",//KAULAV
            "તૈતિલ",//TAITIL
            "ગર",//GAR
            "વણિજ",//VANIJ
            "વિષ્ટિ",//VISHTI
            "શકુનિ",//SHAKUNI
            "ચતુષ્પાદ",//CHATUSHPAD
            "નાગ",//NAG
            "કિંસ્તુધ્ન"//KINSTUDHAN
    };

    /**
     * Twenty-seven entries, so valid indexes are 0 to 26.
     */
    public static final String nakshatraNames[] = {
            "અશ્વિની",//ASHVINI
            "ભરણી",//BHARANI
            "કૃતિકા",//KRUTIKA
            "રોહિણી",//ROHINI
            "મૃગશીર્ષ",//MRUGASHIRSHA
            "આર્દ્રા",//ARDRA
            "પુનર્વસુ",//PUNARVASU
            "પુષ્\u200dય",//PUSHYA
            "આશ્લેષા",//ASHLESHA
            "મઘા",//MAGHA
            "પૂર્વા ફાલ્ગુની",//PURVA PHALGUNI
            "ઉત્તરા ફાલ્ગુની",//UTTARA PHALGUNI
            "હસ્ત",//HASTA
            "ચિત્રા",//CHITRA
            "સ્વાતિ",//SWATI
            "વિશાખા",//VISHAKHA
            "અનુરાધા",//ANURADHA
            "જ્યેષ્ઠા",//JYESTHA
            "મૂલ",//MULA
            "પૂર્વાષાઢા",//PURVASHADHA
            "ઉત્તરાષાઢા",//UTTARASHADHA
            "શ્રવણ",//SHRAVANA
            "ધનિષ્ઠા",//DHANISHTHA
            "શતભિષા",//SHATABHISHA
            "પૂર્વભાદ્રપદ",//POORVABHADRAPADA
            "ઉત્તરભાદ્રપદ",//UTTARABHADRAPADA
            "રેવતી"//REVATI
    };

    /**
     * Twenty-seven entries, so valid indexes are 0 to 26.
     */
    public static final String yogaNames[] = {
            "વિષ્કંભ",//VISHKAMBHA
            "પ્રીતિ",//PREETI
            "આયુષ્માન",//AYUSHMAAN
            "સૌભાગ્ય",//SAUBHAGYA
            "શોભન",//SHOBHAN
            "અતિગંડ",//ATIGANDA
            "સુકર્મા",//SUKARMA
            "ધૃતિ",//DHRUTI
            "શૂળ",//SHOOL
            "ગંડ",//GANDA
            "વૃદ્ધિ",//VRUDHI
            "ધ્રુવ",//DHRUVA
            "વ્યાઘાત",//VYAGHAATA
            "હર્ષણ",//HARSHANA
            "વજ્ર",//VAJRA
            "સિદ્ધિ",//SIDDHI
            "વ્યતિપાત",//VYATIPAATA
            "વરિયાન",//VARIYAAN
            "પરિઘ",//PARIGHA
            "શિવ",//SHIVA
            "સિદ્ધ",//SIDDHA
            "સાધ્ય",//SADHYA
            "શુભ",//SHUBHA
            "શુક્લ",//SHUKLA
            "બ્રહ્મ",//BRAHMA
            "ઇન્દ્ર",//INDRA
            "વૈધૃતિ"//VAIDHRUTI
    };

    /**
     * Index 0 is Sunday. Calendar.DAY_OF_WEEK minus 1 gives the index, because Calendar.SUNDAY is
     * 1.
     */
    public static final String weekdayNames[] = {
            "રવિવાર",//RAVIVAR
            "સોમવાર",//SOMAVAR
            "મંગળવાર",//MANGALVAR
            "બુધવાર",//BUDHVAR
            "ગુરુવાર",//GURUVAR
            "શુક્રવાર",//SHUKRAVAR
            "શનિવાર"//SHANIVAR
    };

    /**
     * Same order as weekdayNames, starting from Sunday.
     */
    public static final String weekdayShortNames[] = {
            "રવિ",//ravi
            "સોમ",//som
            "મંગળ",//mangal
            "બુધ",//budh
            "ગુરુ",//guru
            "શુક્ર",//shukra
            "શનિ"//shani
    };
}
