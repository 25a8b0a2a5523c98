/*
 * Timer callback that advances the canvas's game one tick per run.
 */
package unnamed;

import java.util.TimerTask;

class ScheduledTask extends TimerTask {

  final SplashCanvas owner;

  ScheduledTask(SplashCanvas splashcanvas) {
     owner = splashcanvas;
  }

  public void run() {
     // Runs on the Timer's own background thread.
     owner.game.tick();
  }
}
