package ru.solderex.parserstoloto749;

import android.app.Activity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import ru.solderex.DB.DBStat;
import ru.solderex.standin.Device;
import ru.solderex.standin.StandInServer;
import ru.solderex.standin.StandInStore;

/** Starts the app against the stand-ins, and resets its process-wide singletons, which outlive one Robolectric test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected Device device;
    protected StandInStore store = new StandInStore();

    /** Starts the stand-in server and the app from its launcher activity, and lets it settle. */
    protected GlobalContext startApp() throws Exception {
        server = new StandInServer().start();
        device = new Device();
        // BillingTest sets store to null to start the app with no billing service bound.
        if (store != null) store.bind(RuntimeEnvironment.getApplication());
        device.launch(ActivitySplash.class);
        return (GlobalContext) RuntimeEnvironment.getApplication();
    }

    /** Clicks the view of that id name on the screen in front, lets the app settle, and returns the screen then in front. */
    protected Activity click(String id) {
        Activity front = device.current();
        // The id is looked up by name, so tests need no R constant for it.
        front.findViewById(front.getResources().getIdentifier(id, "id", front.getPackageName())).performClick();
        device.settle();
        return device.current();
    }

    /** Runs after each test, since the next test's application starts before any @Before. */
    @After
    public void resetSingletons() throws Exception {
        if (server != null) server.stop();
        // The database is closed while its static context is still set; the clear below would lose
        // it.
        if (DBStat.context != null) DBStat.getInstance(DBStat.context).close();
        // A renamed field throws NoSuchFieldException here and fails every test of this base.
        clearStatics(DBStat.class, "instance", "context", "db", "db_readonly");
        clearStatics(ru.solderex.Services.DBStmtService.class, "db", "fobj", "fobjTripple", "ballsRating", "howfarBalls", "ratePlaces");
        clearStatics(ru.solderex.Services.ParserIntentService.class, "gc", "db", "cntx");
        clearStatics(ru.solderex.Services.FillIntentService.class, "gc", "db");
        clearStatics(ru.solderex.Services.IABHelperIntentService.class, "gc", "answerMessage", "errMessage");
        clearStatics(com.parse.Parse.class, "eventuallyQueue");
        // Not public, hence the reflective call. A rename surfaces as NoSuchMethodException.
        Method destroy = com.parse.Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
    }

    static void clearStatics(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            // Works only for static, non-final reference fields; a final or primitive one makes
            // this throw.
            f.set(null, null);
        }
    }
}
