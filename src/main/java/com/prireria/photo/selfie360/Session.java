/*
 * Holds process-wide static state: four subscription flags that start false, four subscription id
 * strings, and the list of filter menu entries built once when the class loads. PhotoActivity
 * hands filters straight to its list adapter, so the order of the entries in the static block is
 * the order of the menu. That order is also the position PhotoActivity uses to index its filter
 * configs. Captions are not unique, so entries are told apart only by position.
 */
package com.prireria.photo.selfie360;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class Session {
    /**
     * Mutable statics that start false each time the process starts. Nothing in this class changes
     * them.
     */
    public static boolean SUB_REC1_ACTIVE = false;
    public static boolean SUB_REC2_ACTIVE = false;
    public static boolean SUB_REC3_ACTIVE = false;
    public static boolean SUB_MONTH_ACTIVE = false;
    public static final String SUB_MONTH1 = "sub_month1";
    public static final String SUB_MONTH3 = "sub_month3";
    public static final String SUB_MONTH6 = "sub_month6";
    public static final String SUB_MONTH12 = "sub_month12";


    /**
     * Public and mutable, and passed to the adapter by reference, so changing it changes the
     * filter menu. Entry i is menu row i.
     */
    public static List<FilterTO> filters = new ArrayList<>();

    static {
        // White is the second colour for all 25 entries; only the first colour varies.
        filters.add(new FilterTO(R.drawable.ef_10,
                Color.parseColor("#000000"), Color.parseColor("#ffffff"), "Beauty"));

        filters.add(new FilterTO(R.drawable.ef_11,
                Color.parseColor("#40a5c4"), Color.parseColor("#ffffff"), "B.1"));

        filters.add(new FilterTO(R.drawable.ef_12,
                Color.parseColor("#f2e376"), Color.parseColor("#ffffff"), "Sun.1"));

        filters.add(new FilterTO(R.drawable.ef_13,
                Color.parseColor("#fcb1b8"), Color.parseColor("#ffffff"), "Sun.2"));

        filters.add(new FilterTO(R.drawable.ef_14,
                Color.parseColor("#a5b6e4"), Color.parseColor("#ffffff"), "Sun.3"));

        filters.add(new FilterTO(R.drawable.ef_15,
                Color.parseColor("#0a2145"), Color.parseColor("#ffffff"), "Goy"));


        filters.add(new FilterTO(R.drawable.ef_16,
                Color.parseColor("#bfbfbf"), Color.parseColor("#ffffff"), "G.1"));

        // The caption "G.1" repeats here and again below, so captions cannot be used to identify a
        // filter.
        filters.add(new FilterTO(R.drawable.ef_17,
                Color.parseColor("#bfbfbf"), Color.parseColor("#ffffff"), "G.1"));

        filters.add(new FilterTO(R.drawable.ef_18,
                Color.parseColor("#fec8d4"), Color.parseColor("#ffffff"), "W.1"));


        filters.add(new FilterTO(R.drawable.ef_19,
                Color.parseColor("#fcd06c"), Color.parseColor("#ffffff"), "W.2"));

        filters.add(new FilterTO(R.drawable.ef_101,
                Color.parseColor("#fd8af5"), Color.parseColor("#ffffff"), "W.3"));

        filters.add(new FilterTO(R.drawable.ef_102,
                Color.parseColor("#feadfd"), Color.parseColor("#ffffff"), "W.4"));

        filters.add(new FilterTO(R.drawable.ef_103,
                Color.parseColor("#507e38"), Color.parseColor("#ffffff"), "G.1"));

        filters.add(new FilterTO(R.drawable.ef_104,
                Color.parseColor("#a26924"), Color.parseColor("#ffffff"), "G.2"));

        filters.add(new FilterTO(R.drawable.ef_105,
                Color.parseColor("#fff253"), Color.parseColor("#ffffff"), "G.3"));

        filters.add(new FilterTO(R.drawable.ef_301,
                Color.parseColor("#71597a"), Color.parseColor("#ffffff"), "I.I1"));

        filters.add(new FilterTO(R.drawable.ef_302,
                Color.parseColor("#7a7500"), Color.parseColor("#ffffff"), "I.I2"));

        filters.add(new FilterTO(R.drawable.ef_303,
                Color.parseColor("#482e2e"), Color.parseColor("#ffffff"), "I.I3"));

        filters.add(new FilterTO(R.drawable.ef_304,
                Color.parseColor("#b08f18"), Color.parseColor("#ffffff"), "I.I4"));

        // Reuses the caption "I.I4" from the entry before it.
        filters.add(new FilterTO(R.drawable.ef_305,
                Color.parseColor("#7d6b7a"), Color.parseColor("#ffffff"), "I.I4"));

        // The drawables are not in numeric order here (ef_201, then ef_20, then ef_202). Only the
        // order of the add calls sets the menu order.
        filters.add(new FilterTO(R.drawable.ef_201,
                Color.parseColor("#3f7b56"), Color.parseColor("#ffffff"), "A.1"));

        filters.add(new FilterTO(R.drawable.ef_20,
                Color.parseColor("#000000"), Color.parseColor("#ffffff"), "A.2"));

        filters.add(new FilterTO(R.drawable.ef_202,
                Color.parseColor("#e95439"), Color.parseColor("#ffffff"), "A.3"));

        filters.add(new FilterTO(R.drawable.ef_203,
                Color.parseColor("#3548c8"), Color.parseColor("#ffffff"), "A.4"));

        filters.add(new FilterTO(R.drawable.ef_204,
                Color.parseColor("#446870"), Color.parseColor("#ffffff"), "A.5"));


    }


}
