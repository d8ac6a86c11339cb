/*
 * Runnable that deletes the marker at the info window's pointIndex, read when run rather than when
 * constructed.
 */
package dji.gs.views;

/**
 * 删除点的信息
 * 
 */
class MarkerDeleteTask implements Runnable
{
    final MarkerInfoWindow infoWindow;
    
    MarkerDeleteTask(MarkerInfoWindow infoWindow)
    {   
        this.infoWindow = infoWindow;
    }
    
    @Override
    public void run()
    {
        infoWindow.markerManager.delMarker(infoWindow.pointIndex);
    }
}
