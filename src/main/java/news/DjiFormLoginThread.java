/*
 * Background thread that restores login state into a DjiFormDetailActivity and starts a forum
 * login if one is needed. It first checks the network with NetworkUtils.pingHost. It then copies
 * the phantom and forum login flags and the phantom credentials from the activity's prefs into the
 * activity's fields. Those fields are written from this thread, not from the activity's own
 * thread.
 */
package news;

import android.util.Log;

import com.dji.SettingUtil.InputValidator;
import com.dji.account.ForumAuth;

import com.utils.NetworkUtils;

class DjiFormLoginThread extends Thread
{
    final DjiFormDetailActivity activity;

    DjiFormLoginThread(DjiFormDetailActivity djiformdetailactivity)
    {
        activity = djiformdetailactivity;
    }

    public void run()
    {
        try
        {
            boolean result = NetworkUtils.pingHost("", 5000);
            Log.d("DjiFormDetailActivity", (new StringBuilder("result = ")).append(result).toString());
            if(result)
            {
                // Nothing below runs when the ping fails, so all of the activity's login fields
                // keep their previous values.
                activity.phantomLogined = activity.prefs.getBoolean("PhantomLogined", false);     //phantom是否登录
                Log.d("DjiFormDetailActivity", (new StringBuilder("mPrefLogined = ")).append(activity.phantomLogined).toString());
                if(activity.phantomLogined)
                {
                    // Credentials are read only when the phantom flag is set; otherwise
                    // phantomUserName and phantomPassword keep whatever they held before.
                    activity.phantomUserName = activity.prefs.getString( "PhantomUserName", "" );             
                    activity.phantomPassword = activity.prefs.getString("PhantomPassword", "");
                    Log.d("DjiFormDetailActivity", (new StringBuilder("mPrefUserName = ")).append(activity.phantomUserName).toString());
                    Log.d("DjiFormDetailActivity", "mPrefUserPassword = ***");
                }
                activity.djiFormLogined = activity.prefs.getBoolean("DjiFormLogined", false);   //bbs是否登录
                Log.d("DjiFormDetailActivity", (new StringBuilder("mPrefDjiFormLogined = ")).append(activity.djiFormLogined).toString());
                if(!activity.djiFormLogined)
                {
                	//未登录
                    activity.forumAuth = new ForumAuth(activity.getBaseContext());    //bbs登录类
                    // A ForumAuth is always created when the forum is not marked logged in, but
                    // login is called only with a stored phantom login whose name and password are
                    // non-null and whose name passes InputValidator.isValidEmail.
                    if(activity.phantomLogined && activity.phantomUserName != null && activity.phantomPassword != null && InputValidator.isValidEmail(activity.phantomUserName))
                    {
                    	//bbs需要登录
                        Log.d("DjiFormDetailActivity", "DjiFormCloud Login");
                        activity.forumAuth.login(activity.phantomUserName, activity.phantomPassword);   //bbs登录
                    }
                }
            }
        }
        catch(Exception exception)
        {
            // Any exception ends the sequence early; fields already assigned keep their new
            // values, and the failure is only printed.
            exception.printStackTrace();
        }
    }
}
