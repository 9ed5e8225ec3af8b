/*
 * Builds hard-coded lookup tables for the home screen: a map from category id to an ordered map of
 * class id and Hindi class title, and a map from id to PublisherModel made from that map's keys.
 * Both tables live in static fields shared by all callers. The category table is cleared and
 * refilled on every getHomeAllData call, so a map a caller got earlier is the same object the next
 * call rebuilds. getFullHomedata goes through getHomeAllData, so calling it also rebuilds the
 * category table.
 */
package letest.ncertbooks.utils;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import letest.ncertbooks.model.PublisherModel;

public class HomeListData {


    /**
     * Static list handed back by getHomeIdsArrayList; every caller receives this same instance.
     */
    private static ArrayList<Integer> homeIdsArrayList = new ArrayList<>();

    /**
     * Outer key is a category id and the value maps class ids to titles; the lint suppression
     * keeps a boxed HashMap instead of a SparseArray.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, LinkedHashMap<Integer, String>> textBooksData = new HashMap<>();

    /**
     * Creates one PublisherModel per category key, with an empty string and false, then adds 6099
     * and 6070 with "DPP". The nine category keys built below plus these two give 11 entries. The
     * outer HashMap does not keep category order.
     */
    public static HashMap<Integer, PublisherModel> getFullHomedata() {
        HashMap<Integer, PublisherModel> fullHomeData = new HashMap<>();
        for (int id : getHomeAllData().keySet())
            fullHomeData.put(id, new PublisherModel(id, "", false));
        // These puts run after the loop, so if either id ever becomes a category key, its entry
        // here replaces the one the loop made.
        fullHomeData.put(6099, new PublisherModel(6099, "DPP", false));
        fullHomeData.put(6070, new PublisherModel(6070, "DPP", false));
        return fullHomeData;
    }

    public static HashMap<Integer, ArrayList<PublisherModel>> getChapterWiseData()
    {
        return null;
    }

    public static void addHomeIdsArrayList() {
    }

    public static ArrayList<Integer> getHomeIdsArrayList() {

        addHomeIdsArrayList();
        return homeIdsArrayList;

    }

    /**
     * Repopulates the table before returning it, so each call does a full rebuild and returns the
     * shared static map itself.
     */
    public static HashMap<Integer, LinkedHashMap<Integer, String>> getHomeAllData() {

        addAllClassesData();
        return textBooksData;

    }

    public static int BOARD_10_CAT_ID = 484;
    public static int BOARD_12_CAT_ID = 517;

    // Maps each category id to its class ids and their display titles, in display order
    public static void addAllClassesData() {

        // Clearing first removes any entries callers may have added to the shared map, so
        // afterwards it holds exactly the nine categories put below.
        textBooksData.clear();

        // LinkedHashMap keeps insertion order, so classes list from XII down to I; here the ids
        // 552 to 563 are consecutive in that order.
        LinkedHashMap<Integer, String> cbseMapData = new LinkedHashMap<>();

        cbseMapData.put(552, "कक्षा XII");
        cbseMapData.put(553, "कक्षा XI");
        cbseMapData.put(554, "कक्षा X");
        cbseMapData.put(555, "कक्षा IX");
        cbseMapData.put(556, "कक्षा VIII");
        cbseMapData.put(557, "कक्षा VII");
        cbseMapData.put(558, "कक्षा VI");
        cbseMapData.put(559, "कक्षा V");
        cbseMapData.put(560, "कक्षा IV");
        cbseMapData.put(561, "कक्षा III");
        cbseMapData.put(562, "कक्षा II");
        cbseMapData.put(563, "कक्षा I");

        textBooksData.put(388, cbseMapData);

        LinkedHashMap<Integer, String> raceTestMapData = new LinkedHashMap<>();

        raceTestMapData.put(18197, "कक्षा XII");
        raceTestMapData.put(18198, "कक्षा XI");
        raceTestMapData.put(18199, "कक्षा X");
        raceTestMapData.put(18200, "कक्षा IX");
        raceTestMapData.put(18201, "कक्षा VIII");
        raceTestMapData.put(18202, "कक्षा VII");
        raceTestMapData.put(18203, "कक्षा VI");
        raceTestMapData.put(18204, "कक्षा V");
        raceTestMapData.put(18205, "कक्षा IV");
        raceTestMapData.put(18206, "कक्षा III");
        raceTestMapData.put(18207, "कक्षा II");
        raceTestMapData.put(18208, "कक्षा I");


        textBooksData.put(18196, raceTestMapData);

        LinkedHashMap<Integer, String> evaMapData = new LinkedHashMap<>();

        evaMapData.put(8407, "कक्षा XII");
        evaMapData.put(8408, "कक्षा XI");
        evaMapData.put(8409, "कक्षा X");
        evaMapData.put(8410, "कक्षा IX");
        evaMapData.put(8411, "कक्षा VIII");
        evaMapData.put(8412, "कक्षा VII");
        evaMapData.put(8413, "कक्षा VI");
        evaMapData.put(8414, "कक्षा V");
        evaMapData.put(8415, "कक्षा IV");
        evaMapData.put(8416, "कक्षा III");
        evaMapData.put(8417, "कक्षा II");
        evaMapData.put(8418, "कक्षा I");

        textBooksData.put(8406, evaMapData);

        LinkedHashMap<Integer, String> maeMapData = new LinkedHashMap<>();

        maeMapData.put(7700, "कक्षा XII");
        maeMapData.put(7701, "कक्षा XI");
        maeMapData.put(7702, "कक्षा X");
        maeMapData.put(7703, "कक्षा IX");
        maeMapData.put(7704, "कक्षा VIII");
        maeMapData.put(7705, "कक्षा VII");
        maeMapData.put(7706, "कक्षा VI");
        maeMapData.put(7707, "कक्षा V");
        maeMapData.put(7708, "कक्षा IV");
        maeMapData.put(7709, "कक्षा III");
        maeMapData.put(7710, "कक्षा II");
        maeMapData.put(7711, "कक्षा I");

        textBooksData.put(7699, maeMapData);

        // Only classes XII to VI, and the ids are not consecutive, so lookups must use the stored
        // ids rather than counting from the first one.
        LinkedHashMap<Integer, String> getheeMapData = new LinkedHashMap<>();

        getheeMapData.put(2775, "कक्षा XII");
        getheeMapData.put(2778, "कक्षा XI");
        getheeMapData.put(2782, "कक्षा X");
        getheeMapData.put(2788, "कक्षा IX");
        getheeMapData.put(2795, "कक्षा VIII");
        getheeMapData.put(2802, "कक्षा VII");
        getheeMapData.put(2808, "कक्षा VI");

        textBooksData.put(2774, getheeMapData);

        // Ten classes, XII down to III.
        LinkedHashMap<Integer, String> rbMapData = new LinkedHashMap<>();

        rbMapData.put(5658, "कक्षा XII");
        rbMapData.put(5659, "कक्षा XI");
        rbMapData.put(5660, "कक्षा X");
        rbMapData.put(5661, "कक्षा IX");
        rbMapData.put(5662, "कक्षा VIII");
        rbMapData.put(5663, "कक्षा VII");
        rbMapData.put(5664, "कक्षा VI");
        rbMapData.put(5665, "कक्षा V");
        rbMapData.put(5666, "कक्षा IV");
        rbMapData.put(5667, "कक्षा III");

        textBooksData.put(5657, rbMapData);



        // Ids jump from 5972 to 13889, yet insertion order still gives the classes in descending
        // order.
        LinkedHashMap<Integer, String> aliMapData = new LinkedHashMap<>();

        aliMapData.put(5955, "कक्षा XII");
        aliMapData.put(5956, "कक्षा XI");
        aliMapData.put(5972, "कक्षा X");
        aliMapData.put(13889, "कक्षा IX");
        aliMapData.put(13890, "कक्षा VIII");

        textBooksData.put(5954, aliMapData);

        LinkedHashMap<Integer, String> kckfMapData = new LinkedHashMap<>();

        kckfMapData.put(5979, "कक्षा XII");
        kckfMapData.put(5991, "कक्षा XI");
        kckfMapData.put(5998, "कक्षा X");
        kckfMapData.put(6151, "कक्षा IX");
        kckfMapData.put(6153, "कक्षा VIII");
        kckfMapData.put(6155, "कक्षा VII");
        kckfMapData.put(6157, "कक्षा VI");

        textBooksData.put(5978, kckfMapData);

        // Only XII and X, with XI absent, so callers cannot assume every category covers an
        // unbroken run of classes.
        LinkedHashMap<Integer, String> firstEduMapData = new LinkedHashMap<>();

        firstEduMapData.put(6003, "कक्षा XII");
        firstEduMapData.put(6028, "कक्षा X");

        textBooksData.put(6002, firstEduMapData);



    }


}
