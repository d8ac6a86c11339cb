/*
 * Timer task that moves PullDownView.scrollOffset back to 0 in steps of 10, sending message 4 to
 * the view's handler each tick. For example, 25 becomes 15 and then 5, and the next step gives -5,
 * which is clamped to 0 before the task cancels itself.
 */
package news;

import java.util.TimerTask;

class ScrollBackToTopTask extends TimerTask
{

    final PullDownView pullDownView;

    ScrollBackToTopTask(PullDownView pulldownview)
    {
        pullDownView = pulldownview;
    }

    public void run()
    {
        // A set stopped flag cancels the task immediately, leaving scrollOffset where it is.
        if(pullDownView.stopped)
        {
            cancel();
            return;
        }
        PullDownView pulldownview = pullDownView;
        pulldownview.scrollOffset = pulldownview.scrollOffset - 10;
        if(pullDownView.scrollOffset > 0)
        {
            pullDownView.handler.sendEmptyMessage(4);
            return;
        } else
        {
            pullDownView.scrollOffset = 0;
            pullDownView.handler.sendEmptyMessage(4);
            cancel();
            return;
        }
    }
}
