// The README's start command: starts the gateway stand-in, launches the app's launcher screen under Robolectric (the
// host here) and prints what the screen shows. -Dtaps="同意,@restart" taps views by their text in turn
// (@restart starts the app again, keeping its stored data) and prints the screen after each step.
package com.talrizo.kanjian.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Gateway gateway = new Gateway().start();
        try {
            AppHost host = new AppHost(gateway);
            host.launch();
            show(host, "start");
            for (String tap : System.getProperty("taps", "").split(",")) {
                if (tap.trim().isEmpty()) {
                    continue;
                }
                if (tap.trim().equals("@restart")) {
                    host.launch();
                } else {
                    host.tap(tap.trim());
                }
                show(host, tap.trim());
            }
        } finally {
            gateway.stop();
        }
    }

    private static void show(AppHost host, String step) {
        System.out.println("=== " + step + ": " + (host.current() == null ? "(closed)" : host.current().getClass().getSimpleName()));
        for (String text : host.screen()) {
            System.out.println("  " + text);
        }
    }
}
