/*
 * Handler that passes a bitmap from a Message to an ImageLoadCallback on the thread the handler is
 * bound to. ImageLoader.loadBitmap creates one per download and captures the callback and target
 * ImageView.
 */
package news;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageLoadHandler extends Handler
{
    private final ImageLoadCallback callback;
    final ImageLoader loader;
    private final ImageView view;

    ImageLoadHandler(ImageLoader imageLoader, ImageLoadCallback imageloadcallback, ImageView imageview)
    {
        loader = imageLoader;
        callback = imageloadcallback;
        view = imageview;
    }

    public void handleMessage(Message message)
    {
        // message.obj must hold a Bitmap or null; anything else throws ClassCastException here.
        callback.onImageLoaded(view, (Bitmap)message.obj);
    }
}
