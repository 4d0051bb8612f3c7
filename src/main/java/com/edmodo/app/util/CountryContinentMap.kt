/*
 * Tells the continent of a country: ISO 3166 country code (e.g. "FR") to continent code ("AF"
 * Africa, "AN" Antarctica, "AS" Asia, "EU" Europe, "NA" North America, "OC" Oceania, "SA" South
 * America). Unknown or empty codes give "". Countries spanning two continents are listed under
 * the one most of their people live in.
 */
package com.edmodo.app.util

import java.util.Locale

class CountryContinentMap {

    private val continents = HashMap<String, String>()

    init {
        put("AF",
            "AO", "BF", "BI", "BJ", "BW", "CD", "CF", "CG", "CI", "CM", "CV", "DJ",
            "DZ", "EG", "EH", "ER", "ET", "GA", "GH", "GM", "GN", "GQ", "GW", "KE",
            "KM", "LR", "LS", "LY", "MA", "MG", "ML", "MR", "MU", "MW", "MZ", "NA",
            "NE", "NG", "RE", "RW", "SC", "SD", "SH", "SL", "SN", "SO", "SS", "ST",
            "SZ", "TD", "TG", "TN", "TZ", "UG", "YT", "ZA", "ZM", "ZW"
        )
        put("AN",
            "AQ", "BV", "GS", "HM", "TF"
        )
        put("AS",
            "AE", "AF", "AM", "AZ", "BD", "BH", "BN", "BT", "CC", "CN", "CX", "CY",
            "GE", "HK", "ID", "IL", "IN", "IO", "IQ", "IR", "JO", "JP", "KG", "KH",
            "KP", "KR", "KW", "KZ", "LA", "LB", "LK", "MM", "MN", "MO", "MV", "MY",
            "NP", "OM", "PH", "PK", "PS", "QA", "SA", "SG", "SY", "TH", "TJ", "TL",
            "TM", "TR", "TW", "UZ", "VN", "YE"
        )
        put("EU",
            "AD", "AL", "AT", "AX", "BA", "BE", "BG", "BY", "CH", "CZ", "DE", "DK",
            "EE", "ES", "FI", "FO", "FR", "GB", "GG", "GI", "GR", "HR", "HU", "IE",
            "IM", "IS", "IT", "JE", "LI", "LT", "LU", "LV", "MC", "MD", "ME", "MK",
            "MT", "NL", "NO", "PL", "PT", "RO", "RS", "RU", "SE", "SI", "SJ", "SK",
            "SM", "UA", "VA", "XK"
        )
        put("NA",
            "AG", "AI", "AW", "BB", "BL", "BM", "BQ", "BS", "BZ", "CA", "CR", "CU",
            "CW", "DM", "DO", "GD", "GL", "GP", "GT", "HN", "HT", "JM", "KN", "KY",
            "LC", "MF", "MQ", "MS", "MX", "NI", "PA", "PM", "PR", "SV", "SX", "TC",
            "TT", "US", "VC", "VG", "VI"
        )
        put("OC",
            "AS", "AU", "CK", "FJ", "FM", "GU", "KI", "MH", "MP", "NC", "NF", "NR",
            "NU", "NZ", "PF", "PG", "PN", "PW", "SB", "TK", "TO", "TV", "UM", "VU",
            "WF", "WS"
        )
        put("SA",
            "AR", "BO", "BR", "CL", "CO", "EC", "FK", "GF", "GY", "PE", "PY", "SR",
            "UY", "VE"
        )
    }

    private fun put(continent: String, vararg countries: String) {
        countries.forEach { continents[it] = continent }
    }

    /**
     * Case does not matter: "fr" and "FR" both give "EU".
     */
    fun get(country: String?): String = continents[country?.uppercase(Locale.ENGLISH)] ?: ""
}
