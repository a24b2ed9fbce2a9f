/*
 * Map UI toggles as setter and getter pairs for zoom controls, scale controls, compass,
 * my-location button, scroll and zoom gestures and zoom-in-by-center, plus int logo and zoom
 * positions and a logo margin.
 */
package map;

import android.os.RemoteException;

public abstract interface IUiSettingsDelegate
{
  public abstract int getZoomPosition()
    throws RemoteException;
  
  public abstract boolean isZoomControlsEnabled()
    throws RemoteException;
  
  /**
   * setZoomInByScreenCenter, isZoomInByScreenCenter and setLogoMargin are the only members without
   * a RemoteException clause.
   */
  public abstract void setZoomInByScreenCenter(boolean paramBoolean);
  
  public abstract void setScaleControlsEnabled(boolean paramBoolean)
    throws RemoteException;
  
  public abstract boolean isCompassEnabled()
    throws RemoteException;
  
  public abstract boolean isMyLocationButtonEnabled()
    throws RemoteException;
  
  /**
   * One boolean for all gestures with no matching getter; separate getters exist only for scroll
   * and zoom gestures.
   */
  public abstract void setAllGesturesEnabled(boolean paramBoolean)
    throws RemoteException;
  
  public abstract void setCompassEnabled(boolean paramBoolean)
    throws RemoteException;
  
  public abstract boolean isZoomGesturesEnabled()
    throws RemoteException;
  
  public abstract void setMyLocationButtonEnabled(boolean paramBoolean)
    throws RemoteException;
  
  public abstract void setLogoPosition(int paramInt)
    throws RemoteException;
  
  public abstract void setZoomControlsEnabled(boolean paramBoolean)
    throws RemoteException;
  
  public abstract int getLogoPosition()
    throws RemoteException;
  
  public abstract void setZoomPosition(int paramInt)
    throws RemoteException;
  
  public abstract void setScrollGesturesEnabled(boolean paramBoolean)
    throws RemoteException;
  
  public abstract boolean isScrollGesturesEnabled()
    throws RemoteException;
  
  public abstract void setZoomGesturesEnabled(boolean paramBoolean)
    throws RemoteException;
  
  public abstract boolean isZoomInByScreenCenter();
  
  /**
   * Two int margins set together, with no getter in this interface.
   */
  public abstract void setLogoMargin(int paramInt1, int paramInt2);
  
  public abstract boolean isScaleControlsEnabled()
    throws RemoteException;
}
