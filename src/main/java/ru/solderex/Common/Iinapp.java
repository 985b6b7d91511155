/*
 * Subscription product IDs and related in-app constants. SKUSubscriptions lists the IDs in the
 * order given by the Index constants, so IndexMonth3, which is 2, selects 3months.
 */
package ru.solderex.Common;

public interface Iinapp {
        String wSubscription = "weekly";
        String m1Subscription = "month";
        String m3Subscription = "3months";
        String m6Subscription = "6months";
        String m12Subscription = "year";
        public final static String tiket42draws="tiket42draws";
        public final static int SubscriptionEtalon=1960;
        int  IndexWeekly = 0;
        int  IndexMonth1 = 1;
        int  IndexMonth3 = 2;
        int  IndexMonth6 = 3;
        int  IndexMonth12 = 4;
        String[] SKUSubscriptions={
                wSubscription,
                m1Subscription,
                m3Subscription,
                m6Subscription,
                m12Subscription
                };
    int  RewardInHour = 1;
    int  Days2AccessByTicket = 2;
    /**
     * Equals IndexMonth12, so both select year.
     */
    int  IndexYear = 4;
    String RSA_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

}
