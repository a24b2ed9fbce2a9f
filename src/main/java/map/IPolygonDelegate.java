/*
 * Adds to IOverlayDelegate a LatLng point list, a contains test for one LatLng, stroke width and
 * color, and fill color; every member declares RemoteException.
 */
package map;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

public abstract interface IPolygonDelegate
        extends IOverlayDelegate
{

    public abstract float getStrokeWidth() throws RemoteException;

    public abstract List<LatLng> getPoints() throws RemoteException;

    /**
     * Returns a boolean for a single LatLng; IPolylineDelegate declares the same signature.
     */
    public abstract boolean contains(LatLng latlng) throws RemoteException;

    public abstract void setStrokeColor(int color) throws RemoteException;

    public abstract void setPoints(List<LatLng> points) throws RemoteException;

    public abstract void setFillColor(int color) throws RemoteException;

    public abstract int getStrokeColor() throws RemoteException;

    public abstract void setStrokeWidth(float width) throws RemoteException;

    public abstract int getFillColor() throws RemoteException;
}
