/*
 * Sends one CloudRequest off the UI thread and broadcasts its numeric reply to the app.
 */
package com.dji.SettingUtil;

import android.content.Intent;
import android.os.AsyncTask;

public class CloudRequestTask extends AsyncTask {
    final CloudAuthClient client;

    public CloudRequestTask(CloudAuthClient client) {
        this.client = client;
    }

    protected Boolean broadcastResult(CloudRequest... params)
    {
        String result = params[0].send();

        if (result != null)
            result = result.trim();

        // A null or blank reply yields -1, and a reply that is not an integer makes
        // Integer.valueOf throw.
        int resultCode = -1;

        if (result != null && !result.equals(""))
            resultCode = Integer.valueOf(result).intValue();

        Intent intent = new Intent();
        intent.setAction("android.intent.action.cloundreslut");
        intent.putExtra("CloundResultKey", resultCode);
        client.context.sendBroadcast(intent);

        return true;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return broadcastResult((CloudRequest) params[0]);
    }

}
