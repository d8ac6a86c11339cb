/*
 * Timer task that steps PullDownView.scrollOffset down by 10 per tick until it reaches 105. Each
 * step sends message 4 to the view's handler, so view work happens on the handler's thread, not
 * the timer's. At 105 it sends message 2 once, guarded by refreshTriggered, and cancels itself.
 * From 128 the offset goes to 118 and 108, and the next step gives 98, which is clamped to 105.
 */
package news;

import java.util.TimerTask;

class ScrollBackToHeaderTask extends TimerTask
{

    final PullDownView pullDownView;

    ScrollBackToHeaderTask(PullDownView pulldownview)
    {
        pullDownView = pulldownview;
    }

    public void run()
    {
        // Setting stopped cancels the animation on its next tick without touching the offset.
        if(pullDownView.stopped)
        {
            cancel();
            return;
        }
        PullDownView pulldownview = pullDownView;
        pulldownview.scrollOffset = pulldownview.scrollOffset - 10;
        if(pullDownView.scrollOffset > 105)
        {
            pullDownView.handler.sendEmptyMessage(4);
            return;
        } else
        {
            pullDownView.scrollOffset = 105;
            pullDownView.handler.sendEmptyMessage(4);
            // Setting the flag before sending makes later runs skip message 2.
            if(!pullDownView.refreshTriggered)
            {
                pullDownView.refreshTriggered = true;
                pullDownView.handler.sendEmptyMessage(2);
            }
            cancel();
            return;
        }
    }
}
