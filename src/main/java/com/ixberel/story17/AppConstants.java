package com.ixberel.story17;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fixed lists shared by several screens.
 */
public class AppConstants {

    /** String-resource names of the report reasons; the name itself is sent as the reason. */
    public static ArrayList<String> reportReasons = new ArrayList<String>(Arrays.asList(
            "report_reason_spam", "report_reason_nudity", "report_reason_violence", "report_reason_harassment", "report_reason_other"));
}
