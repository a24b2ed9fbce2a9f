/*
 * Marker contract covering position, title and snippet text, icons, anchor, rotation,
 * draggability, visibility, z-index, info window state and an attached user object. It does not
 * extend IOverlayDelegate. Only getIcons, setIcons, getPeriod, setPeriod, isDraggable, remove,
 * setPositionByPixels and setRotateAngle declare RemoteException.
 */
package map;

import android.os.RemoteException;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;

public abstract interface IMarkerDelegate
{
  public abstract int getWidth();
  
  public abstract int getPeriod()
    throws RemoteException;
  
  public abstract LatLng getRealPosition();
  
  public abstract void destroy();
  
  public abstract float getZIndex();
  
  /**
   * A list of BitmapDescriptor objects, alongside the int from getPeriod; setIcon takes a single
   * descriptor instead.
   */
  public abstract ArrayList<BitmapDescriptor> getIcons()
    throws RemoteException;
  
  public abstract int getHeight();
  
  public abstract String getId();
  
  public abstract LatLng getPosition();
  
  public abstract String getTitle();
  
  public abstract String getSnippet();
  
  /**
   * Holds any caller-supplied Object set through setObject; the interface puts no type rule on it.
   */
  public abstract Object getObject();
  
  public abstract void setObject(Object paramObject);
  
  public abstract boolean isVisible();
  
  public abstract boolean isDraggable()
    throws RemoteException;
  
  public abstract boolean remove()
    throws RemoteException;
  
  /**
   * Takes two int pixel values rather than a LatLng, and declares RemoteException unlike
   * setPosition.
   */
  public abstract void setPositionByPixels(int paramInt1, int paramInt2)
    throws RemoteException;
  
  public abstract void setVisible(boolean paramBoolean);
  
  /**
   * Identity check against another IMarkerDelegate, alongside getId and getMarkerHashCode.
   */
  public abstract boolean isSameMarker(IMarkerDelegate paramIMarkerDelegate);
  
  public abstract void setDraggable(boolean paramBoolean);
  
  public abstract void setPosition(LatLng paramLatLng);
  
  public abstract void setZIndex(float paramFloat);
  
  public abstract void setTitle(String paramString);
  
  public abstract void setSnippet(String paramString);
  
  public abstract void showInfoWindow();
  
  public abstract void hideInfoWindow();
  
  public abstract boolean isInfoWindowShown();
  
  public abstract boolean isPerspective();
  
  public abstract int getMarkerHashCode();
  
  public abstract void setAnchor(float paramFloat1, float paramFloat2);
  
  public abstract void setPeriod(int paramInt)
    throws RemoteException;
  
  public abstract void setRotateAngle(float paramFloat)
    throws RemoteException;
  
  public abstract void setIcons(ArrayList<BitmapDescriptor> paramArrayList)
    throws RemoteException;
  
  public abstract void setIcon(BitmapDescriptor paramBitmapDescriptor);
}
