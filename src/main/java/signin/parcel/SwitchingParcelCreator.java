/*
 * Decodes one of many sign-in and account value types from an Android Parcel, with the type fixed
 * once by the integer kind given to the constructor. createFromParcel switches on kind. Every
 * branch except kind 26 reads a header that yields an end position, then loops: it reads a field
 * id, hands it to the matching typed ParcelReader call, skips ids it does not know, closes the
 * header and passes the collected values to the target type's constructor. Kind 26 reads a single
 * strong binder with no header. newArray maps each kind to an array of the same type
 * createFromParcel returns, and any kind outside 0 to 26 falls back to AuthState in both methods.
 */
package signin.parcel;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.firebase_auth_api.b1_2;
import com.google.android.gms.internal.firebase_auth_api.c1_2;

import java.util.ArrayList;

import compat.ParcelReader;
import media.ImageUri;
import signin.auth.AuthState;
import signin.auth.BinderHolder;
import signin.auth.IntentHolder;
import signin.model.AuthResponse;
import signin.model.ExtendedCredential;
import signin.model.ProfileUpdate;
import signin.model.ProviderCredential;
import signin.model.ProviderIdHolder;
import signin.model.ProviderInfo;
import signin.model.ProviderPair;
import signin.model.SessionToken;
import signin.model.TimedProviderInfo;
import signin.model.TimedProviderRequest;
import signin.model.UserIdHolder;
import signin.model.UserProfile;
import signin.options.SignInOptionsState;

/**
 * Because kind is the only field and it is final, one instance can decode any number of parcels of
 * its kind and can be shared freely.
 */
public final class SwitchingParcelCreator implements Parcelable.Creator {

	/**
	 * Selects both the parcel layout and the result type. The values 0 to 26 each have their own
	 * branch, and every other value, negative ones included, means AuthState. Changing what a kind
	 * means requires editing both switches together.
	 */
	public final int kind;

	/**
	 * Accepts any int without checking. A value with no branch of its own does not fail here; it
	 * later decodes as AuthState.
	 */
	public SwitchingParcelCreator(int kind) {
		this.kind = kind;
	}
	
	/**
	 * Reads from the parcel's current position, so the caller must have positioned the parcel at
	 * the start of this object's data. Nested values are handed to their own type's CREATOR
	 * through ParcelReader.
	 */
	@Override
	public final Object createFromParcel(Parcel parcel) {
		switch (kind) {
			// Reached for every kind without a case, for example 27 or -1, and decodes an
			// AuthState. newArray uses the same fallback, so the two methods agree.
			default: {
			// The returned end is the bound for the field loop below; fields belonging to this
			// object are read only while the position is before it.
			int end = ParcelReader.readHeader(parcel);
			// Any field missing from the parcel keeps these starting values: 0 for the count and
			// null for each string.
			int providerCount = 0;
			String providerType = null;
			String tokenValue = null;
			String tokenType = null;
			String displayValue = null;
			String accountType = null;
			String resultValue = null;
			// Fields may arrive in any order because each one is dispatched by its id. If an id
			// repeats, the later value overwrites the earlier one.
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				// Casting to char keeps only the low 16 bits as the id, while the whole int is
				// still passed to the reader. For example, 0x00100003 selects case 0x03 and fills
				// tokenType.
				switch ((char) field) {
					default:
					// Unknown ids are skipped instead of rejected, so a parcel carrying extra
					// fields still decodes into the known ones.
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: providerType = ParcelReader.readString(parcel, field); break;
					case 0x02: tokenValue = ParcelReader.readString(parcel, field); break;
					case 0x03: tokenType = ParcelReader.readString(parcel, field); break;
					case 0x04: displayValue = ParcelReader.readString(parcel, field); break;
					case 0x05: accountType = ParcelReader.readString(parcel, field); break;
					case 0x06: providerCount = ParcelReader.readInt(parcel, field); break;
					case 0x07: resultValue = ParcelReader.readString(parcel, field); break;
				}
			}
			// Paired with readHeader and given the same end value, so it must run after the loop
			// has finished.
			ParcelReader.finishHeader(parcel, end);
			// The constructor arguments follow field-id order 1 to 7.
			return new AuthState(providerType, tokenValue, tokenType, displayValue, accountType, providerCount, resultValue);
			}
			
			// Four of the values are nested objects decoded by their own CREATORs; each stays null
			// when its id is absent. The flags default to false and mode defaults to 0.
			case 0: {
			int end = ParcelReader.readHeader(parcel);
			boolean primaryFlag = false;
			int mode = 0;
			boolean secondaryFlag = false;
			ConsentFlag consentFlag = null;
			AccountRequest accountRequest = null;
			String requestId = null;
			CredentialRequest credentialRequest = null;
			TokenRequest tokenRequest = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					// Reads the nested object in place, so its bytes are consumed before the loop
					// looks for the next id.
					case 0x01: consentFlag = (ConsentFlag) ParcelReader.readParcelable(parcel, field, ConsentFlag.CREATOR); break;
					case 0x02: accountRequest = (AccountRequest) ParcelReader.readParcelable(parcel, field, AccountRequest.CREATOR); break;
					case 0x03: requestId = ParcelReader.readString(parcel, field); break;
					case 0x04: primaryFlag = ParcelReader.readBoolean(parcel, field); break;
					case 0x05: mode = ParcelReader.readInt(parcel, field); break;
					case 0x06: credentialRequest = (CredentialRequest) ParcelReader.readParcelable(parcel, field, CredentialRequest.CREATOR); break;
					case 0x07: tokenRequest = (TokenRequest) ParcelReader.readParcelable(parcel, field, TokenRequest.CREATOR); break;
					case 0x08: secondaryFlag = ParcelReader.readBoolean(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			// The arguments follow field-id order 1 to 8.
			return new SignInRequest(consentFlag, accountRequest, requestId, primaryFlag, mode, credentialRequest, tokenRequest, secondaryFlag);
			}
			
			// Carries only one field; if it is absent, the holder gets a null PendingIntent.
			case 1: {
			int end = ParcelReader.readHeader(parcel);
			PendingIntent authIntent = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					// The PendingIntent is rebuilt through the platform's own
					// PendingIntent.CREATOR.
					case 0x01: authIntent = (PendingIntent) ParcelReader.readParcelable(parcel, field, PendingIntent.CREATOR); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new PendingIntentHolder(authIntent);
			}
			
			// Four strings, a boolean and an int. Absent fields give null, false and 0.
			case 2: {
			int end = ParcelReader.readHeader(parcel);
			boolean isPasswordSession = false;
			int screenWidth = 0;
			String viewportMeta = null;
			String imageLoadScript = null;
			String imageLoadUrl = null;
			String sessionToken = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: sessionToken = ParcelReader.readString(parcel, field); break;
					case 0x02: imageLoadUrl = ParcelReader.readString(parcel, field); break;
					case 0x03: imageLoadScript = ParcelReader.readString(parcel, field); break;
					case 0x04: viewportMeta = ParcelReader.readString(parcel, field); break;
					case 0x05: isPasswordSession = ParcelReader.readBoolean(parcel, field); break;
					case 0x06: screenWidth = ParcelReader.readInt(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			// The arguments follow field-id order 1 to 6, even though the locals are declared in a
			// different order.
			return new SignInInfo(sessionToken, imageLoadUrl, imageLoadScript, viewportMeta, isPasswordSession, screenWidth);
			}
			
			// The scope list stays null, not an empty list, when id 0x06 is absent.
			case 3: {
			int end = ParcelReader.readHeader(parcel);
			boolean offlineAccess = false;
			boolean forceRefresh = false;
			boolean serverAuthCode = false;
			String serverClientId = null;
			String accountStatus = null;
			String hostedDomain = null;
			ArrayList<String> scopeList = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: offlineAccess = ParcelReader.readBoolean(parcel, field); break;
					case 0x02: serverClientId = ParcelReader.readString(parcel, field); break;
					case 0x03: accountStatus = ParcelReader.readString(parcel, field); break;
					case 0x04: forceRefresh = ParcelReader.readBoolean(parcel, field); break;
					case 0x05: hostedDomain = ParcelReader.readString(parcel, field); break;
					// Reads a list of strings.
					case 0x06: scopeList = ParcelReader.readStringList(parcel, field); break;
					case 0x07: serverAuthCode = ParcelReader.readBoolean(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			// The arguments follow field-id order 1 to 7.
			return new AccountRequest(offlineAccess, serverClientId, accountStatus, forceRefresh, hostedDomain, scopeList, serverAuthCode);
			}
	
			// Absent fields give false and null.
			case 4: {
			int end = ParcelReader.readHeader(parcel);
			boolean isEdgeSecure = false;
			String tokenData = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: isEdgeSecure = ParcelReader.readBoolean(parcel, field); break;
					case 0x02: tokenData = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new TokenRequest(isEdgeSecure, tokenData);
			}
			
			// The byte array stays null when id 0x02 is absent. The constructor receives it before
			// passwordHash, matching id order.
			case 5: {
			int end = ParcelReader.readHeader(parcel);
			boolean persistKey = false;
			String passwordHash = null;
			byte[] keyHash = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: persistKey = ParcelReader.readBoolean(parcel, field); break;
					// Reads a byte array.
					case 0x02: keyHash = ParcelReader.readByteArray(parcel, field); break;
					case 0x03: passwordHash = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new CredentialRequest(persistKey, keyHash, passwordHash);
			}
			
			// A single boolean that is false when the parcel lacks id 0x01.
			case 6: {
			int end = ParcelReader.readHeader(parcel);
			boolean isEnabled = false;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: isEnabled = ParcelReader.readBoolean(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new ConsentFlag(isEnabled);
			}
			
			// Seven strings plus two nested values: a platform Uri at id 0x05 and an ImageUri at
			// id 0x09. Each value stays null when its id is absent.
			case 7: {
			int end = ParcelReader.readHeader(parcel);
			String metaData = null;
			String webFlag = null;
			String authToken = null;
			String language = null;
			Uri profilePic = null;
			String tokenScope = null;
			String loginToken = null;
			String recoveryToken = null;
			ImageUri phoneNumber = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: metaData = ParcelReader.readString(parcel, field); break;
					case 0x02: webFlag = ParcelReader.readString(parcel, field); break;
					case 0x03: authToken = ParcelReader.readString(parcel, field); break;
					case 0x04: language = ParcelReader.readString(parcel, field); break;
					case 0x05: profilePic = (Uri) ParcelReader.readParcelable(parcel, field, Uri.CREATOR); break;
					case 0x06: tokenScope = ParcelReader.readString(parcel, field); break;
					case 0x07: loginToken = ParcelReader.readString(parcel, field); break;
					case 0x08: recoveryToken = ParcelReader.readString(parcel, field); break;
					case 0x09: phoneNumber = (ImageUri) ParcelReader.readParcelable(parcel, field, ImageUri.CREATOR); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			// The arguments follow field-id order 1 to 9.
			return new ProfileInfo(metaData, webFlag, authToken, language, profilePic, tokenScope, loginToken, recoveryToken, phoneNumber);
			}
			
			// A single string, null when absent.
			case 8: {
			int end = ParcelReader.readHeader(parcel);
			String tokenData = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: tokenData = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new SessionToken(tokenData);
			}
			
			// Two strings at ids 0x01 and 0x02, each null when absent.
			case 9: {
			int end = ParcelReader.readHeader(parcel);
			String credentialId = null;
			String status = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: credentialId = ParcelReader.readString(parcel, field); break;
					case 0x02: status = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new ProviderCredential(credentialId, status);
			}
			
			// Three strings at ids 0x01 to 0x03, passed in that order.
			case 10: {
			int end = ParcelReader.readHeader(parcel);
			String displayName = null;
			String userId = null;
			String email = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: displayName = ParcelReader.readString(parcel, field); break;
					case 0x02: userId = ParcelReader.readString(parcel, field); break;
					case 0x03: email = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new ProfileUpdate(displayName, userId, email);
			}
			
			// Id 0x03 has no case here, so it is skipped along with any other unknown id.
			case 11: {
			int end = ParcelReader.readHeader(parcel);
			String displayName = null;
			String userId = null;
			String email = null;
			String photoUrl = null;
			boolean isVerified = false;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: displayName = ParcelReader.readString(parcel, field); break;
					case 0x02: userId = ParcelReader.readString(parcel, field); break;
					case 0x04: email = ParcelReader.readString(parcel, field); break;
					case 0x05: isVerified = ParcelReader.readBoolean(parcel, field); break;
					case 0x06: photoUrl = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			// The argument order differs from id order: photoUrl (id 0x06) comes before isVerified
			// (id 0x05). Keep this order if the constructor or the fields change.
			return new ExtendedCredential(displayName, userId, email, photoUrl, isVerified);
			}
			
			// createdAt is a long that stays 0L when id 0x03 is absent. The strings stay null.
			case 12: {
			int end = ParcelReader.readHeader(parcel);
			String providerId = null;
			String type = null;
			String state = null;
			long createdAt = 0l;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: providerId = ParcelReader.readString(parcel, field); break;
					case 0x02: type = ParcelReader.readString(parcel, field); break;
					case 0x03: createdAt = ParcelReader.readLong(parcel, field); break;
					case 0x04: state = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			// The arguments follow field-id order 1 to 4.
			return new TimedProviderInfo(providerId, type, createdAt, state);
			}
			
			// A single string at id 0x01, null when absent.
			case 13: {
			int end = ParcelReader.readHeader(parcel);
			String userId = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: userId = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new UserIdHolder(userId);
			}
			
			// Same layout as kind 12 except that id 0x04 holds a nested b1_2 read through its
			// CREATOR instead of a string.
			case 14: {
			int end = ParcelReader.readHeader(parcel);
			String providerId = null;
			String type = null;
			b1_2 data = null;
			long createdAt = 0l;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: providerId = ParcelReader.readString(parcel, field); break;
					case 0x02: type = ParcelReader.readString(parcel, field); break;
					case 0x03: createdAt = ParcelReader.readLong(parcel, field); break;
					case 0x04: data = (b1_2) ParcelReader.readParcelable(parcel, field, b1_2.CREATOR); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new TimedProviderRequest(providerId, type, createdAt, data);
			}
			
			// Two strings at ids 0x01 and 0x02, passed in that order.
			case 15: {
			int end = ParcelReader.readHeader(parcel);
			String providerId = null;
			String type = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: providerId = ParcelReader.readString(parcel, field); break;
					case 0x02: type = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new ProviderPair(providerId, type);
			}
			
			// The largest flat layout, ids 0x01 to 0x0B. Absent strings stay null, the two
			// booleans false and statusCode 0.
			case 16: {
			int end = ParcelReader.readHeader(parcel);
			String idToken = null;
			String accessToken = null;
			String sessionToken = null;
			String phoneNumber = null;
			boolean verified = false;
			String photoUrl = null;
			boolean friendFlag = false;
			String errorInfo = null;
			int statusCode = 0;
			String username = null;
			String connection = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: idToken = ParcelReader.readString(parcel, field); break;
					case 0x02: accessToken = ParcelReader.readString(parcel, field); break;
					case 0x03: sessionToken = ParcelReader.readString(parcel, field); break;
					case 0x04: phoneNumber = ParcelReader.readString(parcel, field); break;
					case 0x05: verified = ParcelReader.readBoolean(parcel, field); break;
					case 0x06: photoUrl = ParcelReader.readString(parcel, field); break;
					case 0x07: friendFlag = ParcelReader.readBoolean(parcel, field); break;
					case 0x08: errorInfo = ParcelReader.readString(parcel, field); break;
					case 0x09: statusCode = ParcelReader.readInt(parcel, field); break;
					case 0x0A: username = ParcelReader.readString(parcel, field); break;
					case 0x0B: connection = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			// The eleven arguments follow field-id order.
			return new AuthResponse(idToken, accessToken, sessionToken, phoneNumber, verified, photoUrl, friendFlag, errorInfo, statusCode, username, connection);
			}
			
			// Id 0x04 holds a nested c1_2 read through its CREATOR. The other six fields are
			// strings that stay null when absent.
			case 17: {
			int end = ParcelReader.readHeader(parcel);
			String displayName = null;
			String email = null;
			String userId = null;
			c1_2 accountDetails = null;
			String locale = null;
			String phoneNumber = null;
			String photoUrl = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: displayName = ParcelReader.readString(parcel, field); break;
					case 0x02: email = ParcelReader.readString(parcel, field); break;
					case 0x03: userId = ParcelReader.readString(parcel, field); break;
					case 0x04: accountDetails = (c1_2) ParcelReader.readParcelable(parcel, field, c1_2.CREATOR); break;
					case 0x05: locale = ParcelReader.readString(parcel, field); break;
					case 0x06: phoneNumber = ParcelReader.readString(parcel, field); break;
					case 0x07: photoUrl = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			// The arguments follow field-id order 1 to 7.
			return new UserProfile(displayName, email, userId, accountDetails, locale, phoneNumber, photoUrl);
			}
					
			// Four strings and one boolean. emailVerified is false when id 0x05 is absent.
			case 18: {
			int end = ParcelReader.readHeader(parcel);
			String uid = null;
			String providerId = null;
			String displayName = null;
			String email = null;
			boolean emailVerified = false;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: uid = ParcelReader.readString(parcel, field); break;
					case 0x02: providerId = ParcelReader.readString(parcel, field); break;
					case 0x03: displayName = ParcelReader.readString(parcel, field); break;
					case 0x04: email = ParcelReader.readString(parcel, field); break;
					case 0x05: emailVerified = ParcelReader.readBoolean(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new ProviderInfo(uid, providerId, displayName, email, emailVerified);
			}
			
			// A single string at id 0x01, null when absent.
			case 19: {
			int end = ParcelReader.readHeader(parcel);
			String uid = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: uid = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new ProviderIdHolder(uid);
			}
					
			// Ids start at 0x02; id 0x01 has no case and is skipped. expiration stays 0L and
			// grantedScopes stays null when they are absent.
			case 20: {
			int end = ParcelReader.readHeader(parcel);
			String displayName = null;
			String email = null;
			String givenName = null;
			String familyName = null;
			Uri photoUri = null;
			String tokenId = null;
			String serverAuthCode = null;
			long expiration = 0l;
			String uid = null;
			ArrayList<Scope> grantedScopes = null;
			String type = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x02: displayName = ParcelReader.readString(parcel, field); break;
					case 0x03: email = ParcelReader.readString(parcel, field); break;
					case 0x04: givenName = ParcelReader.readString(parcel, field); break;
					case 0x05: familyName = ParcelReader.readString(parcel, field); break;
					case 0x06: photoUri = (Uri) ParcelReader.readParcelable(parcel, field, Uri.CREATOR); break;
					case 0x07: tokenId = ParcelReader.readString(parcel, field); break;
					case 0x08: expiration = ParcelReader.readLong(parcel, field); break;
					case 0x09: uid = ParcelReader.readString(parcel, field); break;
					// Reads a list whose elements are each rebuilt by Scope.CREATOR.
					case 0x0A: grantedScopes = ParcelReader.readTypedList(parcel, field, Scope.CREATOR); break;
					case 0x0B: serverAuthCode = ParcelReader.readString(parcel, field); break;
					case 0x0C: type = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			// The arguments follow field-id order 0x02 to 0x0C.
			return new GoogleSignInAccount(displayName, email, givenName, familyName, photoUri, tokenId, expiration, uid, grantedScopes, serverAuthCode, type);
			}
			
			// versionCode is declared late but sits at id 0x01 and is the constructor's first
			// argument.
			case 21: {
			int end = ParcelReader.readHeader(parcel);
			ArrayList<Scope> requestedScopes = null;
			Account account = null;
			boolean idTokenRequested = false;
			boolean removeBasicProfile = false;
			boolean tokenRequested = false;
			String tokenPrompt = null;
			int versionCode = 0;
			String publicKey = null;
			String extraData = null;
			ArrayList<SignInOptionsState> optionsList = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: versionCode = ParcelReader.readInt(parcel, field); break;
					case 0x02: requestedScopes = ParcelReader.readTypedList(parcel, field, Scope.CREATOR); break;
					case 0x03: account = (Account) ParcelReader.readParcelable(parcel, field, Account.CREATOR); break;
					case 0x04: idTokenRequested = ParcelReader.readBoolean(parcel, field); break;
					case 0x05: removeBasicProfile = ParcelReader.readBoolean(parcel, field); break;
					case 0x06: tokenRequested = ParcelReader.readBoolean(parcel, field); break;
					case 0x07: tokenPrompt = ParcelReader.readString(parcel, field); break;
					case 0x08: publicKey = ParcelReader.readString(parcel, field); break;
					// Elements are rebuilt by SignInOptionsState.CREATOR.
					case 0x09: optionsList = ParcelReader.readTypedList(parcel, field, SignInOptionsState.CREATOR); break;
					case 0x0A: extraData = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			// The optionsList is passed through GoogleSignInOptions.d before it reaches the
			// constructor. The other arguments follow field-id order.
			return new GoogleSignInOptions(versionCode, requestedScopes,
			account, idTokenRequested, removeBasicProfile, tokenRequested, tokenPrompt, publicKey, GoogleSignInOptions.d(optionsList), extraData);
			}
			
			// Only ids 0x04, 0x07 and 0x08 are read. Unlike the other branches, the two strings
			// start as empty strings, so an absent string arrives as empty rather than null.
			// accountInfo still stays null.
			case 22: {
			int end = ParcelReader.readHeader(parcel);
			String versionCode = "";
			GoogleSignInAccount accountInfo = null;
			String credentialId = "";
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x04: versionCode = ParcelReader.readString(parcel, field); break;
					// The nested account is rebuilt by GoogleSignInAccount.CREATOR.
					case 0x07: accountInfo = (GoogleSignInAccount) ParcelReader.readParcelable(parcel, field, GoogleSignInAccount.CREATOR); break;
					case 0x08: credentialId = ParcelReader.readString(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new SignInAccount(versionCode, accountInfo, credentialId);
			}
			
			// Two ints default to 0. The Bundle stays null when id 0x03 is absent.
			case 23: {
			int end = ParcelReader.readHeader(parcel);
			int signInMode = 0;
			int resultCode = 0;
			Bundle extras = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: signInMode = ParcelReader.readInt(parcel, field); break;
					case 0x02: resultCode = ParcelReader.readInt(parcel, field); break;
					// Reads a Bundle.
					case 0x03: extras = ParcelReader.readBundle(parcel, field); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new SignInOptionsState(signInMode, resultCode, extras);
			}
					
			// Only ids 0x02 and 0x05 are read; the rest are skipped.
			case 24: {
			int end = ParcelReader.readHeader(parcel);
			String accountName = null;
			GoogleSignInOptions options = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x02: accountName = ParcelReader.readString(parcel, field); break;
					// The nested options are rebuilt by GoogleSignInOptions.CREATOR.
					case 0x05: options = (GoogleSignInOptions) ParcelReader.readParcelable(parcel, field, GoogleSignInOptions.CREATOR); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new SignInConfiguration(accountName, options);
			}
					
			// A single Intent at id 0x01, rebuilt by Intent.CREATOR and null when absent.
			case 25: {
			int end = ParcelReader.readHeader(parcel);
			Intent signInIntent = null;
			while (parcel.dataPosition() < end) {
				int field = parcel.readInt();
				switch ((char) field) {
					default:
					ParcelReader.skipField(parcel, field);
					break;
					case 0x01: signInIntent = (Intent) ParcelReader.readParcelable(parcel, field, Intent.CREATOR); break;
				}
			}
			ParcelReader.finishHeader(parcel, end);
			return new IntentHolder(signInIntent);
			}
			
			// Has no header and no field loop. The parcel must hold a binder at the current
			// position, as written by Parcel.writeStrongBinder. Nothing after it is consumed.
			case 26: {
			IBinder imageLoadBinder = parcel.readStrongBinder();
			return new BinderHolder(imageLoadBinder);
			}
		}
	}

	/**
	 * Returns an array of the same type that createFromParcel builds for this kind. Every element
	 * starts null, and a negative count throws NegativeArraySizeException. Adding a kind means
	 * adding a case to both switches.
	 */
	@Override
	public final Object[] newArray(int count) {
		switch (kind) {
			// Matches the AuthState fallback in createFromParcel for every kind without its own
			// case.
			default:
			return new AuthState[count];
			
			case 0: return new SignInRequest[count];
			case 1: return new PendingIntentHolder[count];
			case 2: return new SignInInfo[count];
			case 3: return new AccountRequest[count];
			case 4: return new TokenRequest[count];
			case 5: return new CredentialRequest[count];
			case 6: return new ConsentFlag[count];
			case 7: return new ProfileInfo[count];
			case 8: return new SessionToken[count];
			case 9: return new ProviderCredential[count];
			case 10: return new ProfileUpdate[count];
			case 11: return new ExtendedCredential[count];
			case 12: return new TimedProviderInfo[count];
			case 13: return new UserIdHolder[count];
			case 14: return new TimedProviderRequest[count];
			case 15: return new ProviderPair[count];
			case 16: return new AuthResponse[count];
			case 17: return new UserProfile[count];
			case 18: return new ProviderInfo[count];
			case 19: return new ProviderIdHolder[count];
			case 20: return new GoogleSignInAccount[count];
			case 21: return new GoogleSignInOptions[count];
			case 22: return new SignInAccount[count];
			case 23: return new SignInOptionsState[count];
			case 24: return new SignInConfiguration[count];
			case 25: return new IntentHolder[count];
			case 26: return new BinderHolder[count];
		}
	}

}
