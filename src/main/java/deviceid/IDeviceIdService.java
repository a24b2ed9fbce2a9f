/*
 * Binder IPC contract for three queries that each return a string, with a Stub for the serving
 * side and a Proxy for callers. A caller turns an IBinder into the interface through
 * Stub.asInterface. A Proxy call packs the interface token and any string argument into a Parcel,
 * sends it under a numbered transaction, then reads an exception header and a string.
 * Stub.onTransact unpacks the same layout, calls the concrete method and replies in the same
 * order, so the descriptor, the codes and the write and read order must match on both sides.
 */
package deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IDeviceIdService
  extends IInterface
{
  public abstract String getDeviceId()
    throws RemoteException;
  
  public abstract String getIdForPackage(String paramString)
    throws RemoteException;
  
  public abstract String getIdForType(String paramString)
    throws RemoteException;
  
  public abstract class Stub
    extends Binder
    implements IDeviceIdService
  {
    /**
     * Written as the interface token by the proxy and checked by enforceInterface here, so a
     * different string on either side makes every call fail.
     */
    public static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
    /**
     * Codes 1 to 3 are the transaction numbers that Proxy sends and onTransact switches on;
     * renumbering only one side routes calls to the wrong method.
     */
    public static final int TRANSACTION_getDeviceId = 1;
    public static final int TRANSACTION_getIdForPackage = 2;
    public static final int TRANSACTION_getIdForType = 3;
    
    public Stub()
    {
      attachInterface(this, "com.samsung.android.deviceidservice.IDeviceIdService");
    }
    
    /**
     * Returns null for a null binder, and the local object itself when the binder lives in this
     * process and implements the interface. Otherwise it returns a Proxy that forwards each call
     * across processes.
     */
    public static IDeviceIdService asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
      if ((localIInterface != null) && ((localIInterface instanceof IDeviceIdService))) {
        return (IDeviceIdService)localIInterface;
      }
      return new IDeviceIdService.Stub.Proxy(paramIBinder);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      String str1;
      switch (paramInt1)
      {
      default: 
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // This code is answered by writing the descriptor string into the reply, with no token check
      // and no exception header.
      case 1598968902: 
        paramParcel2.writeString("com.samsung.android.deviceidservice.IDeviceIdService");
        return true;
      case 1: 
        // enforceInterface throws when the caller's token differs from the descriptor, so the
        // implementation below is not reached for a mismatched interface.
        paramParcel1.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
        str1 = getDeviceId();
        // writeNoException must come before the result because Proxy calls readException before
        // readString.
        paramParcel2.writeNoException();
        paramParcel2.writeString(str1);
        return true;
      case 2: 
        paramParcel1.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
        // Reads the single string argument that the proxy wrote after the token.
        String str2 = getIdForPackage(paramParcel1.readString());
        paramParcel2.writeNoException();
        paramParcel2.writeString(str2);
        return true;
      case 3: 
        paramParcel1.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
        String str3 = getIdForType(paramParcel1.readString());
        paramParcel2.writeNoException();
        paramParcel2.writeString(str3);
        return true;
      }
    }
    
    public static class Proxy
      implements IDeviceIdService
    {
      public IBinder mRemote;
      
      public Proxy(IBinder paramIBinder)
      {
        mRemote = paramIBinder;
      }
      
      public IBinder asBinder()
      {
        return mRemote;
      }
      
      public String getDeviceId()
        throws RemoteException
      {
        // Both parcels come from the shared pool and are recycled in finally, even when transact
        // or readException throws.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
          // Flags 0 makes a blocking two-way call, so the reply parcel is filled by the time
          // transact returns.
          mRemote.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
          String str = localParcel2.readString();
          return str;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public String getIdForPackage(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
          localParcel1.writeString(paramString);
          mRemote.transact(2, localParcel1, localParcel2, 0);
          localParcel2.readException();
          String str = localParcel2.readString();
          return str;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public String getIdForType(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
          localParcel1.writeString(paramString);
          mRemote.transact(3, localParcel1, localParcel2, 0);
          localParcel2.readException();
          String str = localParcel2.readString();
          return str;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.samsung.android.deviceidservice.IDeviceIdService";
      }
    }
  }
}
