/*
 * Counts whole seconds down on a java.util.Timer background thread, so listener callbacks run off
 * the caller's thread. start schedules a task every intervalMs, beginning at once. Each run calls
 * onTick while seconds remain; once the count is zero it calls onFinish and cancels the task and
 * timer. For example, setSecondsLeft(3) then start gives three ticks at about 0, 1000 and 2000 ms
 * and onFinish at about 3000 ms.
 */
package app.common;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    private int remainingSeconds = 60;
    private int intervalMs = 1000;
    private Timer timer;
    private TimerTask task;
    private TickListener listener;

    public int getSecondsLeft() {
        return remainingSeconds;
    }

    public void setListener(TickListener tickListener) {
        this.listener = tickListener;
    }

    public void setSecondsLeft(int seconds) {
        this.remainingSeconds = seconds;
    }

    public void start() {
        // A zero or negative count is reset to 60, so a restart after finishing counts a full
        // minute.
        if (remainingSeconds <= 0) {
            remainingSeconds = 60;
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                if (remainingSeconds <= 0) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                    this.cancel();
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;
                } else {
                    if (listener != null) {
                        listener.onTick();
                    }
                }
                remainingSeconds--;
            }
        };
        timer.scheduleAtFixedRate(task, 0, intervalMs);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public interface TickListener {
        void onTick();
        void onFinish();
    }

}
