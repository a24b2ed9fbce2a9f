/*
 * Common base for IGroundOverlayDelegate, IPolygonDelegate and IPolylineDelegate, giving id, hash
 * code, a same-overlay check, visibility, z-index and removal. Every member except destroy
 * declares RemoteException.
 */
package map;

import android.os.RemoteException;

public abstract interface IOverlayDelegate
{
  public abstract float getZIndex()
    throws RemoteException;
  
  public abstract int getOverlayHashCode()
    throws RemoteException;
  
  public abstract String getId()
    throws RemoteException;
  
  public abstract boolean isVisible()
    throws RemoteException;
  
  public abstract void remove()
    throws RemoteException;
  
  /**
   * Compares against another IOverlayDelegate through this method rather than through equals.
   */
  public abstract boolean isSameOverlay(IOverlayDelegate paramIOverlayDelegate)
    throws RemoteException;
  
  public abstract void setVisible(boolean paramBoolean)
    throws RemoteException;
  
  public abstract void destroy();
  
  public abstract void setZIndex(float paramFloat)
    throws RemoteException;
}
