/*
 * Holds a fixed catalogue of time zones, each a display name plus an abbreviation, and answers
 * lookups against it by abbreviation, by list position or by display name. The catalogue is built
 * once per instance in the initializer, and the order of insertion there defines every position
 * the other methods use. getAllTimeZoneNames lists the names in that order, getPosition finds a
 * name's index in that list, and getTimeZoneByPosition turns such an index back into an entry. The
 * nested TimeZone value can be written to and rebuilt from an Android Parcel. Nothing is shared
 * between instances, because each helper builds and keeps its own list.
 */
package com.edmodo.app.util

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.kotlin.equalsIgnoreCase

/**
 * Time zone helper class.
 *
 * @constructor Creates a new instance of Time zone helper
 */
class TimeZoneHelper {
    /**
     * Immutable value pairing a human-readable label with its short code. Both fields are
     * nullable, so every reader of them must handle null. That includes the Parcel constructor,
     * whose readString can yield null, and getAllTimeZoneNames, which maps a null name to an empty
     * string. As a data class it gets structural equals and hashCode over both fields. Two entries
     * with the same name and abbreviation therefore compare equal even when they sit at different
     * positions in the catalogue.
     */
    data class TimeZone(
            val name: String?,
            val abbreviation: String?
    ) : Parcelable {

        /**
         * Android locates the factory for a Parcelable by looking up a static field named CREATOR
         * on the class. The companion object is where Kotlin places that field.
         */
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<TimeZone> = object : Parcelable.Creator<TimeZone> {
                // Delegates to the internal Parcel constructor, which reads the fields back in the
                // same order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): TimeZone  = TimeZone(parcel)
                // Supplies a typed array for the framework to fill when unparcelling a collection
                // of entries. Its slots start as null, which is why the element type is nullable.
                override fun newArray(size: Int): Array<TimeZone?> = arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because the entry carries only two strings and no file descriptors, so no
         * special content flags apply.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes name first and abbreviation second. The Parcel constructor reads them back
         * strictly in that order, with no keys involved. Reordering, adding or removing a field
         * here without making the same change there would shift the values between the two
         * properties when an entry is rebuilt. The flags argument is not consulted because nothing
         * written depends on it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            // A null abbreviation is written as a null string and comes back as null, so a round
            // trip keeps the nullable state of both fields.
            dest.writeString(abbreviation)
        }

        /**
         * Used only by CREATOR. It reads the two strings positionally, name then abbreviation,
         * mirroring writeToParcel, and forwards them to the primary constructor. The internal
         * modifier keeps the Parcel constructor out of callers outside the module, who build
         * entries through the primary constructor instead.
         */
        internal constructor(source: Parcel) : this(
                name = source.readString(),
                abbreviation = source.readString()
        )
    }

    /**
     * Declared as a read-only List so no caller of the class can alter it. It is created as an
     * ArrayList, and the initializer casts it back to ArrayList to append entries. The order of
     * those appends is the order everything else relies on: index 0 is the first entry added, the
     * Alpha military zone, and the last index is the Zulu zone. Inserting, removing or reordering
     * entries shifts the index of every later entry. Any position a caller has stored from
     * getPosition would then point at a different zone.
     */
    private val allTimeZones: List<TimeZone> = ArrayList()

    /**
     * Constructor of TimeZoneHelper.
     */
    init {
        // Initialize the list of all time zones.
        (allTimeZones as ArrayList).add(TimeZone("Alpha Time Zone (A, Military, UTC +1:00)", "A"))
        (allTimeZones as ArrayList).add(TimeZone("Australian Central Time (ACST, Australia, UTC +9:30)", "ACST"))
        (allTimeZones as ArrayList).add(TimeZone("Acre Time (ACT, South America, UTC -5:00)", "ACT"))
        (allTimeZones as ArrayList).add(TimeZone("Australian Central Western Standard Time (ACWST, Australia, UTC +8:45)", "ACWST"))
        (allTimeZones as ArrayList).add(TimeZone("Australian Eastern Standard Time (AEST, Australia, UTC +10:00)", "AEST"))
        (allTimeZones as ArrayList).add(TimeZone("Australian Eastern Time (AET, Australia, UTC +10:00)", "AET"))
        (allTimeZones as ArrayList).add(TimeZone("Afghanistan Time (AFT, Asia, UTC +4:30)", "AFT"))
        (allTimeZones as ArrayList).add(TimeZone("Alaska Standard Time (AKST, North America, UTC -9:00)", "AKST"))
        (allTimeZones as ArrayList).add(TimeZone("Atlantic Time (AT, North America / Atlantic, UTC -4:00)", "AT"))
        (allTimeZones as ArrayList).add(TimeZone("Alma-Ata Time (ALMT, Asia, UTC +6:00)", "ALMT"))
        (allTimeZones as ArrayList).add(TimeZone("Armenia Time (AMT, Asia, UTC +4:00)", "AMT"))
        (allTimeZones as ArrayList).add(TimeZone("Anadyr Time (ANAT, Asia, UTC +12:00)", "ANAT"))
        (allTimeZones as ArrayList).add(TimeZone("Aqtobe Time (AQTT, Asia, UTC +5:00)", "AQTT"))
        (allTimeZones as ArrayList).add(TimeZone("Argentina Time (ART, South America / Antarctica, UTC -3:00)", "ART"))
        (allTimeZones as ArrayList).add(TimeZone("Tiempo Estándar del Atlántico (AST, Caribbean, UTC -4:00)", "AST"))
        (allTimeZones as ArrayList).add(TimeZone("Azores Time (AZOT, Atlantic, UTC -1:00)", "AZOT"))
        (allTimeZones as ArrayList).add(TimeZone("Azores Standard Time (AZOST, Atlantic, UTC -1:00)", "AZOST"))
        (allTimeZones as ArrayList).add(TimeZone("Azerbaijan Time (AZT, Asia, UTC +4:00)", "AZT"))
        (allTimeZones as ArrayList).add(TimeZone("Anywhere on Earth (AoE, Pacific, UTC -12:00)", "AoE"))
        (allTimeZones as ArrayList).add(TimeZone("Australian Western Standard Time (AWST, Australia, UTC +8:00)", "AWST"))
        (allTimeZones as ArrayList).add(TimeZone("Bravo Time Zone (B, Military, UTC +2:00)", "B"))
        (allTimeZones as ArrayList).add(TimeZone("Brunei Darussalam Time (BNT, Asia, UTC +8:00)", "BNT"))
        (allTimeZones as ArrayList).add(TimeZone("Brunei Time (BDT, Asia, UTC +8:00)", "BDT"))
        (allTimeZones as ArrayList).add(TimeZone("Bolivia Time (BOT, South America, UTC -4:00)", "BOT"))
        (allTimeZones as ArrayList).add(TimeZone("Brasília Time (BRT, South America, UTC -3:00)", "BRT"))
        (allTimeZones as ArrayList).add(TimeZone("Brazilian Time (BT, South America, UTC -3:00)", "BT"))
        (allTimeZones as ArrayList).add(TimeZone("Bougainville Standard Time (BST, Pacific, UTC +11:00)", "BST"))
        (allTimeZones as ArrayList).add(TimeZone("Bhutan Time (BTT, Asia, UTC +6:00)", "BTT"))
        (allTimeZones as ArrayList).add(TimeZone("Charlie Time Zone (C, Military, UTC +3:00)", "C"))
        (allTimeZones as ArrayList).add(TimeZone("Casey Time (CAST, Antarctica, UTC +8:00)", "CAST"))
        (allTimeZones as ArrayList).add(TimeZone("Central Africa Time (CAT, Africa, UTC +2:00)", "CAT"))
        (allTimeZones as ArrayList).add(TimeZone("Cocos Islands Time (CCT, Indian Ocean, UTC +6:30)", "CCT"))
        (allTimeZones as ArrayList).add(TimeZone("Central Europe Time (CET, Africa, UTC +1:00)", "CET"))
        (allTimeZones as ArrayList).add(TimeZone("Cuba Standard Time (CST, Caribbean, UTC -5:00)", "CST"))
        (allTimeZones as ArrayList).add(TimeZone("Chatham Island Standard Time (CHAST, Pacific, UTC +12:45)", "CHAST"))
        (allTimeZones as ArrayList).add(TimeZone("Choibalsan Time (CHOT, Asia, UTC +8:00)", "CHOT"))
        (allTimeZones as ArrayList).add(TimeZone("Chuuk Time (CHUT, Pacific, UTC +10:00)", "CHUT"))
        (allTimeZones as ArrayList).add(TimeZone("Cayman Islands Standard Time (CIST, Caribbean, UTC -5:00)", "CIST"))
        (allTimeZones as ArrayList).add(TimeZone("Cayman Islands Time (CIT, Caribbean, UTC -5:00)", "CIT"))
        (allTimeZones as ArrayList).add(TimeZone("Cook Island Time (CKT, Pacific, UTC -10:00)", "CKT"))
        (allTimeZones as ArrayList).add(TimeZone("Chile Standard Time (CLST) (CLT, South America, UTC -4:00)", "CLT"))
        (allTimeZones as ArrayList).add(TimeZone("Central Time (CT, North America, UTC -6:00)", "CT"))
        (allTimeZones as ArrayList).add(TimeZone("Chile Standard Time (CLST, Antarctica, UTC -4:00)", "CLST"))
        (allTimeZones as ArrayList).add(TimeZone("Colombia Time (COT, South America, UTC -5:00)", "COT"))
        (allTimeZones as ArrayList).add(TimeZone("Cape Verde Time (CVT, Africa, UTC -1:00)", "CVT"))
        (allTimeZones as ArrayList).add(TimeZone("Christmas Island Time (CXT, Australia, UTC +7:00)", "CXT"))
        (allTimeZones as ArrayList).add(TimeZone("Chamorro Standard Time (ChST, Pacific, UTC +10:00)", "ChST"))
        (allTimeZones as ArrayList).add(TimeZone("Delta Time Zone (D, Military, UTC +4:00)", "D"))
        (allTimeZones as ArrayList).add(TimeZone("Davis Time (DAVT, Antarctica, UTC +7:00)", "DAVT"))
        (allTimeZones as ArrayList).add(TimeZone("Dumont-d Urville Time (DDUT, Antarctica, UTC +10:00)", "DDUT"))
        (allTimeZones as ArrayList).add(TimeZone("Echo Time Zone (E, Military, UTC +5:00)", "E"))
        (allTimeZones as ArrayList).add(TimeZone("Easter Island Standard Time (EAST, Pacific, UTC -6:00)", "EAST"))
        (allTimeZones as ArrayList).add(TimeZone("East Africa Time (EAT, Indian Ocean, UTC +3:00)", "EAT"))
        (allTimeZones as ArrayList).add(TimeZone("Eastern European Time (EET, Europe, UTC +2:00)", "EET"))
        (allTimeZones as ArrayList).add(TimeZone("Eastern Greenland Time (EGT, North America, UTC -1:00)", "EGT"))
        (allTimeZones as ArrayList).add(TimeZone("Eastern Time (ET, North America / Caribbean, UTC -5:00)", "ET"))
        (allTimeZones as ArrayList).add(TimeZone("Eastern Standard Time (EST, North America, UTC -5:00)", "EST"))
        (allTimeZones as ArrayList).add(TimeZone("Ecuador Time (ECT, South America, UTC -5:00)", "ECT"))
        (allTimeZones as ArrayList).add(TimeZone("Efate Time (EFATE, Pacific, UTC +11:00)", "EFATE"))
        (allTimeZones as ArrayList).add(TimeZone("Foxtrot Time Zone (F, Military, UTC +6:00)", "F"))
        (allTimeZones as ArrayList).add(TimeZone("Further-Eastern European Time (FET, Europe, UTC +3:00)", "FET"))
        (allTimeZones as ArrayList).add(TimeZone("Fiji Time (FJT, Pacific, UTC +12:00)", "FJT"))
        (allTimeZones as ArrayList).add(TimeZone("Falkland Island Time (FKT, South America, UTC -4:00)", "FKT"))
        (allTimeZones as ArrayList).add(TimeZone("Falkland Island Standard Time (FKST, South America, UTC -4:00)", "FKST"))
        (allTimeZones as ArrayList).add(TimeZone("Fernando de Noronha Time (FNT, South America, UTC -2:00)", "FNT"))
        (allTimeZones as ArrayList).add(TimeZone("Golf Time Zone (G, Military, UTC +7:00)", "G"))
        (allTimeZones as ArrayList).add(TimeZone("Galapagos Time (GALT, Pacific, UTC -6:00)", "GALT"))
        (allTimeZones as ArrayList).add(TimeZone("Gambier Islands Time (GAMT, Pacific, UTC -9:00)", "GAMT"))
        (allTimeZones as ArrayList).add(TimeZone("Georgia Standard Time (GET, Europe / Asia, UTC +4:00)", "GET"))
        (allTimeZones as ArrayList).add(TimeZone("French Guiana Time (GFT, South America, UTC -3:00)", "GFT"))
        (allTimeZones as ArrayList).add(TimeZone("Gilbert Island Time (GILT, Pacific, UTC +12:00)", "GILT"))
        (allTimeZones as ArrayList).add(TimeZone("Greenwich Mean Time (GMT, Africa, UTC +0:00)", "GMT"))
        (allTimeZones as ArrayList).add(TimeZone("Greenwich Time (GT, North America / Antarctica, UTC +0:00)", "GT"))
        (allTimeZones as ArrayList).add(TimeZone("Guyana Time (GYT, South America, UTC -4:00)", "GYT"))
        (allTimeZones as ArrayList).add(TimeZone("South Georgia Time (GST, South America, UTC -2:00)", "GST"))
        (allTimeZones as ArrayList).add(TimeZone("Hotel Time Zone (H, Military, UTC +8:00)", "H"))
        (allTimeZones as ArrayList).add(TimeZone("Heure Normale de l Est (HNE, Central America, UTC -5:00)", "HNE"))
        (allTimeZones as ArrayList).add(TimeZone("Heure Normale de l Atlantique (HNA, Caribbean, UTC -4:00)", "HNA"))
        (allTimeZones as ArrayList).add(TimeZone("Hong Kong Time (HKT, Asia, UTC +8:00)", "HKT"))
        (allTimeZones as ArrayList).add(TimeZone("Hovd Time (HOVT, Asia, UTC +7:00)", "HOVT"))
        (allTimeZones as ArrayList).add(TimeZone("Hawaii Standard Time (HST, North America, UTC -10:00)", "HST"))
        (allTimeZones as ArrayList).add(TimeZone("Hawaii-Aleutian Standard Time (HAST, Pacific, UTC -10:00)", "HAST"))
        (allTimeZones as ArrayList).add(TimeZone("Hora Legal de Venezuela (HLV, South America, UTC -4:00)", "HLV"))
        (allTimeZones as ArrayList).add(TimeZone("Heure Normale du Pacifique (HNP, North America, UTC -8:00)", "HNP"))
        (allTimeZones as ArrayList).add(TimeZone("Heure Normale du Centre (HNC, Central America, UTC -6:00)", "HNC"))
        (allTimeZones as ArrayList).add(TimeZone("Heure Normale des Rocheuses (HNR, North America, UTC -7:00)", "HNR"))
        (allTimeZones as ArrayList).add(TimeZone("Heure Avancée des Rocheuses (HAR, Antarctica, UTC +5:00)", "HAR"))
        (allTimeZones as ArrayList).add(TimeZone("Heure Normale de Terre-Neuve (HNT, North America, UTC -3:30)", "HNT"))
        (allTimeZones as ArrayList).add(TimeZone("India Time Zone (I, Military, UTC +9:00)", "I"))
        (allTimeZones as ArrayList).add(TimeZone("Indochina Time (ICT, Asia, UTC +7:00)", "ICT"))
        (allTimeZones as ArrayList).add(TimeZone("Indian Chagos Time (IOT, Indian Ocean, UTC +6:00)", "IOT"))
        (allTimeZones as ArrayList).add(TimeZone("Irkutsk Time (IRKT, Asia, UTC +8:00)", "IRKT"))
        (allTimeZones as ArrayList).add(TimeZone("Iran Standard Time (IRST, Asia, UTC +3:30)", "IRST"))
        (allTimeZones as ArrayList).add(TimeZone("India Time (IT, Asia, UTC +5:30)", "IT"))
        (allTimeZones as ArrayList).add(TimeZone("Israel Standard Time (IST, Asia, UTC +2:00)", "IST"))
        (allTimeZones as ArrayList).add(TimeZone("Japan Standard Time (JST, Asia, UTC +9:00)", "JST"))
        (allTimeZones as ArrayList).add(TimeZone("Kilo Time Zone (K, Military, UTC +10:00)", "K"))
        (allTimeZones as ArrayList).add(TimeZone("Kyrgyzstan Time (KGT, Asia, UTC +6:00)", "KGT"))
        (allTimeZones as ArrayList).add(TimeZone("Kosrae Time (KOST, Pacific, UTC +11:00)", "KOST"))
        (allTimeZones as ArrayList).add(TimeZone("Krasnoyarsk Time (KRAT, Asia, UTC +7:00)", "KRAT"))
        (allTimeZones as ArrayList).add(TimeZone("Korean Standard Time (KST, Asia, UTC +9:00)", "KST"))
        (allTimeZones as ArrayList).add(TimeZone("Korea Time (KT, Asia, UTC +9:00)", "KT"))
        (allTimeZones as ArrayList).add(TimeZone("Kuybyshev Time (KUYT, Europe, UTC +4:00)", "KUYT"))
        (allTimeZones as ArrayList).add(TimeZone("Kerguelen (Islands) Time (KIT, Indian Ocean, UTC +5:00)", "KIT"))
        (allTimeZones as ArrayList).add(TimeZone("Lima Time Zone (L, Military, UTC +11:00)", "L"))
        (allTimeZones as ArrayList).add(TimeZone("Lord Howe Standard Time (LHST, Australia, UTC +10:30)", "LHST"))
        (allTimeZones as ArrayList).add(TimeZone("Line Islands Time (LINT, Pacific, UTC +14:00)", "LINT"))
        (allTimeZones as ArrayList).add(TimeZone("Mike Time Zone (M, Military, UTC +12:00)", "M"))
        (allTimeZones as ArrayList).add(TimeZone("Magadan Island Time (MAGT, Asia, UTC +11:00)", "MAGT"))
        (allTimeZones as ArrayList).add(TimeZone("Marquesas Time (MART, Pacific, UTC -9:30)", "MART"))
        (allTimeZones as ArrayList).add(TimeZone("Mawson Time (MAWT, Antarctica, UTC +5:00)", "MAWT"))
        (allTimeZones as ArrayList).add(TimeZone("Marshall Islands Time (MHT, Pacific, UTC +12:00)", "MHT"))
        (allTimeZones as ArrayList).add(TimeZone("Myanmar Time (MMT, Asia, UTC +6:30)", "MMT"))
        (allTimeZones as ArrayList).add(TimeZone("Moscow Standard Time (MSK, Europe, UTC +3:00)", "MSK"))
        (allTimeZones as ArrayList).add(TimeZone("Moscow Time (MCK, Asia, UTC +3:00)", "MCK"))
        (allTimeZones as ArrayList).add(TimeZone("Malaysian Standard Time (MST, Asia, UTC +8:00)", "MST"))
        (allTimeZones as ArrayList).add(TimeZone("Mountain Time (MT, North America, UTC -7:00)", "MT"))
        (allTimeZones as ArrayList).add(TimeZone("Mauritius Time (MUT, Africa, UTC +4:00)", "MUT"))
        (allTimeZones as ArrayList).add(TimeZone("Maldives Time (MVT, Asia, UTC +5:00)", "MVT"))
        (allTimeZones as ArrayList).add(TimeZone("Malaysia Time (MYT, Asia, UTC +8:00)", "MYT"))
        (allTimeZones as ArrayList).add(TimeZone("Mitteleuropäische Zeit (MEZ, Africa, UTC +1:00)", "MEZ"))
        (allTimeZones as ArrayList).add(TimeZone("November Time Zone (N, Military, UTC -1:00)", "N"))
        (allTimeZones as ArrayList).add(TimeZone("North American Mountain Standard Time (NAMST, North America, UTC -7:00)", "NAMST"))
        (allTimeZones as ArrayList).add(TimeZone("North American Eastern Standard Time (NAEST, Central America, UTC -5:00)", "NAEST"))
        (allTimeZones as ArrayList).add(TimeZone("New Caledonia Time (NCT, Pacific, UTC +11:00)", "NCT"))
        (allTimeZones as ArrayList).add(TimeZone("Norfolk Island Time (NFT, Australia, UTC +11:00)", "NFT"))
        (allTimeZones as ArrayList).add(TimeZone("North American Central Standard Time (NACST, Central America, UTC -6:00)", "NACST"))
        (allTimeZones as ArrayList).add(TimeZone("Novosibirsk Time (NOVT, Asia, UTC +6:00)", "NOVT"))
        (allTimeZones as ArrayList).add(TimeZone("Nepal Time (NPT, Asia, UTC +5:45)", "NPT"))
        (allTimeZones as ArrayList).add(TimeZone("Nauru Time (NRT, Pacific, UTC +12:00)", "NRT"))
        (allTimeZones as ArrayList).add(TimeZone("Newfoundland Standard Time (NST, North America, UTC -3:30)", "NST"))
        (allTimeZones as ArrayList).add(TimeZone("Niue Time (NUT, Pacific, UTC -11:00)", "NUT"))
        (allTimeZones as ArrayList).add(TimeZone("New Zealand Standard Time (NZST, Pacific / Antarctica, UTC +12:00)", "NZST"))
        (allTimeZones as ArrayList).add(TimeZone("North American Pacific Standard Time (NAPST, North America, UTC -8:00)", "NAPST"))
        (allTimeZones as ArrayList).add(TimeZone("Oscar Time Zone (O, Military, UTC -2:00)", "O"))
        (allTimeZones as ArrayList).add(TimeZone("Omsk Time (OMST, Asia, UTC +6:00)", "OMST"))
        (allTimeZones as ArrayList).add(TimeZone("Osteuropäische Zeit (OEZ, Asia / Africa, UTC +2:00)", "OEZ"))
        (allTimeZones as ArrayList).add(TimeZone("Oral Time (ORAT, Asia, UTC +5:00)", "ORAT"))
        (allTimeZones as ArrayList).add(TimeZone("Papa Time Zone (P, Military, UTC -3:00)", "P"))
        (allTimeZones as ArrayList).add(TimeZone("Peru Time (PET, South America, UTC -5:00)", "PET"))
        (allTimeZones as ArrayList).add(TimeZone("Petropavlovsk-Kamchatski Time (PETT, Asia, UTC +12:00)", "PETT"))
        (allTimeZones as ArrayList).add(TimeZone("Papua New Guinea Time (PGT, Pacific, UTC +10:00)", "PGT"))
        (allTimeZones as ArrayList).add(TimeZone("Phoenix Island Time (PHOT, Pacific, UTC +13:00)", "PHOT"))
        (allTimeZones as ArrayList).add(TimeZone("Philippine Time (PHT, Asia, UTC +8:00)", "PHT"))
        (allTimeZones as ArrayList).add(TimeZone("Pitcairn Standard Time (PST, Pacific, UTC -8:00)", "PST"))
        (allTimeZones as ArrayList).add(TimeZone("Pakistan Time (PKT, Asia, UTC +5:00)", "PKT"))
        (allTimeZones as ArrayList).add(TimeZone("Pierre & Miquelon Standard Time (PMST, North America, UTC -3:00)", "PMST"))
        (allTimeZones as ArrayList).add(TimeZone("Pohnpei Standard Time (PONT, Pacific, UTC +11:00)", "PONT"))
        (allTimeZones as ArrayList).add(TimeZone("Pacific Time (PT, North America, UTC -8:00)", "PT"))
        (allTimeZones as ArrayList).add(TimeZone("Palau Time (PWT, Pacific, UTC +9:00)", "PWT"))
        (allTimeZones as ArrayList).add(TimeZone("Pyongyang Time (PYT, Asia, UTC +8:30)", "PYT"))
        (allTimeZones as ArrayList).add(TimeZone("Pyongyang Standard Time (PYST, Asia, UTC +8:30)", "PYST"))
        (allTimeZones as ArrayList).add(TimeZone("Quebec Time Zone (Q, Military, UTC -4:00)", "Q"))
        (allTimeZones as ArrayList).add(TimeZone("Qyzylorda Time (QYZT, Asia, UTC +6:00)", "QYZT"))
        (allTimeZones as ArrayList).add(TimeZone("Romeo Time Zone (R, Military, UTC -5:00)", "R"))
        (allTimeZones as ArrayList).add(TimeZone("Reunion Time (RET, Africa, UTC +4:00)", "RET"))
        (allTimeZones as ArrayList).add(TimeZone("Rothera Time (ROTT, Antarctica, UTC -3:00)", "ROTT"))
        (allTimeZones as ArrayList).add(TimeZone("Sierra Time Zone (S, Military, UTC -6:00)", "S"))
        (allTimeZones as ArrayList).add(TimeZone("Sakhalin Time (SAKT, Asia, UTC +11:00)", "SAKT"))
        (allTimeZones as ArrayList).add(TimeZone("Samara Standard Time (SAMT, Europe, UTC +4:00)", "SAMT"))
        (allTimeZones as ArrayList).add(TimeZone("South African Standard Time (SAST, Africa, UTC +2:00)", "SAST"))
        (allTimeZones as ArrayList).add(TimeZone("Solomon Island Time (SBT, Pacific, UTC +11:00)", "SBT"))
        (allTimeZones as ArrayList).add(TimeZone("Seychelles Time (SCT, Africa, UTC +4:00)", "SCT"))
        (allTimeZones as ArrayList).add(TimeZone("Singapore Time (SGT, Asia, UTC +8:00)", "SGT"))
        (allTimeZones as ArrayList).add(TimeZone("Samoa Standard Time (SST, Pacific, UTC -11:00)", "SST"))
        (allTimeZones as ArrayList).add(TimeZone("Srednekolymsk Time (SRET, Asia, UTC +11:00)", "SRET"))
        (allTimeZones as ArrayList).add(TimeZone("Suriname Time (SRT, South America, UTC -3:00)", "SRT"))
        (allTimeZones as ArrayList).add(TimeZone("Syowa Time (SYOT, Antarctica, UTC +3:00)", "SYOT"))
        (allTimeZones as ArrayList).add(TimeZone("Samoa Time (ST, Pacific, UTC +13:00)", "ST"))
        (allTimeZones as ArrayList).add(TimeZone("Tango Time Zone (T, Military, UTC -7:00)", "T"))
        (allTimeZones as ArrayList).add(TimeZone("Tahiti Time (TAHT, Pacific, UTC -10:00)", "TAHT"))
        (allTimeZones as ArrayList).add(TimeZone("French Southern and Antarctic Time (TFT, Indian Ocean, UTC +5:00)", "TFT"))
        (allTimeZones as ArrayList).add(TimeZone("Tajikistan Time (TJT, Asia, UTC +5:00)", "TJT"))
        (allTimeZones as ArrayList).add(TimeZone("Tokelau Time (TKT, Pacific, UTC +13:00)", "TKT"))
        (allTimeZones as ArrayList).add(TimeZone("East Timor Time (TLT, Asia, UTC +9:00)", "TLT"))
        (allTimeZones as ArrayList).add(TimeZone("Turkmenistan Time (TMT, Asia, UTC +5:00)", "TMT"))
        (allTimeZones as ArrayList).add(TimeZone("Tonga Time (TOT, Pacific, UTC +13:00)", "TOT"))
        (allTimeZones as ArrayList).add(TimeZone("Turkey Time (TRT, Europe / Asia, UTC +3:00)", "TRT"))
        (allTimeZones as ArrayList).add(TimeZone("Tuvalu Time (TVT, Pacific, UTC +12:00)", "TVT"))
        (allTimeZones as ArrayList).add(TimeZone("Uniform Time Zone (U, Military, UTC -8:00)", "U"))
        (allTimeZones as ArrayList).add(TimeZone("Coordinated Universal Time (UTC, Worldwide, UTC +0:00)", "UTC"))
        (allTimeZones as ArrayList).add(TimeZone("Ulan Bator Time (ULAT, Asia, UTC +8:00)", "ULAT"))
        (allTimeZones as ArrayList).add(TimeZone("Uruguay Time (UYT, South America, UTC -3:00)", "UYT"))
        (allTimeZones as ArrayList).add(TimeZone("Uzbekistan Time (UZT, Asia, UTC +5:00)", "UZT"))
        (allTimeZones as ArrayList).add(TimeZone("Victor Time Zone (V, Military, UTC -9:00)", "V"))
        (allTimeZones as ArrayList).add(TimeZone("Venezuelan Standard Time (VET, South America, UTC -4:00)", "VET"))
        (allTimeZones as ArrayList).add(TimeZone("Vladivostok Time (VLAT, Asia, UTC +10:00)", "VLAT"))
        (allTimeZones as ArrayList).add(TimeZone("Vostok Time (VOST, Antarctica, UTC +6:00)", "VOST"))
        (allTimeZones as ArrayList).add(TimeZone("Vanuatu Time (VUT, Pacific, UTC +11:00)", "VUT"))
        (allTimeZones as ArrayList).add(TimeZone("Whiskey Time Zone (W, Military, UTC -10:00)", "W"))
        (allTimeZones as ArrayList).add(TimeZone("Wake Time (WAKT, Pacific, UTC +12:00)", "WAKT"))
        (allTimeZones as ArrayList).add(TimeZone("Western European Time (WET, Europe, UTC +0:00)", "WET"))
        (allTimeZones as ArrayList).add(TimeZone("Westeuropäische Zeit (WEZ, Africa, UTC +0:00)", "WEZ"))
        (allTimeZones as ArrayList).add(TimeZone("Wallis and Futuna Time (WFT, Pacific, UTC +12:00)", "WFT"))
        (allTimeZones as ArrayList).add(TimeZone("Western Greenland Time (WGT, North America, UTC -3:00)", "WGT"))
        (allTimeZones as ArrayList).add(TimeZone("Waktu Indonesia Barat (WIB, Asia, UTC +7:00)", "WIB"))
        (allTimeZones as ArrayList).add(TimeZone("Waktu Indonesia Timur (WIT, Asia, UTC +9:00)", "WIT"))
        (allTimeZones as ArrayList).add(TimeZone("Waktu Indonesia Tengah (WITA, Asia, UTC +8:00)", "WITA"))
        (allTimeZones as ArrayList).add(TimeZone("West Samoa Time (WST, Pacific, UTC +13:00)", "WST"))
        (allTimeZones as ArrayList).add(TimeZone("West Africa Time (WAT, Africa, UTC +1:00)", "WAT"))
        (allTimeZones as ArrayList).add(TimeZone("Western Sahara Time (WT, Africa, UTC +0:00)", "WT"))
        (allTimeZones as ArrayList).add(TimeZone("X-ray Time Zone (X, Military, UTC -11:00)", "X"))
        (allTimeZones as ArrayList).add(TimeZone("Yankee Time Zone (Y, Military, UTC -12:00)", "Y"))
        (allTimeZones as ArrayList).add(TimeZone("Yakutsk Time (YAKT, Asia, UTC +9:00)", "YAKT"))
        (allTimeZones as ArrayList).add(TimeZone("Yap Time (YAPT, Pacific, UTC +10:00)", "YAPT"))
        (allTimeZones as ArrayList).add(TimeZone("Yekaterinburg Time (YEKT, Asia, UTC +5:00)", "YEKT"))
        (allTimeZones as ArrayList).add(TimeZone("Zulu Time Zone (Z, Military, UTC +0:00)", "Z"))
    }

    /**
     * Function to get the [TimeZone] by abbreviation.
     *
     * @param abbreviation The time zone abbreviation
     * @return The correct [TimeZone], or null if it can't be found
     */
    fun getTimeZone(abbreviation: String): TimeZone? {
        // Searching in the list of all time zones.
        for (timeZone in allTimeZones) {
            // Compares the stored abbreviation with the argument through the library's infix
            // equalsIgnoreCase extension. The loop returns on the first entry for which that
            // comparison is true. If two entries ever shared an abbreviation under this
            // comparison, the one added earlier in the initializer would always be the one found.
            // The stored abbreviation is nullable, so how a null entry compares depends on that
            // extension.
            if (timeZone.abbreviation.equalsIgnoreCase(abbreviation)) {
                // Returns the catalogue's own instance rather than a copy. This is harmless
                // because TimeZone has only read-only properties.
                return timeZone
            }
        }

        // Reached only when no entry matched, including when the list is empty. Callers must
        // handle the null, because an unknown abbreviation gets no fallback to a default zone.
        // Each call is a linear scan over the whole catalogue, so its cost grows with the number
        // of entries.
        return null
    }

    /**
     * Function to get the [TimeZone] by list position.
     *
     * @param position The time zone list position
     * @return The [TimeZone] at the given position
     */
    fun getTimeZoneByPosition(position: Int): TimeZone? {
        // Indexes the list directly, without a range check. A position below 0 or at or beyond the
        // list size throws IndexOutOfBoundsException instead of returning null. For any valid
        // position the result is non-null, because every entry added in the initializer is a real
        // object, even though the return type is nullable. In particular, the -1 that getPosition
        // returns for an unknown name must be checked before it is passed here. Position 0 yields
        // the Alpha entry, and the last index yields Zulu.
        return allTimeZones[position]
    }

    /**
     * Function to get all time zone names.
     *
     * @return List of [java.lang.String]
     */
    fun getAllTimeZoneNames(): List<String> {
        // Builds a fresh list on every call, presized to the catalogue's size, so callers may
        // change the result freely without touching the catalogue. Because it is rebuilt each
        // time, the result always reflects the current contents of allTimeZones.
        val allTimeZonesNames: MutableList<String> = ArrayList(allTimeZones.size)
        // Iterates in insertion order, so index i of the returned list names the same zone that
        // getTimeZoneByPosition(i) returns. This alignment is what lets a list of these names be
        // matched back to entries by index.
        for (timeZone in allTimeZones) {
            // A null name is replaced with an empty string rather than skipped. Skipping it would
            // make the names list shorter than the catalogue and shift every later index out of
            // step with the entries. As a consequence, getPosition("") would find the first entry
            // whose name is null, if any such entry existed.
            allTimeZonesNames.add(if (timeZone.name != null) timeZone.name else "")
        }
        // The result has exactly one string per catalogue entry, with a size equal to
        // allTimeZones.size.
        return allTimeZonesNames
    }

    /**
     * Function to get the selection position of the given time zone.
     *
     * @param name The time zone name
     * @return The position of the time zone
     */
    fun getPosition(name: String?): Int {
        // A null name maps to position 0, the first catalogue entry. That is the same value a real
        // match on the Alpha zone returns, so a caller cannot tell a null input apart from a
        // genuine first-entry match by the result alone.
        if (name == null) {
            return 0
        }

        // Rebuilds the full names list on each call. Because the names are in catalogue order, the
        // index found here is directly usable with getTimeZoneByPosition.
        val allTimeZonesNames = getAllTimeZoneNames()
        // indexOf uses String equality, so the match must be the entire display name, exact in
        // case and spacing. For example, "Coordinated Universal Time (UTC, Worldwide, UTC +0:00)"
        // returns that entry's index, while "UTC" or a lower-cased label returns -1. When a name
        // occurs more than once, the index of its first occurrence is returned. Callers looking up
        // by short code should use getTimeZone instead.
        return allTimeZonesNames.indexOf(name)
    }
}
