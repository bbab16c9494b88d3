/*
 * Drives a repeating tick on its own background HandlerThread, calling every registered callback
 * whose shouldTick returns true once per interval. The tick runnable reposts itself with
 * postDelayed while not paused, so start queues the first tick and stop removes pending posts and
 * sets the flag. Adding a callback while paused starts the loop, and removing the last one stops
 * it. setFps changes the interval used by the next repost.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FrameTimer {
   private boolean paused = true;
   /**
    * The default of 33 ms gives roughly 30 ticks per second.
    */
   private long intervalMs = 33L;
   /**
    * The copy-on-write set lets callbacks add or remove themselves during a tick without breaking
    * the iteration in dispatchTick.
    */
   private Set<FrameTimer.Callback> callbacks = new CopyOnWriteArraySet<>();
   private Handler handler;
   private final Runnable tickRunnable = new Runnable() {
      @Override
      public void run() {
         if (!FrameTimer.this.paused) {
            FrameTimer.this.dispatchTick();
            FrameTimer.this.handler.postDelayed(FrameTimer.this.tickRunnable, FrameTimer.this.intervalMs);
         }
      }
   };

   public FrameTimer() {
      this(FrameTimer.class.getCanonicalName());
   }

   public FrameTimer(String threadName) {
      HandlerThread ht = new HandlerThread(threadName, 1);
      ht.start();
      this.handler = new Handler(ht.getLooper());
   }

   public void start() {
      if (this.paused) {
         this.paused = false;
         // The first tick is posted rather than run here, so every tick runs on the handler
         // thread.
         this.handler.post(this.tickRunnable);
      }
   }

   public void stop() {
      // Queued ticks are cleared even when already paused, and a tick that runs after paused is
      // set does not repost itself.
      this.handler.removeCallbacks(this.tickRunnable);
      if (!this.paused) {
         this.paused = true;
      }
   }

   public void setFps(int frameRate) {
      if (frameRate < 1) {
         frameRate = 30;
      }

      // Integer division: 60 fps gives 1000/60 = 16 ms, a rate below 1 falls back to 30 and gives
      // 33 ms, and rates above 1000 give 0 ms.
      this.intervalMs = 1000 / frameRate;
   }

   public void addCallback(FrameTimer.Callback callback) {
      if (callback != null) {
         this.callbacks.add(callback);
         if (this.callbacks.size() > 0 && this.paused) {
            this.start();
         }
      }
   }

   public void removeCallback(FrameTimer.Callback callback) {
      if (callback != null) {
         this.callbacks.remove(callback);
         if (this.callbacks.size() == 0 && !this.paused) {
            this.stop();
         }
      }
   }

   protected void dispatchTick() {
      if (this.callbacks != null && this.callbacks.size() != 0) {
         try {
            Iterator iterator = this.callbacks.iterator();

            // The nested loops skip null entries and callbacks whose shouldTick is false, and
            // return once the iterator is exhausted.
            while(true) {
               FrameTimer.Callback callback;
               do {
                  do {
                     if (!iterator.hasNext()) {
                        return;
                     }

                     callback = (FrameTimer.Callback)iterator.next();
                  } while(callback == null);
               } while(!callback.shouldTick());

               callback.tick();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public interface Callback {
      boolean shouldTick();

      void tick();
   }
}
