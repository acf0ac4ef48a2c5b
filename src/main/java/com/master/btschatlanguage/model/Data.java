/*
 * Builds the scripted chat shown for a conversation id: a list of lines is loaded from a JSON
 * asset chosen by language, then each line becomes a Messenger that alternates between the two
 * speakers. getListConversationMembers picks the avatar pair, messengerList pairs the avatars with
 * the lines, getListData picks the asset path from a saved country, and getListConvers parses that
 * file. The only shared input is the COUNTRY value read through SharedPrefsUtils. With no saved
 * value, English is used.
 */
package com.master.btschatlanguage.model;

import android.content.Context;
import android.text.TextUtils;

import com.blongho.country_data.Country;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.utils.JsonParserUtils;
import com.master.btschatlanguage.utils.SharedPrefsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static methods and keeps no state between calls.
 */
public class Data {

    /**
     * Returns the chat for the given id. Every branch builds the same line list and differs only
     * in the first avatar drawable; the second drawable is the same resource in all seven
     * branches. For example, Constant.CHAT5_INDEX passes R.drawable.rm as the first avatar. Ids
     * that match no case use the default pair.
     */
    public static List<Messenger> getListConversationMembers(Context context, int id) {
        List<Messenger> messengerList;
        switch (id) {
            // Although it is written first, default runs only when id equals none of the case
            // constants, because label order in a Java switch does not affect matching.
            default:
                messengerList = messengerList(context, R.drawable.jhope, R.drawable.jungkook);
                break;
            case Constant.CHAT2_INDEX:
                messengerList = messengerList(context, R.drawable.jungkook, R.drawable.jungkook);
                break;
            case Constant.CHAT3_INDEX:
                messengerList = messengerList(context, R.drawable.jimin, R.drawable.jungkook);
                break;
            case Constant.CHAT4_INDEX:
                messengerList = messengerList(context, R.drawable.jin, R.drawable.jungkook);
                break;
            case Constant.CHAT5_INDEX:
                messengerList = messengerList(context, R.drawable.rm, R.drawable.jungkook);
                break;
            case Constant.CHAT6_INDEX:
                messengerList = messengerList(context, R.drawable.suga, R.drawable.jungkook);
                break;
            case Constant.CHAT7_INDEX:
                messengerList = messengerList(context, R.drawable.v, R.drawable.jungkook);
                break;
        }
        // Every branch assigns messengerList, so the compiler accepts its use here without an
        // initial value.
        return messengerList;
    }

    /**
     * Every item carries both avatar ids, typeMessenger 0, a null image link and imageRes -1. Only
     * typeUser and the text vary from one item to the next.
     */
    private static List<Messenger> messengerList(Context context, int you, int me) {
        List<Messenger> messengers = new ArrayList<>();
        // The lines are loaded again on every call, so a country saved since the last call changes
        // the language of the next list that is built.
        List<String> listData = getListData(context);
        // The result keeps the file's order and has one item per string, so a file of five lines
        // gives five messages.
        for (int i = 0; i < listData.size(); i++) {
            // Speakers alternate by position: even indices get typeUser 0 and odd ones get
            // typeUser 1, so three lines give the types 0, 1, 0. A file whose lines are not in
            // strict turn order will show the wrong speaker.
            if (i % 2 == 0)
                messengers.add(new Messenger(you, me, 0, 0, null, -1, listData.get(i)));
            else
                messengers.add(new Messenger(you, me, 1, 0, null, -1, listData.get(i)));
        }
        return messengers;
    }

    /**
     * Chooses the asset path from the saved country and returns its parsed lines. The country
     * becomes a locale by matching its two-letter code against the locales the runtime offers, and
     * that locale's language code selects the file. A country or language with no match falls back
     * to the English file.
     */
    private static List<String> getListData(Context context) {
        // The Locale constructor lowercases the language, so this starting value reports "en" and
        // reaches the default branch if no country overrides it.
        Locale locale = new Locale("EN");
        List<String> listData = new ArrayList<>();
        Gson gson = new Gson();
        // TextUtils.isEmpty treats both null and an empty string as empty, so an unset preference
        // skips the lookup and keeps English.
        if (!TextUtils.isEmpty(SharedPrefsUtils.getInstance().getString(Constant.COUNTRY))) {
            // The stored value must be a JSON form of Country that Gson can map. Only its alpha-2
            // code is used below.
            Country country = gson.fromJson(SharedPrefsUtils.getInstance().getString(Constant.COUNTRY), Country.class);
            listData.clear();
            Locale[] locales = Locale.getAvailableLocales();
            // The loop has no break, so the last matching locale wins. If the list held fr_CA
            // after en_CA, a Canadian country code would choose French, so the outcome follows the
            // order in which the runtime returns its locales. With no match, the English default
            // stays.
            for (Locale candidate : locales) {
                if (candidate.getCountry().equalsIgnoreCase(country.getAlpha2()))
                    locale = candidate;
            }
        }
        // Labels must match Locale.getLanguage() values, not asset names. Each asset path is
        // "data1/" plus the label, except "zh", which reads "data1/zh-cn", and "in", "jv" and
        // "ji", the codes Android reports for the "id", "jw" and "yi" files. Adding a language
        // needs both a case here and a matching asset file.
        switch (locale.getLanguage()) {
            // Any language without its own case, "en" included, reads data1/en. This return gives
            // the same result as a break followed by the return at the end.
            default:
                listData = getListConvers(context, "data1/" + "en");
                return listData;
            // Each case maps one language code to one path and does nothing else, so the switch
            // works as a lookup table from code to file.
            case "af":
                listData = getListConvers(context, "data1/" + "af");
                break;
            case "sq":
                listData = getListConvers(context, "data1/" + "sq");
                break;
            case "am":
                listData = getListConvers(context, "data1/" + "am");
                break;
            case "ar":
                listData = getListConvers(context, "data1/" + "ar");
                break;
            case "hy":
                listData = getListConvers(context, "data1/" + "hy");
                break;
            case "az":
                listData = getListConvers(context, "data1/" + "az");
                break;
            case "eu":
                listData = getListConvers(context, "data1/" + "eu");
                break;
            case "be":
                listData = getListConvers(context, "data1/" + "be");
                break;
            case "bn":
                listData = getListConvers(context, "data1/" + "bn");
                break;
            case "bs":
                listData = getListConvers(context, "data1/" + "bs");
                break;
            case "bg":
                listData = getListConvers(context, "data1/" + "bg");
                break;
            case "ca":
                listData = getListConvers(context, "data1/" + "ca");
                break;
            case "ceb":
                listData = getListConvers(context, "data1/" + "ceb");
                break;
            case "ny":
                listData = getListConvers(context, "data1/" + "ny");
                break;
            // The file name differs from the language code here.
            case "zh":
                listData = getListConvers(context, "data1/" + "zh-cn");
                break;
            case "co":
                listData = getListConvers(context, "data1/" + "co");
                break;
            case "hr":
                listData = getListConvers(context, "data1/" + "hr");
                break;
            case "cs":
                listData = getListConvers(context, "data1/" + "cs");
                break;
            case "da":
                listData = getListConvers(context, "data1/" + "da");
                break;
            case "nl":
                listData = getListConvers(context, "data1/" + "nl");
                break;
            case "eo":
                listData = getListConvers(context, "data1/" + "eo");
                break;
            case "et":
                listData = getListConvers(context, "data1/" + "et");
                break;
            case "tl":
                listData = getListConvers(context, "data1/" + "tl");
                break;
            case "fi":
                listData = getListConvers(context, "data1/" + "fi");
                break;
            case "fr":
                listData = getListConvers(context, "data1/" + "fr");
                break;
            case "fy":
                listData = getListConvers(context, "data1/" + "fy");
                break;
            case "gl":
                listData = getListConvers(context, "data1/" + "gl");
                break;
            case "ka":
                listData = getListConvers(context, "data1/" + "ka");
                break;
            case "de":
                listData = getListConvers(context, "data1/" + "de");
                break;
            case "el":
                listData = getListConvers(context, "data1/" + "el");
                break;
            case "gu":
                listData = getListConvers(context, "data1/" + "gu");
                break;
            case "ht":
                listData = getListConvers(context, "data1/" + "ht");
                break;
            case "ha":
                listData = getListConvers(context, "data1/" + "ha");
                break;
            case "haw":
                listData = getListConvers(context, "data1/" + "haw");
                break;
            case "iw":
                listData = getListConvers(context, "data1/" + "iw");
                break;
            case "hi":
                listData = getListConvers(context, "data1/" + "hi");
                break;
            case "hmn":
                listData = getListConvers(context, "data1/" + "hmn");
                break;
            case "hu":
                listData = getListConvers(context, "data1/" + "hu");
                break;
            case "is":
                listData = getListConvers(context, "data1/" + "is");
                break;
            case "ig":
                listData = getListConvers(context, "data1/" + "ig");
                break;
            // Stacked labels share one body, so both codes load the same file.
            case "in":
            case "id":
                listData = getListConvers(context, "data1/" + "id");
                break;
            case "ga":
                listData = getListConvers(context, "data1/" + "ga");
                break;
            case "it":
                listData = getListConvers(context, "data1/" + "it");
                break;
            case "ja":
                listData = getListConvers(context, "data1/" + "ja");
                break;
            case "jv":
            case "jw":
                listData = getListConvers(context, "data1/" + "jw");
                break;
            case "kn":
                listData = getListConvers(context, "data1/" + "kn");
                break;
            case "kk":
                listData = getListConvers(context, "data1/" + "kk");
                break;
            case "km":
                listData = getListConvers(context, "data1/" + "km");
                break;
            case "ko":
                listData = getListConvers(context, "data1/" + "ko");
                break;
            case "ku":
                listData = getListConvers(context, "data1/" + "ku");
                break;
            case "ky":
                listData = getListConvers(context, "data1/" + "ky");
                break;
            case "lo":
                listData = getListConvers(context, "data1/" + "lo");
                break;
            case "la":
                listData = getListConvers(context, "data1/" + "la");
                break;
            case "lv":
                listData = getListConvers(context, "data1/" + "lv");
                break;
            case "lt":
                listData = getListConvers(context, "data1/" + "lt");
                break;
            case "lb":
                listData = getListConvers(context, "data1/" + "lb");
                break;
            case "mk":
                listData = getListConvers(context, "data1/" + "mk");
                break;
            case "mg":
                listData = getListConvers(context, "data1/" + "mg");
                break;
            case "ms":
                listData = getListConvers(context, "data1/" + "ms");
                break;
            case "ml":
                listData = getListConvers(context, "data1/" + "ml");
                break;
            case "mt":
                listData = getListConvers(context, "data1/" + "mt");
                break;
            case "mi":
                listData = getListConvers(context, "data1/" + "mi");
                break;
            case "mr":
                listData = getListConvers(context, "data1/" + "mr");
                break;
            case "mn":
                listData = getListConvers(context, "data1/" + "mn");
                break;
            case "my":
                listData = getListConvers(context, "data1/" + "my");
                break;
            case "ne":
                listData = getListConvers(context, "data1/" + "ne");
                break;
            case "no":
                listData = getListConvers(context, "data1/" + "no");
                break;
            case "ps":
                listData = getListConvers(context, "data1/" + "ps");
                break;
            case "fa":
                listData = getListConvers(context, "data1/" + "fa");
                break;
            case "pl":
                listData = getListConvers(context, "data1/" + "pl");
                break;
            // Regions are ignored here: any locale whose language is pt, for Brazil or Portugal
            // alike, loads the same file.
            case "pt":
                listData = getListConvers(context, "data1/" + "pt");
                break;
            case "ro":
                listData = getListConvers(context, "data1/" + "ro");
                break;
            case "ru":
                listData = getListConvers(context, "data1/" + "ru");
                break;
            case "sm":
                listData = getListConvers(context, "data1/" + "sm");
                break;
            case "gd":
                listData = getListConvers(context, "data1/" + "gd");
                break;
            case "sr":
                listData = getListConvers(context, "data1/" + "sr");
                break;
            case "st":
                listData = getListConvers(context, "data1/" + "st");
                break;
            case "sn":
                listData = getListConvers(context, "data1/" + "sn");
                break;
            case "sd":
                listData = getListConvers(context, "data1/" + "sd");
                break;
            case "si":
                listData = getListConvers(context, "data1/" + "si");
                break;
            case "sk":
                listData = getListConvers(context, "data1/" + "sk");
                break;
            case "sl":
                listData = getListConvers(context, "data1/" + "sl");
                break;
            case "so":
                listData = getListConvers(context, "data1/" + "so");
                break;
            case "es":
                listData = getListConvers(context, "data1/" + "es");
                break;
            case "su":
                listData = getListConvers(context, "data1/" + "su");
                break;
            case "sw":
                listData = getListConvers(context, "data1/" + "sw");
                break;
            case "sv":
                listData = getListConvers(context, "data1/" + "sv");
                break;
            case "tg":
                listData = getListConvers(context, "data1/" + "tg");
                break;
            case "ta":
                listData = getListConvers(context, "data1/" + "ta");
                break;
            case "te":
                listData = getListConvers(context, "data1/" + "te");
                break;
            case "th":
                listData = getListConvers(context, "data1/" + "th");
                break;
            case "tr":
                listData = getListConvers(context, "data1/" + "tr");
                break;
            case "uk":
                listData = getListConvers(context, "data1/" + "uk");
                break;
            case "ur":
                listData = getListConvers(context, "data1/" + "ur");
                break;
            case "uz":
                listData = getListConvers(context, "data1/" + "uz");
                break;
            case "vi":
                listData = getListConvers(context, "data1/" + "vi");
                break;
            case "cy":
                listData = getListConvers(context, "data1/" + "cy");
                break;
            case "xh":
                listData = getListConvers(context, "data1/" + "xh");
                break;
            case "ji":
            case "yi":
                listData = getListConvers(context, "data1/" + "yi");
                break;
            case "yo":
                listData = getListConvers(context, "data1/" + "yo");
                break;
            case "zu":
                listData = getListConvers(context, "data1/" + "zu");
                break;
        }
        // Every named case reaches this line. The result is whatever getListConvers parsed, with
        // no fallback to English.
        return listData;
    }

    /**
     * Parses one asset as a JSON array of strings. linkFile is passed to JsonParserUtils.jsonData
     * unchanged, with no extension added here; for example, getListData passes "data1/fr" as it
     * is.
     */
    private static List<String> getListConvers(Context context, String linkFile) {
        // The anonymous TypeToken subclass keeps the full List<String> type at runtime, which a
        // plain List.class could not, so Gson knows each element is a String.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        String json = JsonParserUtils.jsonData(context, linkFile);
        // Gson returns null when json is null and throws JsonSyntaxException when the text is not
        // an array of strings. Both outcomes pass straight back to getListData.
        return gson.fromJson(json, type);
    }
}
