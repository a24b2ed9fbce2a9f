/*
 * Text label contract: string, font color, size and Typeface, background color, padding,
 * alignment, rotation, position, z-index, visibility and an attached Object, plus drawing onto an
 * android Canvas. No member declares RemoteException.
 */
package map;

import android.graphics.Canvas;
import android.graphics.Typeface;

import com.amap.api.maps2d.model.LatLng;

public abstract interface ITextDelegate
{
  public abstract String getText();
  
  public abstract void setBackgroundColor(int paramInt);
  
  public abstract int getBackgroundColor();
  
  public abstract int getAlignY();
  
  /**
   * Renders onto the supplied Canvas and returns nothing.
   */
  public abstract void draw(Canvas paramCanvas);
  
  public abstract float getRotate();
  
  public abstract LatLng getPosition();
  
  public abstract Typeface getTypeface();
  
  public abstract int getFontColor();
  
  public abstract int getFontSize();
  
  public abstract int getAlignX();
  
  public abstract float getZIndex();
  
  public abstract Object getObject();
  
  public abstract boolean isVisible();
  
  public abstract void setRotate(float paramFloat);
  
  public abstract void setPosition(LatLng paramLatLng);
  
  public abstract int getPadding();
  
  public abstract void remove();
  
  public abstract void setObject(Object paramObject);
  
  public abstract void setTypeface(Typeface paramTypeface);
  
  public abstract void setFontColor(int paramInt);
  
  /**
   * Sets both alignment values in one call; the matching getters are getAlignX and getAlignY.
   */
  public abstract void setAlign(int paramInt1, int paramInt2);
  
  public abstract void setPadding(int paramInt);
  
  public abstract void setVisible(boolean paramBoolean);
  
  public abstract void setFontSize(int paramInt);
  
  public abstract void setText(String paramString);
  
  public abstract void setZIndex(float paramFloat);
}
