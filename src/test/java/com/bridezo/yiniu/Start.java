package com.bridezo.yiniu;

import org.junit.Test;

/**
 * The app's start (see README): the app under Robolectric against the server replacement, printing
 * what each screen shows. -Dtaps="step,step,..." then takes each step as a user: a text to tap,
 * #id to tap a view by its id, #id=text to type into a field, or back.
 */
public class Start extends Driver {

    @Test
    public void run() {
        launch();
        print("start");
        for (String step : System.getProperty("taps", "").split(",")) {
            if (step.equals("back")) {
                back();
            } else if (step.startsWith("#") && step.contains("=")) {
                type(step.substring(1, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
            } else if (step.startsWith("#")) {
                tapId(step.substring(1));
            } else if (!step.isEmpty()) {
                tap(step);
            }
            if (!step.isEmpty()) {
                print(step);
            }
        }
    }

    private void print(String step) {
        System.out.println("== " + step + " -> " + top().getClass().getSimpleName() + ", toast: " + toast());
        System.out.println(screen());
    }
}
