/*
 * Sends analytics events, screen views and exception reports through one Tracker, which getTracker
 * creates on first use and then keeps. Each sender asks getTracker first and does nothing while
 * GameActivity.analiticsId is null. reportExceptionInThread builds a text from the thread name,
 * the app version and the stack trace. It logs that text, sends it as an "ERROR" event and then as
 * a non-fatal exception hit, and catches any failure of its own.
 */
package app.game;

import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter {

    /**
     * Set once by getTracker and reused for every later hit; only read and written inside the
     * synchronized getTracker.
     */
    private Tracker myTracker;

    public void sendEvent(String category, String action) {
        Tracker tracker = getTracker();
        if (tracker == null) return;
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }
    public void reportException(Throwable t) {
        reportExceptionInThread(t, Thread.currentThread().getName());
    }

    public void reportExceptionInThread(Throwable t, String threadName) {
        String error = "Exception|Error in thread: "+threadName+"\n";
        String appVersion = null;
        try {
            // If this lookup fails (for example when there is no activity yet), the error is
            // printed and appVersion stays null, so the version line is left out of the report.
            appVersion = "Version:  " + GameActivity.getActivity().getApplicationContext().getPackageManager().getPackageInfo(GameActivity.getActivity().getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appVersion != null) error += "appVersion:" + appVersion + "\n";
        if (t != null) {
            t.printStackTrace();
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            // keep only the part from the first "Caused by", or the whole trace if there is none
            int index = Math.max(0, sw.toString().indexOf("Caused by"));
            // indexOf returns -1 when the trace has no cause, and Math.max turns that into 0, so
            // the whole trace is kept.
            error += sw.toString().substring(index);
        }
        Log.e("ERROR", error);
        try {
            // The whole report goes out as the event's action. sendEvent makes its own
            // null-tracker check, so this line is harmless while analytics is off.
            sendEvent("ERROR", error);
            Tracker tracker = getTracker();
            if (tracker == null) return;

            // The description comes from StandardExceptionParser for this thread name and
            // throwable, and the hit is marked non-fatal.
            HitBuilders.ExceptionBuilder bld = new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(GameActivity.getActivity(), null).getDescription(threadName, t)).setFatal(false);
            tracker.send(bld.build());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void sendScreen(String screenName) {
        Tracker tracker = getTracker();
        if (tracker == null) return;
        // The screen name is set on the tracker itself, so it also applies to later hits sent
        // through the same tracker.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public synchronized Tracker getTracker() {
        // While the id is null, this returns null and tries again on the next call. Because the
        // method is synchronized, two threads cannot both create a tracker.
        if (myTracker==null&& GameActivity.analiticsId!=null){
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(GameActivity.getActivity());
            myTracker = analytics.newTracker(GameActivity.analiticsId);
        }
        return myTracker;
    }
}
