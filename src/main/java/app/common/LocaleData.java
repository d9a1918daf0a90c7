/*
 * Answers locale questions by code. Country names, phone masks and dialing prefixes come from the
 * country list in the app's country store. Supported languages, language-to-country codes and flag
 * drawables come from fixed tables that the static initializer fills once. Each country lookup
 * rebuilds an iso-code map from the current list on every call, so it reflects the latest list but
 * costs a full pass. A later entry with the same iso code replaces an earlier one.
 */
package app.common;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.hivetaxi.driver.ostkovrov.R;

import network.dto.CountryDto;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;

public final class LocaleData {
	public static final int NONE = 0;
	private static final ArrayList<String> languageCodes;
	private static final ArrayMap<String, String> countryByLanguage;
	private static final ArrayList<String> flagLanguages;
	private static final ArrayMap<String, Integer> flagResByLanguage;

	public static String getNameByCode(String code) {
		SimpleArrayMap<String, String> names = new ArrayMap<>();
		List<CountryDto> dtoCountries = App.instance.getComponent().getCountryStore().getCountries();
		// If the list is not loaded the method returns an empty string, the same as for an unknown
		// code, never null.
		if(dtoCountries == null) return "";
		for(CountryDto item : dtoCountries)
			names.put(item.isoCode, item.countryName);

		String name = names.get(code);
		return name == null ? "" : name;
	}

	public static String getMaskByCode(String code) {
		SimpleArrayMap<String, String> masks = new ArrayMap<>();

		List<CountryDto> dtoCountries = App.instance.getComponent().getCountryStore().getCountries();
		// If the list is not loaded the method returns null, unlike the twenty-# default used for
		// an unknown code.
		if(dtoCountries == null) return null;

		for(CountryDto item : dtoCountries) {
			String isoCode = item.isoCode;
            String phoneMask = item.phoneMask;
			if(phoneMask == null) continue;
			// Each x becomes a # placeholder, so "xxx xx xx" turns into "### ## ##". Countries
			// whose mask is null are left out of the map.
			phoneMask = phoneMask.replace("x", "#");
			masks.put(isoCode, phoneMask);
		}

		String mask = masks.get(code);
		// A known code gets a space and ten more # slots, so "### ## ##" becomes "### ## ##
		// ##########". An unknown code, or one whose mask was null, gets a run of twenty #.
		return mask == null ? "####################" : mask + " ##########";
	}
	public static String getPrefixByCode(String code) {
		SimpleArrayMap<String, String> prefixes = new ArrayMap<>();

		List<CountryDto> serverList = App.instance.getComponent().getCountryStore().getCountries();
		if(serverList == null) return null;

		for(CountryDto item : serverList) {
			// The prefix is the phone code with a leading plus, so 48 becomes "+48".
			prefixes.put(item.isoCode, "+" + item.phoneCode);
		}

		// Both an unknown code and a list that is not loaded give null.
		if(!prefixes.containsKey(code)) return null;

		return prefixes.get(code);
	}

    /**
     * Keys are language codes. "sys" is a supported language but has no entry here, so it returns
     * null.
     */
    public static String getCountry(String code) { return LocaleData.countryByLanguage.get(code); }
	/**
	 * Keys include both language and country codes, so "be" and "by" share a drawable. Callers
	 * must handle null even for codes that isFlagSupported accepts, such as "aa" and "cy".
	 */
	public static Integer getFlagRes(String code) { return LocaleData.flagResByLanguage.get(code); }
	public static boolean isSupportedLanguage(String code) { return languageCodes.contains(code); }
	public static boolean isFlagSupported(String code) { return flagLanguages.contains(code); }

    static {
		// Runs once on first use of the class, before any lookup method can read these tables.
		languageCodes = new ArrayList<>();
		languageCodes.add("ru");
		languageCodes.add("pl");
		languageCodes.add("ky");
		languageCodes.add("kg");
		languageCodes.add("az");
		languageCodes.add("be");
		languageCodes.add("en");
		languageCodes.add("uk");
		languageCodes.add("uz");
		languageCodes.add("tr");
		languageCodes.add("kk");
		languageCodes.add("md");
		languageCodes.add("am");
		languageCodes.add("iq");	// ирак
		languageCodes.add("ka");	// грузия
		languageCodes.add("ro");    // румыния
		languageCodes.add("sys");
                                                                                     
		// коды стран по языку
		countryByLanguage = new ArrayMap<>();
		countryByLanguage.put("ru", "RU");
		countryByLanguage.put("pl", "PL");
		countryByLanguage.put("ky", "KG");
		countryByLanguage.put("kg", "KG");
		countryByLanguage.put("az", "AZ");
		countryByLanguage.put("be", "BY");
		countryByLanguage.put("en", "US");
		countryByLanguage.put("uk", "UA");
		countryByLanguage.put("uz", "UZ");
		countryByLanguage.put("tr", "TR");
		countryByLanguage.put("kk", "KZ");
		countryByLanguage.put("md", "MD");
		countryByLanguage.put("am", "AM");
		countryByLanguage.put("iq", "IQ");
		countryByLanguage.put("ka", "GE");
		countryByLanguage.put("ro", "RO");

        // Только иконки
		flagLanguages = new ArrayList<>();
		// Entries here are mostly country codes such as "by" and "ua", so they differ from
		// languageCodes.
		flagLanguages.add("aa");
		flagLanguages.add("am");
		flagLanguages.add("pl");
		flagLanguages.add("az");
		flagLanguages.add("by");
		flagLanguages.add("ge");
		flagLanguages.add("iq");
		flagLanguages.add("kz");
		flagLanguages.add("ru");
		flagLanguages.add("tr");
		flagLanguages.add("ua");
		flagLanguages.add("uz");
		flagLanguages.add("kg");
		flagLanguages.add("ro");
		flagLanguages.add("md");
		flagLanguages.add("cy");
		flagLanguages.add("ca");

		// Several drawables are registered twice, once under a language code and once under a
		// country code, for example "kk" and "kz".
		flagResByLanguage = new ArrayMap<>();
		flagResByLanguage.put("ru", R.drawable.ru);
		flagResByLanguage.put("pl", R.drawable.pl);
		flagResByLanguage.put("ua", R.drawable.ua);
		flagResByLanguage.put("by", R.drawable.by);
		flagResByLanguage.put("be", R.drawable.by);
		flagResByLanguage.put("kz", R.drawable.kz);
		flagResByLanguage.put("kk", R.drawable.kz
		);
		flagResByLanguage.put("us", R.drawable.us);
		flagResByLanguage.put("en", R.drawable.us);
		flagResByLanguage.put("tr", R.drawable.tr);
		flagResByLanguage.put("az", R.drawable.az);
		flagResByLanguage.put("uz", R.drawable.uz);
		flagResByLanguage.put("md", R.drawable.md);
		flagResByLanguage.put("am", R.drawable.am);
		flagResByLanguage.put("iq", R.drawable.iq);
		flagResByLanguage.put("ge", R.drawable.ge);
		flagResByLanguage.put("ka", R.drawable.ge);
		flagResByLanguage.put("ro", R.drawable.ro);
		flagResByLanguage.put("kg", R.drawable.kg);
		flagResByLanguage.put("ca", R.drawable.ca);

	}
}
