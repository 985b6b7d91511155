// The start command (README): starts the stand-in server, then the app as a device does (GlobalContext,
// then ActivitySplash), lets the Device run what the app sets going, and prints and pictures the screen
// (target/screens/NAME.txt and NAME.png). The store stand-in is bound as a device with the store has it.
// The property launcher.clicks lists view ids to click one after another ("id", "listId#row" for a list
// row, or "back" to close the screen in front), each followed by the same settle, print and picture. Not a test: the default run leaves it out.
package ru.solderex.standin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import ru.solderex.parserstoloto749.ActivitySplash;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w900dp-h600dp-land")
public class Launcher {

    @Test
    public void run() throws IOException {
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        StandInServer server = new StandInServer().start();
        try {
            Device device = new Device();
            new StandInStore().bind(RuntimeEnvironment.getApplication());
            device.launch(ActivitySplash.class);
            show(device.current(), "start");
            int step = 0;
            for (String click : System.getProperty("launcher.clicks", "").split(",")) {
                if (click.trim().isEmpty()) continue;
                click(device.current(), click.trim());
                device.settle();
                show(device.current(), (++step) + "-" + click.trim().replace('#', '-'));
            }
        } finally {
            server.stop();
        }
    }

    private static void click(Activity activity, String click) {
        if (click.equals("back")) {
            // Closes the activity directly, unlike the back key on a device, which goes through
            // onBackPressed first.
            activity.finish();
            return;
        }
        String[] parts = click.split("#");
        View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
        if (view == null) throw new IllegalArgumentException("no view " + parts[0] + " on " + activity.getLocalClassName());
        if (parts.length > 1) {
            AdapterView<?> list = (AdapterView<?>) view;
            int row = Integer.parseInt(parts[1]);
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        } else {
            view.performClick();
        }
    }

    private static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder("=== " + name + ": " + activity.getLocalClassName() + " // " + activity.getTitle() + "\n");
        describe(root, text);
        System.out.println(text);
        new File("target/screens").mkdirs();
        Files.write(Paths.get("target/screens/" + name + ".txt"), text.toString().getBytes(StandardCharsets.UTF_8));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getPath());
    }

    /** The visible text, a line for each text view, and one line for each horizontal row. */
    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            out.append(text((TextView) view)).append('\n');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean row = group instanceof LinearLayout && ((LinearLayout) group).getOrientation() == LinearLayout.HORIZONTAL;
            for (int i = 0; i < group.getChildCount(); i++) row &= group.getChildAt(i) instanceof TextView;
            if (!row) {
                for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++)
                if (group.getChildAt(i).isShown()) out.append(text((TextView) group.getChildAt(i))).append(" | ");
            out.append('\n');
        }
    }

    private static CharSequence text(TextView view) {
        return view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x]" : "[ ]") : view.getText();
    }
}
