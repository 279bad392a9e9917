/*
 * Runs the game loop on its own thread at roughly one tick every 30 ms. Each tick advances a level
 * that has not started, steps the game when there is no level or when a started level has no
 * active views, and steps every movable on the UI thread. It then requests a render and sleeps for
 * what remains of the 30 ms. Creating a TimerThread interrupts the one GameActivity currently
 * holds. A running loop also stops itself once GameActivity reports a different timer, so only the
 * registered thread keeps ticking.
 */
package app.game;

import android.util.Log;

import java.util.concurrent.TimeUnit;

public class TimerThread extends Thread {
    /**
     * Used both as the thread name and as the label on every exception this loop reports.
     */
    final String threadName;

    public TimerThread() {
        super();
        threadName = "gameControl/MyTimerThread";
        setName(threadName);
        setPriority(Thread.MAX_PRIORITY);
        // This interrupts whatever timer is registered at construction time. The new thread must
        // itself be registered for the check in run to leave it running.
        if (GameActivity.getMyTimer() != null) GameActivity.getMyTimer().interrupt();
    }

    @Override
    public void run() {
        Log.d("MyTimer", "started");
        while (!isInterrupted()) {
            try {
                // stop when another timer thread has taken over
                if (GameActivity.getMyTimer() != null && GameActivity.getMyTimer().getId() != getId()) {
                    interrupt();
                }

                long showTime = System.currentTimeMillis();
                if (GameActivity.getLevel() != null && !GameActivity.getLevel().isStarted()) {
                    try {
                        // Failures are reported and the tick continues, so one bad step does not
                        // end the loop.
                        GameActivity.getActivity().stepNotStartedLevel();
                    } catch (Exception | Error e) {
                        GameActivity.getMyAnalitics().reportExceptionInThread(e, threadName);
                    }
                }

                if (GameActivity.getLevel() == null || (GameActivity.getLevel().isStarted() && GameActivity.getActiveViewStack().isEmpty())) {
                    try {
                        GameActivity.getActivity().step();
                    } catch (Exception | Error e) {
                        GameActivity.getMyAnalitics().reportExceptionInThread(e, threadName);
                    }
                }

                if (!GameActivity.getAllMovable().isEmpty()) {
                    // Movables are stepped on the UI thread. The loop reads the list size again on
                    // each pass.
                    GameActivity.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                for (int i = 0; i < GameActivity.getAllMovable().size(); i++)
                                    GameActivity.getAllMovable().get(i).step();
                            } catch (Exception | Error e) {
                                GameActivity.getMyAnalitics().reportExceptionInThread(e, threadName);
                            }
                        }
                    });
                }

                // A render is requested on every tick, whichever branches ran.
                GameActivity.getGameView().requestRender();

                // one frame takes about 30 ms
                int milis2sleep = 30 - (int) (System.currentTimeMillis() - showTime);
                // Example: a tick that took 12 ms sleeps 18 ms, and one that took 40 ms gets -10,
                // which makes sleep return at once. The cap of 30 applies only when the clock has
                // moved backwards and the elapsed time is negative.
                if (milis2sleep > 30)
                    milis2sleep = 30;
                TimeUnit.MILLISECONDS.sleep(milis2sleep);
            }
            catch (InterruptedException e) {
                // Sleep clears the interrupted flag when it throws, so setting it again is what
                // makes the while condition end the loop.
                interrupt();
                e.printStackTrace();
            } catch (Throwable t) {
                // Any other failure is reported and the loop continues with the next tick.
                GameActivity.getMyAnalitics().reportException(t);
            }
        }
        super.run();
        Log.d("MyTimer", "end");
    }
}
