/*
 * Rebuilds objects of many parcelable types from an Android Parcel, using one creator instance per
 * type, chosen by the integer passed at construction. createFromParcel switches on that integer.
 * Most branches read a length-framed object whose fields each start with an int header, loop to
 * the object's end position, keep the last value seen for each known field id and skip the rest.
 * They then check the final position and pass the collected values to the type's constructor. A
 * few branches instead hand the Parcel to the type's own constructor, read a single binder, or map
 * a bare string to an enum constant. newArray repeats the same numbering to allocate typed arrays,
 * so both switches must map each number to the same type; values 0 to 28 have their own cases and
 * every other value selects PublicKeyCredentialParameters in both.
 */
package app.parcel;

import util.StringFormat;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.cloudmessaging.RegisterRequest;
import com.google.android.gms.cloudmessaging.UnregisterRequest;
import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.Attachment;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;
import com.google.android.gms.fido.fido2.api.common.zzab;
import com.google.android.gms.fido.fido2.api.common.zzad;
import com.google.android.gms.fido.fido2.api.common.zzag;
import com.google.android.gms.fido.fido2.api.common.zzai;
import com.google.android.gms.fido.fido2.api.common.zzz;

import safeparcel.SafeParcelReader;

import fido.TransportException;
import fido2.AttachmentException;

import java.util.ArrayList;

/**
 * One creator shared by several parcelable types; {@link #type} selects which one is read.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
   /**
    * Selects the branch taken in both createFromParcel and newArray, so one instance only ever
    * reads and allocates one type. Values 0 to 28 each have a branch; any other value, negative
    * numbers included, takes the default branch that reads PublicKeyCredentialParameters.
    */
   public final int type;

   /**
    * Takes any int without checking it, so an unlisted number is not rejected here. It falls
    * through to the default branches, and a mistyped number yields PublicKeyCredentialParameters
    * objects instead of an error.
    */
   public TypedParcelCreator(int type) {
      this.type = type;
   }

   /**
    * Reads one object of the selected type from the Parcel's current position and leaves the
    * position just after it. In the header-based branches, a field id missing from the data leaves
    * its local at the initial value, a repeated id overwrites the earlier value, and an id with no
    * branch goes to skipUnknownField. That lets data carrying extra fields still be read. Each
    * such branch calls ensureAtEnd with the same end value once its loop finishes.
    */
   @Override
   public final Object createFromParcel(Parcel in) {
      // Each field starts with a header whose low 16 bits hold the field id.
      switch(type) {
         // BeginSignInResult carries only field 1, a PendingIntent built through
         // PendingIntent.CREATOR; when field 1 never appears, the result is constructed with a
         // null intent.
         case 0: {
            // validateObjectHeader consumes the object's own header. Its return value is the end
            // position that bounds the field loop below and is checked again by ensureAtEnd after
            // it.
            int end = SafeParcelReader.validateObjectHeader(in);
            PendingIntent intent = null;

            // Each pass reads one field header plus that field's body, through either a typed
            // reader or skipUnknownField, so dataPosition moves forward every pass until it
            // reaches end.
            while(in.dataPosition() < end) {
               int header = in.readInt();
               // Casting to char keeps the low 16 bits as an unsigned value, so a header of
               // 0x00040001 gives field id 1 whatever its upper half holds; the full header is
               // still handed to the reader calls.
               if ((char)header != 1) {
                  SafeParcelReader.skipUnknownField(header, in);
               } else {
                  intent = (PendingIntent)SafeParcelReader.createParcelable(in, header, PendingIntent.CREATOR);
               }
            }

            // Runs after the loop and before the constructor, so an object is only built once the
            // read position has been compared with the object's declared end.
            SafeParcelReader.ensureAtEnd(end, in);
            return new BeginSignInResult(intent);
         }
         // GetSignInIntentRequest reads fields 1 to 4 as strings, 5 as a boolean and 6 as an int;
         // absent fields stay null, false or 0. The constructor receives them in field-id order.
         case 1: {
            int end = SafeParcelReader.validateObjectHeader(in);
            int theme = 0;
            boolean requestVerifiedPhoneNumber = false;
            String serverClientId = null;
            String hostedDomainFilter = null;
            String sessionId = null;
            String nonce = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               // Switching on the char value sends ids above 6, and an id of 0, to default, where
               // they are skipped rather than failing the read.
               switch((char)header) {
               case 1:
                  serverClientId = SafeParcelReader.createString(header, in);
                  break;
               case 2:
                  hostedDomainFilter = SafeParcelReader.createString(header, in);
                  break;
               case 3:
                  sessionId = SafeParcelReader.createString(header, in);
                  break;
               case 4:
                  nonce = SafeParcelReader.createString(header, in);
                  break;
               case 5:
                  requestVerifiedPhoneNumber = SafeParcelReader.readBoolean(header, in);
                  break;
               case 6:
                  theme = SafeParcelReader.readInt(header, in);
                  break;
               default:
                  SafeParcelReader.skipUnknownField(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new GetSignInIntentRequest(serverClientId, hostedDomainFilter, sessionId, nonce, requestVerifiedPhoneNumber, theme);
         }
         // SavePasswordRequest reads field 1 as a nested SignInPassword, field 2 as the session id
         // string and field 3 as the theme int. The nested if-chain dispatches exactly like a
         // switch on the field id.
         case 2: {
            int end = SafeParcelReader.validateObjectHeader(in);
            int theme = 0;
            SignInPassword password = null;
            String sessionId = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               char fieldId = (char)header;
               if (fieldId != 1) {
                  if (fieldId != 2) {
                     if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(header, in);
                     } else {
                        theme = SafeParcelReader.readInt(header, in);
                     }
                  } else {
                     sessionId = SafeParcelReader.createString(header, in);
                  }
               } else {
                  password = (SignInPassword)SafeParcelReader.createParcelable(in, header, SignInPassword.CREATOR);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new SavePasswordRequest(password, sessionId, theme);
         }
         // SavePasswordResult uses the same layout as case 0, a single PendingIntent in field 1,
         // but wraps it in a different type.
         case 3: {
            int end = SafeParcelReader.validateObjectHeader(in);
            PendingIntent intent = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               if ((char)header != 1) {
                  SafeParcelReader.skipUnknownField(header, in);
               } else {
                  intent = (PendingIntent)SafeParcelReader.createParcelable(in, header, PendingIntent.CREATOR);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new SavePasswordResult(intent);
         }
         // SignInPassword reads field 1 as the id and field 2 as the password, both strings;
         // either one missing reaches the constructor as null.
         case 4: {
            int end = SafeParcelReader.validateObjectHeader(in);
            String id = null;
            String password = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               char fieldId = (char)header;
               if (fieldId != 1) {
                  if (fieldId != 2) {
                     SafeParcelReader.skipUnknownField(header, in);
                  } else {
                     password = SafeParcelReader.createString(header, in);
                  }
               } else {
                  id = SafeParcelReader.createString(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new SignInPassword(id, password);
         }
         // ParcelImpl reads its own layout straight from the Parcel. No object header is validated
         // and no end check is made in this branch.
         case 5:
            return new ParcelImpl(in);
         // GoogleSignInAccount reads fields 2 to 12. Field 8 is a long that stays 0 when absent,
         // field 6 a Uri built through Uri.CREATOR, and field 10 a typed list of Scope.
         // Constructor arguments follow field-id order.
         case 6: {
            int end = SafeParcelReader.validateObjectHeader(in);
            String id = null;
            String idToken = null;
            String email = null;
            String displayName = null;
            Uri photoUrl = null;
            String serverAuthCode = null;
            String obfuscatedIdentifier = null;
            ArrayList scopes = null;
            String givenName = null;
            String familyName = null;
            long expirationTime = 0L;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               switch((char)header) {
               // Grouping case 1 with default means a field 1 in the data is consumed and
               // discarded like any unknown id.
               case 1:
               default:
                  SafeParcelReader.skipUnknownField(header, in);
                  break;
               case 2:
                  id = SafeParcelReader.createString(header, in);
                  break;
               case 3:
                  idToken = SafeParcelReader.createString(header, in);
                  break;
               case 4:
                  email = SafeParcelReader.createString(header, in);
                  break;
               case 5:
                  displayName = SafeParcelReader.createString(header, in);
                  break;
               case 6:
                  photoUrl = (Uri)SafeParcelReader.createParcelable(in, header, Uri.CREATOR);
                  break;
               case 7:
                  serverAuthCode = SafeParcelReader.createString(header, in);
                  break;
               case 8:
                  expirationTime = SafeParcelReader.readLong(header, in);
                  break;
               case 9:
                  obfuscatedIdentifier = SafeParcelReader.createString(header, in);
                  break;
               case 10:
                  scopes = SafeParcelReader.createTypedList(in, header, Scope.CREATOR);
                  break;
               case 11:
                  givenName = SafeParcelReader.createString(header, in);
                  break;
               case 12:
                  familyName = SafeParcelReader.createString(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            GoogleSignInAccount account = new GoogleSignInAccount(id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedIdentifier, scopes, givenName, familyName);
            return account;
         }
         // GoogleSignInOptions reads field 1 as a version code, 2 as a list of Scope, 3 as an
         // Account, 4 to 6 as booleans, 7 and 8 as strings, 9 as a list of extension parcelables
         // and 10 as a log session id. Booleans and the version code default to false and 0.
         case 7: {
            int end = SafeParcelReader.validateObjectHeader(in);
            Account account = null;
            String serverClientId = null;
            String hostedDomain = null;
            boolean isForceCodeForRefreshToken = false;
            boolean serverAuthCodeRequested = false;
            boolean idTokenRequested = false;
            String logSessionId = null;
            ArrayList extensions = null;
            ArrayList scopes = null;
            int versionCode = 0;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               switch((char)header) {
               case 1:
                  versionCode = SafeParcelReader.readInt(header, in);
                  break;
               case 2:
                  scopes = SafeParcelReader.createTypedList(in, header, Scope.CREATOR);
                  break;
               case 3:
                  account = (Account)SafeParcelReader.createParcelable(in, header, Account.CREATOR);
                  break;
               case 4:
                  isForceCodeForRefreshToken = SafeParcelReader.readBoolean(header, in);
                  break;
               case 5:
                  serverAuthCodeRequested = SafeParcelReader.readBoolean(header, in);
                  break;
               case 6:
                  idTokenRequested = SafeParcelReader.readBoolean(header, in);
                  break;
               case 7:
                  serverClientId = SafeParcelReader.createString(header, in);
                  break;
               case 8:
                  hostedDomain = SafeParcelReader.createString(header, in);
                  break;
               case 9:
                  extensions = SafeParcelReader.createTypedList(in, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                  break;
               case 10:
                  logSessionId = SafeParcelReader.createString(header, in);
                  break;
               default:
                  SafeParcelReader.skipUnknownField(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            // The extension list from field 9 goes through GoogleSignInOptions.toExtensionMap
            // before construction; when field 9 is absent, that call receives null.
            return new GoogleSignInOptions(versionCode, scopes, account, isForceCodeForRefreshToken, serverAuthCodeRequested, idTokenRequested, serverClientId, hostedDomain, GoogleSignInOptions.toExtensionMap(extensions), logSessionId);
         }
         // SignInAccount uses ids 4, 7 and 8 only, with every other id skipped. The two strings
         // start as empty strings rather than null, so a missing email or user id reaches the
         // constructor as an empty string, while a missing account stays null.
         case 8: {
            int end = SafeParcelReader.validateObjectHeader(in);
            String email = "";
            GoogleSignInAccount account = null;
            String userId = "";

            while(in.dataPosition() < end) {
               int header = in.readInt();
               char fieldId = (char)header;
               if (fieldId != 4) {
                  if (fieldId != 7) {
                     if (fieldId != 8) {
                        SafeParcelReader.skipUnknownField(header, in);
                     } else {
                        userId = SafeParcelReader.createString(header, in);
                     }
                  } else {
                     account = (GoogleSignInAccount)SafeParcelReader.createParcelable(in, header, GoogleSignInAccount.CREATOR);
                  }
               } else {
                  email = SafeParcelReader.createString(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new SignInAccount(email, account, userId);
         }
         // GoogleSignInOptionsExtensionParcelable reads field 1 as a version code, 2 as the
         // extension type and 3 as a Bundle; both ints default to 0 and the bundle to null.
         case 9: {
            int end = SafeParcelReader.validateObjectHeader(in);
            Bundle bundle = null;
            int versionCode = 0;
            int extensionType = 0;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               char fieldId = (char)header;
               if (fieldId != 1) {
                  if (fieldId != 2) {
                     if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(header, in);
                     } else {
                        bundle = SafeParcelReader.createBundle(header, in);
                     }
                  } else {
                     extensionType = SafeParcelReader.readInt(header, in);
                  }
               } else {
                  versionCode = SafeParcelReader.readInt(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new GoogleSignInOptionsExtensionParcelable(versionCode, extensionType, bundle);
         }
         // SignInConfiguration reads only fields 2 and 5. Ids 1, 3, 4 and any above 5 are skipped
         // like unknown ones. Field 5 is a nested GoogleSignInOptions built through its CREATOR.
         case 10: {
            int end = SafeParcelReader.validateObjectHeader(in);
            String consumerPackageName = null;
            GoogleSignInOptions options = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               char fieldId = (char)header;
               if (fieldId != 2) {
                  if (fieldId != 5) {
                     SafeParcelReader.skipUnknownField(header, in);
                  } else {
                     options = (GoogleSignInOptions)SafeParcelReader.createParcelable(in, header, GoogleSignInOptions.CREATOR);
                  }
               } else {
                  consumerPackageName = SafeParcelReader.createString(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new SignInConfiguration(consumerPackageName, options);
         }
         // CloudMessage wraps a single Intent from field 1, built through Intent.CREATOR, and is
         // null when absent.
         case 11: {
            int end = SafeParcelReader.validateObjectHeader(in);
            Intent intent = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               if ((char)header != 1) {
                  SafeParcelReader.skipUnknownField(header, in);
               } else {
                  intent = (Intent)SafeParcelReader.createParcelable(in, header, Intent.CREATOR);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new CloudMessage(intent);
         }
         // UnregisterRequest takes four strings from fields 1 to 4, passed to the constructor in
         // id order; any that are absent stay null.
         case 12: {
            int end = SafeParcelReader.validateObjectHeader(in);
            String first = null;
            String second = null;
            String third = null;
            String fourth = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               char fieldId = (char)header;
               if (fieldId != 1) {
                  if (fieldId != 2) {
                     if (fieldId != 3) {
                        if (fieldId != 4) {
                           SafeParcelReader.skipUnknownField(header, in);
                        } else {
                           fourth = SafeParcelReader.createString(header, in);
                        }
                     } else {
                        third = SafeParcelReader.createString(header, in);
                     }
                  } else {
                     second = SafeParcelReader.createString(header, in);
                  }
               } else {
                  first = SafeParcelReader.createString(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new UnregisterRequest(first, second, third, fourth);
         }
         // This branch reads no object header: the whole value is one strong binder from
         // readStrongBinder, so the writer must put exactly one binder at this position for later
         // reads to line up.
         case 13:
            return new zzd(in.readStrongBinder());
         // RegisterRequest reads fields 1 to 5 and 7 as strings and field 6 as an int. The
         // constructor receives them as 1, 2, 3, 4, 6, 5, 7: the int from field 6 goes fifth and
         // the string from field 5 goes sixth. That order must be kept if the constructor call is
         // edited.
         case 14: {
            int end = SafeParcelReader.validateObjectHeader(in);
            String first = null;
            String second = null;
            String third = null;
            String fourth = null;
            String fifth = null;
            String seventh = null;
            int sixth = 0;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               switch((char)header) {
               case 1:
                  first = SafeParcelReader.createString(header, in);
                  break;
               case 2:
                  second = SafeParcelReader.createString(header, in);
                  break;
               case 3:
                  third = SafeParcelReader.createString(header, in);
                  break;
               case 4:
                  fourth = SafeParcelReader.createString(header, in);
                  break;
               case 5:
                  fifth = SafeParcelReader.createString(header, in);
                  break;
               case 6:
                  sixth = SafeParcelReader.readInt(header, in);
                  break;
               case 7:
                  seventh = SafeParcelReader.createString(header, in);
                  break;
               default:
                  SafeParcelReader.skipUnknownField(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new RegisterRequest(first, second, third, fourth, sixth, fifth, seventh);
         }
         // WrappedParcelable, like DrmInitData in case 16, takes the Parcel directly and reads its
         // own layout, so as in case 5 no header or end check happens here.
         case 15:
            return new WrappedParcelable(in);
         case 16:
            return new DrmInitData(in);
         // Contents reads ids 2, 3, 4, 5, 7 and 8; id 6 has no branch and is skipped. Field 2 is a
         // ParcelFileDescriptor built through its CREATOR and field 5 a nested DriveId, and the
         // constructor gets them in id order.
         case 17: {
            int end = SafeParcelReader.validateObjectHeader(in);
            ParcelFileDescriptor descriptor = null;
            DriveId driveId = null;
            String signature = null;
            int requestId = 0;
            int mode = 0;
            boolean validForConflictDetection = false;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               char fieldId = (char)header;
               if (fieldId != 2) {
                  if (fieldId != 3) {
                     if (fieldId != 4) {
                        if (fieldId != 5) {
                           if (fieldId != 7) {
                              if (fieldId != 8) {
                                 SafeParcelReader.skipUnknownField(header, in);
                              } else {
                                 signature = SafeParcelReader.createString(header, in);
                              }
                           } else {
                              validForConflictDetection = SafeParcelReader.readBoolean(header, in);
                           }
                        } else {
                           driveId = (DriveId)SafeParcelReader.createParcelable(in, header, DriveId.CREATOR);
                        }
                     } else {
                        mode = SafeParcelReader.readInt(header, in);
                     }
                  } else {
                     requestId = SafeParcelReader.readInt(header, in);
                  }
               } else {
                  descriptor = (ParcelFileDescriptor)SafeParcelReader.createParcelable(in, header, ParcelFileDescriptor.CREATOR);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new Contents(descriptor, requestId, mode, driveId, validForConflictDetection, signature);
         }
         // DriveId reads field 2 as the resource id string, 3 and 4 as longs and 5 as the resource
         // type. resourceType starts at -1 rather than 0, so an object without field 5 comes back
         // with -1.
         case 18: {
            int end = SafeParcelReader.validateObjectHeader(in);
            long databaseInstanceId = 0L;
            long sqlId = 0L;
            String resourceId = null;
            int resourceType = -1;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               char fieldId = (char)header;
               if (fieldId != 2) {
                  if (fieldId != 3) {
                     if (fieldId != 4) {
                        if (fieldId != 5) {
                           SafeParcelReader.skipUnknownField(header, in);
                        } else {
                           resourceType = SafeParcelReader.readInt(header, in);
                        }
                     } else {
                        sqlId = SafeParcelReader.readLong(header, in);
                     }
                  } else {
                     databaseInstanceId = SafeParcelReader.readLong(header, in);
                  }
               } else {
                  resourceId = SafeParcelReader.createString(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            // Arguments go in field order 3, 4, 2, 5, not the order in which the ids are tested.
            return new DriveId(databaseInstanceId, sqlId, resourceId, resourceType);
         }
         // Transport is stored as a bare string read with readString, not as a header-framed
         // object. The loop walks a fresh copy of the enum constants from values() and returns the
         // first whose value field equals the string.
         case 19: {
            String name = in.readString();

            try {
               Transport[] transports = Transport.values();
               int count = transports.length;

               Transport transport;
               int index;
               for(index = 0; index < count; ++index) {
                  transport = transports[index];
                  if (name.equals(transport.value)) {
                     return transport;
                  }
               }

               // Reached only when no constant's value matched in the loop. The literal "hybrid"
               // still maps to Transport.HYBRID here, and any other unmatched string goes on to
               // the throw.
               if (name.equals("hybrid")) {
                  transport = Transport.HYBRID;
                  return transport;
               }

               // The message concatenates the unmatched name, so a string "abc" produces
               // "Transport abc not supported".
               throw new TransportException(StringFormat.concat("Transport ", name, " not supported"));
            } catch (TransportException e) {
               throw new RuntimeException(e);
            }
         }
         // Attachment is also a bare string. Attachment.fromString does the lookup, and its
         // checked AttachmentException is rethrown unchecked for the same reason as in case 19.
         case 20: {
            String name = in.readString();

            try {
               Attachment attachment = Attachment.fromString(name);
               return attachment;
            } catch (AttachmentException e) {
               throw new RuntimeException(e);
            }
         }
         // Cases 21, 23 and 24 share one layout: a single boolean in field 1, false when absent,
         // passed to the type's constructor.
         case 21: {
            int end = SafeParcelReader.validateObjectHeader(in);
            boolean flag = false;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               if ((char)header != 1) {
                  SafeParcelReader.skipUnknownField(header, in);
               } else {
                  flag = SafeParcelReader.readBoolean(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new zzz(flag);
         }
         // A single long in field 1, left at 0 when the field is absent.
         case 22: {
            int end = SafeParcelReader.validateObjectHeader(in);
            long value = 0L;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               if ((char)header != 1) {
                  SafeParcelReader.skipUnknownField(header, in);
               } else {
                  value = SafeParcelReader.readLong(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new zzab(value);
         }
         case 23: {
            int end = SafeParcelReader.validateObjectHeader(in);
            boolean flag = false;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               if ((char)header != 1) {
                  SafeParcelReader.skipUnknownField(header, in);
               } else {
                  flag = SafeParcelReader.readBoolean(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new zzad(flag);
         }
         case 24: {
            int end = SafeParcelReader.validateObjectHeader(in);
            boolean flag = false;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               if ((char)header != 1) {
                  SafeParcelReader.skipUnknownField(header, in);
               } else {
                  flag = SafeParcelReader.readBoolean(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new GoogleThirdPartyPaymentExtension(flag);
         }
         // A single string in field 1, null when the field is absent.
         case 25: {
            int end = SafeParcelReader.validateObjectHeader(in);
            String value = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               if ((char)header != 1) {
                  SafeParcelReader.skipUnknownField(header, in);
               } else {
                  value = SafeParcelReader.createString(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new zzag(value);
         }
         // Field 1 is read as an array of byte arrays; when it is absent, the constructor receives
         // null.
         case 26: {
            int end = SafeParcelReader.validateObjectHeader(in);
            byte[][] values = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               if ((char)header != 1) {
                  SafeParcelReader.skipUnknownField(header, in);
               } else {
                  values = SafeParcelReader.createByteArrayArray(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new zzai(values);
         }
         // PublicKeyCredentialCreationOptions reads fields 2 to 12; field 1 falls in with default
         // and is skipped. Fields 6 and 9 use boxed Double and Integer locals, so when absent they
         // reach the constructor as null rather than 0.
         case 27: {
            int end = SafeParcelReader.validateObjectHeader(in);
            PublicKeyCredentialRpEntity rp = null;
            PublicKeyCredentialUserEntity user = null;
            byte[] challenge = null;
            ArrayList parameters = null;
            Double timeoutSeconds = null;
            ArrayList excludeList = null;
            AuthenticatorSelectionCriteria selectionCriteria = null;
            Integer requestId = null;
            TokenBinding tokenBinding = null;
            String attestationPreference = null;
            AuthenticationExtensions extensions = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               switch((char)header) {
               case 1:
               default:
                  SafeParcelReader.skipUnknownField(header, in);
                  break;
               case 2:
                  rp = (PublicKeyCredentialRpEntity)SafeParcelReader.createParcelable(in, header, PublicKeyCredentialRpEntity.CREATOR);
                  break;
               case 3:
                  user = (PublicKeyCredentialUserEntity)SafeParcelReader.createParcelable(in, header, PublicKeyCredentialUserEntity.CREATOR);
                  break;
               case 4:
                  challenge = SafeParcelReader.createByteArray(header, in);
                  break;
               case 5:
                  parameters = SafeParcelReader.createTypedList(in, header, PublicKeyCredentialParameters.CREATOR);
                  break;
               case 6:
                  // A zero-sized field stands for a null Double.
                  int size = SafeParcelReader.readSize(header, in);
                  // For a non-zero size, ensureSize compares the declared size with 8, the byte
                  // width of a Java double, before readDouble consumes exactly those 8 bytes.
                  if (size == 0) {
                     timeoutSeconds = null;
                  } else {
                     SafeParcelReader.ensureSize(in, size, 8);
                     timeoutSeconds = in.readDouble();
                  }
                  break;
               case 7:
                  excludeList = SafeParcelReader.createTypedList(in, header, PublicKeyCredentialDescriptor.CREATOR);
                  break;
               case 8:
                  selectionCriteria = (AuthenticatorSelectionCriteria)SafeParcelReader.createParcelable(in, header, AuthenticatorSelectionCriteria.CREATOR);
                  break;
               case 9:
                  requestId = SafeParcelReader.readIntegerObject(header, in);
                  break;
               case 10:
                  tokenBinding = (TokenBinding)SafeParcelReader.createParcelable(in, header, TokenBinding.CREATOR);
                  break;
               case 11:
                  attestationPreference = SafeParcelReader.createString(header, in);
                  break;
               case 12:
                  extensions = (AuthenticationExtensions)SafeParcelReader.createParcelable(in, header, AuthenticationExtensions.CREATOR);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            // Constructor arguments follow field-id order 2 to 12, with the boxed timeout and
            // request id passed through unchanged.
            return new PublicKeyCredentialCreationOptions(rp, user, challenge, parameters, timeoutSeconds, excludeList, selectionCriteria, requestId, tokenBinding, attestationPreference, extensions);
         }
         // PublicKeyCredentialDescriptor reads field 2 as the type string, 3 as the credential id
         // bytes and 4 as a list built with Transport.CREATOR. Field 1 and ids above 4 have no
         // branch and are skipped.
         case 28: {
            int end = SafeParcelReader.validateObjectHeader(in);
            String descriptorType = null;
            byte[] id = null;
            ArrayList transports = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               char fieldId = (char)header;
               if (fieldId != 2) {
                  if (fieldId != 3) {
                     if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(header, in);
                     } else {
                        transports = SafeParcelReader.createTypedList(in, header, Transport.CREATOR);
                     }
                  } else {
                     id = SafeParcelReader.createByteArray(header, in);
                  }
               } else {
                  descriptorType = SafeParcelReader.createString(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new PublicKeyCredentialDescriptor(descriptorType, id, transports);
         }
         // Every type value without a case lands here, negatives and numbers above 28 included,
         // and is read as PublicKeyCredentialParameters: field 2 a type string, field 3 a boxed
         // algorithm Integer. A new type therefore needs its own case here and in newArray, or its
         // data is parsed with this layout.
         default: {
            int end = SafeParcelReader.validateObjectHeader(in);
            String credentialType = null;
            Integer algorithm = null;

            while(in.dataPosition() < end) {
               int header = in.readInt();
               char fieldId = (char)header;
               if (fieldId != 2) {
                  if (fieldId != 3) {
                     SafeParcelReader.skipUnknownField(header, in);
                  } else {
                     algorithm = SafeParcelReader.readIntegerObject(header, in);
                  }
               } else {
                  credentialType = SafeParcelReader.createString(header, in);
               }
            }

            SafeParcelReader.ensureAtEnd(end, in);
            return new PublicKeyCredentialParameters(credentialType, algorithm);
         }
      }
   }

   /**
    * Allocates an array of the type that createFromParcel builds for the same type value, with the
    * same numbering and the same default. size is passed straight to array creation, so a negative
    * size throws NegativeArraySizeException.
    */
   @Override
   public final Object[] newArray(int size) {
      switch(type) {
      case 0:
         return new BeginSignInResult[size];
      case 1:
         return new GetSignInIntentRequest[size];
      case 2:
         return new SavePasswordRequest[size];
      case 3:
         return new SavePasswordResult[size];
      case 4:
         return new SignInPassword[size];
      case 5:
         return new ParcelImpl[size];
      case 6:
         return new GoogleSignInAccount[size];
      case 7:
         return new GoogleSignInOptions[size];
      case 8:
         return new SignInAccount[size];
      case 9:
         return new GoogleSignInOptionsExtensionParcelable[size];
      case 10:
         return new SignInConfiguration[size];
      case 11:
         return new CloudMessage[size];
      case 12:
         return new UnregisterRequest[size];
      case 13:
         return new zzd[size];
      case 14:
         return new RegisterRequest[size];
      case 15:
         return new WrappedParcelable[size];
      case 16:
         return new DrmInitData[size];
      case 17:
         return new Contents[size];
      case 18:
         return new DriveId[size];
      case 19:
         return new Transport[size];
      case 20:
         return new Attachment[size];
      case 21:
         return new zzz[size];
      case 22:
         return new zzab[size];
      case 23:
         return new zzad[size];
      case 24:
         return new GoogleThirdPartyPaymentExtension[size];
      case 25:
         return new zzag[size];
      case 26:
         return new zzai[size];
      case 27:
         return new PublicKeyCredentialCreationOptions[size];
      case 28:
         return new PublicKeyCredentialDescriptor[size];
      // As in createFromParcel, any type value outside 0 to 28 gives a
      // PublicKeyCredentialParameters array.
      default:
         return new PublicKeyCredentialParameters[size];
      }
   }
}
