// Stand-in for the part of a phone that Robolectric leaves out: it runs each service the app starts
// (created through Robolectric's service controller, its onHandleIntent on a worker thread of its class),
// waits for its AsyncTasks, lets broadcasts arrive, and opens each activity the app starts. It decides
// nothing for the app.
package ru.solderex.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import dalvik.system.CloseGuard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ExecutorService> serviceThreads = new HashMap<>();
    private final List<Future<?>> running = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();

    public Device() {
        CloseGuard.setEnabled(false); // the app leaves cursors to the collector; no traces of that here
    }

    /** Opens an activity the way the launcher icon does, waits until the app settles, and returns the front one. */
    public Activity launch(Class<? extends Activity> type) {
        open(new Intent(app, type));
        settle();
        return current();
    }

    /** The activity in front, or null. */
    public Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--)
            if (!stopped.contains(activities.get(i))) return activities.get(i).get();
        return null;
    }

    /** Runs what the app set going until nothing is left: services, broadcasts, new activities. */
    public void settle() {
        long deadline = System.currentTimeMillis() + 180_000;
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; busy = true) startService(i);
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; busy = true) open(i);
            for (ActivityController<? extends Activity> c : new ArrayList<>(activities))
                if (c.get().isFinishing()) {
                    if (!stopped.contains(c)) c.pause().stop();
                    c.destroy();
                    activities.remove(c);
                    stopped.remove(c);
                    if (!activities.isEmpty() && stopped.remove(activities.get(activities.size() - 1)))
                        activities.get(activities.size() - 1).restart().resume();
                    busy = true;
                }
            for (Future<?> f : new ArrayList<>(running))
                if (f.isDone()) {
                    running.remove(f);
                    try {
                        f.get();
                    } catch (Exception e) {
                        throw new IllegalStateException("a service failed", e);
                    }
                }
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            busy |= tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty();
            quiet = busy || !running.isEmpty() ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        if (intent.getComponent() == null) return; // a binding; Robolectric answers it with what was bound
        Class<? extends IntentService> type;
        try {
            type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        IntentServiceController<? extends IntentService> service = Robolectric.buildIntentService(type, intent).create();
        Handler main = new Handler(Looper.getMainLooper());
        // A new service instance is built for each intent here, while Android hands further
        // intents to a running IntentService's one instance; one class still shares one worker
        // thread.
        running.add(serviceThreads.computeIfAbsent(type.getName(), k -> Executors.newSingleThreadExecutor()).submit(() -> {
            try {
                Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service.get(), intent);
                return null;
            } finally {
                main.post(service::destroy);
            }
        }));
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Every earlier activity is stopped here, even behind a dialog-themed one, which Android
        // only pauses.
        for (ActivityController<? extends Activity> c : activities)
            if (!stopped.contains(c)) {
                c.pause().stop();
                stopped.add(c);
            }
        activities.add(Robolectric.buildActivity(type, intent).setup());
    }
}
