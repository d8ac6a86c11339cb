/*
 * Shows the local media folder's .mp4 and .jpg files on two pager pages: a time page of thumbnail
 * rows and a map page of clustered markers, drawn on a Baidu MapView or, when Google Play services
 * is available, on a Google map. `onCreate` picks the map type, builds the map page and then the
 * time page. The time page either starts `LocalMediaLoadThread` to rebuild the lists, or reuses
 * them and calls `getRows`, `getDrawItem` and `updateUI` directly. The media, marker, cluster and
 * row lists are static, so other classes and later instances of this activity share them.
 * `mNeedLoadThumb` is cleared in `onPause`, and the loading loops return early when it is false.
 */
package com.dji.localAlbum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.utils.VideoThumbnails;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.common.AppGlobals;
import com.common.AppLog;
import com.utils.DeviceUtil;
import com.utils.DisplayUtil;
import com.utils.NetworkUtils;
import com.dji.exif.ExifGpsReader;
import com.dji.localAlbumGroup.activity_localalbum_group;
import com.dji.preview.GuideActivity;
import com.dji.preview.GuideTip;
import com.dji.preview.MyApplication;
import com.dji.remoteAlbum.RemoteMediaItem;
import com.dji.remoteAlbum.remote_album_avtivity;
import com.dji.util2.PackageChecker;
import com.dji.vision.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.geo.CoordinateConverter;
import app.model.LatLng2;

import dji.gs.map.views.GmapView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class activity_localalbum_view extends GuideActivity implements GoogleMap.OnCameraChangeListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener {
    /**
     * Each item's position here is what marker `indexes`, row ranges and thumbnail callbacks refer
     * to. For each item, `rowPosition` holds the video duration, `cellIndex` and `groupPosition`
     * hold latitude and longitude times 1E6, and `cellLabel` holds the raw video location string.
     */
    public static List<RemoteMediaItem> mLocalMediaList=null;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    /**
     * Both counters are only incremented here, never reset, so they keep growing across reloads in
     * the same process.
     */
    public static int mVideoCount = 0;
    public static int mPhotoCount = 0;
    /**
     * Thumbnails per list row: 7 in landscape and 4 in portrait, as set in `initTimePage`.
     */
    public static int mClums = 4;
    LocalAlbumAdapter mListViewAdapter;
    ListView mThumbnailListView;
    View mTimeTabView;
    ImageButton remote_local_btn;
    /**
     * Shared stop flag. `onCreate` and `onResume` set it; `onPause` clears it.
     * `loadLocalMediaList` and `getRows` return as soon as they see it false.
     */
    public static boolean mNeedLoadThumb;
    private MyViewPage mPager;
    private List<View> mViewsList;
    private MapView mMapView = null;
    MapController mMapController = null;
    MKMapViewListener mMapListener = null;
    /**
     * Clustering distance used by `isInCircle` and set by `getRadius`. A value of 0 makes every
     * positioned item fall into one cluster.
     */
    private int mRadius = 0;
    public static List<RemoteMediaItem> mGroupMediaList;
    /**
     * One marker per loaded media file, each with a single index into `mLocalMediaList`. It is the
     * input to `getDrawItem`.
     */
    static List<MapMarkerItem> mOrginItems;
    /**
     * Clusters built by `getDrawItem` and drawn by `drawOverlayItem`. It is created in
     * `initMapPage`, so that method must run before any clustering.
     */
    public static List<MapMarkerItem> mDrawItems;
    /**
     * Each entry holds the first and last (inclusive) index into `mLocalMediaList` for one list
     * row.
     */
    public static List<ScrollOffset> mListViewRows;
    LocalMapOverlay mOverlay = null;
    ProgressBar mLoadingBar;
    GestureDetector gestureScanner;
    Timer mCheckWifiTimer;
    boolean isGoogleMap = false;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    private Context mContext;

    // Google map
    private GmapView gmapView = null;
    GoogleMap googleMap = null;
    private UiSettings mUiSettings = null;
    /**
     * Filled in the same order as the non-null `mDrawItems` entries, so a marker's position here
     * is used as its cluster index in `onInfoWindowClick`.
     */
    private static List<Marker> mGmapMarkers;
    /**
     * Last seen camera zoom. `onCameraChange` regroups markers only when the zoom differs from it.
     */
    private float googleMapZoom = 0;

    /**
     * reset item index
     */
    private void clearThumbnails() {

        // Drops every cached bitmap so the thumbnails are not kept by the static list after this
        // page closes.
        int size = mLocalMediaList.size();
        for (int i = 0; i < size; i++) {
            mLocalMediaList.get(i).thumbnail = null;
        }
    }

    private static GeoPoint convertWgs84ToBaidu09Coord(GeoPoint point) {
        // Converts a WGS84 point in 1E6 units to Baidu's BD-09 coordinates.
        GeoPoint baiduPoint = CoordinateConvert.fromWgs84ToBaidu(point);
        return baiduPoint;
    }


    @SuppressLint("DefaultLocale")
    final void loadLocalMediaList() {
        String rootPath = AppGlobals.getMediaPath();
        File rootPathDir = new File(rootPath);
        if (rootPathDir == null || rootPathDir.exists() == false) {
            return;
        }
        File files[] = rootPathDir.listFiles();
        if (files == null) {
            return;
        }
        GeoPoint tempPt;
        int filesNumber = files.length;// 这个文件夹下所有文件的个数
        int invalidCount=0;

        // Walks the directory listing from its last entry to its first, so the list is in the
        // reverse of `listFiles` order.
        for (int fileCount = filesNumber - 1; fileCount >= 0; fileCount--) {
            File file = files[fileCount];
            // 以下操作用的是文件在本地的绝对路径
            String fullName = file.getAbsolutePath();
            fullName = fullName.toLowerCase();
            // When the activity pauses, the method returns here and keeps the items added so far.
            if (mNeedLoadThumb == false) {
				 return;
             }

            // The name was lower-cased, so ".MP4" and ".JPG" are matched too.
            if ((fullName.endsWith(".mp4") || fullName.endsWith(".jpg"))) {
                RemoteMediaItem rimi = new RemoteMediaItem(
                        file.getAbsolutePath(), "56", "45", null);
                if (fullName.endsWith(".mp4")) {
                    File videoFile = new File(file.getAbsolutePath());
                    if (!videoFile.exists()) {
                        continue;
                    }
                    if (videoFile.length() <= 0) {
                        continue;
                    }
                    //每个视频都动态获取了一次
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    // A file the retriever cannot open is skipped after the retriever is released,
                    // so it never reaches the list.
                    try {
                        retr.setDataSource(file.getAbsolutePath());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        VideoThumbnails.release(retr);
                        continue;
                    }
                    String t = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    String l = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);

                    VideoThumbnails.release(retr);

                    // 存位详细信息
                    if (t != null) {
                        // The duration metadata is a string in milliseconds.
                        rimi.rowPosition = Integer.valueOf(t);
                    }
                    rimi.cellLabel = l;
                    if (rimi.cellLabel != null) {
                        t = rimi.cellLabel;
                        String lat;
                        String lon;
                        // 跳过纬度的符号后查找经度的符号，两个坐标都保留各自的符号
                        String coords = t.substring(1);
                        // Example: "+22.5431+113.9490/" gives coords "22.5431+113.9490/" and i =
                        // 7, so lat = "+22.5431" and lon = "+113.9490/"; the trailing slash is
                        // stripped below. Searching from the second character skips the latitude's
                        // own sign.
                        int i = coords.indexOf("+");
                        if (i == -1)
                            i = coords.indexOf("-");
                        lat = t.substring(0, i + 1);
                        lon = t.substring(i + 1);
                        if (lon.endsWith("/"))
                            lon = lon.substring(0, lon.length() - 1);
                        // If neither sign is found, i is -1 and lat is empty, so no coordinates
                        // are set from this string.
                        if (lat != null && lon != null && !lat.equals("")) {
                            double latitude = Double.valueOf(lat);
                            double longgitude = Double.valueOf(lon);
                            // Stored as integers scaled by 1E6, so 22.5431 becomes 22543100.
                            rimi.cellIndex = (int) (latitude * 1E6);
                            rimi.groupPosition = (int) (longgitude * 1E6);
                            // 处理坐标
                            if (!DeviceUtil.isOutOfChina(latitude, longgitude)) {
                                // 百度转换
                                if (isGoogleMap == false) {
                                    // The Baidu shift works on the 1E6 `GeoPoint` and takes its
                                    // result back in the same units.
                                    tempPt = convertWgs84ToBaidu09Coord(new GeoPoint(rimi.cellIndex, rimi.groupPosition));
                                    rimi.cellIndex = tempPt.getLatitudeE6();
                                    rimi.groupPosition = tempPt.getLongitudeE6();
                                }
                                // 谷歌转换
                                else {
                                    LatLng2 latlng2 = CoordinateConverter.applyOffset(new LatLng2(latitude,longgitude));
                                    rimi.cellIndex = (int) (latlng2.latitude * 1E6);
                                    rimi.groupPosition = (int) ( latlng2.longitude* 1E6);
                                }
                            }
                        }
                    } else {
                        // A video with no location gets 0,0, which `getDrawItem` treats as having
                        // no position and leaves off the map.
                        rimi.cellIndex = 0;
                        rimi.groupPosition = 0;
                    }
                    mLocalMediaList.add(rimi);
                    ++mVideoCount;
                } else if (fullName.endsWith(".jpg")) {
                    // The returned array is used as latitude times 1E6 at index 0 and longitude
                    // times 1E6 at index 1.
                    int[] trPt=ExifGpsReader.readGpsCoordinates(file.getAbsolutePath());
                    rimi.cellIndex = trPt[0];
                    rimi.groupPosition = trPt[1];

                    double lat = rimi.cellIndex / 1E6f;
                    double lon = rimi.groupPosition / 1E6f;
                    // 处理坐标
                    if (!DeviceUtil.isOutOfChina(lat, lon)) {
                        // 百度转换
                        if (isGoogleMap == false) {
                            tempPt = convertWgs84ToBaidu09Coord(new GeoPoint(rimi.cellIndex, rimi.groupPosition));
                            rimi.cellIndex = tempPt.getLatitudeE6();
                            rimi.groupPosition = tempPt.getLongitudeE6();
                        }
                        // 谷歌转换
                        else {
                            LatLng2 latlng2 = CoordinateConverter.applyOffset(new LatLng2(lat,lon));
                            rimi.cellIndex = (int) (latlng2.latitude * 1E6);
                            rimi.groupPosition = (int) ( latlng2.longitude* 1E6);
                        }
                    }
                    // 存照片信息
                    mLocalMediaList.add(rimi);
                    ++mPhotoCount;
                }
                // The marker sits at the already shifted coordinates, so it matches the map in
                // use.
                MapMarkerItem item = new MapMarkerItem(new GeoPoint(rimi.cellIndex, rimi.groupPosition),
                        "item_f " + fileCount, "item_f " + fileCount);
                item.latE6 = rimi.cellIndex;
                item.lngE6 = rimi.groupPosition;

                // Points at the item just appended, which is the last one in the list.
                item.indexes.add(mLocalMediaList.size() - 1);
                // Carries the media type, so `getDrawItem` can count photos and videos per
                // cluster.
                item.rowIndex = rimi.mediaType;
                item.setMarker(getResources().getDrawable(R.drawable.icon_marka));
                mOrginItems.add(item);
                if (item.latE6 == 0 && item.lngE6 == 0)
                    invalidCount++;
            }
        }
	}

    /**
     * calculate raidus of showing maker
     */
    final int getRadius() {
         // Baidu: a tenth of the visible longitude span. Google: the smaller of the visible
         // latitude and longitude extents, scaled by 100000. Example: a visible region from 22.0
         // to 23.0 latitude and 113.0 to 114.5 longitude gives 100000 and 150000, so the radius is
         // 100000. With no map yet, the radius is 0.
         if(isGoogleMap==false) {
             if (mMapView == null) {
                 mRadius = 0;
                 return mRadius;
             }
             // 经线向跨度
             mRadius = mMapView.getLongitudeSpan() / 10;
        }
        else{
             if (googleMap == null) {
                 mRadius = 0;
                 return mRadius;
             }
             LatLng latLngNE = googleMap.getProjection().getVisibleRegion().latLngBounds.northeast;
             LatLng latLngSW = googleMap.getProjection().getVisibleRegion().latLngBounds.southwest;
             int mRadius_Lat = (int) Math.abs(latLngNE.latitude * 100000 - latLngSW.latitude * 100000);
            int mRadius_Long = (int) Math.abs(latLngNE.longitude * 100000 - latLngSW.longitude * 100000);
           if(mRadius_Lat<=mRadius_Long)
             mRadius = mRadius_Lat;
            else
               mRadius = mRadius_Long;
         }
        return mRadius;
     }

    /**
     * 将所有的条目按列数分组，即每 mClums 个放入一行
     */
    final void getRows() {
        // Splits the media list into rows of `mClums` items, rounding the row count up. Example:
        // 10 items with 4 columns give 3 rows covering 0–3, 4–7 and 8–9, because the last row is
        // clipped to `totalCount - 1`. A new list is built on every call; if the activity pauses
        // midway, the list stays partial.
        mListViewRows = new ArrayList<ScrollOffset>();
        int totalCount = mLocalMediaList.size();
        if (totalCount > 0) {
            // 计算ListView中显示多少Row
            int row_list_count = totalCount / mClums;
            if (totalCount % mClums != 0) {
                row_list_count++;
            }
            for (int indexList = 0; indexList < row_list_count; indexList++) {
                if(mNeedLoadThumb==false) return;
                ScrollOffset offset = new ScrollOffset(this);
                offset.offsetX = indexList * mClums;
                offset.offsetY = offset.offsetX + mClums - 1;
                if (offset.offsetY >= totalCount) {
                    offset.offsetY = totalCount-1;
                }
                mListViewRows.add(offset);
            }
        }
    }

    /**
     * according radius to group points;
     *
     */
    final void getDrawItem(List<MapMarkerItem> mitems) {
        if(mitems==null)
            return;
        int size = mitems.size();
        // The loop reads a snapshot of the input, so it does not depend on the caller's list
        // afterwards.
        List<MapMarkerItem> mOrginItems1 = new ArrayList<MapMarkerItem>();
        mOrginItems1.addAll(mitems);
        // Empties the shared cluster list before it is rebuilt.
        mDrawItems.removeAll(mDrawItems);
        // 分层算法采用矩形形式，相对来说会比较快一点
        for (int i = 0; i < size; i++) {
            // Greedy grouping: each positioned item joins the first existing cluster whose centre
            // lies within `mRadius` on both axes, or else starts a new cluster. A cluster's centre
            // stays at its first member's position, so the result depends on the input order.
            // Items at 0,0 are skipped.
            MapMarkerItem source = (MapMarkerItem) mOrginItems1.get(i);
            boolean isAdd = false;
            if (source.latE6 != 0 || source.lngE6 != 0)
            {            // 缩放图层
                for (int j = 0; j < mDrawItems.size(); j++) {
                    MapMarkerItem reciepit = mDrawItems.get(j);
                    // 判断是否在半径之内
                    if (isInCircle(reciepit.latE6, reciepit.lngE6, source.latE6,
                            source.lngE6)) {
                        // 将其他没有显示的item的下标添加到包含显示的item里
                        reciepit.indexes.addAll(source.indexes);
                        // Each source marker holds one media item, so one count is added per
                        // source. Any type other than photo is counted as a video.
                        if(source.rowIndex==AppGlobals.PHOTO_TYPE)
                        reciepit.photoCount++;
                    else
                        reciepit.videoCount++;

                     isAdd = true;
                        break;
                    }
                }
                // 是否已经添置过了
                if (isAdd == false) {
                    MapMarkerItem item = new MapMarkerItem(new GeoPoint(source.latE6, source.lngE6),
                            "ca_item_f ", "ca_item_f ");
                    item.latE6 = source.latE6;
                    item.lngE6 = source.lngE6;
                    item.indexes.addAll(source.indexes);
                    if(source.rowIndex==AppGlobals.PHOTO_TYPE)
                        item.photoCount++;
                    else
                        item.videoCount++;
                   mDrawItems.add(item);
                }
            }
        }
    }

    public boolean checkGoogleMap() {
        // Reports whether the named class can be loaded; any exception during the lookup yields
        // false.
        boolean found = true;
        try {
            Class.forName("com.google.android.maps.MapActivity");
        } catch (Exception e) {
            found = false;
        }
        return found;
    }

    private void initMapPage(Bundle savedInstanceState) {
        // Builds the map page for the chosen map type and adds its view to `mViewsList`.
        // `initTimePage` later puts the time page in front of it, so the map becomes pager item 1.
        gestureScanner = new GestureDetector(new DoubleTapListener(this));
        //baidu map
        if (isGoogleMap == false) {
            MyApplication app = (MyApplication)this.getApplication();
            // The shared Baidu map manager is set up before the MapView is inflated, and the
            // view's listener is registered with that same manager.
            if (app.mapManager == null) {
                app.initMapManager(this);
            }
            View v = LayoutInflater.from(this).inflate(R.layout.local_album_map_tab,null);
            mViewsList.add(v);
            mMapView = (MapView) v.findViewById(R.id.baiduMap);
            mMapController = mMapView.getController();
            mMapController.enableClick(true);
            mMapController.setZoom(5);
            mMapView.displayZoomControls(true);
            mMapView.setDoubleClickZooming(true);
            mMapView.setOnTouchListener(null);
            // Replaces the MapView's touch handling with `PinchZoomListener`.
            mMapView.setOnTouchListener(new PinchZoomListener(this));
            mMapListener = new MapViewEventListener(this);
            mMapView.regMapViewListener(MyApplication.getInstance().mapManager, mMapListener);
            mOverlay = new LocalMapOverlay(this,getResources().getDrawable(R.drawable.pin_red),this,mMapView);
            mMapView.getOverlays().add(mOverlay);
        }
         //google map
        else {
            View v = LayoutInflater.from(this).inflate(R.layout.local_album_gmmap_tab,null);

            RelativeLayout gmap_parent = (RelativeLayout)v.findViewById(R.id.GoogleMapView);
            // The Google map view is created in code, and `onCreate` is forwarded to it before
            // `getMap()`. `onResume`, `onPause` and `onDestroy` forward the other lifecycle calls.
            gmapView = new GmapView(mContext);
            gmapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            gmapView.setClickable(true);
            gmapView.setVisibility(View.VISIBLE);

            //must initialize the maps service
            try {
                MapsInitializer.initialize(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gmapView.onCreate(savedInstanceState);
            googleMap = gmapView.getMap();
            mUiSettings = googleMap.getUiSettings();

            mUiSettings.setZoomControlsEnabled(false);//Sets whether the zoom controls are enabled
            mUiSettings.setCompassEnabled(true);//Sets whether the compass is enabled
            mUiSettings.setMyLocationButtonEnabled(true);//Sets whether the my-location button is enabled
            mUiSettings.setAllGesturesEnabled(true);
            gmap_parent.addView(gmapView);
            mViewsList.add(v);
            // This activity handles info-window clicks, map clicks and camera changes. Camera
            // changes trigger regrouping when the zoom changes.
            googleMap.setOnInfoWindowClickListener(this);
            googleMap.setOnMapClickListener(this);
            googleMap.setOnCameraChangeListener(this);
            googleMap.setMyLocationEnabled(true);
            mGmapMarkers = new ArrayList<Marker>();
        }
        // Created for both map types, because clustering and drawing always use this list.
        mDrawItems = new ArrayList<MapMarkerItem>();
    }

    private void initTimePage() {
        View v = LayoutInflater.from(this).inflate(R.layout.local_album_time_tab,null);
        // Inserted at index 0 so the time page comes before the map page added by `initMapPage`.
        mViewsList.add(0,v);
        mTimeTabView = v;
        //local album
        mThumbnailListView = (ListView) v.findViewById(R.id.localAlbumListView);
        mThumbnailListView.setDivider(null);
        mListViewAdapter = new LocalAlbumAdapter(this, mThumbnailListView);
        // The column count follows the current orientation before any rows are computed.
        int orientation = this.getResources().getConfiguration().orientation;
        if(orientation==Configuration.ORIENTATION_LANDSCAPE)
                mClums=7;
        else if(orientation==Configuration.ORIENTATION_PORTRAIT)
                mClums=4;

        File rootPathDir = new File(AppGlobals.getMediaPath());
        if(rootPathDir.exists()==false)
        {
            rootPathDir.mkdirs();
        }
        File files[] = rootPathDir.listFiles();
        // The lists are rebuilt when nothing is cached, when the folder cannot be listed, or when
        // the cached count differs from the number of directory entries minus one. Example: 11
        // entries with 10 cached items reuse the cache, but 12 entries trigger a reload.
        if(mLocalMediaList==null||files==null||(mLocalMediaList.size()!=(files.length-1))){
            mLoadingBar.setVisibility(View.VISIBLE);
             mLocalMediaList = new ArrayList<RemoteMediaItem>();
             mOrginItems= new ArrayList<MapMarkerItem>();
             // The Google radius is taken from the map's visible region before loading starts.
             if (isGoogleMap)
                 getRadius();
             Thread load_remote_media = new LocalMediaLoadThread(this);
             load_remote_media.start();

        }
        else{
             if (isGoogleMap) {
                 getRadius();
             }
             // Reuse path: rows, clusters and the UI are rebuilt on this thread from the static
             // lists, with no file access.
             getRows();
             getDrawItem(mOrginItems);
             updateUI();
             if(isGoogleMap==true&&mDrawItems.size()>=1) {
                 // Centres the Google camera on the first cluster, converting it back from 1E6
                 // units.
                 double lat = mDrawItems.get(0).latE6 / 1E6f;
                 double lon = mDrawItems.get(0).lngE6 / 1E6f;
                 googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));//地图的中点是传入的参数
             }
        }

        // Thumbnail loading follows the list's scroll state through `ThumbnailScrollListener`.
        mThumbnailListView.setOnScrollListener(new ThumbnailScrollListener(this));
    }

 @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Set before `initTimePage` starts loading, because the loader returns while the flag is
      // false.
      mNeedLoadThumb = true;
      // Locks the activity to the orientation it was opened in.
      if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          AppLog.log("landscape");
      }
      else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
              AppLog.log("portrait");
              this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
      editor = sharedPref.edit();
      editor.putInt("ablumtype", 2);
      editor.commit();//标识当前进入的是本地相册
      DisplayMetrics dm = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(dm);
      // Screen size is kept in static fields for other classes to read.
      screenWidth = dm.widthPixels;
      screenHeight = dm.heightPixels;
      setContentView(R.layout.activity_local_album_view);
      ImageButton btn_back = (ImageButton) this.findViewById(R.id.returnBtn_local_page);
      btn_back.setImageResource(R.drawable.selector_back_btn);
      ImageButton btn_switch = (ImageButton) this.findViewById(R.id.time_place);
      btn_switch.setImageResource(R.drawable.select_by_time);
      mLoadingBar = (ProgressBar) findViewById(R.id.progressBar1);
      // Hidden until `initTimePage` decides that a reload is needed.
      mLoadingBar.setVisibility(View.INVISIBLE);

      //切换界面选择时
      mPager = (MyViewPage) findViewById(R.id.viewPager);
      mPager.setOnTouchListener(new IgnoreTouchListener(this));
      mContext = this.getApplicationContext();
      //GoogleMap与Googleplay服务捆绑，必须安装GoogleplayService才能用
      if (PackageChecker.isPackageInstalled(mContext, "com.google.android.gms") && GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS){
              isGoogleMap = true;//安装了则使用googlemap
              googleMapZoom = 0;
      }
      else
              isGoogleMap = false;


      // The view list must exist before both page builders add to it, and the pager adapter is set
      // only after both pages are in it.
      mViewsList = new ArrayList<View>();
      initMapPage(savedInstanceState);
      initTimePage();
      mPager.setAdapter(new ViewListPagerAdapter(mViewsList));
      mPager.setCurrentItem(0);
      File rootPath = new File(AppGlobals.getAppRootPath());
      if (rootPath.exists() == false) rootPath.mkdirs();
      setGuide();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Redraws every marker from `mDrawItems`. Baidu markers go into the overlay followed by a map
     * refresh. On Google, the map and the marker list are cleared and one pin is added per
     * cluster, titled with its item count, for example 2 photos plus 1 video give "3" followed by
     * the plural string. Any exception is caught and ignored, which leaves whatever markers were
     * drawn before it.
     */
    final void drawOverlayItem() {
        try {
            // baidumap
            if (isGoogleMap == false) {
                mOverlay.removeAll();
                int size = mDrawItems.size();
                for (int index = 0; index < size; index++) {
                    if (mDrawItems.get(index) != null) {
                        mOverlay.addItem(mDrawItems.get(index));
                    }
                }

                mMapView.refresh();
            } else {
                googleMap.clear();
                mGmapMarkers.clear();

                String itemStr = "";
                int size = mDrawItems.size();
                for (int index = 0; index < size; index++) {
                    if (mDrawItems.get(index) != null) {
                        //  (int, int) to (latitude, longitude)
                        MarkerOptions makerOp = null;
                        double lat = (double) (mDrawItems.get(index).latE6 / 1E6f);
                        double Lon = (double) (mDrawItems.get(index).lngE6 / 1E6f);
                        int itemCount = mDrawItems.get(index).photoCount + mDrawItems.get(index).videoCount;
                        if(itemCount>1)
                            itemStr = MyApplication.getInstance().getString(R.string.items);
                        else
                            itemStr = MyApplication.getInstance().getString(R.string.item);
                        makerOp = new MarkerOptions().position(new LatLng(lat, Lon))
                                .title(String.format("%d" + itemStr, itemCount))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
                        Marker m = googleMap.addMarker(makerOp);
                        mGmapMarkers.add(m);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * determine a point whether is in circle
     */
    private boolean isInCircle(int center_x, int center_y, int round_x, int round_y) {
        if (mRadius != 0) {
            int x = Math.abs(center_x - round_x);
            int y = Math.abs(center_y - round_y);
            return x < mRadius && y < mRadius;
        }
        return true;
    }

    public void onReturn(View view) {//返回
		finish();
		overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);//进入效果 退出效果
		// Cached bitmaps are dropped after `finish()`, so the static list does not keep them.
		clearThumbnails();
	}

    public void onMap(View view) {//地图和时间界面的切换
		 // Toggles between the time page (0) and the map page (1) and swaps the switch icon.
		 // Clusters are recomputed only when switching to the map: Baidu uses
		 // `OverlayRefreshTask`, and Google runs `OverlayRefreshRunnable` on the UI thread.
		 if(mPager.getCurrentItem()==0) {
			 mPager.setCurrentItem(1);
             ImageButton btn_switch = (ImageButton) this.findViewById(R.id.time_place);
             btn_switch.setImageResource(R.drawable.select_by_place);
                 // baidumap
                 if (isGoogleMap == false) {
                     OverlayRefreshTask radiusChangeView = new OverlayRefreshTask(this);
                     radiusChangeView.execute();
                 } else {
                     runOnUiThread(new OverlayRefreshRunnable(this));
                 }
             }
             else{
                 mPager.setCurrentItem(0);
             ImageButton btn_switch = (ImageButton) this.findViewById(R.id.time_place);
             btn_switch.setImageResource(R.drawable.select_by_time);
             }
	}

    // when camera change
    @Override
    public void onCameraChange(CameraPosition position) {
        // The radius depends on the visible region, so markers are regrouped only on a zoom
        // change; panning alone keeps the current clusters.
        if (googleMapZoom != position.zoom) {
            runOnUiThread(new OverlayRedrawRunnable(activity_localalbum_view.this));
            googleMapZoom = position.zoom;
        }
    }

    @Override
    public void onMapClick(LatLng arg0) {
    }

    /**
     * when click google map single info
     *
     * @param marker
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // The clicked marker's index in `mGmapMarkers` is used as its cluster index in
        // `mDrawItems`. That cluster's media items are copied into the static `mGroupMediaList`,
        // and the group activity is opened in map mode starting at index 0. The loop does not stop
        // at the first match.
        if (mGmapMarkers != null) {
            Marker m;
            for (int index = 0, size = mGmapMarkers.size(); index < size; index++) {
                m = (Marker) mGmapMarkers.get(index);
                if (m.equals(marker)) {
                    mGroupMediaList = new ArrayList<RemoteMediaItem>();
                    //add group media items to list
                    for (int i = 0; i < mDrawItems.get(index).indexes.size(); i++) {
                        mGroupMediaList.add(mLocalMediaList.get(mDrawItems.get(index).indexes.get(i)));
                    }
                    Intent it = new Intent();
                    it.setClass(activity_localalbum_view.this, activity_localalbum_group.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("INDEX", 0);
                    bundle.putBoolean("FROME_MAP", true);
                    it.putExtras(bundle);
                    startActivity(it);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);//进入效果 退出效果
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both loaders, clears the rows and destroys the map view, then removes the
        // pager's views from the decor. `super.onDestroy()` is called last.
        mListViewAdapter.thumbnailLoader.release();
        if (mListViewRows != null) {
            mListViewRows.clear();
        }
        //baidu map
        if(!isGoogleMap)
           mMapView.destroy();
        else// google map
           gmapView.onDestroy();
        mListViewAdapter.mediaLoader.release();// 释放资源
    	// 释放viewpage加载的view
		FrameLayout view = (FrameLayout) getWindow().getDecorView().findViewById(
				R.id.my_content_view).getParent();
		view.removeAllViews();
        super.onDestroy();
    }

    /***
     * Update the ui when background process complete the load process
     */
    final void updateUI() {
        // Posts `UiUpdateRunnable` to the UI thread, so this method can also be called from the
        // loader thread.
        runOnUiThread(new UiUpdateRunnable(this));
    }

    @Override
    protected void onResume() {
        // Lets loading run again after a pause, then resumes the map view.
        mNeedLoadThumb = true;
       //baidu map
        if(isGoogleMap==false)
          mMapView.onResume();
        else
          gmapView.onResume();//google map
        // periodically check the wifi connection
        mCheckWifiTimer = new Timer();
        // The first button-icon check runs after 100 ms and then every 1500 ms. A new `Timer` is
        // created on each resume, and `onPause` cancels it.
        ButtonIconTimerTask chckTimerTask = new ButtonIconTimerTask(this);
        mCheckWifiTimer.schedule(chckTimerTask, 100, 1500);
        super.onResume();

    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands the media list to the next instance across a configuration change.
        return mLocalMediaList;
    }

    @Override
    protected void onPause() {
        // Stops the loading loops and the periodic timer while the activity is paused.
        mNeedLoadThumb = false;
        //baidu map
        if(isGoogleMap==false)
            mMapView.onPause();
        else// google map
            gmapView.onPause();
        if (mCheckWifiTimer != null)
            mCheckWifiTimer.cancel();
        super.onPause();
    }

    // 切换回remote_activity
    @SuppressLint("DefaultLocale")
    public void onRemoteAlbum(View v) {
        String SSID = NetworkUtils.getWifiSsid(getApplication());
        SSID = SSID.toLowerCase();
        // Switches to the remote album only when the lower-cased Wi-Fi name starts with "phantom"
        // or "fc200"; on any other network the tap does nothing.
        if (SSID.startsWith("phantom") || SSID.startsWith("fc200")) {

            System.gc();
            finish();
            Intent intent = new Intent();
            intent.setClass(this, remote_album_avtivity.class);
            startActivity(intent);
        }
    }
     /**
     * Button event when enter or exit this activity
     */

     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
             // Returns false for every key, so the system's default handling still runs after this
             // method.
             if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)//返回按钮
             {
                 finish();
				overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);//进入效果 退出效果
                 clearThumbnails();
             }
             return false;
         }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            ;
        // Both orientation branches are empty, so only the superclass handles the change.
        super.onConfigurationChanged(newConfig);
    }
    private void setGuide(){
        // Guide tip offsets are given in dp and converted to pixels; the offsets depend on
        // orientation. Neither branch sets a guide for other orientation values.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 设置引导页
            setGuideResId(new GuideTip[] { new GuideTip(R.drawable.local_album_tips_right, DisplayUtil.dipToPx(this, -10),
                           DisplayUtil.dipToPx(this, 500)) },new GuideTip[] { new GuideTip(R.drawable.local_album_tips_left, DisplayUtil.dipToPx(this, -10),
                    DisplayUtil.dipToPx(this, 175)) });
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setGuideResId(new GuideTip[] { new GuideTip(R.drawable.local_album_tips_right, DisplayUtil.dipToPx(this, -10),
                          DisplayUtil.dipToPx(this, 210)) },new GuideTip[] { new GuideTip(R.drawable.local_album_tips_left, DisplayUtil.dipToPx(this, -10),
                          DisplayUtil.dipToPx(this, 35)) });

        }
    }
}
