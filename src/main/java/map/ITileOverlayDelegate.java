/*
 * Tile overlay handle with id, hash code, a same-overlay check, visibility, z-index, removal and
 * clearTileCache. It does not extend IOverlayDelegate and declares no RemoteException.
 */
package map;

public abstract interface ITileOverlayDelegate
{
  public abstract boolean isSameTileOverlay(ITileOverlayDelegate paramITileOverlayDelegate);
  
  public abstract float getZIndex();
  
  public abstract String getId();
  
  public abstract boolean isVisible();
  
  public abstract void remove();
  
  public abstract void setVisible(boolean paramBoolean);
  
  public abstract void setZIndex(float paramFloat);
  
  public abstract int getTileOverlayHashCode();
  
  public abstract void clearTileCache();
}
