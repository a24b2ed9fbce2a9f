/*
 * Declares a placed image with a position, width, height, bearing, transparency and anchor, set
 * through BitmapDescriptor, LatLng and LatLngBounds values. It does not extend IOverlayDelegate,
 * and every method declares RemoteException.
 */
package map;

import android.os.RemoteException;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public abstract interface ICircleDelegate
{

    public abstract LatLngBounds getBounds() throws RemoteException;

    public abstract float getHeight() throws RemoteException;

    public abstract LatLng getPosition() throws RemoteException;

    public abstract float getWidth() throws RemoteException;

    public abstract void setWidth(float width) throws RemoteException;

    public abstract void setBearing(float heading) throws RemoteException;

    public abstract void setImage(BitmapDescriptor bitmapDescriptor)
            throws RemoteException;

    public abstract void setPosition(LatLng latlng) throws RemoteException;

    public abstract void setTransparency(float alpha) throws RemoteException;

    /**
     * The two floats are the U and V anchor values, passed together in one call.
     */
    public abstract void setAnchor(float newAnchorU, float newAnchorV) throws RemoteException;

    public abstract void setDimensions(float width, float height) throws RemoteException;

    public abstract float getBearing() throws RemoteException;

    public abstract float getTransparency() throws RemoteException;

    /**
     * Takes a LatLngBounds, the same type getBounds returns, besides setPosition with
     * setDimensions.
     */
    public abstract void setPositionFromBounds(LatLngBounds bounds) throws RemoteException;
}
