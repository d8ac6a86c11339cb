/*
 * Keeps a Google Map in step with a waypoint route: its markers, lines, circles and the totals
 * shown in the StateBar. In the points list, index 0 is home, waypoints follow, and after the
 * first waypoint the same home item is appended again at the end, so lines and distances close the
 * route back home; screenPoints mirrors that list in screen pixels. Edit-mode map clicks add
 * waypoints within 500 m of home, and each change re-derives leg distances, marker icons,
 * polylines and totals. flyingId splits the route into a grey part through waypoints 1..flyingId
 * and a normal-colour part after it. No-fly zones come from FlyForbid native calls around the WGS
 * home.
 */
package dji.gs.map.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import dji.gs.R;
import dji.gs.control.GsManager;
import dji.gs.control.ViewManager;
import dji.gs.interfaces.PointManager;
import dji.gs.listeners.UserModeListener;
import app.model.LatLng2;
import dji.gs.models.MarkerItemBase;
import dji.gs.models.PointInfo;
import app.geo.CoordinateConverter;
import app.geo.GeoUtils;
import dji.gs.views.EventView;
import dji.gs.views.LoadingDialog;
import dji.gs.views.MessageType;
import dji.gs.views.MarkerIcon;
import dji.gs.views.MarkerInfoWindow;
import dji.gs.views.MarkerShowWindow;
import dji.gs.views.StateBar;
import dji.midware.natives.FlyForbid;

import java.util.ArrayList;

/**
 * Holds the route state for one GoogleMap and registers itself as that map's click, marker-click
 * and camera listener in the constructor. Several methods read getItem(0) as the home item, so
 * addHomeMarker must run before any waypoint is added, and setUserModeListener must run before
 * clicks arrive.
 */
@SuppressWarnings({"all"})
public class GmapControll implements PointManager,
		GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener,
		GoogleMap.OnCameraChangeListener {

	// Pairs a map Marker with the MarkerIcon that renders its bitmap and the PointInfo holding its
	// leg distance; the getters return these through the MarkerItemBase contract, with the Marker
	// typed as Object.
	public class MarkerItem extends MarkerItemBase {
		public Marker marker;
		public MarkerIcon icon;
		public PointInfo info;
		public Point point;

		@Override
		public Object getMarker() {
			return marker;
		}

		@Override
		public PointInfo getInfo() {
			return info;
		}

		@Override
		public MarkerIcon getIcon() {
			return icon;
		}

		@Override
		public Point getPoint() {
			return point;
		}
	}

	// Reads the saved map type under key map_type; a missing value (-1) or anything other than
	// normal, satellite or hybrid falls back to satellite. The bitmap decoded at the end is used
	// only by hitTest to size a waypoint's touch box.
	public GmapControll(Context ctx, GoogleMap map,
			ViewManager viewManager, StateBar stateBar, View rootView) {
		mMap = map;
		this.ctx = ctx;
		this.viewManager = viewManager;
		this.stateBar = stateBar;
		this.rootView = rootView;
		sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		if (sharedPref != null) {
			type = sharedPref.getInt(MapTypeKey, -1);
		}
		if (type == GoogleMap.MAP_TYPE_NORMAL) {
			mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		} else if (type == GoogleMap.MAP_TYPE_SATELLITE) {
			mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		} else if (type == GoogleMap.MAP_TYPE_HYBRID) {
			mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		} else {
			mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		}
		mMap.setOnMapClickListener(this);
		mMap.setOnMarkerClickListener(this);
		mMap.setOnCameraChangeListener(this);
		homeIcon = BitmapDescriptorFactory.fromResource(R.drawable.gs_homepoint);
		flyIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.gs_airport);
		icon = BitmapDescriptorFactory
				.fromResource(R.drawable.gs_marker_normal);
		mStrokeColor = ctx.getResources().getColor(R.color.gs_home_stroke);
		mFillColor = ctx.getResources().getColor(R.color.gs_home_fill);
		bitmap = BitmapFactory.decodeResource(ctx.getResources(),  
                R.drawable.gs_marker_normal);		
	}

	public void setMapType(int type) {
		mMap.setMapType(type);
	}
	
	// Drops both lists and the handler after cancelling its pending window messages and animation
	// frames; afterwards any call touching points, screenPoints or handler hits a null field, so
	// the instance must not be reused.
	public void destroy() {
		points = null;
		screenPoints = null;
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
	
	private final float ZOOM_LEVEL = 15.5F;
	private final float MAX_ZOOM_LEVEL = 18.5F;

	// Route order: index 0 is home, then waypoints in order, then (once hasAddHomeToLast is set)
	// the same home MarkerItem object again, so a change to its info shows at both ends.
	private ArrayList<MarkerItem> points = new ArrayList<MarkerItem>();
	// Screen positions parallel to points; they go stale when the camera moves and are rebuilt by
	// freshScreenPoints before hit tests.
	private ArrayList<Point> screenPoints = new ArrayList<Point>();
	private ViewManager viewManager;
	private StateBar stateBar;
	private View rootView;
	private GoogleMap mMap;
	private Context ctx;
	// Home in map coordinates after CoordinateConverter.applyOffset; static, so it is shared by
	// all instances. homePointWgs keeps the unconverted fix for the FlyForbid queries.
	public static LatLng homePoint;
	private LatLng homePointWgs;
	private BitmapDescriptor homeIcon;
	private BitmapDescriptor flyIcon;
	private BitmapDescriptor icon;
	private Circle circle;
	private Polyline fliedLine;
	private Polyline mainLine;
	private Polyline plainLine;
	private Polyline goHomeLine;
	// Index of the item whose icon is in focus state; -1 until the first focus call.
	private int focusId = -1;
	// Route split point: freshLines draws waypoints 1..flyingId in grey and the rest from flyingId
	// on in the normal colour, and countAllDistance counts only from flyingId + 1 onward.
	private int flyingId = 0;
	private SharedPreferences sharedPref;
	private String MapTypeKey = "map_type";
	private int type = -1;
	private float flyBear = 0;

	public int size() {
		return points.size();
	}
	
	public ArrayList<MarkerItem> getItems() {
		return points;
	}
	
	public void setItem(int index, MarkerItemBase item) {
		points.set(index, (MarkerItem) item);
	}
	
	public void setItemIcon(int index) {
		MarkerItem item = this.getItem(index);
		
		setIcon(item);
		points.set(index, item);
	}
	
	private void setIcon(MarkerItem item) {
		item.marker.setIcon(BitmapDescriptorFactory.fromBitmap(item.icon.bitmap()));
	}
	
	public void setItem(int index, PointInfo info) {
		MarkerItem item = this.getItem(index);
		item.info = info;		
		this.setItem(index, item);
	}
	
	// Returns null for an index at or past the end, but a negative index still throws from
	// ArrayList.get.
	public MarkerItem getItem(int index) {
		return index >= size() ? null : points.get(index);
	}

	// Linear search by Marker equality; the home marker matches index 0 first even though it also
	// sits at the end.
	private int indexOf(Marker marker) {
		int index = -1;
		for (int i = 0, len = size(); i < len; i++) {
			if (points.get(i).marker.equals(marker)) {
				index = i;
				break;
			}
		}
		return index;
	}

	public int getFlyingId() {
		return flyingId;
	}

	public void setFlyingId(int index) {
		flyingId = index;
	}

	// A position of exactly (0, 0) is taken as no fix and ignored. The aircraft marker is created
	// on the first valid fix, centred on its position, and only moved afterwards.
	public void updateFlyMarker(LatLng2 latLng) {
		if (latLng.latitude != 0 || latLng.longitude != 0) {
			if (flyMarker == null) {
				flyMarker = mMap.addMarker(new MarkerOptions().draggable(false)
						.position(getLatLng(latLng)).anchor(0.5F, 0.5F)
						.icon(flyIcon));
			} else {
				flyMarker.setPosition(getLatLng(latLng));
			}
		}
	}

	// Rotation is offset by the bearing stored through setFlyBear; before the first valid position
	// there is no marker and this does nothing.
	public void updateFlyMarker(float rotation) {
		if (flyMarker != null) {
			flyMarker.setRotation(rotation - flyBear);
		}
	}

	private boolean needAnim = true;

	public void setNeedAnim(boolean isNeed) {
		needAnim = isNeed;
	}

	// Cleared while the first waypoint's drop animation runs so drawFlyingLine skips drawing; set
	// again when the animation ends or when no animation is played.
	protected boolean enableDrawFlying = true;
	
	// Appends an item with fresh PointInfo and MarkerIcon, records its current screen position and
	// redraws lines. Only items added when the list already holds one entry or more get the drop
	// animation, so the home marker appears in place.
	private Marker add(MarkerOptions options) {
		
		if (size() == 1) {
			enableDrawFlying = false;
		}
		
		MarkerItem item = new MarkerItem();

		Marker marker = mMap.addMarker(options);

		item.marker = marker;
		item.info = new PointInfo();
		item.icon = new MarkerIcon(ctx);

		points.add(item);

		Point p = mMap.getProjection().toScreenLocation(marker.getPosition());
		screenPoints.add(p);

		freshLines();

		if (size() > 1 && needAnim) {
			doAddAnim(marker);
		} else {
			enableDrawFlying = true;
		}
		return marker;
	}
	
	public void moveCamera(LatLng2 latLng) {
		if (null != latLng) {
			CameraPosition cam = new CameraPosition.Builder()
					.target(getLatLng(latLng)).zoom(ZOOM_LEVEL)
					.build();
			mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cam));
		}
	}

	private boolean compassEnabled = true;
	// Stores both the raw WGS fix and the offset map position, adds the home marker through add
	// (index 0 when the list is empty), draws the 500 m home circle and centres the camera over
	// 500 ms. compassEnabled stays false until that animation finishes or is cancelled, so compass
	// calls cannot replace it. getLimits then queries no-fly zones around the WGS home.
	public void addHomeMarker(LatLng2 point) {
		compassEnabled = false;
		
		homePointWgs = getLatLng(point);
		homePoint = getLatLng(CoordinateConverter.applyOffset(point));
		add(new MarkerOptions().draggable(false).position(homePoint)
				.anchor(homeAnchor[0], homeAnchor[1]).icon(homeIcon));
		addHomeCircle();
		CameraPosition homeCam = new CameraPosition.Builder()
				.target(homePoint).zoom(ZOOM_LEVEL).build();

		mMap.animateCamera(
				CameraUpdateFactory.newCameraPosition(homeCam), 500, new GoogleMap.CancelableCallback(){
					@Override
					public void onFinish() {
						compassEnabled = true;
					}

					@Override
					public void onCancel() {
						compassEnabled = true;
					}});
		getLimits();		
	}
	
	// Draws one red no-fly circle at the position as given, so callers pass offset coordinates, as
	// getLimits does.
	public void addLimitMarker(LatLng2 latLng, int radius) {
		mMap.addCircle(new CircleOptions().center(getLatLng(latLng))
				.radius(radius).strokeWidth(20).strokeColor(limitStrokeColor).fillColor(limitFillColor));
	}

	private Circle SmartGohomeCircle = null;
	// Only replaces the circle reference; callers remove the old circle first, as updateHomeMarker
	// does.
	private void addHomeCircle() {
		circle = mMap.addCircle(new CircleOptions().center(homePoint)
				.radius(500.0).strokeWidth(5).strokeColor(mStrokeColor).fillColor(mFillColor));
	}

	// Red hue with alpha 95 for the stroke and alpha 30 for the fill.
	private final int limitStrokeColor = Color.HSVToColor(95,new float[]{0,1,1});
	private final int limitFillColor = Color.HSVToColor(30,new float[]{0,1,1});
	
	private final int smartBatteryGohomeStrokeColor = Color.argb(90, 0, 0, 255);
	private final int smartBatteryGohomeFillColor = Color.argb(0, 0, 0, 0);
	
	private final int mStrokeColor;
	private final int mFillColor;
	
	// Acts only once addHomeMarker has run. With size() > 2 the last entry is the home copy, so
	// updataMarker recomputes the closing leg from the last waypoint to the new home position.
	public void updateHomeMarker(LatLng2 point) {
		if (null != homePoint && circle != null) {
			homePointWgs = getLatLng(point);
			homePoint = getLatLng(CoordinateConverter.applyOffset(point));
			circle.remove();
			addHomeCircle();
			MarkerItem item = getItem(0);
			item.marker.setPosition(homePoint);
			if (size() > 2) {
				updataMarker(size() - 1, true);
			}
			freshLines();
		}
	}
	
	// Moves one marker and recomputes only that marker's leg from its predecessor, then redraws
	// the lines.
	public void updateMarkerPosition(int index, LatLng2 latLng) {
		MarkerItem item = getItem(index);
		item.marker.setPosition(getLatLng(latLng));
		updataMarker(index, true);
		freshLines();
		
	}
	
	// Each call removes the previous circle, if any, and adds a new one at the given centre and
	// radius; a null point leaves the old circle in place.
	public void updateSmartBatteryGohomeCircle(LatLng2 point, double radius) {
		if (null != point) {
			if (SmartGohomeCircle != null){
				SmartGohomeCircle.remove();
				SmartGohomeCircle = mMap.addCircle(new CircleOptions().center(getLatLng(point))
						.radius(radius).strokeWidth(2).strokeColor(smartBatteryGohomeStrokeColor).fillColor(smartBatteryGohomeFillColor));
			} else {
				SmartGohomeCircle = mMap.addCircle(new CircleOptions().center(getLatLng(point))
						.radius(radius).strokeWidth(2).strokeColor(smartBatteryGohomeStrokeColor).fillColor(smartBatteryGohomeFillColor));
			}
			
		}
	}

	private LatLng getLatLng(LatLng2 latLng) {
		return new LatLng(latLng.latitude, latLng.longitude);
	}

	private LatLng2 getDjiLatLng(LatLng latLng) {
		return new LatLng2(latLng.latitude, latLng.longitude);
	}

	private Marker locmarker;

	public void rotaLocation(float rotation) {
		if (locmarker != null) {
			locmarker.setRotation(rotation);
		}
	}

	private boolean hasAddHomeToLast = false;

	public boolean getHasAddHomeToLast() {
		return hasAddHomeToLast;
	}

	// Returns true unconditionally, so every addMarker closes the route with the trailing home
	// entry.
	public boolean needAddHomePointToLast() {
		return true;
	}

	// Removes the trailing home copy first so the new waypoint lands after the last real one, then
	// re-appends the home item with its distance set to the new closing leg. Only the list entry
	// is removed; the home Marker stays on the map. Example: [H, A, H] becomes [H, A], then [H, A,
	// B, H], with H's distance measured from B.
	public void addMarker(LatLng2 latLng) {

		if (needAddHomePointToLast() && hasAddHomeToLast) {
			int index = size() - 1;
			points.remove(index);
			screenPoints.remove(index);
			hasAddHomeToLast = false;
		}
		viewManager.getEditBar().disabled(true);
		add(new MarkerOptions().draggable(false).position(getLatLng(latLng))
				.icon(icon));
		updataMarker(size() - 1, true);
		if (needAddHomePointToLast()) {
			hasAddHomeToLast = true;
			MarkerItem item = points.get(0);
			item.info.setHome(true);
			item.info.distance(GeoUtils.distanceBetween(latLng,
					getDjiLatLng(item.marker.getPosition())));
			points.add(item);
			screenPoints.add(mMap.getProjection().toScreenLocation(
					points.get(0).marker.getPosition()));
			stateBar.setDistanceAndFlyTime(countAllDistance());
			freshLines();
		}
	}

	// Removes the marker from the map, then its list entry. When the only waypoint goes ([H, A,
	// H], index 1) the trailing home copy is dropped too, leaving just home. The edit bar's
	// disabled flag is then set to whether any waypoint remains.
	public void delMarker(int index) {
		points.get(index).marker.remove();
		if (index == 1 && size() == 3) {
			points.remove(size() - 1);
			hasAddHomeToLast = false;
		}
		points.remove(index);
		freshScreenPoints();
		freshLines();
		updateDistanceByDelIndex(index);
		stateBar.setDistanceAndFlyTime(countAllDistance());
		viewManager.getEditBar().disabled(size() > 1);
	}
	
	// Walks from the end down to index 1 so removals do not shift indices still to visit. With
	// hasAddHomeToLast set, the first entry visited is the home copy; only its list entry goes,
	// because its Marker is also home at index 0. Home itself is kept, and with only home present
	// just the bars are reset.
	public void delAllMarkers(){
		stateBar.redDistance(false);
		viewManager.getEditBar().disabled(false);
		if (size() != 1) {
			for (int i = size() - 1; i > 0; i--) {
				if (hasAddHomeToLast) {
					hasAddHomeToLast = false;
				} else {
					points.get(i).marker.remove();
				}
				points.remove(i);
			}
			if (mainLine != null) {
				mainLine.remove();
			}
			if (fliedLine != null) {
				fliedLine.remove();
			}
			if (plainLine != null) {
				plainLine.remove();
			}
			flyingId = 0;
			stateBar.setDistanceAndFlyTime(new long[2]);
		}
	}
	
	// Restores normal icons on entries 1..flyingId+1, skipping home and stopping before i + 1
	// would pass the last index, then resets flyingId and redraws. freshLines runs with flyingId
	// 0, so it draws no grey line, and the old grey line is removed afterwards.
	public void resumeAllMarkers(){
		if (flyingId >= 1) {
			for (int i = 0; i < flyingId + 1; i++) {
				if (i >= size() - 1) {
					break;
				}
				
				MarkerItem item = points.get(i + 1);

				if (!item.info.isHome()) {
					item.icon.combineDisableBitmap(false);
					item.marker.setIcon(BitmapDescriptorFactory
							.fromBitmap(item.icon.bitmap()));
					points.set(i + 1, item);
				}
			}
			flyingId = 0;
			freshLines();
			if (fliedLine != null) {
				fliedLine.remove();
			}
		}
	}
	
	// Straight-line distance from the aircraft to home with flight time 0; the fly marker must
	// exist.
	private void updateGoHomeDistance() {
		float result = GeoUtils.distanceBetween(getDjiLatLng(flyMarker.getPosition()),
				getDjiLatLng(homePoint));
		stateBar.setDistanceAndFlyTime(new long[] { (long) (result), 0 });
	}

	private void updateFirstDistance() {
		if (size() > 1) {
			updataMarker(1, true);
		}
	}

	// Index 0 (home) has no leg. Index 1 measures from the aircraft marker; every other index
	// measures from the previous entry, rounded to a whole number.
	private void updateDistance(int index) {
		if (index < 1) {
			return;
		}
		if (index == 1) {
			getDistanceToFlyMarker(index);
		} else {
			MarkerItem item = points.get(index);
			MarkerItem itemPre = points.get(index - 1);
			LatLng2 point = getDjiLatLng(item.marker.getPosition());
			LatLng2 prePoint = getDjiLatLng(itemPre.marker.getPosition());
			int distance = Math.round(GeoUtils.distanceBetween(point, prePoint));
			item.info.distance(distance);
			points.set(index, item);
		}
	}

	// Recomputes the leg and pushes new totals when asked, then redraws the icon for this index.
	// The trailing home copy keeps the home icon, so it returns before combineBitmap.
	private void updataMarker(int index, boolean needUpdateDistance) {
		if (needUpdateDistance) {
			updateDistance(index);
			stateBar.setDistanceAndFlyTime(countAllDistance());
		}
		if (hasAddHomeToLast && index == size() - 1) {
			return;
		}

		MarkerItem item = points.get(index);
		Bitmap icon = item.icon.combineBitmap(index, item.info.getDistance());
		updateMarkerUI(item.marker, item.icon.getAnchor(), icon);
	}

	// A marker not in the list gives index -1, which points.get rejects.
	public void updataMarker(Object marker) {
		int index = indexOf((Marker) marker);
		updataMarker(index, true);
	}

	private void updateMarkerUI(Marker marker, float[] anchor, Bitmap bitmap) {
		marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
		marker.setAnchor(anchor[0], anchor[1]);
	}

	// Returns 0 for an out-of-range index, when there is no aircraft marker, or for index 1 once
	// flyingId is non-zero; otherwise the rounded distance from the aircraft to that entry. Only
	// index 1 stores the result in its PointInfo.
	private int getDistanceToFlyMarker(int index) {
		if (index >= size()) {
			return 0;
		}
		int distance = 0;
		MarkerItem item = points.get(index);
		if (flyMarker == null) {
		} else if (flyingId != 0 && index == 1) {
		} else {
			LatLng2 point = getDjiLatLng(item.marker.getPosition());
			LatLng2 prePoint = getDjiLatLng(flyMarker.getPosition());
			distance = Math.round(GeoUtils.distanceBetween(point, prePoint));
		}
		if (index == 1) {
			item.info.distance(distance);
			points.set(index, item);
		}
		return distance;
	}

	// @return long[0]:distance; long[1]:flyTime;
	private long[] countAllDistance() {
		// Sums the stored legs after the entry at tmp, plus the live aircraft distance to that
		// entry. Example: flyingId 0 gives tmp 1, so the legs of indices 2 to size-1 are summed
		// (including the closing leg held by the home copy) and the aircraft-to-waypoint-1
		// distance is added, each scaled by the unit factor.
		int distance = 0, size = size();
		long flytime = 0;
		float unit = GeoUtils.getUnitFactor();
		final int tmp  = flyingId + 1;
		for (int i = tmp + 1; i < size; i++) {
			distance += Math.round((points.get(i).info.getDistance() * unit));
			flytime += points.get(i).info.getFlytime();
		}
		distance += Math.round(getDistanceToFlyMarker(tmp) * unit);

		// The total turns red above 5000 in display units, with GeoUtils.getUnitFactor() as the scale.
		stateBar.redDistance(distance > 5000.0F * unit);

		return new long[] { distance, flytime };
	}

	// After a removal, the entry now at index gets a fresh leg to its new predecessor. Later
	// entries keep their legs but are redrawn with their new index, and the trailing home copy's
	// leg is recomputed. Example: deleting index 2 from [H, A, B, C, H] leaves C at index 2 with a
	// leg from A.
	private void updateDistanceByDelIndex(int index) {
		int size = size();
		for (int i = index; i < size; i++) {
			if (i == index) {
				updataMarker(i, true);
			}
			if (i > index) {
				if (hasAddHomeToLast && i == size - 1) {
					updataMarker(i, true);
				} else {
					updataMarker(i, false);
				}
			}
		}
	}

	// Geodesic lines follow great-circle arcs rather than straight screen lines.
	public PolylineOptions getPolylineOptions(int color) {
		PolylineOptions line = new PolylineOptions().width(5).color(color)
				.geodesic(true);
		return line;
	}
	
	private boolean isShowing = true;

	public void showAll() {
		isShowing = true;
		for (MarkerItem item : getItems()) {
			item.marker.setVisible(true);
		}
		if (mainLine != null) {
			mainLine.setVisible(true);
		}
		if (lastLine != null) {
			lastLine.setVisible(true);
		}
	}

	public void hideAll() {
		isShowing = false;
		for (MarkerItem item : getItems()) {
			item.marker.setVisible(false);
		}
		if (mainLine != null) {
			mainLine.setVisible(false);
		}
		if (lastLine != null) {
			lastLine.setVisible(false);
		}
		if (plainLine != null) {
			plainLine.setVisible(false);
		}
	}

	// Grey line: points 1..flyingId, drawn only when 0 < flyingId < size(). Normal line: from
	// flyingId (or 1 when flyingId is 0) to the end, so it includes the trailing home copy and
	// closes the route. Each new polyline is added before the previous one is removed.
	public void freshLines() {
		Log.d("", "freshLines");
		if (flyingId > 0 && flyingId < size()) {
			PolylineOptions options = getPolylineOptions(ctx.getResources()
					.getColor(R.color.gs_line_gray));
			int size = flyingId + 1;
			for (int i = 1; i < size; i++) {
				options.add(getItem(i).marker.getPosition());
			}
			if (size > 0) {
				Polyline mid = mMap.addPolyline(options);
				if (fliedLine != null) {
					fliedLine.remove();
				}
				fliedLine = mid;
			}
		}
		if (flyingId < size()) {

			PolylineOptions options = getPolylineOptions(ctx.getResources()
					.getColor(R.color.gs_line_normal));
			int size = size();
			int count = 0;
			for (int i = flyingId > 0 ? flyingId : 1; i < size; i++) {
				count++;
				options.add(getItem(i).marker.getPosition());
			}
			if (count > 0) {
				Polyline mid = mMap.addPolyline(options);
				if (mainLine != null) {
					mainLine.remove();
				}
				mainLine = mid;
			} else {
				if (mainLine != null) {
					mainLine.remove();
				}
			}
		}
	}

	private Polyline lastLine;
	private Marker flyMarker;

	public Point getFlyPoint() {
		return flyMarker == null ? null : mMap.getProjection().toScreenLocation(flyMarker.getPosition());
	}

	// While flyingId is 0, draws the flying-colour line from waypoint 1 to the aircraft and
	// refreshes totals; once flyingId is set, that line is removed. Any failed condition (isDel,
	// no aircraft marker, no waypoint, hidden, or first drop animation running) removes it too.
	// While EventView.moveActive is set, waypoint 1's leg is not recomputed.
	public void drawFlyingLine(boolean isDel) {
		if (!isDel && flyMarker != null && size() > 1 && isShowing && enableDrawFlying) {
			stateBar.setDistanceAndFlyTime(countAllDistance());
			
			if (flyingId != 0) {
								
				if (plainLine != null) {
					plainLine.remove();
					plainLine = null;
				}
								
			} else {
				
				PolylineOptions lastOptions = getPolylineOptions(ctx
						.getResources().getColor(R.color.gs_line_flying));
				lastOptions.add(getItem(1).marker.getPosition(),
						flyMarker.getPosition());
				Polyline lastMid = mMap.addPolyline(lastOptions);
				if (plainLine != null) {
					plainLine.remove();
				}
								
				plainLine = lastMid;
				
				if (!EventView.moveActive) {
					updateFirstDistance();
				}
			}
		} else {
			if (plainLine != null) {
				plainLine.remove();
				plainLine = null;
			}
		}
	}

	// size() >= 0 always holds, so only isDel decides. The line runs from the home marker at index
	// 0 to the aircraft, and both must exist.
	public void drawGoHomeLine(boolean isDel) {
		if (!isDel && size() >= 0) {
			PolylineOptions lastOptions = getPolylineOptions(ctx.getResources()
					.getColor(R.color.gs_line_backhome));
			lastOptions.add(getItem(0).marker.getPosition(),
					flyMarker.getPosition());
			Polyline lastMid = mMap.addPolyline(lastOptions);
			if (goHomeLine != null) {
				goHomeLine.remove();
			}
			goHomeLine = lastMid;
			updateGoHomeDistance();
		} else {
			if (goHomeLine != null) {
				goHomeLine.remove();
				goHomeLine = null;
			}
		}
	}

	// Tests only waypoints, indices 1 to size()-2, leaving out home and the trailing slot.
	// Positions are re-projected first so they match the current camera. Returns the first hit, or
	// -1.
	public int getNearByMarkerId(Point point) {
		freshScreenPoints();
		int index = -1;
		for (int i = 1; i < size() - 1; i++) {
			if (hitTest(point, screenPoints.get(i))) {
				index = i;
				break;
			}
		}
		return index;
	}

	// Rebuilds every entry's screen position from the current projection, including the trailing
	// home copy.
	private void freshScreenPoints() {
		screenPoints.clear();
		Projection projection = mMap.getProjection();
		Point p;
		for (int i = 0; i < size(); i++) {
			p = projection.toScreenLocation(getItem(i).marker.getPosition());
			screenPoints.add(p);
		}
	}

	public ArrayList<Point> getPoints() {
		freshScreenPoints();
		return screenPoints;
	}

	public Point getPoint(int index) {
		return mMap.getProjection().toScreenLocation(getItem(index).marker.getPosition());
	}

	public void setIcon(int index, MarkerIcon icon) {
		MarkerItem item = points.get(index);
		item.icon = icon;
		item.marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon.bitmap()));
		points.set(index, item);
	}

	// Toggles the focus overlay on the item's MarkerIcon and reapplies the bitmap.
	private Marker setIcon(int index, boolean isFocus) {
		MarkerItem item = points.get(index);
		item.icon.combineFocusBitmap(isFocus);
		item.marker.setIcon(BitmapDescriptorFactory.fromBitmap(item.icon.bitmap()));
		points.set(index, item);
		return item.marker;
	}

	// Greys out one waypoint unless it is home or already disabled; for index 1 the leg is
	// refreshed first.
	public void setDisableIcon(int index) {
		MarkerItem item = points.get(index);
		if (!item.info.isHome() && !item.icon.isDisable()) {
			Log.d("", "目标航点 setDisableIcon " + index);
			
			if (index == 1) {
				updateFirstDistance();
			}
			
			item.icon.combineDisableBitmap(true);
			item.marker.setIcon(BitmapDescriptorFactory.fromBitmap(item.icon
					.bitmap()));
			points.set(index, item);
		}
	}

	// Clears focus from the previous item unless that slot is the trailing home copy, so the home
	// icon is left as it is, then focuses the new index.
	private void focus(int index) {
		if (focusId >= 0 && focusId < size()) {
			if (hasAddHomeToLast && focusId == size() - 1) {

			} else {
				setIcon(focusId, false);
			}
		}
		setIcon(index, true);
		focusId = index;
	}

	// Expects a prior focus call; with focusId still -1, points.get throws.
	public void unFocus() {
		setIcon(focusId, false);
	}

	public int getFocusId() {
		return focusId;
	}

	private Bitmap bitmap;
	
	// Hit box sized by the normal marker bitmap and placed with waypoint 1's anchor: x strictly
	// between origin.x - w*ax and origin.x + w*(1-ax), y strictly between origin.y - h and
	// origin.y, so the box sits above the anchor. Example: w 40 and ax 0.5 give x in (ox-20,
	// ox+20).
	private boolean hitTest(Point point, Point origin) {
		int radius = bitmap.getWidth();
		int radiusY = bitmap.getHeight();
		float[] anchor = getItem(1).icon.getAnchor();
		
        int left = origin.x + (int)(radius * (1 - anchor[0]));
        int right = origin.x - (int)(radius * anchor[0]);
        int top = origin.y;
        int bottom = origin.y - (int)(radiusY);
		int[] range = new int[] { left, right, top, bottom };
		return (point.x < range[0] && point.x > range[1]
				&& point.y < range[2] && point.y > range[3]);
	}

	// Moves a marker to a screen position converted to LatLng, then redraws lines and totals; the
	// stored leg distances are not recomputed here.
	public void setPoint(int index, Point point) {
		Projection projection = mMap.getProjection();
		LatLng latLng = projection.fromScreenLocation(point);
		MarkerItem item = points.get(index);
		item.marker.setPosition(latLng);

		points.set(index, item);

		freshLines();
		stateBar.setDistanceAndFlyTime(countAllDistance());
	}

	// Returns metres between the two screen points after converting each to LatLng.
	public float getDistance(Point point1, Point point2) {
		Projection projection = mMap.getProjection();
		LatLng p1 = projection.fromScreenLocation(point1);
		LatLng p2 = projection.fromScreenLocation(point2);
		float[] results = new float[1];
		Location.distanceBetween(p1.latitude, p1.longitude, p2.latitude,
				p2.longitude, results);
		return results[0];
	}
	
	private FlyForbid.FlyForbidParam param;
	
	public FlyForbid.FlyForbidParam getFlyForbidParam() {
		return param;
	}
	
	// Queries zones near the WGS home (longitude passed before latitude), keeps the result in
	// param for isInLimits, and draws each zone after applying the map offset. It needs
	// homePointWgs, so it runs after addHomeMarker sets it.
	public void getLimits(){
		param = new FlyForbid.FlyForbidParam();
		FlyForbid.native_CheckNearForbidPoints(homePointWgs.longitude, homePointWgs.latitude, param);
		int size = param.count;
		for(int i = 0; i < size; i++){
			addLimitMarker(CoordinateConverter.applyOffset(new LatLng2(param.ForbidLat[i], param.ForbidLon[i])), (int) (param.ForbidRadius[i]));
		}
	}
	
	// Checks every leg, including the closing leg to the home copy, against every zone. Positions
	// are converted back with removeOffset because zone centres are WGS; the native test gets the
	// leg length and the distances from the zone centre to each end. Requires getLimits to have
	// set param.
	public boolean isInLimits(){
		int size = size() - 1;
		for(int i = 0; i < param.count; i++){
			int radius = (int) param.ForbidRadius[i];
			for (int j = 0; j < size; j++) {
				LatLng2 item = CoordinateConverter.removeOffset(getDjiLatLng(getItem(j).marker
						.getPosition()));
				LatLng2 itemNext = CoordinateConverter.removeOffset(getDjiLatLng(getItem(j + 1).marker
						.getPosition()));
				
				LatLng2 forbid = new LatLng2(param.ForbidLat[i], param.ForbidLon[i]);
				
				boolean isLimit = FlyForbid.native_intersectSegCircle(GeoUtils.distanceBetween(item, itemNext)
						, GeoUtils.distanceBetween(forbid, item), GeoUtils.distanceBetween(forbid, itemNext), radius);
				if(isLimit){
					return true;
				}
			}
		}
		return false;
	}
	
	// Compares the unit-scaled total with 5000; calling countAllDistance also refreshes the
	// red-distance flag on the StateBar.
	public boolean isOverLimits(){
		long[] arr = countAllDistance();
		return arr[0] > 5000 ? true : false;
	}

	// True when every entry after home is within 500 m of it; with only home present the loop is
	// empty and it returns true. The home copy is at distance 0.
	public boolean isInCircle() {
		boolean tag = true;
		int size = size();
		for (int i = 1; i < size; i++) {
			if (GeoUtils.distanceBetween(getDjiLatLng(homePoint),
					getDjiLatLng(getItem(i).marker.getPosition())) > 500.0F) {
				tag = false;
				break;
			}
		}
		return tag;
	}

	private boolean isTouching = false;

	public void setIsTouching(boolean b) {
		isTouching = b;
	}

	// Map events are refused while the user is touching or while a drop animation runs.
	public boolean allowMapEvent() {
		return !isTouching && !isAdding;
	}

	// The boundary is inclusive: exactly 500 m is in range.
	public boolean isInRange(LatLng2 latLng) {
		boolean isInRange = true;
		float distance = GeoUtils.distanceBetween(latLng, getDjiLatLng(homePoint));
		if (distance > 500.0F) {
			isInRange = false;
		}
		return isInRange;
	}

	// Adds a waypoint only with home set, in EDIT mode, within 500 m of home, with no drop
	// animation running, and while size() <= MAX_NUM. Since size() counts home and the home copy,
	// n waypoints give size n + 2; adding still works at n = 14, so the route holds at most 15
	// waypoints.
	public void onMapClick(LatLng point) {
		if(null != homePoint && userModeListener.getUserMode() == GsManager.UserMode.EDIT){
			LatLng2 latLng = getDjiLatLng(point);
			if (isInRange(latLng)) {
				if (!isAdding) {
					//if reach number max;
					if(size() > MAX_NUM){
						LoadingDialog.getInstance(ctx).showMessageTimed(GeoUtils.getString(ctx, R.string.gs_manager_waypoint_count_exceed), MessageType.WARNNING);
					}
					else{
						addMarker(latLng);
					}
				}
			}
		}
	}
	
	private int MAX_NUM = 16;

	// Acts only in GOING mode but returns true in every mode, which tells the map the click is
	// handled so its default marker behaviour does not run.
	public boolean onMarkerClick(Marker marker) {
		if (userModeListener.getUserMode() == GsManager.UserMode.GOING) {
			onMarkerClick(indexOf(marker));
		}
		return true;
	}

	// Ignores home (0) and unknown markers (-1). The window position comes from screenPoints as
	// last refreshed. EDIT mode queues the info window after 100 ms; GOING mode queues the show
	// window after 200 ms.
	public void onMarkerClick(int index) {
		if (index >= 1) {
			focus(index);
			Point point = screenPoints.get(focusId);
			cameraToLoc(getDjiLatLng(points.get(index).marker.getPosition()));
			if (userModeListener.getUserMode() == GsManager.UserMode.EDIT) {
				showInfoWindow(point);
			}
			if (userModeListener.getUserMode() == GsManager.UserMode.GOING) {
				showWindow(point);
			}
		}
	}

	private boolean isAdding = false;

	private MarkerInfoWindow window;
	private MarkerShowWindow windowForShow;
	// Runs on the looper of the thread that builds this object. Message 0 opens MarkerInfoWindow
	// and message 1 opens MarkerShowWindow at the Point in msg.obj; each window is created on
	// first use.
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Point point = (Point) msg.obj;
			switch (msg.what) {
			case 0:
				if (window == null) {
					window = new MarkerInfoWindow(ctx, GmapControll.this, rootView);
				}
				window.showWithInfo(point.x, point.y);
				break;
			case 1:
				if (windowForShow == null) {
					windowForShow = new MarkerShowWindow(ctx, GmapControll.this,
							rootView);
				}
				windowForShow.show(point.x, point.y);
				break;
			}
			return false;
		}

	});

	// Drops the marker from the top of the screen to its place with a bounce over 200 ms, one
	// frame every 20 ms. Each frame maps (x, round(h*t)) back to LatLng; for example, h 400 and t
	// 0.5 put it at y 200. At t == 1 the original LatLng is restored rather than a re-projected
	// one. isAdding blocks new clicks until the end, which also re-enables drawFlyingLine.
	private void doAddAnim(final Marker marker) {
		final LatLng temp = marker.getPosition();
		final long start = SystemClock.uptimeMillis();
		final Interpolator interpolator = new BounceInterpolator();
		final Point pointEnd = mMap.getProjection().toScreenLocation(temp);
		final int h = pointEnd.y;
		final long duration = 200;
		isAdding = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator.getInterpolation((float) elapsed
						/ duration);
				t = Math.min(t, 1);
				LatLng p = mMap.getProjection().fromScreenLocation(
						new Point(pointEnd.x, Math.round(h * t)));
				if (t == 1) {
					p = temp;
				}
				marker.setPosition(p);
				if (t < 1.0f) {
					handler.postDelayed(this, 20);
				} else {
					isAdding = false;
					enableDrawFlying = true;
				}
			}
		});
	}
	private void showInfoWindow(Point point) {
		handler.sendMessageDelayed(handler.obtainMessage(0, point), 100);
	}

	private void showWindow(Point point) {
		handler.sendMessageDelayed(handler.obtainMessage(1, point), 200);
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		
	}

	private UserModeListener userModeListener;

	public void setUserModeListener(UserModeListener userModeListener) {
		this.userModeListener = userModeListener;
	}

	public void setFlyBear(float bearing) {
		flyBear = bearing;
	}

	// Pulls a point further than 500 m from home back toward the circle by scaling its screen
	// offset from home by 500/distance. The passed Point is changed and returned, or null is
	// returned when it is already in range. Example: home at (100, 100) and a point at (300, 100)
	// 1000 m away give ratio 0.5 and x 200.
	public Point getRangePoint(Point point) {
		Projection projection = mMap.getProjection();
		LatLng p = projection.fromScreenLocation(point);
		float distance = (float) GeoUtils.distanceBetween(getDjiLatLng(p),
				getDjiLatLng(homePoint));
		if (distance > 500.0F) {
			Point pHome = projection.toScreenLocation(homePoint);
			float ratio = 500.0F / distance;

			point.x = (int) (pHome.x - (pHome.x - point.x) * ratio);
			point.y = (int) (pHome.y - (pHome.y - point.y) * ratio);

		} else {
			point = null;
		}
		return point;
	}

	public LatLng2 getHomePoint() {
		return getDjiLatLng(homePoint);
	}
	// Keeps the current zoom, tilt and bearing and animates to home over 100 ms; nothing happens
	// before home is set.
	public void cameraToHome(){
		CameraPosition p = mMap.getCameraPosition();
		CameraPosition.Builder builder = new CameraPosition.Builder().zoom(p.zoom).tilt(p.tilt)
				.bearing(p.bearing);
		if (homePoint != null) {
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.target(homePoint)
					.build()), 100,null);
		}
	}
	
	public void cameraToLoc(LatLng2 latLng) {
		CameraPosition p = mMap.getCameraPosition();
		CameraPosition.Builder builder = new CameraPosition.Builder().zoom(p.zoom).tilt(p.tilt)
				.bearing(p.bearing);
		if (null != latLng) {
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.target(
					getLatLng(latLng)).build()), 100, null);
		}
	}
	
	// Rotates the map to the given bearing around the current target; ignored while compassEnabled
	// is false.
	public void compass(float bearing){
		if(compassEnabled) {
			CameraPosition p = mMap.getCameraPosition();
			CameraPosition position = new CameraPosition.Builder()
					.target(p.target)
					.zoom(p.zoom)
					.tilt(p.tilt)
					.bearing(bearing)
					.build();
			mMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(position),
					100, null);
		}
	}

	public LatLng2 getPosition(Object marker){
		Marker marker2 = (Marker)marker;
		return getDjiLatLng(marker2.getPosition());
	}
}
