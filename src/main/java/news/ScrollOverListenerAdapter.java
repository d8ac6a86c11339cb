/*
 * ScrollOverListener whose every callback ignores its arguments and returns false with no side
 * effects. It keeps a ScrollOverListView reference, but none of its methods read it.
 */
package news;

import android.view.MotionEvent;

class ScrollOverListenerAdapter
    implements ScrollOverListener
{

    final ScrollOverListView listView;

    ScrollOverListenerAdapter(ScrollOverListView scrolloverlistview)
    {
        listView = scrolloverlistview;
    }

    @Override
    public boolean onListViewBottomAndPullUp(int i)
    {
        return false;
    }

    @Override
    public boolean onListViewTopAndPullDown(int i)
    {
        return false;
    }

    @Override
    public boolean onMotionDown(MotionEvent motionevent)
    {
        return false;
    }

    @Override
    public boolean onMotionMove(MotionEvent motionevent, int i)
    {
        return false;
    }

    @Override
    public boolean onMotionUp(MotionEvent motionevent)
    {
        return false;
    }
}
