/*
 * Holds the filter rules as one string each, which the activities hand unchanged to their GL
 * views. The tests read entry i back as the view's filter config after strip item i is tapped, and
 * swipes step through the entries in order.
 */
package com.prireria.photo.selfie360.utils;

/**
 * Filter rules of the GL filter engine, one per entry of Session.filters and in the same order.
 */
public class Constant {
    /**
     * Order is behaviour: swipes wrap from the first entry to the last and back, so inserting or
     * removing an entry shifts every later index and the wrap point. The 25 entries must stay
     * matched one to one with Session.filters. One string may chain several steps, each opening
     * with an @ command. The tests expect entry 0 to be labelled Beauty in the strip.
     */
    public static final String[] FILTER_STR = {
            "@beautify bilateral 100 3.5 2",                              // Beauty
            "@adjust brightness 0.2",                                     // B.1
            "@adjust whitebalance 0.3 1",                                 // Sun.1
            "@adjust whitebalance 0.45 1.2 @adjust saturation 1.1",       // Sun.2
            "@adjust whitebalance 0.25 1 @adjust exposure 0.3",           // Sun.3
            "@adjust contrast 1.5 @vignette 0.3 0.8",                     // Goy
            "@adjust saturation 0",                                       // G.1
            "@adjust saturation 0 @adjust contrast 1.4",                  // G.1
            "@adjust exposure 0.4",                                       // W.1
            "@adjust exposure 0.4 @adjust whitebalance 0.2 1",            // W.2
            "@adjust exposure 0.3 @adjust whitebalance 0 1.5",            // W.3
            "@adjust brightness 0.1 @adjust whitebalance -0.1 1.3",       // W.4
            "@adjust whitebalance -0.2 0.6",                              // G.1
            "@adjust saturation 0.6 @adjust whitebalance 0.4 1",          // G.2
            "@adjust saturation 1.5 @adjust brightness 0.1",              // G.3
            "@adjust contrast 1.3 @adjust saturation 0.7 @vignette 0.2 0.9", // I.I1
            "@adjust hue 40 @adjust saturation 0.8",                      // I.I2
            "@adjust contrast 1.6 @adjust brightness -0.1",               // I.I3
            "@adjust sharpen 2 @adjust saturation 1.3",                   // I.I4
            "@adjust whitebalance -0.3 1 @adjust contrast 1.2",           // I.I4
            "@adjust saturation 1.8",                                     // A.1
            "@vignette 0.1 0.7",                                          // A.2
            "@adjust whitebalance 0.6 1 @adjust contrast 1.2",            // A.3
            "@adjust whitebalance -0.6 1",                                // A.4
            "@adjust saturation 0.5 @adjust contrast 1.3 @vignette 0.3 0.8", // A.5
    };
}
