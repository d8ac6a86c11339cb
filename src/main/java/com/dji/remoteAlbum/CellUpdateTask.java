/*
 * Refreshes one visible thumbnail cell from the media item at a given position;
 * RemoteThumbnailCallback posts it to the UI thread after a video thumbnail arrives.
 */
package com.dji.remoteAlbum;

class CellUpdateTask implements Runnable {
	private final String path;
	final RemoteThumbnailCallback owner;
	private final int position;

	CellUpdateTask(RemoteThumbnailCallback owner, String path, int position) {
		this.owner = owner;
		this.path = path;
		this.position = position;
	}

	@Override
	public void run() {
		// Cells are tagged with their item path in getView, so a null result means no on-screen
		// cell shows this path any more.
		ThumbnailCell tc = (ThumbnailCell) owner.adapter.listView.findViewWithTag(path);
		if ((tc == null)
				|| (owner.adapter.dataSource.mediaList.size() == 0)
				|| (position > owner.adapter.dataSource.mediaList.size() - 1)) {
			return;
		}
		tc.setMediaContext(owner.adapter.dataSource.mediaList.get(position));
	}
}
