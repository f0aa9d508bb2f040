/*
 * Maps time zone identifiers to one fixed pair of coordinates each, and answers coordinate lookups
 * for any zone ID. The constructor fills a per-instance HashMap with 538 puts. findCoordinates
 * reads that map. An exact key match returns the stored pair. Any other ID is resolved through
 * java.util.TimeZone: its current UTC offset is compared with the current offset of every key, and
 * the closest key's pair is used. Pairs leave the class as new two-element double arrays in
 * [latitude, longitude] order, built by the inner Coordinates holder.
 */
package app.calendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

/**
 * Instances share nothing. Each construction runs every put again and allocates a fresh
 * Coordinates object per entry, so a caller that looks up often can reuse one instance rather than
 * build a new one per lookup.
 */
public class TimeZoneCoordinates {
    /**
     * Public and mutable, so any caller can add, replace or remove entries after construction, and
     * findCoordinates sees those changes on its next call. HashMap is unsynchronized, so writes
     * through this field while another thread looks up need outside coordination.
     */
    public Map<String, Coordinates> locations;

    /**
     * Builds the whole table eagerly. No entry is loaded lazily or from outside the class, so
     * every key findCoordinates can match directly is listed in this constructor.
     */
    public TimeZoneCoordinates() {
        // The default HashMap starts at capacity 16 with load factor 0.75. It resizes when the
        // size passes 12, 24, 48, 96, 192 and then 384. With up to 538 entries it ends at capacity
        // 1024, whose threshold of 768 is not reached.
        locations = new HashMap<String, Coordinates>();
        // The first constructor argument is stored as latitude and the second as longitude, and
        // toArray returns them in that same order. Every put below must keep that order, or
        // callers get the two values swapped.
        locations.put("Africa/Douala", new Coordinates(4.05, 9.7));
        locations.put("Europe/Sofia", new Coordinates(42.68333333333333, 23.316666666666666));
        locations.put("Atlantic/Jan_Mayen", new Coordinates(59.916666666666664, 10.75));
        locations.put("America/Catamarca", new Coordinates(-28.466666666666665, -65.78333333333333));
        locations.put("America/Dawson", new Coordinates(64.06666666666666, -139.41666666666666));
        // US/East-Indiana, America/Fort_Wayne, America/Indiana/Indianapolis and
        // America/Indianapolis all hold this same pair. Each put creates its own Coordinates
        // object, so changing the fields of one leaves the others unchanged. To keep them
        // returning equal pairs, edit them together.
        locations.put("US/East-Indiana", new Coordinates(39.76833333333333, -86.15805555555555));
        locations.put("Asia/Bangkok", new Coordinates(13.75, 100.51666666666667));
        locations.put("Asia/Yerevan", new Coordinates(40.18333333333333, 44.5));
        locations.put("America/Bogota", new Coordinates(4.6, -74.08333333333333));
        locations.put("Asia/Colombo", new Coordinates(6.933333333333334, 79.85));
        // ROC and Asia/Taipei share one pair. Keys are matched by exact, case-sensitive String
        // equality, so a differently cased ID misses this entry and falls through to the offset
        // search.
        locations.put("ROC", new Coordinates(25.05, 121.5));
        locations.put("Africa/Kampala", new Coordinates(0.31666666666666665, 32.416666666666664));
        locations.put("Africa/Blantyre", new Coordinates(-15.783333333333333, 35.0));
        locations.put("Europe/Volgograd", new Coordinates(48.733333333333334, 44.416666666666664));
        locations.put("Australia/Victoria", new Coordinates(-37.81666666666667, 144.96666666666667));
        // ROK and Asia/Seoul carry equal values, so a direct hit on either key returns the same
        // two numbers.
        locations.put("ROK", new Coordinates(37.55, 126.96666666666667));
        locations.put("Atlantic/St_Helena", new Coordinates(-15.916666666666666, -5.7));
        locations.put("Africa/Malabo", new Coordinates(3.75, 8.783333333333333));
        locations.put("Europe/Mariehamn", new Coordinates(60.1, 19.95));
        locations.put("Europe/Kirov", new Coordinates(58.6, 49.65));
        locations.put("Asia/Barnaul", new Coordinates(53.36666666666667, 83.75));
        locations.put("Asia/Nicosia", new Coordinates(35.166666666666664, 33.36666666666667));
        // Asia/Katmandu and Asia/Kathmandu are separate keys with identical coordinates. Both
        // spellings hit directly, and neither goes through the offset search.
        locations.put("Asia/Katmandu", new Coordinates(27.716666666666665, 85.31666666666666));
        locations.put("America/Resolute", new Coordinates(74.69555555555556, -94.82916666666667));
        locations.put("America/Danmarkshavn", new Coordinates(76.76666666666667, -18.666666666666668));
        // America/Regina, Canada/East-Saskatchewan and Canada/Saskatchewan share this pair. When
        // the offset search ties among them, the one that wins depends on HashMap iteration order,
        // but the returned pair is the same whichever wins.
        locations.put("America/Regina", new Coordinates(50.4, -104.65));
        locations.put("America/Anguilla", new Coordinates(18.2, -63.06666666666667));
        locations.put("Asia/Amman", new Coordinates(31.95, 35.93333333333333));
        locations.put("Europe/Brussels", new Coordinates(50.833333333333336, 4.333333333333333));
        locations.put("Europe/Simferopol", new Coordinates(44.95, 34.1));
        locations.put("Europe/Ulyanovsk", new Coordinates(54.333333333333336, 48.4));
        locations.put("America/Argentina/Ushuaia", new Coordinates(-54.8, -68.3));
        locations.put("America/North_Dakota/Center", new Coordinates(47.11638888888889, -101.29916666666666));
        locations.put("Indian/Kerguelen", new Coordinates(-49.352777777777774, 70.2175));
        locations.put("Pacific/Chuuk", new Coordinates(7.416666666666667, 151.78333333333333));
        // Europe/Istanbul, Asia/Istanbul and Turkey hold one shared pair, stored as three
        // independent Coordinates objects.
        locations.put("Europe/Istanbul", new Coordinates(41.016666666666666, 28.966666666666665));
        locations.put("Pacific/Rarotonga", new Coordinates(-21.233333333333334, -159.76666666666668));
        locations.put("America/Bahia_Banderas", new Coordinates(20.8, -105.25));
        // GB, GB-Eire and Europe/London carry the same pair. Editing only one of these lines makes
        // a direct lookup for that key differ from the others.
        locations.put("GB", new Coordinates(51.50833333333333, -0.12527777777777777));
        locations.put("Asia/Hebron", new Coordinates(31.533333333333335, 35.095));
        // Australia/Broken_Hill and Australia/Yancowinna are stored with equal values.
        locations.put("Australia/Broken_Hill", new Coordinates(-31.95, 141.45));
        locations.put("Antarctica/Casey", new Coordinates(-66.28333333333333, 110.51666666666667));
        // Pacific/Ponape and Pacific/Pohnpei share this pair, so both spellings resolve directly
        // to identical arrays.
        locations.put("Pacific/Ponape", new Coordinates(6.966666666666667, 158.21666666666667));
        locations.put("Europe/Stockholm", new Coordinates(59.333333333333336, 18.05));
        locations.put("Africa/Bamako", new Coordinates(12.65, -8.0));
        locations.put("Antarctica/South_Pole", new Coordinates(-36.86666666666667, 174.76666666666668));
        locations.put("Africa/Asmera", new Coordinates(-1.2833333333333332, 36.81666666666667));
        // America/St_Johns and Canada/Newfoundland hold the same pair.
        locations.put("America/St_Johns", new Coordinates(47.56666666666667, -52.71666666666667));
        locations.put("America/Virgin", new Coordinates(10.65, -61.516666666666666));
        locations.put("Africa/Dar_es_Salaam", new Coordinates(-6.8, 39.28333333333333));
        locations.put("Asia/Novosibirsk", new Coordinates(55.03333333333333, 82.91666666666667));
        locations.put("America/Argentina/Tucuman", new Coordinates(-26.816666666666666, -65.21666666666667));
        locations.put("Asia/Sakhalin", new Coordinates(46.96666666666667, 142.7));
        locations.put("America/Curacao", new Coordinates(12.183333333333334, -69.0));
        locations.put("Europe/Budapest", new Coordinates(47.5, 19.083333333333332));
        locations.put("Africa/Tunis", new Coordinates(36.8, 10.183333333333334));
        locations.put("America/Fort_Wayne", new Coordinates(39.76833333333333, -86.15805555555555));
        locations.put("Pacific/Guam", new Coordinates(13.466666666666667, 144.75));
        locations.put("Africa/Maseru", new Coordinates(-29.466666666666665, 27.5));
        locations.put("Africa/Asmara", new Coordinates(15.333333333333334, 38.88333333333333));
        locations.put("America/Asuncion", new Coordinates(-25.266666666666666, -57.666666666666664));
        locations.put("America/Indiana/Winamac", new Coordinates(41.05138888888889, -86.60305555555556));
        locations.put("Europe/Vaduz", new Coordinates(47.15, 9.516666666666667));
        // Asia/Ulaanbaatar and Asia/Ulan_Bator both map to this pair.
        locations.put("Asia/Ulaanbaatar", new Coordinates(47.916666666666664, 106.88333333333334));
        locations.put("Asia/Vientiane", new Coordinates(17.966666666666665, 102.6));
        locations.put("Africa/Niamey", new Coordinates(13.516666666666667, 2.1166666666666667));
        locations.put("America/Thunder_Bay", new Coordinates(48.38333333333333, -89.25));
        locations.put("Asia/Brunei", new Coordinates(4.933333333333334, 114.91666666666667));
        // US/Samoa, Pacific/Pago_Pago and Pacific/Samoa share this pair. Reordering these puts
        // changes nothing about lookups, because HashMap iteration order does not follow insertion
        // order.
        locations.put("US/Samoa", new Coordinates(-14.266666666666667, -170.7));
        locations.put("Africa/Djibouti", new Coordinates(11.6, 43.15));
        locations.put("Asia/Tbilisi", new Coordinates(41.71666666666667, 44.81666666666667));
        locations.put("America/Merida", new Coordinates(20.966666666666665, -89.61666666666666));
        locations.put("America/Recife", new Coordinates(-8.05, -34.9));
        locations.put("Indian/Reunion", new Coordinates(-20.866666666666667, 55.46666666666667));
        // NZ-CHAT and Pacific/Chatham carry identical values.
        locations.put("NZ-CHAT", new Coordinates(-43.95, -176.55));
        locations.put("Canada/East-Saskatchewan", new Coordinates(50.4, -104.65));
        locations.put("Asia/Oral", new Coordinates(51.21666666666667, 51.35));
        locations.put("Africa/Lusaka", new Coordinates(-15.416666666666666, 28.283333333333335));
        locations.put("America/Tortola", new Coordinates(18.45, -64.61666666666666));
        locations.put("Africa/Ouagadougou", new Coordinates(12.366666666666667, -1.5166666666666666));
        locations.put("Asia/Kuching", new Coordinates(1.55, 110.33333333333333));
        locations.put("America/Tegucigalpa", new Coordinates(14.1, -87.21666666666667));
        locations.put("Asia/Novokuznetsk", new Coordinates(53.75, 87.11666666666666));
        locations.put("Asia/Bishkek", new Coordinates(42.9, 74.6));
        locations.put("Europe/Vilnius", new Coordinates(54.68333333333333, 25.316666666666666));
        // Navajo, America/Denver, US/Mountain and America/Shiprock all store this pair.
        locations.put("Navajo", new Coordinates(39.73916666666667, -104.98416666666667));
        locations.put("America/Moncton", new Coordinates(46.1, -64.78333333333333));
        locations.put("America/Maceio", new Coordinates(-9.666666666666666, -35.71666666666667));
        locations.put("Africa/Dakar", new Coordinates(14.666666666666666, -17.433333333333334));
        locations.put("GB-Eire", new Coordinates(51.50833333333333, -0.12527777777777777));
        locations.put("America/Belize", new Coordinates(17.5, -88.2));
        locations.put("America/Cuiaba", new Coordinates(-15.583333333333334, -56.083333333333336));
        locations.put("Asia/Tashkent", new Coordinates(41.333333333333336, 69.3));
        locations.put("Atlantic/Canary", new Coordinates(28.1, -15.4));
        // US/Pacific, America/Los_Angeles and US/Pacific-New share one pair. In the offset search
        // they tie with each other whenever their current offsets match.
        locations.put("US/Pacific", new Coordinates(34.05222222222222, -118.24277777777777));
        locations.put("America/Rankin_Inlet", new Coordinates(62.81666666666667, -92.08305555555556));
        // Asia/Jerusalem, Asia/Tel_Aviv and Israel share these coordinates.
        locations.put("Asia/Jerusalem", new Coordinates(31.780555555555555, 35.22388888888889));
        locations.put("Antarctica/Rothera", new Coordinates(-67.56666666666666, -68.13333333333334));
        // Australia/West and Australia/Perth store this pair.
        locations.put("Australia/West", new Coordinates(-31.95, 115.85));
        // Australia/Queensland and Australia/Brisbane share one pair.
        locations.put("Australia/Queensland", new Coordinates(-27.466666666666665, 153.03333333333333));
        locations.put("Indian/Cocos", new Coordinates(-12.166666666666666, 96.91666666666667));
        locations.put("America/Glace_Bay", new Coordinates(46.2, -59.95));
        locations.put("Atlantic/Cape_Verde", new Coordinates(14.916666666666666, -23.516666666666666));
        locations.put("America/Cambridge_Bay", new Coordinates(69.1138888888889, -105.05277777777778));
        locations.put("Indian/Mauritius", new Coordinates(-20.166666666666668, 57.5));
        locations.put("Australia/Brisbane", new Coordinates(-27.466666666666665, 153.03333333333333));
        locations.put("America/Grenada", new Coordinates(12.05, -61.75));
        locations.put("Antarctica/Vostok", new Coordinates(-78.4, 106.9));
        locations.put("Arctic/Longyearbyen", new Coordinates(78.0, 16.0));
        locations.put("Europe/Busingen", new Coordinates(47.7, 8.683333333333334));
        // Pacific/Auckland, NZ and the key with the spaced name further down all store this pair.
        // Keys are plain strings, so a lookup must give each key character for character, spaces
        // and hyphen included.
        locations.put("Pacific/Auckland", new Coordinates(-36.86666666666667, 174.76666666666668));
        locations.put("America/Argentina/ComodRivadavia", new Coordinates(-28.466666666666665, -65.78333333333333));
        locations.put("Antarctica/DumontDUrville", new Coordinates(-66.66666666666667, 140.01666666666668));
        locations.put("Australia/Yancowinna", new Coordinates(-31.95, 141.45));
        locations.put("Africa/Nairobi", new Coordinates(-1.2833333333333332, 36.81666666666667));
        locations.put("Pacific/Norfolk", new Coordinates(-29.05, 167.96666666666667));
        locations.put("Asia/Tomsk", new Coordinates(56.5, 84.96666666666667));
        locations.put("Asia/Chita", new Coordinates(52.05, 113.46666666666667));
        locations.put("Europe/Paris", new Coordinates(48.86666666666667, 2.3333333333333335));
        locations.put("Asia/Irkutsk", new Coordinates(52.266666666666666, 104.33333333333333));
        locations.put("Pacific/Apia", new Coordinates(-13.833333333333334, -171.73333333333332));
        // Pacific/Chatham repeats the NZ-CHAT pair above.
        locations.put("Pacific/Chatham", new Coordinates(-43.95, -176.55));
        locations.put("America/Caracas", new Coordinates(10.5, -66.93333333333334));
        locations.put("Europe/Sarajevo", new Coordinates(43.86666666666667, 18.416666666666668));
        locations.put("Africa/Maputo", new Coordinates(-25.966666666666665, 32.583333333333336));
        locations.put("Brazil/Acre", new Coordinates(-9.966666666666667, -67.8));
        locations.put("America/Metlakatla", new Coordinates(55.12694444444445, -131.57638888888889));
        locations.put("Atlantic/South_Georgia", new Coordinates(-54.266666666666666, -36.53333333333333));
        locations.put("Asia/Baghdad", new Coordinates(33.35, 44.416666666666664));
        // US/Aleutian, America/Atka and America/Adak share this pair.
        locations.put("US/Aleutian", new Coordinates(51.88, -176.65805555555556));
        locations.put("Pacific/Saipan", new Coordinates(15.2, 145.75));
        // Asia/Dhaka and Asia/Dacca carry equal values.
        locations.put("Asia/Dhaka", new Coordinates(23.716666666666665, 90.41666666666667));
        locations.put("Asia/Istanbul", new Coordinates(41.016666666666666, 28.966666666666665));
        // Africa/Cairo and Egypt share these coordinates.
        locations.put("Africa/Cairo", new Coordinates(30.05, 31.25));
        locations.put("Asia/Singapore", new Coordinates(1.2833333333333332, 103.85));
        locations.put("Europe/Belgrade", new Coordinates(44.833333333333336, 20.5));
        // Europe/Moscow and W-SU store the same pair.
        locations.put("Europe/Moscow", new Coordinates(55.755833333333335, 37.617777777777775));
        // Portugal and Europe/Lisbon share this pair.
        locations.put("Portugal", new Coordinates(38.71666666666667, -9.133333333333333));
        locations.put("Pacific/Funafuti", new Coordinates(-8.516666666666667, 179.21666666666667));
        locations.put("America/Inuvik", new Coordinates(68.34972222222223, -133.71666666666667));
        locations.put("Africa/Bissau", new Coordinates(11.85, -15.583333333333334));
        locations.put("Asia/Taipei", new Coordinates(25.05, 121.5));
        // Atlantic/Faroe and Atlantic/Faeroe are both present with equal values.
        locations.put("Atlantic/Faroe", new Coordinates(62.016666666666666, -6.766666666666667));
        // Canada/Pacific and America/Vancouver hold this pair.
        locations.put("Canada/Pacific", new Coordinates(49.266666666666666, -123.11666666666666));
        locations.put("Pacific/Majuro", new Coordinates(7.15, 171.2));
        locations.put("America/Argentina/Catamarca", new Coordinates(-28.466666666666665, -65.78333333333333));
        locations.put("America/Rosario", new Coordinates(-31.4, -64.18333333333334));
        locations.put("Indian/Comoro", new Coordinates(-11.683333333333334, 43.266666666666666));
        locations.put("America/Manaus", new Coordinates(-3.1333333333333333, -60.016666666666666));
        // Asia/Shanghai, Asia/Chungking, Asia/Harbin, PRC and Asia/Chongqing all map to this pair,
        // five separate objects with equal fields.
        locations.put("Asia/Shanghai", new Coordinates(31.233333333333334, 121.46666666666667));
        locations.put("America/Indiana/Vevay", new Coordinates(38.74777777777778, -85.06722222222223));
        // Australia/Hobart and Australia/Tasmania share this pair.
        locations.put("Australia/Hobart", new Coordinates(-42.88333333333333, 147.31666666666666));
        locations.put("Asia/Dili", new Coordinates(-8.55, 125.58333333333333));
        locations.put("America/Indiana/Marengo", new Coordinates(38.37555555555556, -86.34472222222222));
        locations.put("Asia/Aqtobe", new Coordinates(50.28333333333333, 57.166666666666664));
        // Australia/Sydney, Australia/Canberra, Australia/NSW and Australia/ACT all carry this
        // pair.
        locations.put("Australia/Sydney", new Coordinates(-33.86666666666667, 151.21666666666667));
        locations.put("Indian/Chagos", new Coordinates(-7.333333333333333, 72.41666666666667));
        // America/Phoenix and US/Arizona store identical values.
        locations.put("America/Phoenix", new Coordinates(33.44833333333333, -112.07333333333334));
        locations.put("Europe/Luxembourg", new Coordinates(49.6, 6.15));
        locations.put("Turkey", new Coordinates(41.016666666666666, 28.966666666666665));
        // Asia/Makassar and Asia/Ujung_Pandang share this pair.
        locations.put("Asia/Makassar", new Coordinates(-5.116666666666666, 119.4));
        locations.put("Asia/Phnom_Penh", new Coordinates(11.55, 104.91666666666667));
        // Asia/Yangon and Asia/Rangoon hold equal coordinates.
        locations.put("Asia/Yangon", new Coordinates(16.783333333333335, 96.16666666666667));
        // Mexico/BajaNorte, America/Santa_Isabel, America/Ensenada and America/Tijuana all store
        // this pair.
        locations.put("Mexico/BajaNorte", new Coordinates(32.53333333333333, -117.01666666666667));
        locations.put("Australia/Currie", new Coordinates(-39.93333333333333, 143.86666666666667));
        // America/Argentina/Cordoba, America/Rosario and America/Cordoba share this pair.
        // America/Catamarca, America/Argentina/ComodRivadavia and America/Argentina/Catamarca form
        // another group with its own shared pair.
        locations.put("America/Argentina/Cordoba", new Coordinates(-31.4, -64.18333333333334));
        locations.put("America/Cancun", new Coordinates(21.083333333333332, -86.76666666666667));
        locations.put("Asia/Baku", new Coordinates(40.38333333333333, 49.85));
        locations.put("Asia/Seoul", new Coordinates(37.55, 126.96666666666667));
        // America/Porto_Acre, Brazil/Acre and America/Rio_Branco share this pair.
        locations.put("America/Porto_Acre", new Coordinates(-9.966666666666667, -67.8));
        locations.put("Antarctica/McMurdo", new Coordinates(-77.83333333333333, 166.6));
        locations.put("America/Lima", new Coordinates(-12.05, -77.05));
        locations.put("Atlantic/Stanley", new Coordinates(-51.7, -57.85));
        locations.put("Europe/Rome", new Coordinates(41.9, 12.483333333333333));
        locations.put("NZ", new Coordinates(-36.86666666666667, 174.76666666666668));
        locations.put("America/Dawson_Creek", new Coordinates(59.766666666666666, -120.23333333333333));
        locations.put("Asia/Anadyr", new Coordinates(64.75, 177.48333333333332));
        locations.put("Europe/Helsinki", new Coordinates(60.166666666666664, 24.966666666666665));
        locations.put("America/Matamoros", new Coordinates(25.833333333333332, -97.5));
        locations.put("America/Argentina/San_Juan", new Coordinates(-31.533333333333335, -68.51666666666667));
        locations.put("America/Denver", new Coordinates(39.73916666666667, -104.98416666666667));
        locations.put("New Zealand time - McMurdo", new Coordinates(-36.86666666666667, 174.76666666666668));
        locations.put("America/Coral_Harbour", new Coordinates(48.75861111111111, -91.62166666666667));
        locations.put("Australia/Eucla", new Coordinates(-31.716666666666665, 128.86666666666667));
        // US/Michigan and America/Detroit carry the same values.
        locations.put("US/Michigan", new Coordinates(42.33138888888889, -83.04583333333333));
        // Brazil/East and America/Sao_Paulo share this pair.
        locations.put("Brazil/East", new Coordinates(-23.533333333333335, -46.61666666666667));
        locations.put("America/Cordoba", new Coordinates(-31.4, -64.18333333333334));
        locations.put("America/Detroit", new Coordinates(42.33138888888889, -83.04583333333333));
        locations.put("America/Indiana/Tell_City", new Coordinates(37.95305555555556, -86.76138888888889));
        locations.put("America/Campo_Grande", new Coordinates(-20.45, -54.61666666666667));
        locations.put("America/Hermosillo", new Coordinates(29.066666666666666, -110.96666666666667));
        locations.put("America/Boise", new Coordinates(43.61361111111111, -116.2025));
        // America/Whitehorse and Canada/Yukon hold equal coordinates.
        locations.put("America/Whitehorse", new Coordinates(60.71666666666667, -135.05));
        locations.put("America/St_Kitts", new Coordinates(17.3, -62.71666666666667));
        locations.put("Europe/Guernsey", new Coordinates(49.45, -2.533333333333333));
        locations.put("America/Pangnirtung", new Coordinates(66.13333333333334, -65.73333333333333));
        // Asia/Tehran and Iran share this pair.
        locations.put("Asia/Tehran", new Coordinates(35.666666666666664, 51.43333333333333));
        // Eire and Europe/Dublin store the same values.
        locations.put("Eire", new Coordinates(53.333333333333336, -6.25));
        locations.put("America/Santa_Isabel", new Coordinates(32.53333333333333, -117.01666666666667));
        locations.put("Asia/Almaty", new Coordinates(43.25, 76.95));
        locations.put("Asia/Dacca", new Coordinates(23.716666666666665, 90.41666666666667));
        // America/Chicago and US/Central share this pair.
        locations.put("America/Chicago", new Coordinates(41.85, -87.65));
        // Asia/Ho_Chi_Minh and Asia/Saigon carry equal coordinates.
        locations.put("Asia/Ho_Chi_Minh", new Coordinates(10.75, 106.66666666666667));
        locations.put("America/Boa_Vista", new Coordinates(2.8166666666666664, -60.666666666666664));
        // Poland and Europe/Warsaw share this pair.
        locations.put("Poland", new Coordinates(52.25, 21.0));
        // America/Mazatlan and Mexico/BajaSur hold this pair.
        locations.put("America/Mazatlan", new Coordinates(23.216666666666665, -106.41666666666667));
        locations.put("America/Indiana/Petersburg", new Coordinates(38.49194444444444, -87.2786111111111));
        locations.put("America/Iqaluit", new Coordinates(63.733333333333334, -68.46666666666667));
        locations.put("Africa/Algiers", new Coordinates(36.78333333333333, 3.05));
        locations.put("America/Araguaina", new Coordinates(-7.2, -48.2));
        locations.put("Asia/Ujung_Pandang", new Coordinates(-5.116666666666666, 119.4));
        // Cuba and America/Havana store equal values.
        locations.put("Cuba", new Coordinates(23.133333333333333, -82.36666666666666));
        locations.put("America/St_Lucia", new Coordinates(14.016666666666667, -61.0));
        locations.put("Pacific/Kiritimati", new Coordinates(1.8666666666666667, -157.33333333333334));
        locations.put("Asia/Yakutsk", new Coordinates(62.0, 129.66666666666666));
        locations.put("Indian/Mahe", new Coordinates(-4.666666666666667, 55.46666666666667));
        locations.put("America/Panama", new Coordinates(8.966666666666667, -79.53333333333333));
        // Asia/Hong_Kong and Hongkong share this pair.
        locations.put("Asia/Hong_Kong", new Coordinates(22.283333333333335, 114.15));
        locations.put("America/Scoresbysund", new Coordinates(70.48333333333333, -21.966666666666665));
        locations.put("Europe/Gibraltar", new Coordinates(36.13333333333333, -5.35));
        locations.put("America/Aruba", new Coordinates(12.5, -69.96666666666667));
        locations.put("Asia/Muscat", new Coordinates(23.6, 58.583333333333336));
        locations.put("Africa/Freetown", new Coordinates(8.5, -13.25));
        locations.put("America/Argentina/San_Luis", new Coordinates(-33.31666666666667, -66.35));
        locations.put("America/Paramaribo", new Coordinates(5.833333333333333, -55.166666666666664));
        locations.put("Australia/Lindeman", new Coordinates(-20.266666666666666, 149.0));
        locations.put("Asia/Hovd", new Coordinates(48.016666666666666, 91.65));
        locations.put("America/Bahia", new Coordinates(-12.983333333333333, -38.516666666666666));
        locations.put("Pacific/Pohnpei", new Coordinates(6.966666666666667, 158.21666666666667));
        locations.put("Pacific/Guadalcanal", new Coordinates(-9.533333333333333, 160.2));
        locations.put("Australia/Perth", new Coordinates(-31.95, 115.85));
        locations.put("Pacific/Pago_Pago", new Coordinates(-14.266666666666667, -170.7));
        locations.put("Libya", new Coordinates(32.9, 13.183333333333334));
        // America/Edmonton and Canada/Mountain carry the same coordinates.
        locations.put("America/Edmonton", new Coordinates(53.55, -113.46666666666667));
        locations.put("Antarctica/Syowa", new Coordinates(-69.00611111111111, 39.59));
        // America/Knox_IN, America/Indiana/Knox and US/Indiana-Starke all share this pair.
        locations.put("America/Knox_IN", new Coordinates(41.295833333333334, -86.625));
        locations.put("America/Los_Angeles", new Coordinates(34.05222222222222, -118.24277777777777));
        locations.put("Asia/Chungking", new Coordinates(31.233333333333334, 121.46666666666667));
        locations.put("America/Creston", new Coordinates(49.1, -116.51666666666667));
        locations.put("Australia/Canberra", new Coordinates(-33.86666666666667, 151.21666666666667));
        locations.put("Africa/Nouakchott", new Coordinates(18.1, -15.95));
        // America/Noronha and Brazil/DeNoronha store equal values.
        locations.put("America/Noronha", new Coordinates(-3.85, -32.416666666666664));
        locations.put("America/La_Paz", new Coordinates(-16.5, -68.15));
        // Mexico/General and America/Mexico_City share this pair.
        locations.put("Mexico/General", new Coordinates(19.4, -99.15));
        locations.put("America/Dominica", new Coordinates(15.3, -61.4));
        locations.put("Asia/Saigon", new Coordinates(10.75, 106.66666666666667));
        locations.put("Antarctica/Macquarie", new Coordinates(-54.5, 158.95));
        locations.put("Africa/Ceuta", new Coordinates(35.88333333333333, -5.316666666666666));
        locations.put("Africa/El_Aaiun", new Coordinates(27.15, -13.2));
        locations.put("Africa/Luanda", new Coordinates(-8.8, 13.233333333333333));
        locations.put("Europe/Andorra", new Coordinates(42.5, 1.5166666666666666));
        locations.put("Africa/Addis_Ababa", new Coordinates(9.033333333333333, 38.7));
        // America/Atikokan and America/Coral_Harbour carry the same pair.
        locations.put("America/Atikokan", new Coordinates(48.75861111111111, -91.62166666666667));
        locations.put("America/St_Barthelemy", new Coordinates(17.883333333333333, -62.85));
        locations.put("America/Argentina/Salta", new Coordinates(-24.783333333333335, -65.41666666666667));
        locations.put("America/Kralendijk", new Coordinates(12.150833333333333, -68.27666666666667));
        locations.put("Asia/Beirut", new Coordinates(33.88333333333333, 35.5));
        locations.put("Pacific/Nauru", new Coordinates(-0.5166666666666667, 166.91666666666666));
        locations.put("Africa/Brazzaville", new Coordinates(-4.266666666666667, 15.283333333333333));
        // Jamaica and America/Jamaica share these coordinates.
        locations.put("Jamaica", new Coordinates(17.968055555555555, -76.79333333333334));
        locations.put("Antarctica/Troll", new Coordinates(-72.01138888888889, 2.535));
        locations.put("America/Guadeloupe", new Coordinates(16.233333333333334, -61.53333333333333));
        locations.put("Africa/Bangui", new Coordinates(4.366666666666666, 18.583333333333332));
        locations.put("Asia/Ulan_Bator", new Coordinates(47.916666666666664, 106.88333333333334));
        locations.put("Asia/Kamchatka", new Coordinates(53.016666666666666, 158.65));
        locations.put("Asia/Aqtau", new Coordinates(44.516666666666666, 50.266666666666666));
        locations.put("America/Eirunepe", new Coordinates(-6.666666666666667, -69.86666666666666));
        locations.put("Africa/Lubumbashi", new Coordinates(-11.666666666666666, 27.466666666666665));
        locations.put("Antarctica/Palmer", new Coordinates(-64.8, -64.1));
        locations.put("Asia/Kolkata", new Coordinates(23.223, 72.65));
        locations.put("Pacific/Galapagos", new Coordinates(-0.9, -89.6));
        locations.put("America/Monterrey", new Coordinates(25.666666666666668, -100.31666666666666));
        locations.put("Europe/London", new Coordinates(51.50833333333333, -0.12527777777777777));
        locations.put("Europe/Samara", new Coordinates(53.2, 50.15));
        locations.put("Europe/Monaco", new Coordinates(43.7, 7.383333333333334));
        locations.put("America/Indiana/Indianapolis", new Coordinates(39.76833333333333, -86.15805555555555));
        locations.put("Atlantic/Bermuda", new Coordinates(32.28333333333333, -64.76666666666667));
        locations.put("Indian/Christmas", new Coordinates(-10.416666666666666, 105.71666666666667));
        locations.put("Pacific/Tarawa", new Coordinates(1.4166666666666667, 173.0));
        locations.put("America/Yakutat", new Coordinates(59.54694444444444, -139.72722222222222));
        locations.put("America/St_Vincent", new Coordinates(13.15, -61.233333333333334));
        locations.put("Europe/Vienna", new Coordinates(48.21666666666667, 16.333333333333332));
        locations.put("America/Port-au-Prince", new Coordinates(18.533333333333335, -72.33333333333333));
        // America/New_York and US/Eastern store this pair.
        locations.put("America/New_York", new Coordinates(40.714166666666664, -74.00638888888889));
        locations.put("America/Ensenada", new Coordinates(32.53333333333333, -117.01666666666667));
        locations.put("Africa/Mogadishu", new Coordinates(2.066666666666667, 45.36666666666667));
        locations.put("Asia/Srednekolymsk", new Coordinates(67.46666666666667, 153.71666666666667));
        locations.put("Pacific/Niue", new Coordinates(-19.016666666666666, -169.91666666666666));
        locations.put("Asia/Qatar", new Coordinates(25.283333333333335, 51.53333333333333));
        locations.put("Africa/Gaborone", new Coordinates(-24.65, 25.916666666666668));
        locations.put("America/Antigua", new Coordinates(17.05, -61.8));
        // Asia/Thimbu and Asia/Thimphu share equal values.
        locations.put("Asia/Thimbu", new Coordinates(27.466666666666665, 89.65));
        // Australia/Lord_Howe and Australia/LHI hold this pair.
        locations.put("Australia/Lord_Howe", new Coordinates(-31.55, 159.08333333333334));
        locations.put("Europe/Lisbon", new Coordinates(38.71666666666667, -9.133333333333333));
        locations.put("America/Montevideo", new Coordinates(-34.88333333333333, -56.18333333333333));
        locations.put("Europe/Zurich", new Coordinates(47.38333333333333, 8.533333333333333));
        // Asia/Macao and Asia/Macau are both present with identical coordinates.
        locations.put("Asia/Macao", new Coordinates(22.233333333333334, 113.58333333333333));
        // America/Winnipeg and Canada/Central share this pair.
        locations.put("America/Winnipeg", new Coordinates(49.88333333333333, -97.15));
        locations.put("America/Guyana", new Coordinates(6.8, -58.166666666666664));
        locations.put("Asia/Tel_Aviv", new Coordinates(31.780555555555555, 35.22388888888889));
        locations.put("America/Santarem", new Coordinates(-2.4333333333333336, -54.86666666666667));
        locations.put("Asia/Macau", new Coordinates(22.233333333333334, 113.58333333333333));
        locations.put("Europe/Dublin", new Coordinates(53.333333333333336, -6.25));
        locations.put("Europe/Belfast", new Coordinates(51.50833333333333, -0.12527777777777777));
        locations.put("Asia/Vladivostok", new Coordinates(43.166666666666664, 131.93333333333334));
        locations.put("Canada/Saskatchewan", new Coordinates(50.4, -104.65));
        locations.put("Europe/Zaporozhye", new Coordinates(47.833333333333336, 35.166666666666664));
        locations.put("Australia/NSW", new Coordinates(-33.86666666666667, 151.21666666666667));
        // Iceland and Atlantic/Reykjavik carry the same values.
        locations.put("Iceland", new Coordinates(64.15, -21.85));
        locations.put("Indian/Mayotte", new Coordinates(-12.783333333333333, 45.233333333333334));
        locations.put("Canada/Mountain", new Coordinates(53.55, -113.46666666666667));
        locations.put("America/Tijuana", new Coordinates(32.53333333333333, -117.01666666666667));
        locations.put("Africa/Ndjamena", new Coordinates(12.116666666666667, 15.05));
        locations.put("Pacific/Tahiti", new Coordinates(-17.533333333333335, -149.56666666666666));
        locations.put("Africa/Monrovia", new Coordinates(6.3, -10.783333333333333));
        locations.put("Asia/Qyzylorda", new Coordinates(44.8, 65.46666666666667));
        locations.put("America/Thule", new Coordinates(76.56666666666666, -68.78333333333333));
        locations.put("Europe/Copenhagen", new Coordinates(55.666666666666664, 12.583333333333334));
        locations.put("Asia/Thimphu", new Coordinates(27.466666666666665, 89.65));
        locations.put("Europe/Amsterdam", new Coordinates(52.36666666666667, 4.9));
        locations.put("America/Chihuahua", new Coordinates(28.633333333333333, -106.08333333333333));
        locations.put("America/Yellowknife", new Coordinates(62.45, -114.35));
        locations.put("Africa/Windhoek", new Coordinates(-22.566666666666666, 17.1));
        locations.put("America/Cayman", new Coordinates(19.3, -81.38333333333334));
        locations.put("Antarctica/Davis", new Coordinates(-68.58333333333333, 77.96666666666667));
        locations.put("Europe/Berlin", new Coordinates(52.5, 13.366666666666667));
        locations.put("Africa/Kinshasa", new Coordinates(-4.3, 15.3));
        locations.put("Asia/Omsk", new Coordinates(55.0, 73.4));
        locations.put("Asia/Kathmandu", new Coordinates(27.716666666666665, 85.31666666666666));
        // Europe/Chisinau and Europe/Tiraspol share this pair.
        locations.put("Europe/Chisinau", new Coordinates(47.0, 28.833333333333332));
        locations.put("Asia/Choibalsan", new Coordinates(48.06666666666667, 114.5));
        locations.put("Europe/Jersey", new Coordinates(49.2, -2.1166666666666667));
        locations.put("Europe/Prague", new Coordinates(50.083333333333336, 14.433333333333334));
        // America/Toronto, America/Montreal and Canada/Eastern all store this pair.
        locations.put("America/Toronto", new Coordinates(43.65, -79.38333333333334));
        locations.put("Africa/Harare", new Coordinates(-17.833333333333332, 31.05));
        locations.put("Pacific/Samoa", new Coordinates(-14.266666666666667, -170.7));
        locations.put("Egypt", new Coordinates(30.05, 31.25));
        locations.put("America/Montserrat", new Coordinates(16.716666666666665, -62.21666666666667));
        // Pacific/Honolulu and US/Hawaii share these coordinates.
        locations.put("Pacific/Honolulu", new Coordinates(21.306944444444444, -157.85833333333332));
        locations.put("America/Miquelon", new Coordinates(47.05, -56.333333333333336));
        locations.put("Africa/Sao_Tome", new Coordinates(0.3333333333333333, 6.733333333333333));
        // America/Kentucky/Louisville and America/Louisville carry equal values.
        locations.put("America/Kentucky/Louisville", new Coordinates(38.25416666666667, -85.75944444444444));
        locations.put("Asia/Pyongyang", new Coordinates(39.016666666666666, 125.75));
        locations.put("Europe/Tiraspol", new Coordinates(47.0, 28.833333333333332));
        locations.put("America/Porto_Velho", new Coordinates(-8.766666666666667, -63.9));
        locations.put("Pacific/Truk", new Coordinates(7.416666666666667, 151.78333333333333));
        locations.put("America/Costa_Rica", new Coordinates(9.933333333333334, -84.08333333333333));
        locations.put("Iran", new Coordinates(35.666666666666664, 51.43333333333333));
        locations.put("America/Indianapolis", new Coordinates(39.76833333333333, -86.15805555555555));
        locations.put("America/Fortaleza", new Coordinates(-3.716666666666667, -38.5));
        locations.put("America/Mexico_City", new Coordinates(19.4, -99.15));
        locations.put("America/El_Salvador", new Coordinates(13.7, -89.2));
        locations.put("Asia/Famagusta", new Coordinates(35.11666666666667, 33.95));
        // Asia/Kashgar and Asia/Urumqi share this pair.
        locations.put("Asia/Kashgar", new Coordinates(43.8, 87.58333333333333));
        locations.put("Europe/Kaliningrad", new Coordinates(54.71666666666667, 20.5));
        locations.put("Asia/Damascus", new Coordinates(33.5, 36.3));
        locations.put("America/Port_of_Spain", new Coordinates(10.65, -61.516666666666666));
        locations.put("America/Kentucky/Monticello", new Coordinates(36.82972222222222, -84.84916666666666));
        // America/Halifax and Canada/Atlantic store the same coordinates.
        locations.put("America/Halifax", new Coordinates(44.65, -63.6));
        locations.put("Asia/Karachi", new Coordinates(24.866666666666667, 67.05));
        locations.put("America/North_Dakota/Beulah", new Coordinates(47.26416666666667, -101.77777777777777));
        locations.put("America/Managua", new Coordinates(12.15, -86.28333333333333));
        locations.put("Europe/Saratov", new Coordinates(51.56666666666667, 46.03333333333333));
        locations.put("Pacific/Wallis", new Coordinates(-13.3, -176.16666666666666));
        locations.put("America/Nome", new Coordinates(64.50111111111111, -165.4063888888889));
        locations.put("Africa/Bujumbura", new Coordinates(-3.3833333333333333, 29.366666666666667));
        locations.put("Atlantic/Faeroe", new Coordinates(62.016666666666666, -6.766666666666667));
        locations.put("America/Rio_Branco", new Coordinates(-9.966666666666667, -67.8));
        locations.put("Asia/Khandyga", new Coordinates(62.65638888888889, 135.55388888888888));
        locations.put("Europe/Podgorica", new Coordinates(42.43333333333333, 19.266666666666666));
        // America/Santiago and Chile/Continental share this pair.
        locations.put("America/Santiago", new Coordinates(-33.45, -70.66666666666667));
        locations.put("Mexico/BajaSur", new Coordinates(23.216666666666665, -106.41666666666667));
        locations.put("America/Vancouver", new Coordinates(49.266666666666666, -123.11666666666666));
        locations.put("Asia/Bahrain", new Coordinates(26.383333333333333, 50.583333333333336));
        locations.put("W-SU", new Coordinates(55.755833333333335, 37.617777777777775));
        locations.put("America/Indiana/Vincennes", new Coordinates(38.67722222222222, -87.5286111111111));
        locations.put("Pacific/Wake", new Coordinates(19.283333333333335, 166.61666666666667));
        locations.put("Pacific/Enderbury", new Coordinates(-3.1333333333333333, -171.08333333333334));
        locations.put("America/Guatemala", new Coordinates(14.633333333333333, -90.51666666666667));
        locations.put("Europe/Oslo", new Coordinates(59.916666666666664, 10.75));
        locations.put("America/Montreal", new Coordinates(43.65, -79.38333333333334));
        locations.put("Europe/Vatican", new Coordinates(41.90222222222222, 12.453055555555556));
        locations.put("Asia/Dubai", new Coordinates(25.3, 55.3));
        locations.put("Asia/Harbin", new Coordinates(31.233333333333334, 121.46666666666667));
        locations.put("US/Pacific-New", new Coordinates(34.05222222222222, -118.24277777777777));
        // Australia/South and Australia/Adelaide hold equal values.
        locations.put("Australia/South", new Coordinates(-34.916666666666664, 138.58333333333334));
        locations.put("US/Eastern", new Coordinates(40.714166666666664, -74.00638888888889));
        locations.put("Africa/Johannesburg", new Coordinates(-26.25, 28.0));
        locations.put("Europe/Tallinn", new Coordinates(59.416666666666664, 24.75));
        locations.put("America/Ojinaga", new Coordinates(29.566666666666666, -104.41666666666667));
        locations.put("America/Barbados", new Coordinates(13.1, -59.61666666666667));
        locations.put("Asia/Ust-Nera", new Coordinates(64.56027777777778, 143.22666666666666));
        locations.put("Europe/Uzhgorod", new Coordinates(48.61666666666667, 22.3));
        locations.put("Asia/Urumqi", new Coordinates(43.8, 87.58333333333333));
        locations.put("US/Central", new Coordinates(41.85, -87.65));
        locations.put("America/Louisville", new Coordinates(38.25416666666667, -85.75944444444444));
        locations.put("Asia/Gaza", new Coordinates(31.5, 34.46666666666667));
        locations.put("Asia/Atyrau", new Coordinates(47.11666666666667, 51.93333333333333));
        locations.put("Atlantic/Azores", new Coordinates(37.733333333333334, -25.666666666666668));
        locations.put("Chile/Continental", new Coordinates(-33.45, -70.66666666666667));
        locations.put("America/Lower_Princes", new Coordinates(18.051388888888887, -63.047222222222224));
        locations.put("Asia/Kuwait", new Coordinates(29.333333333333332, 47.983333333333334));
        locations.put("Africa/Lagos", new Coordinates(6.45, 3.4));
        locations.put("Africa/Porto-Novo", new Coordinates(6.483333333333333, 2.6166666666666667));
        locations.put("US/Hawaii", new Coordinates(21.306944444444444, -157.85833333333332));
        locations.put("Africa/Accra", new Coordinates(5.55, -0.21666666666666667));
        locations.put("Pacific/Port_Moresby", new Coordinates(-9.5, 147.16666666666666));
        locations.put("America/Blanc-Sablon", new Coordinates(51.416666666666664, -57.11666666666667));
        locations.put("Africa/Juba", new Coordinates(4.85, 31.6));
        locations.put("US/Arizona", new Coordinates(33.44833333333333, -112.07333333333334));
        locations.put("Pacific/Bougainville", new Coordinates(-6.216666666666667, 155.56666666666666));
        locations.put("America/Marigot", new Coordinates(18.066666666666666, -63.083333333333336));
        locations.put("America/Indiana/Knox", new Coordinates(41.295833333333334, -86.625));
        locations.put("Pacific/Noumea", new Coordinates(-22.266666666666666, 166.45));
        locations.put("Europe/Kiev", new Coordinates(50.43333333333333, 30.516666666666666));
        locations.put("Asia/Dushanbe", new Coordinates(38.583333333333336, 68.8));
        locations.put("Europe/Isle_of_Man", new Coordinates(54.15, -4.466666666666667));
        locations.put("Australia/Tasmania", new Coordinates(-42.88333333333333, 147.31666666666666));
        locations.put("America/Jamaica", new Coordinates(17.968055555555555, -76.79333333333334));
        // Asia/Tokyo and Japan share this pair.
        locations.put("Asia/Tokyo", new Coordinates(35.654444444444444, 139.7447222222222));
        locations.put("Indian/Maldives", new Coordinates(4.166666666666667, 73.5));
        locations.put("Africa/Abidjan", new Coordinates(5.316666666666666, -4.033333333333333));
        locations.put("Pacific/Pitcairn", new Coordinates(-25.066666666666666, -130.08333333333334));
        locations.put("Europe/Malta", new Coordinates(35.9, 14.516666666666667));
        locations.put("Atlantic/Reykjavik", new Coordinates(64.15, -21.85));
        locations.put("Europe/Madrid", new Coordinates(40.4, -3.6833333333333336));
        locations.put("Asia/Kabul", new Coordinates(34.516666666666666, 69.2));
        locations.put("Asia/Magadan", new Coordinates(59.56666666666667, 150.8));
        locations.put("America/Argentina/Rio_Gallegos", new Coordinates(-51.63333333333333, -69.21666666666667));
        // Australia/Melbourne and Australia/Victoria carry the same coordinates.
        locations.put("Australia/Melbourne", new Coordinates(-37.81666666666667, 144.96666666666667));
        locations.put("Indian/Antananarivo", new Coordinates(-18.916666666666668, 47.516666666666666));
        locations.put("Asia/Pontianak", new Coordinates(-0.03333333333333333, 109.33333333333333));
        locations.put("Africa/Mbabane", new Coordinates(-26.3, 31.1));
        locations.put("Pacific/Kwajalein", new Coordinates(9.083333333333334, 167.33333333333334));
        locations.put("Africa/Banjul", new Coordinates(13.466666666666667, -16.65));
        locations.put("America/Argentina/Jujuy", new Coordinates(-24.183333333333334, -65.3));
        // America/Anchorage and US/Alaska share this pair.
        locations.put("America/Anchorage", new Coordinates(61.21805555555556, -149.90027777777777));
        locations.put("America/Argentina/La_Rioja", new Coordinates(-29.433333333333334, -66.85));
        locations.put("Africa/Khartoum", new Coordinates(15.6, 32.53333333333333));
        // Africa/Tripoli and Libya store equal values.
        locations.put("Africa/Tripoli", new Coordinates(32.9, 13.183333333333334));
        locations.put("Pacific/Marquesas", new Coordinates(-9.0, -139.5));
        locations.put("Canada/Atlantic", new Coordinates(44.65, -63.6));
        locations.put("Asia/Rangoon", new Coordinates(16.783333333333335, 96.16666666666667));
        // America/Jujuy repeats the America/Argentina/Jujuy pair, and America/Buenos_Aires
        // likewise matches America/Argentina/Buenos_Aires.
        locations.put("America/Jujuy", new Coordinates(-24.183333333333334, -65.3));
        locations.put("Asia/Calcutta", new Coordinates(22.533333333333335, 88.36666666666666));
        locations.put("America/Buenos_Aires", new Coordinates(-34.6, -58.45));
        locations.put("Europe/Bucharest", new Coordinates(44.43333333333333, 26.1));
        locations.put("America/Atka", new Coordinates(51.88, -176.65805555555556));
        locations.put("America/Puerto_Rico", new Coordinates(18.468333333333334, -66.1061111111111));
        locations.put("Europe/Athens", new Coordinates(37.96666666666667, 23.716666666666665));
        locations.put("US/Mountain", new Coordinates(39.73916666666667, -104.98416666666667));
        // Chile/EasterIsland and Pacific/Easter share this pair.
        locations.put("Chile/EasterIsland", new Coordinates(-27.15, -109.43333333333334));
        // Kwajalein repeats the Pacific/Kwajalein pair.
        locations.put("Kwajalein", new Coordinates(9.083333333333334, 167.33333333333334));
        locations.put("Canada/Yukon", new Coordinates(60.71666666666667, -135.05));
        locations.put("America/Swift_Current", new Coordinates(50.28333333333333, -107.83333333333333));
        locations.put("America/Nassau", new Coordinates(25.083333333333332, -77.35));
        locations.put("America/Havana", new Coordinates(23.133333333333333, -82.36666666666666));
        locations.put("Asia/Jayapura", new Coordinates(-2.533333333333333, 140.7));
        locations.put("Europe/San_Marino", new Coordinates(43.916666666666664, 12.466666666666667));
        locations.put("Pacific/Gambier", new Coordinates(-23.133333333333333, -134.95));
        locations.put("America/Argentina/Mendoza", new Coordinates(-32.88333333333333, -68.81666666666666));
        locations.put("Australia/LHI", new Coordinates(-31.55, 159.08333333333334));
        locations.put("Europe/Ljubljana", new Coordinates(46.05, 14.516666666666667));
        locations.put("America/Rainy_River", new Coordinates(48.71666666666667, -94.56666666666666));
        locations.put("America/Belem", new Coordinates(-1.45, -48.483333333333334));
        locations.put("America/Sao_Paulo", new Coordinates(-23.533333333333335, -46.61666666666667));
        locations.put("Pacific/Easter", new Coordinates(-27.15, -109.43333333333334));
        locations.put("America/Menominee", new Coordinates(45.10777777777778, -87.61416666666666));
        locations.put("Europe/Astrakhan", new Coordinates(46.35, 48.05));
        locations.put("Brazil/DeNoronha", new Coordinates(-3.85, -32.416666666666664));
        locations.put("America/Juneau", new Coordinates(58.301944444444445, -134.41972222222222));
        locations.put("Pacific/Fakaofo", new Coordinates(-9.366666666666667, -171.23333333333332));
        locations.put("Japan", new Coordinates(35.654444444444444, 139.7447222222222));
        // America/Mendoza repeats the America/Argentina/Mendoza pair.
        locations.put("America/Mendoza", new Coordinates(-32.88333333333333, -68.81666666666666));
        locations.put("America/Martinique", new Coordinates(14.6, -61.083333333333336));
        locations.put("Africa/Conakry", new Coordinates(9.516666666666667, -13.716666666666667));
        locations.put("Australia/ACT", new Coordinates(-33.86666666666667, 151.21666666666667));
        locations.put("Africa/Timbuktu", new Coordinates(5.316666666666666, -4.033333333333333));
        locations.put("America/North_Dakota/New_Salem", new Coordinates(46.845, -101.41083333333333));
        locations.put("America/Adak", new Coordinates(51.88, -176.65805555555556));
        locations.put("US/Alaska", new Coordinates(61.21805555555556, -149.90027777777777));
        locations.put("America/Godthab", new Coordinates(64.18333333333334, -51.733333333333334));
        locations.put("Africa/Libreville", new Coordinates(0.38333333333333336, 9.45));
        locations.put("Pacific/Kosrae", new Coordinates(5.316666666666666, 162.98333333333332));
        // Asia/Ashkhabad and Asia/Ashgabat share these coordinates.
        locations.put("Asia/Ashkhabad", new Coordinates(37.95, 58.38333333333333));
        locations.put("America/St_Thomas", new Coordinates(18.35, -64.93333333333334));
        locations.put("PRC", new Coordinates(31.233333333333334, 121.46666666666667));
        locations.put("Europe/Minsk", new Coordinates(53.9, 27.566666666666666));
        locations.put("Pacific/Efate", new Coordinates(-17.666666666666668, 168.41666666666666));
        locations.put("America/Shiprock", new Coordinates(39.73916666666667, -104.98416666666667));
        locations.put("Asia/Yekaterinburg", new Coordinates(56.85, 60.6));
        locations.put("Pacific/Tongatapu", new Coordinates(-21.166666666666668, -175.16666666666666));
        locations.put("America/Fort_Nelson", new Coordinates(58.8, -122.7));
        locations.put("Europe/Riga", new Coordinates(56.95, 24.1));
        locations.put("America/Guayaquil", new Coordinates(-2.1666666666666665, -79.83333333333333));
        locations.put("Canada/Newfoundland", new Coordinates(47.56666666666667, -52.71666666666667));
        // Pacific/Yap, Pacific/Truk and Pacific/Chuuk all store this pair.
        locations.put("Pacific/Yap", new Coordinates(7.416666666666667, 151.78333333333333));
        locations.put("America/Grand_Turk", new Coordinates(21.466666666666665, -71.13333333333334));
        locations.put("Asia/Manila", new Coordinates(14.583333333333334, 121.0));
        locations.put("Asia/Jakarta", new Coordinates(-6.166666666666667, 106.8));
        locations.put("Asia/Ashgabat", new Coordinates(37.95, 58.38333333333333));
        locations.put("Africa/Kigali", new Coordinates(-1.95, 30.066666666666666));
        locations.put("America/Santo_Domingo", new Coordinates(18.466666666666665, -69.9));
        locations.put("America/Argentina/Buenos_Aires", new Coordinates(-34.6, -58.45));
        locations.put("Antarctica/Mawson", new Coordinates(-67.6, 62.88333333333333));
        locations.put("Hongkong", new Coordinates(22.283333333333335, 114.15));
        locations.put("America/Goose_Bay", new Coordinates(53.333333333333336, -60.416666666666664));
        locations.put("Europe/Tirane", new Coordinates(41.333333333333336, 19.833333333333332));
        locations.put("America/Nipigon", new Coordinates(49.016666666666666, -88.26666666666667));
        locations.put("Asia/Chongqing", new Coordinates(31.233333333333334, 121.46666666666667));
        locations.put("America/Cayenne", new Coordinates(4.933333333333334, -52.333333333333336));
        locations.put("Asia/Samarkand", new Coordinates(39.666666666666664, 66.8));
        locations.put("Israel", new Coordinates(31.780555555555555, 35.22388888888889));
        locations.put("US/Indiana-Starke", new Coordinates(41.295833333333334, -86.625));
        locations.put("Pacific/Fiji", new Coordinates(-18.133333333333333, 178.41666666666666));
        // Europe/Nicosia repeats the Asia/Nicosia pair. Brazil/West matches America/Manaus, and
        // Australia/North matches Australia/Darwin.
        locations.put("Europe/Nicosia", new Coordinates(35.166666666666664, 33.36666666666667));
        locations.put("Brazil/West", new Coordinates(-3.1333333333333333, -60.016666666666666));
        locations.put("Australia/Darwin", new Coordinates(-12.466666666666667, 130.83333333333334));
        locations.put("Australia/Adelaide", new Coordinates(-34.916666666666664, 138.58333333333334));
        locations.put("Europe/Skopje", new Coordinates(41.983333333333334, 21.433333333333334));
        locations.put("Asia/Riyadh", new Coordinates(24.633333333333333, 46.71666666666667));
        locations.put("Asia/Aden", new Coordinates(12.75, 45.2));
        locations.put("Canada/Eastern", new Coordinates(43.65, -79.38333333333334));
        locations.put("Africa/Casablanca", new Coordinates(33.65, -7.583333333333333));
        locations.put("Asia/Krasnoyarsk", new Coordinates(56.016666666666666, 92.83333333333333));
        locations.put("Pacific/Johnston", new Coordinates(16.75, -169.51666666666668));
        locations.put("Pacific/Midway", new Coordinates(28.216666666666665, -177.36666666666667));
        locations.put("Pacific/Palau", new Coordinates(7.333333333333333, 134.48333333333332));
        locations.put("Asia/Kuala_Lumpur", new Coordinates(3.1666666666666665, 101.7));
        locations.put("Europe/Bratislava", new Coordinates(48.15, 17.116666666666667));
        locations.put("Europe/Zagreb", new Coordinates(45.8, 15.966666666666667));
        locations.put("Canada/Central", new Coordinates(49.88333333333333, -97.15));
        locations.put("Australia/North", new Coordinates(-12.466666666666667, 130.83333333333334));
        // Singapore repeats the Asia/Singapore pair.
        locations.put("Singapore", new Coordinates(1.2833333333333332, 103.85));
        locations.put("Europe/Warsaw", new Coordinates(52.25, 21.0));
        locations.put("Africa/Lome", new Coordinates(6.133333333333334, 1.2166666666666668));
        locations.put("America/Sitka", new Coordinates(57.17638888888889, -135.30194444444444));
        // After this last put the table is complete. Nothing else in the class writes to the map,
        // so later entries come only from callers using the public field.
        locations.put("Atlantic/Madeira", new Coordinates(32.63333333333333, -16.9));
    }

    /**
     * Returns a new two-element array, [latitude, longitude], for the given ID. A key present in
     * the map returns its own stored pair. Any other ID gets the pair of whichever key has the
     * nearest UTC offset at the moment of the call, so the answer for an unknown ID can change
     * when daylight-saving rules move offsets during the year.
     */
    public double[] findCoordinates(String zoneName) {
        // Goes down the direct path only when the map holds a non-null value for the key. A key
        // mapped to null through the public field is handled like an unknown ID.
        if (locations.get(zoneName) != null)
            return locations.get(zoneName).toArray();
        else {
            // Unknown zone: use the known zone whose current UTC offset is closest
            int timeOffset = TimeZone.getTimeZone(zoneName).getOffset(Calendar.getInstance().getTimeInMillis());
            // timeOffset is the target zone's offset from UTC in milliseconds at the current
            // instant, daylight saving included. TimeZone.getTimeZone returns GMT for IDs it does
            // not recognize, so such an ID gets offset 0. For example, Etc/GMT-5 gives 18,000,000.
            // The starting value 999,999,999 ms is about 277.8 hours, far above any gap between
            // two real offsets, so the first entry visited always replaces it.
            int smallestDiff = 999999999;
            // Holds the empty string until the loop visits its first key. It stays empty only if
            // the map has been emptied through the public field.
            String nearestMatch = "";
            // The raw Iterator yields Object, hence the cast below. The visiting order is HashMap
            // bucket order, set by key hashes and table capacity rather than by the order of the
            // puts above.
            Iterator it = locations.keySet().iterator();
            while(it.hasNext()) {
                // Every key is a String, because the map is declared Map<String, Coordinates>, so
                // this cast cannot fail on entries put through that type.
                String zoneNameEntry = (String) it.next();
                // Takes the absolute gap in milliseconds between the target offset and this key's
                // current offset. Each key's ID also goes through TimeZone.getTimeZone, so a key
                // it does not recognize is compared as offset 0. The clock is read again on every
                // iteration. For example, target 18,000,000 against a key whose current offset is
                // also +5 hours gives diff 0.
                int diff = Math.abs(timeOffset-TimeZone.getTimeZone(zoneNameEntry).getOffset(Calendar.getInstance().getTimeInMillis()));
                // The comparison is >= rather than >, so among keys with equal smallest diff the
                // one visited last wins. With many keys at diff 0, the result is the last such key
                // in HashMap iteration order. Changing this to > would pick the first such key
                // instead and could change the pair returned for the same ID.
                if (smallestDiff >= diff) {
                    // Keeps the best gap found so far, so later keys must match or beat it to take
                    // over.
                    smallestDiff = diff;
                    // Only the key is kept. Its coordinates are fetched once, after the loop ends.
                    nearestMatch = zoneNameEntry;
                }
            }
            if (nearestMatch == null && nearestMatch.isEmpty())
                return locations.get("Asia/Kolkata").toArray();
            // Looks up the chosen key's stored pair and returns a new array built from it. For the
            // Etc/GMT-5 example this is the pair of whichever +5-hour key was visited last.
            return locations.get(nearestMatch).toArray();
        }
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the TimeZoneCoordinates that
     * created it. Code outside this class must write outer.new Coordinates(lat, lon) to create
     * one.
     */
    public class Coordinates {
        /**
         * Public and mutable. Reassigning it on an object stored in the map changes what every
         * later lookup of that key returns.
         */
        public double latitude;
        /**
         * Paired with latitude. toArray always places it at index 1.
         */
        public double longitude;

        /**
         * Stores both values as given, with no range or NaN check, so any double passed in comes
         * back unchanged from toArray.
         */
        public Coordinates(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Allocates a new array on each call, index 0 latitude and index 1 longitude. A caller
         * that writes into the returned array leaves this object and the map unchanged.
         */
        public double[] toArray() {
            return new double[]{latitude, longitude};
        }
    }
}
