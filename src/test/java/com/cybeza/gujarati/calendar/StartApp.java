/*
 * Runs the app under Robolectric as a manual start command rather than as an assertion test. A
 * local HttpServer answers image requests from the drawable folder for the duration of the run.
 * The chosen activity is built with an intent, and the loop then repeats: settle, save, take the
 * next started intent, build that activity. The order matters because each screen must finish its
 * background work before it is saved. The server is stopped in finally so the port is freed even
 * when an activity throws.
 */
package com.cybeza.gujarati.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.TimeZone;

import app.calendar.PanchangCalculator;
import app.calendar.panchang.CalendarData;
import app.calendar.panchang.DayDetails2;

/**
 * The start command (see README): starts SplashActivity the way Android would, or the activity
 * named by -Dstart.activity (with the extras the app's own screens give it), with the "action"
 * extra of -Dstart.action, on a phone set to India's time zone. It follows the activities the app starts, a few steps, and saves a PNG
 * and the texts of each screen under target/screens/. Story images are served on 127.0.0.1:8089.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // As on a phone in Gujarat.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // A backlog of 0 leaves the queue length to the system default.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        images.createContext("/images/", exchange -> {
            // Only the last segment of the request path is kept. For example, "/images/ic_om.png"
            // is looked up as src/main/res/drawable/ic_om.png, and any directories in the path are
            // dropped.
            File file = new File("src/main/res/drawable", new File(exchange.getRequestURI().getPath()).getName());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 tells HttpServer there is no body. That covers a missing file, which
            // gets 404, and an empty existing file, which still gets 200.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            // Closing the response body completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        images.start();
        try {
            String name = System.getProperty("start.activity", "SplashActivity");
            // A name without a dot is taken as a class in the app's own package. asSubclass throws
            // if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(name.contains(".") ? name : "com.cybeza.gujarati.calendar." + name).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // The splash fetches its own year data, so only other screens get applyServerYearData
            // and the extras first.
            if (type != SplashActivity.class) {
                AppTestBase.applyServerYearData();
                putScreenExtras(intent);
            }
            if (System.getProperty("start.action") != null) {
                intent.putExtra("action", System.getProperty("start.action"));
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // At most five screens are followed. The loop stops early when nothing was started or
            // when the intent names no component, such as a share intent.
            for (int step = 1; step <= 5; step++) {
                settle();
                // The step number prefixes each file name, so the saved files sort in the order
                // the screens appeared.
                save(activity, new File(dir, step + "-" + activity.getClass().getSimpleName()));
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null || next.getComponent() == null) {
                    break;
                }
                // The started intent is passed unchanged, so the next activity receives the extras
                // its caller set.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            images.stop(0);
        }
    }

    /** The extras that the app's own screens pass when they open these activities. */
    private static void putScreenExtras(Intent intent) {
        // Today is taken in the default time zone set at the start of start().
        Calendar today = Calendar.getInstance();
        // A Calendar goes through the Serializable overload of putExtra, while "day" is a String
        // and "month" an int. Each key is typed separately.
        intent.putExtra("cal", today);
        intent.putExtra("day", String.valueOf(today.get(Calendar.DATE)));
        // Calendar.MONTH is zero-based, so "month" and "monthIndex" both hold 0 to 11.
        intent.putExtra("month", today.get(Calendar.MONTH));
        intent.putExtra("year", CalendarData.currentYear);
        intent.putExtra("monthIndex", today.get(Calendar.MONTH));
        // Computes a DayDetails2 for today with the fixed coordinate pair passed here.
        intent.putExtra("daydetails", PanchangCalculator.computePanchang(new DayDetails2(), today, 72.5714, 23.0225));
        intent.putExtra("YEAR", CalendarData.currentYear);
        intent.putExtra("MUHURTA_NAME", "PANCHAK");
        intent.putExtra("documentName", "marriage_date");
        intent.putExtra("pageTitle", "શુભ લગ્નની તારીખ");
        intent.putExtra("LIFE_EVENTS_TYPE", "BIRTHDAY");
        intent.putExtra("imageURL", "http://127.0.0.1:8089/images/ic_om.png");
        intent.putExtra("textHeadLine", "એકાદશી વ્રત કથા");
        intent.putExtra("textDetails", "વ્રતના દિવસે સવારે સ્નાન કરી પૂજા કરવી.<br>કથા સાંભળી પ્રસાદ વહેંચવો.");
    }

    /** Lets the main looper, background tasks and image loads finish. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of idle followed by a 100 ms sleep, about three seconds in total, give
        // work on other threads time to post back. The next idle then runs what was posted.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps createBitmap from failing on a zero width or height, which a decor
        // view that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file.getPath() + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Files.write(new File(file.getPath() + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        // The texts are also printed, headed by the file name, so they show in the console.
        System.out.println("== " + file.getName() + "\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Any TextView subclass, buttons included, contributes its text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
