/*
 * Keeps the application object in a static field, set at process start, for code that has no
 * context of its own.
 */
package obdelor.info.jointvideo;

import android.app.Application;
import android.content.Context;

public class MainApp extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

}
