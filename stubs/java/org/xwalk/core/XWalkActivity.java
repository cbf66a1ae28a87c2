// Stand-in for the Crosswalk web runtime (org.xwalk.core), which no registry serves: no runtime to load, so it is ready at once.
package org.xwalk.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class XWalkActivity extends Activity {

    protected abstract void onXWalkReady();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // posted, so the subclass's onCreate has set its content view first
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onXWalkReady();
            }
        });
    }
}
