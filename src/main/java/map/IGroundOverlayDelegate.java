/*
 * Adds to IOverlayDelegate a color, a line width, a LatLng point list and geodesic and dotted-line
 * flags.
 */
package map;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

public abstract interface IGroundOverlayDelegate
        extends IOverlayDelegate
{

    public abstract void setColor(int color) throws RemoteException;

    public abstract float getWidth() throws RemoteException;

    /**
     * isGeodesic, setDottedLine and isDottedLine lack the RemoteException clause that the other
     * members here declare.
     */
    public abstract boolean isGeodesic();

    public abstract int getColor() throws RemoteException;

    public abstract List<LatLng> getPoints() throws RemoteException;

    public abstract void setPoints(List<LatLng> points) throws RemoteException;

    public abstract void setWidth(float width) throws RemoteException;

    public abstract void setGeodesic(boolean geodesic) throws RemoteException;

    public abstract void setDottedLine(boolean dotted);

    public abstract boolean isDottedLine();
}
