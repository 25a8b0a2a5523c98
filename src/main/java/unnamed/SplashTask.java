/*
 * A one-shot timer task that forwards its run to SplashScreen.timeout for its owner.
 */
package unnamed;

import java.util.TimerTask;

class SplashTask
        extends TimerTask
{
    final SplashScreen owner;

    SplashTask(SplashScreen owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        SplashScreen.timeout( owner );
    }
}
