/*
 * Adds to IOverlayDelegate a LatLng center, a double radius, a contains test, stroke color and
 * width, and fill color. Every member declares RemoteException, and there is no point list.
 */
package map;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

public abstract interface IPolylineDelegate
        extends IOverlayDelegate
{

    public abstract int getStrokeColor() throws RemoteException;

    public abstract float getStrokeWidth() throws RemoteException;

    /**
     * The radius is a double, while the stroke width is a float.
     */
    public abstract void setRadius(double radius) throws RemoteException;

    public abstract void setFillColor(int color) throws RemoteException;

    public abstract boolean contains(LatLng latlng) throws RemoteException;

    public abstract void setStrokeColor(int color) throws RemoteException;

    public abstract void setCenter(LatLng latlng) throws RemoteException;

    public abstract LatLng getCenter() throws RemoteException;

    public abstract double getRadius() throws RemoteException;

    public abstract int getFillColor() throws RemoteException;

    public abstract void setStrokeWidth(float width) throws RemoteException;
}
