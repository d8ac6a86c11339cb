/*
 * One pending load held in RequestQueue: the path that LoaderThread decodes and a callback for it.
 */
package com.dji.mediaDetail;

class LoadRequest {
   final ThumbnailLoader loader;
   public String path;
   public ImageLoadCallback callback;

   public LoadRequest(ThumbnailLoader loader, String p, ImageLoadCallback call) {
	  this.loader = loader; 
	  this.path = p;
	  this.callback = call;
  }
}
