/*
 * Rebuilds objects from a Parcel for 29 numbered kinds plus a fallback, and writes ClientSettings
 * in the framed layout that kind 13 reads back. Most kinds read a framed object: readObjectHeader
 * gives the end position, a loop reads one int header per field and dispatches on its low 16 bits,
 * unknown ids are skipped, and finishObjectHeader closes the object. Kinds 2–4, 19, 20 and 28 and
 * the fallback read a fixed sequence with no ids, so their read order must match the writer
 * exactly, while kinds 25–27 hand the parcel to constructors. The only state is the kind fixed at
 * construction, and newArray has to map each kind to the same type that createFromParcel returns.
 */
package app.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import b6.IntArrayFlags
import b6.MultiArrayFlags
import b6.SimpleIntFlags
import b8.AccountRecord
import b8.BinderRequest
import b8.ClientSettings
import b8.ExtendedRecord
import b8.ListCarrier
import b8.ResultBundle
import b8.StringLongCarrier
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.firebase.messaging.RemoteMessage
import compat.ParcelReader
import compat.ParcelWriter
import d9.IntentEvent
import d9.ParcelEventWithCode
import d9.PendingIntentEvent
import d9.StringListEvent
import f.IntentSenderRequest
import f.IntentWithCode
import f8.BoolIntResult
import f8.IntBoolResult
import f8.PendingIntentResult
import g8.ListStringResult
import h4.ParcelBackedInt
import i5.ParcelItem
import i5.ParcelItemB
import i5.ParcelableDataSet
import i5.StringIntPair

/** Creator shared by several parcelable types; [kind] selects the type that is read and whose arrays are made. */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Each numbered branch returns its own object, so only kinds that match no branch reach the
     * fallback after the when. In the framed branches, fields may arrive in any order, a repeated
     * id overwrites the earlier value, and an absent id leaves the local default shown in that
     * branch.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (this.kind) {
            0 -> {
                // The returned end is the position just past this object, and every field loop
                // below runs until dataPosition reaches it.
                val end = ParcelReader.readObjectHeader(parcel)
                var channel: Int? = null
                var filter: String? = null
                var pi: PendingIntent? = null
                var layout = 0
                var style = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> layout = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> style = ParcelReader.readIntField(parcel, header)
                        '\u0003' -> pi = ParcelReader.readParcelableField(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                        '\u0004' -> filter = ParcelReader.readStringField(parcel, header)
                        '\u0005' -> {
                            // Field 5 is a nullable Int. A size of 0 stands for null, and any
                            // other size is checked against the 4 bytes of an Int before the value
                            // is read.
                            val size = ParcelReader.readFieldSize(parcel, header)
                            if (size == 0) {
                                channel = null
                            } else {
                                ParcelReader.validateFieldSize(parcel, size, 4)
                                // The value is boxed so that a stored 0 stays distinct from an
                                // absent or null channel.
                                channel = Integer.valueOf(parcel.readInt())
                            }
                        }
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                // This runs only after the loop has reached end, and it closes the framed object
                // against that same end position.
                ParcelReader.finishObjectHeader(parcel, end)
                return BinderHolder(layout, style, pi, filter, channel)
            }
            1 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var rating = 0
                var tag: String? = null
                // When field 3 is absent, time stays -1 instead of 0, so the result can tell a
                // missing time from a zero time.
                var time: Long = -1
                var type = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> tag = ParcelReader.readStringField(parcel, header)
                        '\u0002' -> rating = ParcelReader.readIntField(parcel, header)
                        '\u0003' -> time = ParcelReader.readLongField(parcel, header)
                        '\u0004' -> type = ParcelReader.readBooleanField(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // Constructor order is tag, rating, time, type, which differs from the field ids:
                // tag is id 1 and rating is id 2.
                return TimedEvent(tag, rating, time, type)
            }
            2 -> {
                // Kind 2 has no framing. It reads three ints in fixed order, and enabled is true
                // only when the third int is exactly 1, so a stored 2 reads as false.
                val value = SimpleIntFlags()
                value.mode = parcel.readInt()
                value.limit = parcel.readInt()
                value.enabled = parcel.readInt() == 1
                return value
            }
            3 -> {
                val value = IntArrayFlags()
                value.mask = parcel.readInt()
                value.limit = parcel.readInt()
                value.enabled = parcel.readInt() == 1
                // Parcel.readIntArray reads its own length prefix and fails when that length
                // differs from the array's size, so the stream carries the count here and again
                // before the values. A count of 0 or less reads no array and leaves values as
                // IntArrayFlags sets it.
                val count = parcel.readInt()
                if (count > 0) {
                    value.values = IntArray(count)
                    parcel.readIntArray(value.values)
                }
                return value
            }
            4 -> {
                // Kind 4 reads in this fixed order: mode, limit, valueCount with its array,
                // flagCount with its array, three int booleans, then a list. Each count is stored
                // even when it is 0 or negative, but an array is read only for a positive count.
                val value = MultiArrayFlags()
                value.mode = parcel.readInt()
                value.limit = parcel.readInt()
                val valueCount = parcel.readInt()
                value.valueCount = valueCount
                if (valueCount > 0) {
                    value.values = IntArray(valueCount)
                    parcel.readIntArray(value.values)
                }
                val flagCount = parcel.readInt()
                value.flagCount = flagCount
                if (flagCount > 0) {
                    value.flagValues = IntArray(flagCount)
                    parcel.readIntArray(value.flagValues)
                }
                // Each boolean is true only for an int of exactly 1, like the flags in kinds 2 and
                // 3.
                value.enabled = parcel.readInt() == 1
                value.strict = parcel.readInt() == 1
                value.locked = parcel.readInt() == 1
                // The class loader of IntArrayFlags is the one used to resolve the classes of the
                // list elements.
                value.names = parcel.readArrayList(IntArrayFlags::class.java.classLoader)
                return value
            }
            5 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var state: ArrayList<ExtendedRecord>? = null
                var severity = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> severity = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> state = ParcelReader.readTypedListField(parcel, header, ExtendedRecord.CREATOR)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                return ListCarrier(severity, state)
            }
            6 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var eventName: String? = null
                var active = false
                var latitude = 0
                var longitude = 0L
                var category = 0
                // Fields 1 to 5 map to category, eventName, longitude, latitude and active. The
                // constructor below takes them in that same id order.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> category = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> eventName = ParcelReader.readStringField(parcel, header)
                        '\u0003' -> longitude = ParcelReader.readLongField(parcel, header)
                        '\u0004' -> latitude = ParcelReader.readIntField(parcel, header)
                        '\u0005' -> active = ParcelReader.readBooleanField(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                return StringLongCarrier(category, eventName, longitude, latitude, active)
            }
            7 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var height = 0
                var width = 0
                var leftPad = 0
                // topPad (field 9) defaults to -1 when absent, while the other numeric fields
                // default to 0.
                var topPad = -1
                var rightPad = 0
                var text1: String? = null
                var text2: String? = null
                var score = 0L
                var rgb = 0L
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // The escapes '\b' and '\t' are field ids 8 and 9. The constructor takes all
                    // nine fields in id order, from width (1) to topPad (9).
                    when (header.toChar()) {
                        '\u0001' -> width = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> height = ParcelReader.readIntField(parcel, header)
                        '\u0003' -> leftPad = ParcelReader.readIntField(parcel, header)
                        '\u0004' -> rgb = ParcelReader.readLongField(parcel, header)
                        '\u0005' -> score = ParcelReader.readLongField(parcel, header)
                        '\u0006' -> text1 = ParcelReader.readStringField(parcel, header)
                        '\u0007' -> text2 = ParcelReader.readStringField(parcel, header)
                        '\b' -> rightPad = ParcelReader.readIntField(parcel, header)
                        '\t' -> topPad = ParcelReader.readIntField(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                return ExtendedRecord(width, height, leftPad, rgb, score, text1, text2, rightPad, topPad)
            }
            8 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var type = 0
                var account: Account? = null
                var signInAccount: GoogleSignInAccount? = null
                var state = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> state = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> account = ParcelReader.readParcelableField(parcel, header, Account.CREATOR) as Account?
                        '\u0003' -> type = ParcelReader.readIntField(parcel, header)
                        '\u0004' -> signInAccount = ParcelReader.readParcelableField(parcel, header, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                return AccountRecord(state, account, type, signInAccount)
            }
            9 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var mode = 0
                var requestCode = false
                var featureType = false
                var binderHolder: BinderHolder? = null
                var binder: IBinder? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> mode = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> {
                            // Field 2 holds a binder. A size of 0 means null and nothing more is
                            // read. Otherwise the position is moved to position + size after
                            // readStrongBinder, so the next header starts at the field's end
                            // whatever the binder read consumed; with size 8 at position 100,
                            // reading resumes at 108.
                            val size = ParcelReader.readFieldSize(parcel, header)
                            val position = parcel.dataPosition()
                            if (size == 0) {
                                binder = null
                            } else {
                                binder = parcel.readStrongBinder()
                                parcel.setDataPosition(position + size)
                            }
                        }
                        '\u0003' -> binderHolder = ParcelReader.readParcelableField(parcel, header, BinderHolder.CREATOR) as BinderHolder?
                        '\u0004' -> requestCode = ParcelReader.readBooleanField(parcel, header)
                        '\u0005' -> featureType = ParcelReader.readBooleanField(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // Constructor order is mode (1), binder (2), binderHolder (3), requestCode (4),
                // featureType (5).
                return BinderRequest(mode, binder, binderHolder, requestCode, featureType)
            }
            10 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var version = 0
                var invocationTelemetry = false
                var timingTelemetry = false
                var batchPeriodMillis = 0
                var maxInvocationsInBatch = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> invocationTelemetry = ParcelReader.readBooleanField(parcel, header)
                        '\u0003' -> timingTelemetry = ParcelReader.readBooleanField(parcel, header)
                        '\u0004' -> batchPeriodMillis = ParcelReader.readIntField(parcel, header)
                        '\u0005' -> maxInvocationsInBatch = ParcelReader.readIntField(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // All five fields default to 0 or false when absent, and the constructor takes
                // them in id order 1 to 5.
                return RootTelemetryConfiguration(version, invocationTelemetry, timingTelemetry, batchPeriodMillis, maxInvocationsInBatch)
            }
            11 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var bundle: Bundle? = null
                var data: ConnectionTelemetryConfiguration? = null
                var count = 0
                var events: Array<TimedEvent>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> bundle = ParcelReader.readBundleField(parcel, header)
                        '\u0002' -> events = ParcelReader.readTypedArrayField(parcel, header, TimedEvent.CREATOR) as Array<TimedEvent>?
                        '\u0003' -> count = ParcelReader.readIntField(parcel, header)
                        '\u0004' -> data = ParcelReader.readParcelableField(parcel, header, ConnectionTelemetryConfiguration.CREATOR) as ConnectionTelemetryConfiguration?
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // This kind fills a ResultBundle by assigning properties after the loop rather
                // than through a constructor, so fields not set here keep whatever ResultBundle
                // sets for them.
                val result = ResultBundle()
                result.data = bundle
                result.events = events
                result.count = count
                result.record = data
                return result
            }
            12 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var rootConfig: RootTelemetryConfiguration? = null
                var invocationTelemetry = false
                var timingTelemetry = false
                var keyAllowlist: IntArray? = null
                var maxInvocationsLogged = 0
                var keyDisallowlist: IntArray? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> rootConfig = ParcelReader.readParcelableField(parcel, header, RootTelemetryConfiguration.CREATOR) as RootTelemetryConfiguration?
                        '\u0002' -> invocationTelemetry = ParcelReader.readBooleanField(parcel, header)
                        '\u0003' -> timingTelemetry = ParcelReader.readBooleanField(parcel, header)
                        '\u0004' -> {
                            // Fields 4 and 6 share one pattern. A size of 0 gives null; otherwise
                            // createIntArray reads a length-prefixed array, and the position is
                            // then set to the field's end so any padding within the field is
                            // passed over.
                            val size = ParcelReader.readFieldSize(parcel, header)
                            val position = parcel.dataPosition()
                            if (size == 0) {
                                keyAllowlist = null
                            } else {
                                keyAllowlist = parcel.createIntArray()
                                parcel.setDataPosition(position + size)
                            }
                        }
                        '\u0005' -> maxInvocationsLogged = ParcelReader.readIntField(parcel, header)
                        '\u0006' -> {
                            val size = ParcelReader.readFieldSize(parcel, header)
                            val position = parcel.dataPosition()
                            if (size == 0) {
                                keyDisallowlist = null
                            } else {
                                keyDisallowlist = parcel.createIntArray()
                                parcel.setDataPosition(position + size)
                            }
                        }
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // Constructor order is rootConfig (1), the two telemetry flags (2, 3), allowlist
                // (4), maxInvocationsLogged (5), disallowlist (6).
                return ConnectionTelemetryConfiguration(rootConfig, invocationTelemetry, timingTelemetry, keyAllowlist, maxInvocationsLogged, keyDisallowlist)
            }
            13 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                // When fields 6, 7 or 10 are missing, the defaults hold: attrs is an empty Bundle
                // rather than null, and scopes and features come from the ClientSettings defaults.
                var attrs: Bundle? = Bundle()
                var scopes: Array<Scope>? = ClientSettings.defaultScopes
                var features: Array<TimedEvent>? = ClientSettings.defaultFeatures
                var callingPackage: String? = null
                var binder: IBinder? = null
                var account: Account? = null
                // resolvedFeatures starts from the default features value, not from field 10. So
                // if field 11 is absent, the result holds defaultFeatures even when field 10 was
                // read.
                var resolvedFeatures: Array<TimedEvent>? = features
                var version = 0
                var sessionId = 0
                var flags = 0
                var verifyAccount = false
                var maxResults = 0
                var requiresAuth = false
                var accountName: String? = null
                while (true) {
                    // This stops at the same point as the other loops: once dataPosition is no
                    // longer below end.
                    if (parcel.dataPosition() < end == false) {
                        break
                    }
                    val header = parcel.readInt()
                    // No branch handles id 9, so a field 9 goes to skipField, and writeParcel
                    // below never writes id 9.
                    when (header.toChar()) {
                        '\u0001' -> version = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> sessionId = ParcelReader.readIntField(parcel, header)
                        '\u0003' -> flags = ParcelReader.readIntField(parcel, header)
                        '\u0004' -> callingPackage = ParcelReader.readStringField(parcel, header)
                        '\u0005' -> {
                            // The binder field uses the same size and position pattern as kind 9:
                            // size 0 gives null, otherwise reading resumes at the field's end.
                            val size = ParcelReader.readFieldSize(parcel, header)
                            val position = parcel.dataPosition()
                            if (size == 0) {
                                binder = null
                            } else {
                                binder = parcel.readStrongBinder()
                                parcel.setDataPosition(position + size)
                            }
                        }
                        '\u0006' -> scopes = ParcelReader.readTypedArrayField(parcel, header, Scope.CREATOR) as Array<Scope>?
                        '\u0007' -> attrs = ParcelReader.readBundleField(parcel, header)
                        '\b' -> account = ParcelReader.readParcelableField(parcel, header, Account.CREATOR) as Account?
                        '\n' -> features = ParcelReader.readTypedArrayField(parcel, header, TimedEvent.CREATOR) as Array<TimedEvent>?
                        '\u000b' -> resolvedFeatures = ParcelReader.readTypedArrayField(parcel, header, TimedEvent.CREATOR) as Array<TimedEvent>?
                        '\u000c' -> verifyAccount = ParcelReader.readBooleanField(parcel, header)
                        '\r' -> maxResults = ParcelReader.readIntField(parcel, header)
                        '\u000e' -> requiresAuth = ParcelReader.readBooleanField(parcel, header)
                        '\u000f' -> accountName = ParcelReader.readStringField(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // Field 7 ends up in the attrs argument; writeParcel takes that field from
                // settings.extras.
                return ClientSettings(version, sessionId, flags, callingPackage, binder, scopes, attrs, account, features, resolvedFeatures, verifyAccount, maxResults, requiresAuth, accountName)
            }
            14 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var bundle: Bundle? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Only field 2 is read here. Any other id, including 1, is skipped, so bundle
                    // stays null when field 2 is missing.
                    if (header.toChar() == '\u0002') {
                        bundle = ParcelReader.readBundleField(parcel, header)
                    } else {
                        ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // RemoteMessage is built from the bundle alone, which may be null.
                return RemoteMessage(bundle)
            }
            15 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var code = 0
                var intent: Intent? = null
                var resultCode = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> code = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> resultCode = ParcelReader.readIntField(parcel, header)
                        '\u0003' -> intent = ParcelReader.readParcelableField(parcel, header, Intent.CREATOR) as Intent?
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // Constructor order is code (1), resultCode (2), intent (3).
                return IntentEvent(code, resultCode, intent)
            }
            16 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var message: ArrayList<String>? = null
                var status: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> message = ParcelReader.readStringListField(parcel, header)
                        '\u0002' -> status = ParcelReader.readStringField(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // StringListEvent takes status (field 2) before message (field 1).
                return StringListEvent(status, message)
            }
            17 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var data: AccountRecord? = null
                var state = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> state = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> data = ParcelReader.readParcelableField(parcel, header, AccountRecord.CREATOR) as AccountRecord?
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // The nested AccountRecord is read through AccountRecord.CREATOR inside field 2.
                return ParcelEventWithCode(state, data)
            }
            18 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var x = 0
                var binderHolder: BinderHolder? = null
                var request: BinderRequest? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> x = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> binderHolder = ParcelReader.readParcelableField(parcel, header, BinderHolder.CREATOR) as BinderHolder?
                        '\u0003' -> request = ParcelReader.readParcelableField(parcel, header, BinderRequest.CREATOR) as BinderRequest?
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // Constructor order is x (1), binderHolder (2), request (3), and each nested
                // object may be null if its field is absent.
                return PendingIntentEvent(x, binderHolder, request)
            }
            19 -> {
                // Kind 19 has no framing. The code comes first, then a presence int: any nonzero
                // value means an Intent follows, and 0 leaves data null without reading further.
                val code = parcel.readInt()
                var data: Intent? = null
                if (parcel.readInt() != 0) {
                    data = Intent.CREATOR.createFromParcel(parcel)
                }
                return IntentWithCode(data, code)
            }
            20 -> {
                // The sender is read with IntentSender's loader and cast to a non-null type, so a
                // null entry makes the cast throw. fillInIntent may be null.
                val sender = parcel.readParcelable<Parcelable>(IntentSender::class.java.classLoader) as IntentSender
                val fillInIntent = parcel.readParcelable<Parcelable>(Intent::class.java.classLoader) as Intent?
                val flagsMask = parcel.readInt()
                // Two ints follow the intents, first the mask and then the values, and they are
                // passed to the request in that order.
                val flagsValues = parcel.readInt()
                return IntentSenderRequest(sender, fillInIntent, flagsMask, flagsValues)
            }
            21 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var ok = false
                var pending = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> ok = ParcelReader.readBooleanField(parcel, header)
                        '\u0002' -> pending = ParcelReader.readIntField(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // BoolIntResult takes pending (field 2) before ok (field 1).
                return BoolIntResult(pending, ok)
            }
            22 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var intent: PendingIntent? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    if (header.toChar() == '\u0001') {
                        intent = ParcelReader.readParcelableField(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                    } else {
                        ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // The result holds a null PendingIntent when field 1 is absent.
                return PendingIntentResult(intent)
            }
            23 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var count = 0
                var selected = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> count = ParcelReader.readIntField(parcel, header)
                        '\u0002' -> selected = ParcelReader.readBooleanField(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // Constructor order is count (1), selected (2).
                return IntBoolResult(count, selected)
            }
            24 -> {
                val end = ParcelReader.readObjectHeader(parcel)
                var events: ArrayList<TimedEvent>? = null
                var name: String? = null
                var role = false
                var text: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> events = ParcelReader.readTypedListField(parcel, header, TimedEvent.CREATOR)
                        '\u0002' -> role = ParcelReader.readBooleanField(parcel, header)
                        '\u0003' -> text = ParcelReader.readStringField(parcel, header)
                        '\u0004' -> name = ParcelReader.readStringField(parcel, header)
                        else -> ParcelReader.skipField(parcel, header)
                    }
                }
                ParcelReader.finishObjectHeader(parcel, end)
                // Constructor order is events (1), role (2), text (3), name (4). This differs from
                // the order the locals are declared in.
                return ListStringResult(events, role, text, name)
            }
            25 -> {
                // The constructor reads from the parcel first, and only then is the trailing int
                // read into value, so these two reads must stay in this order.
                val i = ParcelBackedInt(parcel)
                i.value = parcel.readInt()
                return i
            }
            // Kinds 26 and 27 hand the whole read to their constructors, which decide how much of
            // the parcel they consume.
            26 -> return ParcelItem(parcel)
            27 -> return ParcelItemB(parcel)
            28 -> {
                // Kind 28 reads a string and then an int with no framing.
                val pair = StringIntPair()
                pair.text = parcel.readString()
                pair.count = parcel.readInt()
                return pair
            }
            else -> {}
        }
        // This is reached only for a kind outside 0 to 28, such as a negative kind or 29.
        val data = ParcelableDataSet()
        data.title = null
        data.labels = ArrayList()
        data.entries = ArrayList()
        // Reads happen in a fixed order: names, tags, items, version, title, labels, entries,
        // pairs. The create* calls return null when the stream marks that list or array as null.
        data.names = parcel.createStringArrayList()
        data.tags = parcel.createStringArrayList()
        // Items are built through ParcelItem.CREATOR, and entries and pairs through the CREATORs
        // of their own types, which set the format of each element.
        data.items = parcel.createTypedArray(ParcelItem.CREATOR)
        data.version = parcel.readInt()
        data.title = parcel.readString()
        data.labels = parcel.createStringArrayList()
        data.entries = parcel.createTypedArrayList(ParcelItemB.CREATOR)
        data.pairs = parcel.createTypedArrayList(StringIntPair.CREATOR)
        return data
    }

    /**
     * This uses the same kind-to-type mapping as createFromParcel, so typed arrays built by Parcel
     * get elements of the right class. Each array has size elements, all null until they are
     * filled.
     */
    override fun newArray(size: Int): Array<out Any?> {
        when (this.kind) {
            0 -> return arrayOfNulls<BinderHolder>(size)
            1 -> return arrayOfNulls<TimedEvent>(size)
            2 -> return arrayOfNulls<SimpleIntFlags>(size)
            3 -> return arrayOfNulls<IntArrayFlags>(size)
            4 -> return arrayOfNulls<MultiArrayFlags>(size)
            5 -> return arrayOfNulls<ListCarrier>(size)
            6 -> return arrayOfNulls<StringLongCarrier>(size)
            7 -> return arrayOfNulls<ExtendedRecord>(size)
            8 -> return arrayOfNulls<AccountRecord>(size)
            9 -> return arrayOfNulls<BinderRequest>(size)
            10 -> return arrayOfNulls<RootTelemetryConfiguration>(size)
            11 -> return arrayOfNulls<ResultBundle>(size)
            12 -> return arrayOfNulls<ConnectionTelemetryConfiguration>(size)
            13 -> return arrayOfNulls<ClientSettings>(size)
            14 -> return arrayOfNulls<RemoteMessage>(size)
            15 -> return arrayOfNulls<IntentEvent>(size)
            16 -> return arrayOfNulls<StringListEvent>(size)
            17 -> return arrayOfNulls<ParcelEventWithCode>(size)
            18 -> return arrayOfNulls<PendingIntentEvent>(size)
            19 -> return arrayOfNulls<IntentWithCode>(size)
            20 -> return arrayOfNulls<IntentSenderRequest>(size)
            21 -> return arrayOfNulls<BoolIntResult>(size)
            22 -> return arrayOfNulls<PendingIntentResult>(size)
            23 -> return arrayOfNulls<IntBoolResult>(size)
            24 -> return arrayOfNulls<ListStringResult>(size)
            25 -> return arrayOfNulls<ParcelBackedInt>(size)
            26 -> return arrayOfNulls<ParcelItem>(size)
            27 -> return arrayOfNulls<ParcelItemB>(size)
            28 -> return arrayOfNulls<StringIntPair>(size)
            else -> return arrayOfNulls<ParcelableDataSet>(size)
        }
    }

    companion object {
        /** Writes [settings] as a header-framed object whose fields are read back by kind 13. */
        @JvmStatic
        fun writeParcel(settings: ClientSettings, sink: Parcel, writeFlags: Int) {
            var binderStart: Int
            // beginHeader returns the start position, which the closing endHeader call needs to
            // finish the object. The constant is passed exactly as given.
            var start = ParcelWriter.beginHeader(sink, 20293)
            var value = settings.version
            // Each fixed int field gets a header with id and size 4, then the int itself, which is
            // the shape kind 13 reads with readIntField.
            ParcelWriter.writeHeader(sink, 1, 4)
            sink.writeInt(value)
            value = settings.sessionId
            ParcelWriter.writeHeader(sink, 2, 4)
            sink.writeInt(value)
            value = settings.flags
            ParcelWriter.writeHeader(sink, 3, 4)
            sink.writeInt(value)
            // The string field goes through writeField, which owns how a null callingPackage is
            // encoded.
            ParcelWriter.writeField(sink, 4, settings.callingPackage)
            // The binder field is written only when it is non-null. If it is omitted, kind 13
            // keeps its null default.
            if (settings.binder != null) {
                // The field is opened with id 5 and closed by endHeader at binderStart once the
                // binder is written, so the binder's size ends up in the field's header.
                binderStart = ParcelWriter.beginHeader(sink, 5)
                sink.writeStrongBinder(settings.binder)
                ParcelWriter.endHeader(sink, binderStart)
            }

            // Scopes, extras, account, features and resolvedFeatures go under ids 6, 7, 8, 10 and
            // 11. Fields the writer leaves out fall back to kind 13's defaults when read.
            ParcelWriter.writeTypedArrayField(sink, 6, settings.scopes, writeFlags)
            ParcelWriter.writeBundleField(sink, 7, settings.extras)
            ParcelWriter.writeParcelableField(sink, 8, settings.account, writeFlags)
            ParcelWriter.writeTypedArrayField(sink, 10, settings.features, writeFlags)
            ParcelWriter.writeTypedArrayField(sink, 11, settings.resolvedFeatures, writeFlags)
            // Booleans are written as int fields holding 1 or 0, each with a 4-byte header like
            // the other int fields.
            value = if (settings.verifyAccount) 1 else 0
            ParcelWriter.writeHeader(sink, 12, 4)
            sink.writeInt(value)
            value = settings.maxResults
            ParcelWriter.writeHeader(sink, 13, 4)
            sink.writeInt(value)
            value = if (settings.requiresAuth) 1 else 0
            ParcelWriter.writeHeader(sink, 14, 4)
            sink.writeInt(value)
            // accountName is the last field, id 15, and kind 13 reads it into accountName.
            ParcelWriter.writeField(sink, 15, settings.accountName)
            // Closing with the start from beginHeader lets the object's extent be settled, and
            // readObjectHeader returns that extent as end on the read side.
            ParcelWriter.endHeader(sink, start)
        }
    }
}
