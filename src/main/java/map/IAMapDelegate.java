/*
 * Abstract map contract covering camera moves, adding and removing overlays, my-location display,
 * listener registration, UI and logo placement, and host lifecycle hooks. The add methods take
 * option objects from the maps2d model package and return handles from package m2. Camera methods
 * take an l2.d_2 update, and listeners are passed as nested l2.a_2 types. Only some methods
 * declare RemoteException, so callers need to handle it only where the signature lists it.
 */
package map;

import android.location.Location;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.maps2d.model.TextOptions;
import com.amap.api.maps2d.model.TileOverlayOptions;

import java.util.List;

import m2.n_2;

public abstract interface IAMapDelegate
{
  public abstract m2.j_2 addPolyline(PolylineOptions paramPolylineOptions)
    throws RemoteException;
  
  public abstract n_2 addTileOverlay(TileOverlayOptions paramTileOverlayOptions)
    throws RemoteException;
  
  /**
   * Variant of animateCamera that also takes a long value and an l2.a_2.a_3 callback;
   * animateCameraWithCallback takes the callback without the long.
   */
  public abstract void animateCameraWithDuration(l2.d_2 paramUpdate, long paramLong, l2.a_2.a_3 paramCallback)
    throws RemoteException;
  
  public abstract void animateCamera(l2.d_2 paramUpdate)
    throws RemoteException;
  
  public abstract void setMyLocationEnabled(boolean paramBoolean)
    throws RemoteException;
  
  /**
   * Like setOfflineEnabled, setLogoPosition and the other setters with no throws clause, this can
   * be called without catching RemoteException.
   */
  public abstract void setZOrderOnTop(boolean paramBoolean);
  
  public abstract void updateMyLocation(Location paramLocation);
  
  public abstract void setMapType(int paramInt)
    throws RemoteException;
  
  public abstract void setMyLocationRotateAngle(float paramFloat)
    throws RemoteException;
  
  public abstract void setOfflineEnabled(boolean paramBoolean);
  
  /**
   * Returns a list of m2.d_2, the same handle type that addMarker returns.
   */
  public abstract List<m2.d_2> getMapScreenMarkers()
    throws RemoteException;
  
  public abstract void setLogoPosition(int paramInt);
  
  public abstract void stopAnimation()
    throws RemoteException;
  
  public abstract void setMapLanguage(String paramString)
    throws RemoteException;
  
  /**
   * Takes a string key and reports the outcome as a boolean; removeMarker has the same shape but
   * does not declare RemoteException.
   */
  public abstract boolean removeOverlay(String paramString)
    throws RemoteException;
  
  public abstract m2.i_2 addPolygon(PolygonOptions paramPolygonOptions)
    throws RemoteException;
  
  /**
   * getLogoPosition and getZoomPosition return plain ints, matching the int taken by
   * setLogoPosition and setZoomPosition.
   */
  public abstract int getLogoPosition();
  
  public abstract l2.l_2 getUiSettings()
    throws RemoteException;
  
  public abstract m2.b_2 addCircle(CircleOptions paramCircleOptions)
    throws RemoteException;
  
  public abstract void setZoomPosition(int paramInt);
  
  public abstract float getScalePerPixel();
  
  public abstract int getZoomPosition();
  
  /**
   * Declares RemoteException, unlike destroy, which takes no argument and throws no checked
   * exception.
   */
  public abstract void clear()
    throws RemoteException;
  
  /**
   * getMyLocationType returns the same int type that this setter takes.
   */
  public abstract void setMyLocationType(int paramInt);
  
  public abstract void setTouchPoiEnabled(boolean paramBoolean);
  
  public abstract void destroy();
  
  public abstract void invalidateMap();
  
  public abstract void setLocationSource(l2.g_2 paramSource)
    throws RemoteException;
  
  public abstract m2.d_2 addMarker(MarkerOptions paramMarkerOptions)
    throws RemoteException;
  
  public abstract void reloadMap()
    throws RemoteException;
  
  public abstract boolean removeMarker(String paramString);
  
  public abstract int getMyLocationType();
  
  /**
   * getMapBounds, getZoomLevel, getMaxZoomLevel and getMinZoomLevel do not declare
   * RemoteException, unlike this getter.
   */
  public abstract CameraPosition getCameraPosition()
    throws RemoteException;
  
  /**
   * Returns void and takes an l2.a_2.i_2 listener, so any result has to come back through that
   * listener.
   */
  public abstract void getMapScreenShot(l2.a_2.i_2 paramListener);
  
  public abstract LatLngBounds getMapBounds();
  
  public abstract float getMaxZoomLevel();
  
  public abstract float getMinZoomLevel();
  
  public abstract View getView()
    throws RemoteException;
  
  public abstract float getZoomLevel();
  
  public abstract void setTrafficEnabled(boolean paramBoolean)
    throws RemoteException;
  
  public abstract void setInfoWindowAdapter(l2.a_2.b_2 paramAdapter)
    throws RemoteException;
  
  public abstract void setMapTextEnabled(boolean paramBoolean)
    throws RemoteException;
  
  /**
   * Uses the same l2.a_2.d_2 type that setOnCameraChangeListener takes.
   */
  public abstract l2.a_2.d_2 getOnCameraChangeListener()
    throws RemoteException;
  
  public abstract int getMapType()
    throws RemoteException;
  
  public abstract m2.c_2 addGroundOverlay(GroundOverlayOptions paramGroundOverlayOptions)
    throws RemoteException;
  
  public abstract void setMyLocationStyle(MyLocationStyle paramMyLocationStyle)
    throws RemoteException;
  
  public abstract void animateCameraWithCallback(l2.d_2 paramUpdate, l2.a_2.a_3 paramCallback)
    throws RemoteException;
  
  public abstract void moveCamera(l2.d_2 paramUpdate)
    throws RemoteException;
  
  public abstract Location getMyLocation()
    throws RemoteException;
  
  public abstract void setRunLowFrame(boolean paramBoolean);
  
  public abstract boolean isMyLocationEnabled()
    throws RemoteException;
  
  /**
   * onPause and onResume have no throws clause, so host lifecycle callbacks can forward to them
   * directly.
   */
  public abstract void onPause();
  
  public abstract void onResume();
  
  public abstract boolean isTrafficEnabled()
    throws RemoteException;
  
  public abstract void requestRender();
  
  /**
   * Returns an android Handler, through which work can be posted to the thread it is bound to.
   */
  public abstract Handler getMainHandler();
  
  public abstract void removecache(l2.a_2.c_2 paramCallback)
    throws RemoteException;
  
  /**
   * Each setOn...Listener below takes its own nested l2.a_2 type and declares RemoteException.
   */
  public abstract void setOnCameraChangeListener(l2.a_2.d_2 paramListener)
    throws RemoteException;
  
  public abstract void setOnInfoWindowClickListener(l2.a_2.e_2 paramListener)
    throws RemoteException;
  
  public abstract void setOnMapClickListener(l2.a_2.f_2 paramListener)
    throws RemoteException;
  
  public abstract void setOnMapLongClickListener(l2.a_2.h_2 paramListener)
    throws RemoteException;
  
  public abstract void setOnMapTouchListener(l2.a_2.j_2 paramListener)
    throws RemoteException;
  
  public abstract void setOnMaploadedListener(l2.a_2.g_2 paramListener)
    throws RemoteException;
  
  public abstract void setOnMarkerClickListener(l2.a_2.k_2 paramListener)
    throws RemoteException;
  
  public abstract void setOnMarkerDragListener(l2.a_2.l_2 paramListener)
    throws RemoteException;
  
  public abstract void setOnMyLocationChangeListener(l2.a_2.m_2 paramListener)
    throws RemoteException;
  
  public abstract l2.j_2 getProjection()
    throws RemoteException;
  
  public abstract m2.l_2 addText(TextOptions paramTextOptions)
    throws RemoteException;
}
