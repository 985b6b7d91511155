/*
 * Checks the subscription query that runs when the app starts, and the purchase and ad-ticket
 * gates on ActivityMain. StandInStore is given owned purchases before startup. The outcome is read
 * from IABHelperIntentService's static messages and from GlobalContext's hasSubscription and
 * iSubscription. The tests expect 1960 where a subscription or ticket applies and -1 where none
 * does.
 */
package ru.solderex.parserstoloto749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import org.json.JSONException;
import org.junit.Test;

import ru.solderex.Common.Iinapp;
import ru.solderex.DB.DBStat;
import ru.solderex.LottoItem.AdsTiket;
import ru.solderex.Services.IABHelperIntentService;
import ru.solderex.util.Purchase;

/** The subscription query through the store, and the gates that read [Purchases] and [Ads]. */
public class BillingTest extends AppTestBase {
    /**
     * The service's answer once the query has finished without error; startAndQuery waits for it.
     */
    private static final String QUERY_DONE = "Initial inventory query finished; enabling main UI.";

    private GlobalContext startAndQuery() throws Exception {
        GlobalContext gc = startApp();
        // Settles at most 20 times and stops early on the done message or on any error message.
        for (int i = 0; i < 20 && !QUERY_DONE.equals(IABHelperIntentService.answerMessage) && IABHelperIntentService.errMessage == null; i++)
            device.settle();
        return gc;
    }

    @Test
    public void theStoreAnswersUnpaid() throws Exception {
        GlobalContext gc = startAndQuery();
        assertEquals(QUERY_DONE, IABHelperIntentService.answerMessage);
        assertEquals(-1, gc.hasSubscription);
    }

    @Test
    public void anOwnedSubscriptionCountsOnlyWithThisDevicesFingerprintInItsPayload() throws Exception {
        // Only the second purchase carries this device's build fingerprint as its payload, so only
        // the three-month item counts.
        store.own("{\"productId\":\"month\",\"developerPayload\":\"another device\"}", "signature");
        store.own("{\"productId\":\"3months\",\"developerPayload\":\"" + Build.FINGERPRINT + "\"}", "signature");
        GlobalContext gc = startAndQuery();
        assertEquals(1960, gc.hasSubscription);
        assertEquals(Iinapp.IndexMonth3, gc.iSubscription);
    }

    @Test
    public void aSubscriptionWithoutTheFingerprintDoesNotCount() throws Exception {
        store.own("{\"productId\":\"year\",\"developerPayload\":\"another device\"}", "signature");
        assertEquals(-1, startAndQuery().hasSubscription);
    }

    @Test
    public void withNoStoreBoundSetupFailsAndNothingChanges() throws Exception {
        // With no store bound, binding the billing service fails and setup reports an error.
        store = null;
        GlobalContext gc = startAndQuery();
        assertTrue(IABHelperIntentService.errMessage.startsWith("Problem setting up in-app billing"));
        assertEquals(-1, gc.hasSubscription);
    }

    @Test
    public void gatesOpenOnlyWithAStoredPurchaseOrAdTicket() throws Exception {
        startApp();
        ActivityMain main = (ActivityMain) device.current();
        DBStat db = DBStat.getInstance(main);
        // A fresh app has neither a stored ticket nor a purchase, so both gates stay shut.
        assertNotEquals(1960, main.WhatAboutSubscription());
        assertNotEquals(1960, main.WhatAboutAds());

        AdsTiket ticket = new AdsTiket();
        ticket.setSku(Iinapp.tiket42draws);
        db.SaveAdsTiket(ticket);
        // A ticket opens the subscription gate alone; the ads gate stays shut until a purchase is
        // saved.
        assertEquals(1960, main.WhatAboutSubscription());
        assertNotEquals(1960, main.WhatAboutAds());

        db.SavePurchase(new Purchase("subs", "{\"productId\":\"month\"}", "signature"));
        assertEquals(1960, main.WhatAboutAds());
    }

    @Test
    public void adTicketsWhoseRewardHoursHavePassedAreCleared() throws Exception {
        DBStat db = DBStat.getInstance(startApp());
        SQLiteDatabase sql = db.getWritableDatabase();
        long now = System.currentTimeMillis();
        // Both tickets were bought two hours ago; a reward of 1 has run out and a reward of 3 has
        // not, so the clear counts reward in hours.
        sql.execSQL("INSERT INTO [Ads] (Sku, DrawID, Reward, dateBuying) VALUES (?, ?, ?, ?)", new Object[]{"expired", 40, 1, now - 2 * 3600000L});
        sql.execSQL("INSERT INTO [Ads] (Sku, DrawID, Reward, dateBuying) VALUES (?, ?, ?, ?)", new Object[]{"current", 40, 3, now - 2 * 3600000L});
        db.ClearAdsTikets();
        assertEquals(1, db.getCountFromTable("[Ads]"));
        assertEquals(1, db.getScalarIntValueFromStatment("SELECT COUNT(*) FROM [Ads] WHERE Sku = 'current'"));
    }

    @Test(expected = JSONException.class)
    public void aPurchaseReadsItsJsonAndRefusesABrokenOne() throws Exception {
        Purchase p = new Purchase("subs", "{\"productId\":\"week\",\"developerPayload\":\"payload\"}", "signature");
        assertEquals("week payload subs", p.getSku() + " " + p.getDeveloperPayload() + " " + p.getItemType());
        // Not JSON, so the constructor throws the JSONException the test expects, after the
        // asserts above have passed.
        new Purchase("subs", "not json", "signature");
    }
}
