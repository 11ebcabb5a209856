/*
 * Turns a past epoch-millisecond timestamp into an English "time ago" phrase. getTimeAgo takes the
 * absolute distance in whole minutes from getTimeDistanceInMinutes and picks a phrase by fixed
 * minute bands. It returns null for a timestamp in the future or one not above zero.
 */
package com.fenvetra.marathifontconverter.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeAgo {
    public TimeAgo() {}

    public static Date currentDate() {
        return Calendar.getInstance().getTime();
    }

    public static String getTimeAgo(long timestamp) {
        if (timestamp <= new Date().getTime() && timestamp > 0L) {
            int minutes = getTimeDistanceInMinutes(timestamp);
            if (minutes == 0) return "less than a minute ago";
            if (minutes == 1) return "1 minute ago";
            String distance;
            if (minutes >= 2 && minutes <= 44) {
                distance = minutes + " minutes";
            } else if (minutes >= 45 && minutes <= 89) {
                distance = "about an hour";
            } else if (minutes >= 90 && minutes <= 1439) {
                // minutes / 60 is integer division done before Math.round, so 150 minutes gives
                // "about 2 hours ago".
                distance = "about " + Math.round(minutes / 60) + " hours";
            } else {
                // Reached only at 1440 minutes or more, so this test holds only above 2519. The
                // range 1440–2519 falls through to "1 day ago".
                if (minutes < 1440 || minutes > 2519) {
                    if (minutes >= 2520 && minutes <= 43199) {
                        return Math.round(minutes / 1440) + " days ago";
                    }
                    // Likewise, 43200–86399 minutes falls through to "about a month ago".
                    if (minutes < 43200 || minutes > 86399) {
                        if (minutes >= 86400 && minutes <= 525599) {
                            return Math.round(minutes / 43200) + " months ago";
                        }
                        if (minutes >= 525600 && minutes <= 655199) {
                            return "about a year ago";
                        }
                        if (minutes >= 655200 && minutes <= 914399) {
                            return "over a year ago";
                        }
                        if (minutes >= 914400 && minutes <= 1051199) {
                            return "almost 2 years ago";
                        }
                        // Beyond 1051199 minutes, the count is an integer quotient: 1100000 /
                        // 525600 = 2 gives "about 2 years ago".
                        return "about " + Math.round(minutes / 525600) + " years ago";
                    }

                    return "about a month ago";
                }

                return "1 day ago";
            }
            return distance + " ago";
        }
        else {
            return null;
        }
    }

    private static int getTimeDistanceInMinutes(long timestamp) {
        // Long division turns milliseconds into whole minutes, so 119999 ms gives 1.
        return Math.round(Math.abs(currentDate().getTime() - timestamp) / 1000L / 60L);
    }
}
