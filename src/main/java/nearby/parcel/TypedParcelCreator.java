/*
 * Rebuilds one of 28 kinds of objects from an Android Parcel, with the kind chosen by the integer
 * fixed at construction: values 0 to 26 each have a branch, and any other value falls to a
 * catch-all. Each branch reads tagged fields in a loop bounded by a position computed up front and
 * keeps the last value seen for each field id. It then makes one closing call with that bound and
 * builds the object from the collected locals. Binder fields become listener objects only after
 * parsing, and kind 12 also reads a length-prefixed byte array from a file descriptor. newArray
 * uses the same numbering to allocate typed arrays.
 */
package nearby.parcel;

import android.bluetooth.BluetoothDevice;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.google.android.gms.internal.nearby.zzdp;
import com.google.android.gms.internal.nearby.zzeu;
import com.google.android.gms.internal.nearby.zzew;
import com.google.android.gms.internal.nearby.zzfc;
import com.google.android.gms.internal.nearby.zzfe;
import com.google.android.gms.internal.nearby.zzfg;
import com.google.android.gms.internal.nearby.zzfi;
import com.google.android.gms.internal.nearby.zzfk;
import com.google.android.gms.internal.nearby.zzfm;
import com.google.android.gms.internal.nearby.zzfo;
import com.google.android.gms.internal.nearby.zzfq;
import com.google.android.gms.internal.nearby.zzfu;
import com.google.android.gms.internal.nearby.zzfz;
import com.google.android.gms.internal.nearby.zzgd;
import com.google.android.gms.internal.nearby.zzgi;
import com.google.android.gms.internal.nearby.zzgm;
import com.google.android.gms.internal.nearby.zzgq;
import com.google.android.gms.internal.nearby.zzgu;
import com.google.android.gms.internal.nearby.zzgy;
import com.google.android.gms.internal.nearby.zzha;
import com.google.android.gms.internal.nearby.zzhc;
import com.google.android.gms.internal.nearby.zzhe;
import com.google.android.gms.internal.nearby.zzhg;
import com.google.android.gms.internal.nearby.zzhj;
import com.google.android.gms.internal.nearby.zzhl;
import com.google.android.gms.internal.nearby.zzr;
import com.google.android.gms.internal.nearby.zzv;
import com.google.android.gms.internal.nearby.zzx;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionOptions;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.zzt;

import d6.u0_2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Implements the platform Parcel creator contract with one switch on the stored kind in each
 * method, so one class serves as the creator for every kind below. createFromParcel and newArray
 * must map each kind number to the same class.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
  /**
   * Kind number set at construction and never changed; it selects the branch in both methods. Any
   * value outside 0 to 26, including a negative one, takes the default branch in both and produces
   * zzx objects.
   */
  public final int type;

  /**
   * Stores the kind with no range check, so an unknown number is accepted here and shows up later
   * only as zzx output.
   */
  public TypedParcelCreator(int type) {
    this.type = type;
  }

  /**
   * Builds a new object on each call and returns it as a plain Object, which the caller casts to
   * the class mapped to the kind. Each case declares its locals inside its own block, so names
   * such as end can repeat without clashing. Exceptions from the reading calls or from kind 12's
   * descriptor read reach the caller unchanged, apart from kind 12's wrapping of IOException.
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Every case ends in a return, so no case falls through into the next one.
    switch (this.type) {
      case 0: {
        // The returned value bounds the field loop, which runs only while the parcel position is
        // below it.
        int parentEnd = u0_2.l0(parcel);
        // If no field arrives, the loop body never runs and txt stays null, and null is stored in
        // the object as it is.
        String txt = null;
        while (parcel.dataPosition() < parentEnd) {
          // Each field starts with an int tag, and the switch uses the low 16 bits of that tag,
          // which is what the char cast keeps. For example, a tag of 0x00040001 becomes (char) 1
          // and lands in case 1.
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              txt = u0_2.x(tag, parcel);
              break;
            // Tags with no matching case go here instead of being assigned, so field ids this kind
            // does not list leave every local unchanged.
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        // Called with the same bound after the loop and before any object is built, so any
        // exception it raises stops construction.
        u0_2.F(parentEnd, parcel);
        // Fields are assigned after parsing rather than during it. If a field id appears twice,
        // the later value wins because the local is simply overwritten.
        zzdp item = new zzdp();
        item.a = (txt);
        return item;
      }
      case 1: {
        // Both int fields default to 0 when their tags are absent. The three values go straight
        // into the constructor in id order 1, 2, 3.
        int end = u0_2.l0(parcel);
        String str = null;
        int idx = 0;
        int major = 0;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              str = u0_2.x(tag, parcel);
              break;
            case 2:
              idx = u0_2.d0(tag, parcel);
              break;
            case 3:
              major = u0_2.d0(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        zzeu item = new zzeu(str, idx, major);
        return item;
      }
      case 2: {
        // Eight fields: strings at ids 1 to 3, booleans at ids 4 and 8, and byte arrays at ids 5
        // to 7. Booleans default to false and everything else to null when the tag is missing.
        int end = u0_2.l0(parcel);
        String serviceId = null;
        String endpointId = null;
        String endpointName = null;
        byte[] endpointInfoBytes = null;
        byte[] endpointInfoSig = null;
        byte[] localEndpointInfo = null;
        boolean requestsRelayedProxyConnection = false;
        boolean isUrgentConnection = false;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              serviceId = u0_2.x(tag, parcel);
              break;
            case 2:
              endpointId =
                  u0_2.x(tag, parcel);
              break;
            case 3:
              endpointName =
                  u0_2.x(tag, parcel);
              break;
            case 4:
              requestsRelayedProxyConnection =
                  u0_2.Z(tag, parcel);
              break;
            case 5:
              endpointInfoSig =
                  u0_2.s(tag, parcel);
              break;
            case 6:
              localEndpointInfo =
                  u0_2.s(tag, parcel);
              break;
            case 7:
              endpointInfoBytes =
                  u0_2.s(tag, parcel);
              break;
            case 8:
              isUrgentConnection =
                  u0_2.Z(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        // Letters a to h follow ids 1 to 8 one for one, even though the locals are declared in a
        // different order. Check any change against the tag cases, not against the declarations.
        zzew item = new zzew();
        item.a = (serviceId);
        item.b = (endpointId);
        item.c = (endpointName);
        item.d = (requestsRelayedProxyConnection);
        item.e = (endpointInfoSig);
        item.f = (localEndpointInfo);
        item.g = (endpointInfoBytes);
        item.h = (isUrgentConnection);
        return item;
      }
      case 3: {
        // String, int and byte array at ids 1 to 3; letters a to c keep the same order.
        int end = u0_2.l0(parcel);
        String str = null;
        int idx = 0;
        byte[] data = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              str = u0_2.x(tag, parcel);
              break;
            case 2:
              idx = u0_2.d0(tag, parcel);
              break;
            case 3:
              data = u0_2.s(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        zzfc item = new zzfc();
        item.a = (str);
        item.b = (idx);
        item.c = (data);
        return item;
      }
      case 4: {
        // Single-string kind with the same layout as kind 0 but a different result class.
        int parentEnd = u0_2.l0(parcel);
        String endpointId = null;
        while (parcel.dataPosition() < parentEnd) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              endpointId =
                  u0_2.x(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(parentEnd, parcel);
        zzfe item = new zzfe();
        item.a = (endpointId);
        return item;
      }
      case 5: {
        // Id 3 holds a nested parcelable. If it is absent, connectionInfo stays null and status
        // stays 0.
        int end = u0_2.l0(parcel);
        String connectionToken = null;
        int status = 0;
        zzt connectionInfo = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              connectionToken =
                  u0_2.x(tag, parcel);
              break;
            case 2:
              status = u0_2.d0(tag, parcel);
              break;
            case 3:
              // The nested object is decoded through zzt.CREATOR inside the outer loop, so any
              // exception it throws aborts the whole outer read.
              connectionInfo =
                  (zzt) u0_2.w(parcel, tag, zzt.CREATOR);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        zzfg item = new zzfg();
        item.a = (connectionToken);
        item.b = (status);
        item.c = (connectionInfo);
        return item;
      }
      case 6: {
        // Ids 1 to 3 are strings, id 4 is a BluetoothDevice decoded with the platform creator, and
        // id 5 is raw bytes.
        int end = u0_2.l0(parcel);
        String endpointId = null;
        String endpointName = null;
        String endpointInfo = null;
        BluetoothDevice bluetoothDevice = null;
        byte[] instantName = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              endpointId = u0_2.x(tag, parcel);
              break;
            case 2:
              endpointName =
                  u0_2.x(tag, parcel);
              break;
            case 3:
              endpointInfo =
                  u0_2.x(tag, parcel);
              break;
            case 4:
              // The device goes through BluetoothDevice.CREATOR, so the parcel must hold the
              // platform's own layout for that class at this point.
              bluetoothDevice =
                  (BluetoothDevice) u0_2.w(parcel, tag, BluetoothDevice.CREATOR);
              break;
            case 5:
              instantName = u0_2.s(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        zzfi item = new zzfi();
        item.a = (endpointId);
        item.b = (endpointName);
        item.c = (endpointInfo);
        item.d = (bluetoothDevice);
        item.e = (instantName);
        return item;
      }
      case 7: {
        // Another single-string kind; same layout as kinds 0 and 4.
        int parentEnd = u0_2.l0(parcel);
        String connectionToken = null;
        while (parcel.dataPosition() < parentEnd) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              connectionToken =
                  u0_2.x(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(parentEnd, parcel);
        zzfk item = new zzfk();
        item.a = (connectionToken);
        return item;
      }
      case 8: {
        // Id 2 nests a zzgd payload and id 3 is a boolean flag that defaults to false.
        int end = u0_2.l0(parcel);
        String endpointId = null;
        zzgd payload = null;
        boolean allowChunking = false;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              endpointId =
                  u0_2.x(tag, parcel);
              break;
            case 2:
              // The nested payload is rebuilt through zzgd.CREATOR before this branch continues
              // with the next tag.
              payload =
                  (zzgd) u0_2.w(parcel, tag, zzgd.CREATOR);
              break;
            case 3:
              allowChunking =
                  u0_2.Z(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        zzfm item = new zzfm();
        item.a = (endpointId);
        item.b = (payload);
        item.c = (allowChunking);
        return item;
      }
      case 9: {
        // Id 2 nests a PayloadTransferUpdate, decoded through its public creator; without it,
        // field b stays null.
        int end = u0_2.l0(parcel);
        String endpointId = null;
        PayloadTransferUpdate payloadTransferUpdate = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              endpointId =
                  u0_2.x(tag, parcel);
              break;
            case 2:
              payloadTransferUpdate =
                  (PayloadTransferUpdate) u0_2.w(parcel, tag, PayloadTransferUpdate.CREATOR);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        zzfo item = new zzfo();
        item.a = (endpointId);
        item.b = (payloadTransferUpdate);
        return item;
      }
      case 10: {
        // Here the int comes first on the wire (id 1) and the string second, the reverse of kind
        // 5. Letters a and b keep that order.
        int end = u0_2.l0(parcel);
        int connectionDirection = 0;
        String connectionToken = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              connectionDirection = u0_2.d0(tag, parcel);
              break;
            case 2:
              connectionToken =
                  u0_2.x(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        zzfq item = new zzfq();
        item.a = (connectionDirection);
        item.b = (connectionToken);
        return item;
      }
      case 11: {
        // One int field at id 1; a missing tag leaves it at 0.
        int parentEnd = u0_2.l0(parcel);
        int capability = 0;
        while (parcel.dataPosition() < parentEnd) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              capability =
                  u0_2.d0(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(parentEnd, parcel);
        zzfu item = new zzfu();
        item.a = (capability);
        return item;
      }
      case 12: {
        // The descriptor local stays null unless id 1 is present. Every other id goes to the
        // default branch.
        ParcelFileDescriptor fd = null;
        int part1 = u0_2.l0(parcel);
        while (parcel.dataPosition() < part1) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              // Only the descriptor travels in the parcel itself; the byte content is read from it
              // afterwards.
              fd = (ParcelFileDescriptor) u0_2.w(parcel, tag, ParcelFileDescriptor.CREATOR);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(part1, parcel);
        zzfz item = new zzfz();
        // Starts as an empty array, so field a is never null even when no descriptor arrives. It
        // is replaced only after a complete read.
        item.a = (new byte[0]);
        item.b = (fd);
        // When a descriptor is present, the bytes come from the stream it opens rather than from
        // the parcel. The descriptor is also kept in field b.
        if (fd != null) {
          // The descriptor carries a length-prefixed byte array.
          ParcelFileDescriptor.AutoCloseInputStream is =
              new ParcelFileDescriptor.AutoCloseInputStream(fd);
          // DataInputStream supplies the big-endian int read used for the length prefix.
          DataInputStream dis = new DataInputStream(is);
          try {
            // Replaces the empty default only when the whole prefixed array was read. On failure,
            // the catch below throws before the object is returned.
            item.a = readLengthPrefixed(dis);
          } catch (IOException e) {
            // IOException is a checked exception that createFromParcel cannot declare, so it is
            // rethrown unchecked with the cause attached. A short stream's EOFException ends up
            // here too.
            throw new IllegalStateException("Could not read from parcel file descriptor", e);
          } finally {
            // Runs on both the success and failure paths, with the data stream, after the read
            // attempt.
            zzfz.a(dis);
          }
        }

        return item;
      }
      case 13: {
        // Largest plain-data kind, with eleven ids: three long fields, an int, bytes, a string, a
        // boolean, two file descriptors, a Uri and a nested zzfz.
        int end = u0_2.l0(parcel);
        byte[] bytes = null;
        int kind = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        String str = null;
        ParcelFileDescriptor extraFileDescriptor = null;
        Uri uri = null;
        zzfz wrappedBytes = null;
        // size starts at -1 rather than 0, so a parcel without id 6 yields -1 in field f, which
        // differs from an explicit 0.
        long size = -1;
        long offset = 0;
        long id = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              // Ids 1, 6 and 9 are the long fields, and each lands in a long local.
              id = u0_2.f0(tag, parcel);
              break;
            case 2:
              kind = u0_2.d0(tag, parcel);
              break;
            case 3:
              bytes = u0_2.s(tag, parcel);
              break;
            case 4:
              parcelFileDescriptor =
                  (ParcelFileDescriptor) u0_2.w(parcel, tag, ParcelFileDescriptor.CREATOR);
              break;
            case 5:
              str = u0_2.x(tag, parcel);
              break;
            case 6:
              size = u0_2.f0(tag, parcel);
              break;
            case 7:
              extraFileDescriptor =
                  (ParcelFileDescriptor) u0_2.w(parcel, tag, ParcelFileDescriptor.CREATOR);
              break;
            case 8:
              // The Uri is rebuilt through the platform Uri creator.
              uri = (Uri) u0_2.w(parcel, tag, Uri.CREATOR);
              break;
            case 9:
              offset = u0_2.f0(tag, parcel);
              break;
            case 10:
              flag = u0_2.Z(tag, parcel);
              break;
            case 11:
              // The nested zzfz is built through its own creator before this branch finishes, so a
              // failure there aborts the outer read.
              wrappedBytes = (zzfz) u0_2.w(parcel, tag, zzfz.CREATOR);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        // Letters a to k follow ids 1 to 11 one for one.
        zzgd item = new zzgd();
        item.a = (id);
        item.b = (kind);
        item.c = (bytes);
        item.d = (parcelFileDescriptor);
        item.e = (str);
        item.f = (size);
        item.g = (extraFileDescriptor);
        item.h = (uri);
        item.i = (offset);
        item.j = (flag);
        item.k = (wrappedBytes);
        return item;
      }
      case 14: {
        // Id 1 carries a raw IBinder that becomes a listener only after the loop and the closing
        // call.
        int end = u0_2.l0(parcel);
        ResultListener resultListener = null;
        IBinder iResultListener = null;
        String endpointId = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              iResultListener = u0_2.c0(tag, parcel);
              break;
            case 2:
              endpointId =
                  u0_2.x(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        // queryLocalInterface returns the in-process object when the binder lives in this process
        // and answers to that descriptor, and null otherwise. null fails the instanceof test, so a
        // binder from another process is wrapped in a new ResultListenerProxy.
        if (iResultListener != null) {
          IInterface maybeResultListener =
              iResultListener.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IResultListener");
          resultListener =
              maybeResultListener instanceof ResultListener
                  ? (ResultListener) maybeResultListener
                  : new ResultListenerProxy(iResultListener);
        }
        // If id 1 never arrived, field a stays null; endpointId is stored either way.
        zzgi item = new zzgi();
        item.a = (resultListener);
        item.b = (endpointId);
        return item;
      }
      case 15: {
        // Four binders are collected raw, at ids 1, 2, 3 and 7. Each is converted after parsing
        // with the same local-or-proxy pattern and its own descriptor string.
        int end = u0_2.l0(parcel);
        ResultListener resultListener = null;
        IBinder iConnectionEventListener = null;
        IBinder iConnectionResponseListener = null;
        IBinder iConnectionLifecycleListener = null;
        String serviceId = null;
        String endpointId = null;
        byte[] endpointInfoBytes = null;
        IBinder iResultListener = null;
        byte[] localEndpointInfo = null;
        ConnectionOptions connectionOptions = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              iResultListener =
                  u0_2.c0(tag, parcel);
              break;
            case 2:
              iConnectionEventListener =
                  u0_2.c0(tag, parcel);
              break;
            case 3:
              iConnectionResponseListener =
                  u0_2.c0(tag, parcel);
              break;
            case 4:
              serviceId = u0_2.x(tag, parcel);
              break;
            case 5:
              endpointId = u0_2.x(tag, parcel);
              break;
            case 6:
              endpointInfoBytes =
                  u0_2.s(tag, parcel);
              break;
            case 7:
              iConnectionLifecycleListener =
                  u0_2.c0(tag, parcel);
              break;
            case 8:
              localEndpointInfo =
                  u0_2.s(tag, parcel);
              break;
            case 9:
              connectionOptions =
                  (ConnectionOptions) u0_2.w(parcel, tag, ConnectionOptions.CREATOR);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        // A missing id 1 leaves the result listener null; the field is still assigned below.
        if (iResultListener == null) {
          resultListener = null;
        } else {
          IInterface maybeInstance =
              iResultListener.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IResultListener");
          if (maybeInstance instanceof ResultListener) {
            resultListener = (ResultListener) maybeInstance;
          } else {
            resultListener = new ResultListenerProxy(iResultListener);
          }
        }

        ConnectionEventListener connectionEventListener = null;
        if (iConnectionEventListener == null) {
          connectionEventListener = null;
        } else {
          IInterface maybeInstance =
              iConnectionEventListener.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IConnectionEventListener");
          if (maybeInstance instanceof ConnectionEventListener) {
            connectionEventListener = (ConnectionEventListener) maybeInstance;
          } else {
            // For this listener, the fallback is a new ConnectionEventListener built from the
            // binder itself rather than a separate proxy class, so the instanceof test and the
            // fallback name the same type.
            connectionEventListener = new ConnectionEventListener(iConnectionEventListener);
          }
        }

        ConnectionResponseListener connectionResponseListener = null;
        if (iConnectionResponseListener == null) {
          connectionResponseListener = null;
        } else {
          IInterface maybeInstance =
              iConnectionResponseListener.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IConnectionResponseListener");
          if (maybeInstance instanceof ConnectionResponseListener) {
            connectionResponseListener = (ConnectionResponseListener) maybeInstance;
          } else {
            // This fallback passes the descriptor string along with the binder. The result
            // listener proxy takes only the binder.
            connectionResponseListener =
                new ConnectionResponseListener(iConnectionResponseListener, "com.google.android.gms.nearby.internal.connection.IConnectionResponseListener");
          }
        }

        ConnectionLifecycleListener connectionLifecycleListener = null;
        if (iConnectionLifecycleListener == null) {
          connectionLifecycleListener = null;
        } else {
          IInterface maybeInstance =
              iConnectionLifecycleListener.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IConnectionLifecycleListener");
          if (maybeInstance instanceof ConnectionLifecycleListener) {
            connectionLifecycleListener = (ConnectionLifecycleListener) maybeInstance;
          } else {
            // Same pattern as above; kinds 17 and 25 convert their lifecycle or event binders the
            // same way.
            connectionLifecycleListener = new ConnectionLifecycleListenerProxy(iConnectionLifecycleListener);
          }
        }

        // Letters a to i follow ids 1 to 9 one for one: the lifecycle listener from id 7 goes to
        // g, between the endpoint bytes from id 6 and id 8.
        zzgm item = new zzgm();
        item.a = (resultListener);
        item.b = (connectionEventListener);
        item.c = (connectionResponseListener);
        item.d = (serviceId);
        item.e = (endpointId);
        item.f = (endpointInfoBytes);
        item.g = (connectionLifecycleListener);
        item.h = (localEndpointInfo);
        item.i = (connectionOptions);
        return item;
      }
      case 16: {
        // Id 2 is a string array and id 3 a nested zzgd, so one payload is paired with a list of
        // endpoint ids. Id 4's boolean defaults to false.
        int end = u0_2.l0(parcel);
        zzgd payload = null;
        String[] endpointIds = null;
        IBinder iResultListener = null;
        boolean cancelOnRejection = false;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              iResultListener = u0_2.c0(tag, parcel);
              break;
            case 2:
              endpointIds = u0_2.y(tag, parcel);
              break;
            case 3:
              payload = (zzgd) u0_2.w(parcel, tag, zzgd.CREATOR);
              break;
            case 4:
              cancelOnRejection =
                  u0_2.Z(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        ResultListener resultListener = null;
        // The binder is converted only when present; otherwise field a stays null.
        if (iResultListener != null) {
          IInterface maybeResultListener =
              iResultListener.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IResultListener");
          resultListener =
              maybeResultListener instanceof ResultListener
                  ? (ResultListener) maybeResultListener
                  : new ResultListenerProxy(iResultListener);
        }
        zzgq item = new zzgq();
        item.a = (resultListener);
        item.b = (endpointIds);
        item.c = (payload);
        item.d = (cancelOnRejection);
        return item;
      }
      case 17: {
        // Three binders at ids 1, 2 and 7, plus a long duration at id 5 that defaults to 0 when
        // absent.
        int end = u0_2.l0(parcel);
        IBinder iStartAdvertisingResultListener = null;
        IBinder iAdvertisingCallback = null;
        String serviceId = null;
        String endpointName = null;
        long durationMillis = 0;
        AdvertisingOptions advertisingOptions = null;
        IBinder iConnectionLifecycleListener = null;
        byte[] endpointInfo = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              iStartAdvertisingResultListener =
                  u0_2.c0(tag, parcel);
              break;
            case 2:
              iAdvertisingCallback =
                  u0_2.c0(tag, parcel);
              break;
            case 3:
              serviceId = u0_2.x(tag, parcel);
              break;
            case 4:
              endpointName = u0_2.x(tag, parcel);
              break;
            case 5:
              durationMillis =
                  u0_2.f0(tag, parcel);
              break;
            case 6:
              advertisingOptions =
                  (AdvertisingOptions) u0_2.w(parcel, tag, AdvertisingOptions.CREATOR);
              break;
            case 7:
              iConnectionLifecycleListener =
                  u0_2.c0(tag, parcel);
              break;
            case 8:
              endpointInfo = u0_2.s(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        // Each listener is looked up with its own descriptor. queryLocalInterface finds the local
        // object only when the descriptor matches, so a mismatched string would always lead to the
        // proxy branch.
        StartAdvertisingResultListener startAdvertisingResultListener = null;
        if (iStartAdvertisingResultListener == null) {
          startAdvertisingResultListener = null;
        } else {
          IInterface maybeInstance =
              iStartAdvertisingResultListener.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IStartAdvertisingResultListener");
          if (maybeInstance instanceof StartAdvertisingResultListener) {
            startAdvertisingResultListener = (StartAdvertisingResultListener) maybeInstance;
          } else {
            startAdvertisingResultListener =
                new StartAdvertisingResultListenerProxy(iStartAdvertisingResultListener, "com.google.android.gms.nearby.internal.connection.IStartAdvertisingResultListener");
          }
        }

        AdvertisingCallback advertisingCallback = null;
        if (iAdvertisingCallback == null) {
          advertisingCallback = null;
        } else {
          IInterface maybeInstance =
              iAdvertisingCallback.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IAdvertisingCallback");
          if (maybeInstance instanceof AdvertisingCallback) {
            advertisingCallback = (AdvertisingCallback) maybeInstance;
          } else {
            // The advertising callback's fallback is built from its own class with binder and
            // descriptor, as in the event listener case above.
            advertisingCallback =
                new AdvertisingCallback(iAdvertisingCallback, "com.google.android.gms.nearby.internal.connection.IAdvertisingCallback");
          }
        }

        ConnectionLifecycleListener connectionLifecycleListener = null;
        if (iConnectionLifecycleListener == null) {
          connectionLifecycleListener = null;
        } else {
          IInterface maybeInstance =
              iConnectionLifecycleListener.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IConnectionLifecycleListener");
          if (maybeInstance instanceof ConnectionLifecycleListener) {
            connectionLifecycleListener = (ConnectionLifecycleListener) maybeInstance;
          } else {
            connectionLifecycleListener = new ConnectionLifecycleListenerProxy(iConnectionLifecycleListener);
          }
        }

        // Letters a to h follow ids 1 to 8 one for one.
        zzgu item = new zzgu();
        item.a = (startAdvertisingResultListener);
        item.b = (advertisingCallback);
        item.c = (serviceId);
        item.d = (endpointName);
        item.e = (durationMillis);
        item.f = (advertisingOptions);
        item.g = (connectionLifecycleListener);
        item.h = (endpointInfo);
        return item;
      }
      case 18: {
        // Binders at ids 1, 2 and 6, a string at id 3, a long at id 4 and options at id 5.
        int end = u0_2.l0(parcel);
        IBinder iResultListener = null;
        IBinder iDiscoveryCallback = null;
        IBinder iDiscoveryListener = null;
        long durationMillis = 0;
        String serviceId = null;
        DiscoveryOptions discoveryOptions = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              iResultListener = u0_2.c0(tag, parcel);
              break;
            case 2:
              iDiscoveryCallback =
                  u0_2.c0(tag, parcel);
              break;
            case 3:
              serviceId = u0_2.x(tag, parcel);
              break;
            case 4:
              durationMillis =
                  u0_2.f0(tag, parcel);
              break;
            case 5:
              discoveryOptions =
                  (DiscoveryOptions) u0_2.w(parcel, tag, DiscoveryOptions.CREATOR);
              break;
            case 6:
              iDiscoveryListener =
                  u0_2.c0(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        ResultListener resultListener = null;
        if (iResultListener == null) {
          resultListener = null;
        } else {
          IInterface maybeResultListener =
              iResultListener.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IResultListener");
          if (maybeResultListener instanceof ResultListener) {
            resultListener = (ResultListener) maybeResultListener;
          } else {
            resultListener = new ResultListenerProxy(iResultListener);
          }
        }

        // The callback's fallback constructs the same class that the instanceof test checks,
        // passing the descriptor string.
        DiscoveryCallback discoveryCallback = null;
        if (iDiscoveryCallback == null) {
          discoveryCallback = null;
        } else {
          IInterface maybeInstance =
              iDiscoveryCallback.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IDiscoveryCallback");
          if (maybeInstance instanceof DiscoveryCallback) {
            discoveryCallback = (DiscoveryCallback) maybeInstance;
          } else {
            discoveryCallback =
                new DiscoveryCallback(iDiscoveryCallback, "com.google.android.gms.nearby.internal.connection.IDiscoveryCallback");
          }
        }

        DiscoveryListener listener = null;
        if (iDiscoveryListener == null) {
          listener = null;
        } else {
          IInterface maybeInstance =
              iDiscoveryListener.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IDiscoveryListener");
          if (maybeInstance instanceof DiscoveryListener) {
            listener = (DiscoveryListener) maybeInstance;
          } else {
            listener = new DiscoveryListenerProxy(iDiscoveryListener, "com.google.android.gms.nearby.internal.connection.IDiscoveryListener");
          }
        }

        // Here letters do not follow the ids. Id 2's callback goes to f, while ids 3, 4, 5 and 6
        // go to b, c, d and e, so code reading zzgy must use these letters.
        zzgy item = new zzgy();
        item.a = (resultListener);
        item.f = (discoveryCallback);
        item.b = (serviceId);
        item.c = (durationMillis);
        item.d = (discoveryOptions);
        item.e = (listener);
        return item;
      }
      case 19: {
        // Kinds 19, 20 and 21 define no field ids. Every tag takes the default branch, and the
        // result comes from a no-argument constructor, so the three kinds differ only in their
        // class.
        int end = u0_2.l0(parcel);
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        zzha item = new zzha();
        return item;
      }
      case 20: {
        // Same empty-field shape as kind 19; only the result class is zzhc.
        int end = u0_2.l0(parcel);
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        zzhc item = new zzhc();
        return item;
      }
      case 21: {
        // Same empty-field shape as kind 19; only the result class is zzhe.
        int end = u0_2.l0(parcel);
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        zzhe item = new zzhe();
        return item;
      }
      case 22: {
        // Ids 2 and 3 have no case here and go to the default branch. version is id 1 and the
        // second int is id 9.
        int end = u0_2.l0(parcel);
        int version = 0;
        int code = 0;
        ParcelUuid serviceUuid = null;
        ParcelUuid serviceDataUuid = null;
        ParcelUuid serviceSolicitationUuid = null;
        byte[] serviceData = null;
        byte[] manufacturerData = null;
        byte[] serviceDataMask = null;
        byte[] manufacturerDataMask = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              version = u0_2.d0(tag, parcel);
              break;
            case 4:
              // Ids 4, 5 and 6 are three separate ParcelUuid fields, each decoded through the
              // platform creator and null when absent.
              serviceUuid =
                  (ParcelUuid) u0_2.w(parcel, tag, ParcelUuid.CREATOR);
              break;
            case 5:
              serviceDataUuid =
                  (ParcelUuid) u0_2.w(parcel, tag, ParcelUuid.CREATOR);
              break;
            case 6:
              serviceSolicitationUuid =
                  (ParcelUuid) u0_2.w(parcel, tag, ParcelUuid.CREATOR);
              break;
            case 7:
              serviceData = u0_2.s(tag, parcel);
              break;
            case 8:
              serviceDataMask = u0_2.s(tag, parcel);
              break;
            case 9:
              code = u0_2.d0(tag, parcel);
              break;
            case 10:
              manufacturerData =
                  u0_2.s(tag, parcel);
              break;
            case 11:
              manufacturerDataMask =
                  u0_2.s(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        // Arguments follow ascending id order: 1, then 4 through 11.
        zzhg item =
            new zzhg(
                version,
                serviceUuid,
                serviceDataUuid,
                serviceSolicitationUuid,
                serviceData,
                serviceDataMask,
                code,
                manufacturerData,
                manufacturerDataMask);
        return item;
      }
      case 23: {
        // Id 1000 is matched as (char) 1000, so the tag's low 16 bits must equal exactly 1000. Ids
        // 3 and 6 are the two strings.
        int end = u0_2.l0(parcel);
        int version = 0;
        String name = null;
        String address = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 3:
              name = u0_2.x(tag, parcel);
              break;
            case 6:
              address = u0_2.x(tag, parcel);
              break;
            case 1000:
              version = u0_2.d0(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        // Arguments are the id 1000 value first, then ids 3 and 6.
        zzhj item = new zzhj(version, name, address);
        return item;
      }
      case 24: {
        // Id 1000 fills mask and id 1 fills version. Both are ints, so swapping their order in the
        // constructor call below would compile without complaint.
        int end = u0_2.l0(parcel);
        int version = 0;
        byte[] serviceDataMask = null;
        int mask = 0;
        boolean allFilter = false;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              version = u0_2.d0(tag, parcel);
              break;
            case 2:
              serviceDataMask = u0_2.s(tag, parcel);
              break;
            case 3:
              allFilter = u0_2.Z(tag, parcel);
              break;
            case 1000:
              mask = u0_2.d0(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        // The constructor takes the byte array first, then the id 1000 int, the id 1 int and the
        // boolean.
        zzhl item = new zzhl(serviceDataMask, mask, version, allFilter);
        return item;
      }
      case 25: {
        // Three binders at ids 1, 2 and 5, converted after the loop as in kind 15. Id 3 is a
        // string and id 4 raw bytes.
        int end = u0_2.l0(parcel);
        ResultListener resultListener = null;
        IBinder iConnectionEventListener = null;
        IBinder iPayloadListener = null;
        String endpointId = null;
        byte[] endpointInfo = null;
        IBinder iResultListener = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              iResultListener = u0_2.c0(tag, parcel);
              break;
            case 2:
              iConnectionEventListener =
                  u0_2.c0(tag, parcel);
              break;
            case 3:
              endpointId = u0_2.x(tag, parcel);
              break;
            case 4:
              endpointInfo = u0_2.s(tag, parcel);
              break;
            case 5:
              iPayloadListener =
                  u0_2.c0(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        if (iResultListener == null) {
          resultListener = null;
        } else {

          IInterface maybeResultListener =
              iResultListener.queryLocalInterface(
                  "com.google.android.gms.nearby.internal.connection.IResultListener");
          resultListener =
              maybeResultListener instanceof ResultListener
                  ? (ResultListener) maybeResultListener
                  : new ResultListenerProxy(iResultListener);
        }
        ConnectionEventListener connectionEventListener = null;
        if (iConnectionEventListener != null) {
          IInterface maybeInstance =
              iConnectionEventListener.queryLocalInterface(
                  "com.google.android.gms.nearby.internal.connection.IConnectionEventListener");
          connectionEventListener =
              maybeInstance instanceof ConnectionEventListener
                  ? (ConnectionEventListener) maybeInstance
                  : new ConnectionEventListener(iConnectionEventListener);
        }
        PayloadListener payloadListener = null;
        if (iPayloadListener != null) {
          // The payload listener's fallback is a PayloadListenerProxy that also takes the
          // descriptor string along with the binder.
          IInterface maybeInstance =
              iPayloadListener.queryLocalInterface(
                  "com.google.android.gms.nearby.internal.connection.IPayloadListener");
          payloadListener =
              maybeInstance instanceof PayloadListener
                  ? (PayloadListener) maybeInstance
                  : new PayloadListenerProxy(
                      iPayloadListener, "com.google.android.gms.nearby.internal.connection.IPayloadListener");
        }
        // Letters a to e follow ids 1 to 5 one for one.
        zzr item = new zzr();
        item.a = (resultListener);
        item.b = (connectionEventListener);
        item.c = (endpointId);
        item.d = (endpointInfo);
        item.e = (payloadListener);
        return item;
      }
      case 26: {
        // Long timeout at id 2, defaulting to 0; the result listener at id 1 is handled as in kind
        // 14.
        int end = u0_2.l0(parcel);
        ResultListener resultListener = null;
        long timeout = 0;
        IBinder iResultListener = null;
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            case 1:
              iResultListener = u0_2.c0(tag, parcel);
              break;
            case 2:
              timeout = u0_2.f0(tag, parcel);
              break;
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        if (iResultListener != null) {
          IInterface maybeResultListener =
              iResultListener.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IResultListener");
          resultListener =
              maybeResultListener instanceof ResultListener
                  ? (ResultListener) maybeResultListener
                  : new ResultListenerProxy(iResultListener);
        }
        zzv item = new zzv();
        item.a = (resultListener);
        item.b = (timeout);
        return item;
      }
      // Any kind other than 0 to 26 ends here. All tags take the default branch and an empty zzx
      // is returned, so a wrong kind number raises no error and yields only an empty object.
      default:
        int end = u0_2.l0(parcel);
        while (parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch ((char) tag) {
            default:
              u0_2.k0(tag, parcel);
              break;
          }
        }
        u0_2.F(end, parcel);
        zzx comm = new zzx();
        return comm;
    }
  }

  /**
   * Reads a 4-byte big-endian length, then exactly that many bytes. A negative length is rejected
   * with IOException, and a stream that ends early raises EOFException. For length 20000 with full
   * reads, the loop copies 8192, 8192 and then 3616 bytes and stops at 0. A length of 0 skips the
   * loop and returns an empty array.
   */
  private static byte[] readLengthPrefixed(DataInputStream dis) throws IOException {
    int length = dis.readInt();
    if (length < 0) {
      throw new IOException("Invalid length " + length);
    }
    // Initial capacity is capped at 8192, so a large declared length does not allocate that much
    // before any data arrives. The output grows as bytes are written.
    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
    byte[] buffer = new byte[8192];
    int remaining = length;
    while (remaining > 0) {
      // read may return fewer bytes than asked for, so only n bytes are copied and subtracted, and
      // the loop repeats until remaining reaches 0.
      int n = dis.read(buffer, 0, Math.min(remaining, buffer.length));
      // A negative count means the stream ended before the declared length was reached.
      if (n < 0) {
        throw new EOFException();
      }
      out.write(buffer, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }

  /**
   * Allocates an array of the class that createFromParcel returns for the same kind, with every
   * slot null. The two switches must stay in step so arrays and elements agree. A negative size
   * makes the allocation throw NegativeArraySizeException.
   */
  @Override
  public final Object[] newArray(int i) {
    switch (this.type) {
      case 0:
        return new zzdp[i];
      case 1:
        return new zzeu[i];
      case 2:
        return new zzew[i];
      case 3:
        return new zzfc[i];
      case 4:
        return new zzfe[i];
      case 5:
        return new zzfg[i];
      case 6:
        return new zzfi[i];
      case 7:
        return new zzfk[i];
      case 8:
        return new zzfm[i];
      case 9:
        return new zzfo[i];
      case 10:
        return new zzfq[i];
      case 11:
        return new zzfu[i];
      case 12:
        return new zzfz[i];
      case 13:
        return new zzgd[i];
      case 14:
        return new zzgi[i];
      case 15:
        return new zzgm[i];
      case 16:
        return new zzgq[i];
      case 17:
        return new zzgu[i];
      case 18:
        return new zzgy[i];
      case 19:
        return new zzha[i];
      case 20:
        return new zzhc[i];
      case 21:
        return new zzhe[i];
      case 22:
        return new zzhg[i];
      case 23:
        return new zzhj[i];
      case 24:
        return new zzhl[i];
      case 25:
        return new zzr[i];
      case 26:
        return new zzv[i];
      // Falls back to zzx for any other kind, matching the default branch of createFromParcel.
      default:
        return new zzx[i];
    }
  }
}
