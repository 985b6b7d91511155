package ru.solderex.parserstoloto749;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import ru.solderex.DB.DBStat;
import ru.solderex.standin.Device;
import ru.solderex.standin.StandInServer;
import ru.solderex.standin.StandInStore;

/** Resets the app's process-wide singletons, which outlive one Robolectric test in the JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected Device device;
    protected StandInStore store = new StandInStore();

    /** Starts the stand-in server and the app from its launcher activity, and lets it settle. */
    protected GlobalContext startApp() throws Exception {
        server = new StandInServer().start();
        device = new Device();
        if (store != null) store.bind(RuntimeEnvironment.getApplication());
        device.launch(ActivitySplash.class);
        return (GlobalContext) RuntimeEnvironment.getApplication();
    }

    /** Runs after each test, since the next test's application starts before any @Before. */
    @After
    public void resetSingletons() throws Exception {
        if (server != null) server.stop();
        if (DBStat.context != null) DBStat.getInstance(DBStat.context).close();
        clearStatics(DBStat.class, "instance", "context", "db", "db_readonly");
        clearStatics(ru.solderex.Services.DBStmtService.class, "db", "fobj", "fobjTripple", "ballsRating", "howfarBalls", "ratePlaces");
        clearStatics(ru.solderex.Services.ParserIntentService.class, "gc", "db", "cntx");
        clearStatics(ru.solderex.Services.FillIntentService.class, "gc", "db");
        clearStatics(ru.solderex.Services.IABHelperIntentService.class, "gc", "answerMessage", "errMessage");
        clearStatics(com.parse.Parse.class, "eventuallyQueue");
        Method destroy = com.parse.Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
    }

    static void clearStatics(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            if (Modifier.isStatic(f.getModifiers())) f.set(null, null);
        }
    }

    static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
