package host;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: the replacement server and the app under Robolectric, from its launcher activity, driven
 * by typed commands (one a line). After each command it prints what the screen shows.
 *   tap ID [N]        click the N-th shown view with that id name (0 first; android ids such as button1 too)
 *   longpress ID [N]  long-click it
 *   type ID TEXT      put TEXT into that field
 *   back              the back key
 *   wait SECONDS      let time pass (decimals allowed)
 *   broadcast ACTION  send a broadcast intent
 *   screenshot FILE   save a PNG of the screen
 *   show              print the screen again
 *   launch            open the app again from its launcher (after it closed), its stored data kept
 *   quit
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        // Animations off, as the developer option does: a terminal shows no fades, and Robolectric would
        // otherwise run the splash's fade-ins (3.6 s of its clock) before the first screen prints.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        Host host = Host.launch();
        print(host);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) continue;
            try {
                switch (w[0]) {
                    case "tap": host.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0); break;
                    case "longpress": host.longPress(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0); break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": host.back(); break;
                    case "wait": host.waitMillis((long) (Double.parseDouble(w[1]) * 1000)); break;
                    case "broadcast": host.broadcast(new Intent(w[1])); break;
                    case "screenshot": host.screenshot(w[1]); System.out.println("saved " + w[1]); break;
                    case "show": break;
                    case "launch": host.openLauncher(); break;
                    case "quit": host.stop(); return;
                    default: System.out.println("? tap, longpress, type, back, wait, broadcast, screenshot, show, launch, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            print(host);
            if (host.current() == null) System.out.println("(the app closed)");
        }
        host.stop();
    }

    private static void print(Host host) {
        for (String toast : host.newToasts()) System.out.println("[toast] " + toast);
        if (host.current() == null) return;
        System.out.println("== " + host.current().getClass().getSimpleName() + " ==");
        System.out.println(host.screenText());
    }
}
