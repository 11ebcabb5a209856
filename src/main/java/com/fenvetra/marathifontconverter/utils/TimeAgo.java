package com.fenvetra.marathifontconverter.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeAgo {
    public TimeAgo() {}

    public static Date currentDate() {
        return Calendar.getInstance().getTime();
    }

    /**
     * Returns null for 0, negative or future timestamps, otherwise a phrase from the minute
     * distance. Each division is between integers, so Math.round gets a whole number: 150 minutes
     * gives "about 2 hours", 3000 gives "2 days ago", and 100000 gives "2 months ago".
     */
    public static String getTimeAgo(long paramLong) {
        if (paramLong <= new Date().getTime() && paramLong > 0L) {
            int k = getTimeDistanceInMinutes(paramLong);
            if (k == 0) return "less than a minute ago";
            if (k == 1) return "1 minute ago";
            String str1;
            if (k >= 2 && k <= 44) {
                str1 = k + " minutes";
            } else if (k >= 45 && k <= 89) {
                str1 = "about an hour";
            } else if (k >= 90 && k <= 1439) {
                str1 = "about " + Math.round(k / 60) + " hours";
            } else {
                // 1440–2519 minutes falls through to "1 day ago", and 43200–86399 to "about a
                // month ago".
                if (k < 1440 || k > 2519) {
                    if (k >= 2520 && k <= 43199) {
                        return Math.round(k / 1440) + " days ago";
                    }
                    if (k < 43200 || k > 86399) {
                        if (k >= 86400 && k <= 525599) {
                            return Math.round(k / 43200) + " months ago";
                        }
                        if (k >= 525600 && k <= 655199) {
                            return "about a year ago";
                        }
                        if (k >= 655200 && k <= 914399) {
                            return "over a year ago";
                        }
                        if (k >= 914400 && k <= 1051199) {
                            return "almost 2 years ago";
                        }
                        return "about " + Math.round(k / 525600) + " years ago";
                    }

                    return "about a month ago";
                }

                return "1 day ago";
            }
            return str1 + " ago";
        }
        else {
            return null;
        }
    }

    /**
     * Milliseconds are truncated to whole minutes, so 119 seconds counts as 1.
     */
    private static int getTimeDistanceInMinutes(long paramLong) {
        return Math.round(Math.abs(currentDate().getTime() - paramLong) / 1000L / 60L);
    }
}
