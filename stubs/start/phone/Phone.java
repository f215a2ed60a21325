/*
 * Stand-in for the phone and the game page (not part of the app): under Robolectric it starts the
 * app as the launcher does, with the SDK server stand-in in-process, hands each line of standard
 * input to the page bridge (Android.SDKMessage) as the game page would, and prints what shows:
 * toasts, the open dialog, the splash and the URL the web view loads. It ends once the input has
 * ended and nothing new has shown for 3 seconds. Started by the README's start command.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.w43.h5game.R;
import com.w43.h5game.activity.MainActivity;
import com.w43.h5game.web.JsPlugin;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    private static final String END = new String("end of input");

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(Phone.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        SdkServer.start(8866);
        CrashReport.setServerUrl("http://127.0.0.1:8866/v1/page/bugly");
        final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        lines.add(line);
                    }
                } catch (Exception ignored) {
                }
                lines.add(END);
            }
        });
        reader.setDaemon(true);
        reader.start();

        // Bugly reads /proc/<pid>/cmdline: the app's pid is this JVM's.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // The user has granted storage before, so init does not stop at the system's prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = game.findViewById(R.id.w43_webview);
        int toasts = 0;
        String shown = "";
        long quietSince = System.currentTimeMillis();
        boolean ended = false;
        while (!ended || System.currentTimeMillis() - quietSince < 3000) {
            JsPlugin page = (JsPlugin) shadowOf(web).getJavascriptInterface("Android");
            String line = page == null || ended ? null : lines.poll();
            if (line == END) {
                ended = true;
            } else if (line != null && !line.trim().isEmpty()) {
                System.out.println("page> " + line);
                page.SDKMessage(line);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                quietSince = System.currentTimeMillis();
            }
            String now = "splash: " + (game.findViewById(R.id.w43_loading_bg).getVisibility() == View.VISIBLE
                    ? "shown" : "hidden") + "\ndialog: " + openDialog() + "\nweb view: " + shadowOf(web).getLastLoadedUrl();
            if (!now.equals(shown)) {
                for (String part : now.split("\n")) {
                    if (!shown.contains(part)) {
                        System.out.println(part);
                    }
                }
                shown = now;
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** The last dialog still open, with its texts. */
    private static String openDialog() {
        Dialog open = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                open = dialog;
            }
        }
        if (open == null) {
            return "none";
        }
        StringBuilder texts = new StringBuilder(open.getClass().getSimpleName());
        texts(open.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void texts(View view, StringBuilder into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            into.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
