// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which the registry does not
// serve: a plain sign-in service that lets the app run. Accounts live in memory, shared by the whole
// process; FirebaseAuth.getInstance() is this device's client with at most one signed-in user.
// Anonymous, email-link and Google sign-in and linking work; no mail is sent: the link that would have
// been mailed is kept for tests (lastEmailLinkForTesting). A Google ID token is read as a JWT whose
// payload names the account ("sub") and its address ("email"); nothing is verified. Each call does its
// work at once and returns a completed Task. Only the members the app calls are here, plus the three
// calls named ...ForTesting.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.Base64
import java.util.UUID
import org.json.JSONObject

class FirebaseAuth private constructor() {
    @Volatile
    private var user: FirebaseUser? = null

    val currentUser: FirebaseUser? get() = user

    /** Keeps an anonymous user already signed in, as the service does; otherwise makes a new one. */
    fun signInAnonymously(): Task<AuthResult> = signIn { user?.takeIf { it.isAnonymous }?.uid ?: Accounts.create() }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signIn { Accounts.signIn(credential) }

    fun isSignInWithEmailLink(link: String): Boolean =
        queryParameter(link, "mode") == SIGN_IN_MODE && queryParameter(link, "oobCode") != null

    fun sendSignInLinkToEmail(email: String, actionCodeSettings: ActionCodeSettings): Task<Void> =
        done { Accounts.mail(email, actionCodeSettings, SIGN_IN_MODE, uid = null) }

    /** Test only: the last link this stand-in would have mailed to [email] (sign-in or email change), or null. */
    fun lastEmailLinkForTesting(email: String): String? = Accounts.lastLink(email)

    /** Test only: opens an email-change link from verifyBeforeUpdateEmail, which makes the new address the account's. */
    fun openEmailLinkForTesting(link: String) = Accounts.changeEmail(link)

    internal fun signedOut(uid: String) {
        if (user?.uid == uid) user = null
    }

    private inline fun signIn(uid: () -> String): Task<AuthResult> = task {
        val signedIn = FirebaseUser(this, uid())
        user = signedIn
        authResult(signedIn)
    }

    companion object {
        @Volatile
        private var device = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = device

        /** Test only: a second phone. Later getInstance() calls return a new signed-out client; accounts stay. */
        @JvmStatic
        fun newDeviceForTesting(): FirebaseAuth = FirebaseAuth().also { device = it }
    }
}

/** A signed-in account; it reads the account's current state on every call. */
class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String) {
    val email: String? get() = Accounts.read(uid) { it.email }

    val isAnonymous: Boolean get() = Accounts.read(uid) { it.providers.isEmpty() } != false

    val providerData: List<UserInfo> get() = Accounts.read(uid) { account -> account.providers.map(::ProviderInfo) }.orEmpty()

    /** Fails with FirebaseAuthUserCollisionException when the credential's account is another user's. */
    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = task {
        Accounts.link(uid, credential)
        authResult(this)
    }

    fun reload(): Task<Void> = done { Accounts.read(uid) { } ?: throw FirebaseException("There is no user record for $uid.") }

    /**
     * This always succeeds for an existing record, whereas Firebase can refuse with
     * FirebaseAuthRecentLoginRequiredException when the last sign-in is too old.
     */
    fun delete(): Task<Void> = done {
        Accounts.delete(uid)
        auth.signedOut(uid)
    }

    /** Nothing changes until the mailed link is opened (FirebaseAuth.openEmailLinkForTesting). */
    fun verifyBeforeUpdateEmail(newEmail: String, actionCodeSettings: ActionCodeSettings): Task<Void> =
        done { Accounts.mail(newEmail, actionCodeSettings, CHANGE_EMAIL_MODE, uid) }
}

interface UserInfo {
    val providerId: String
}

private class ProviderInfo(override val providerId: String) : UserInfo

interface AuthResult {
    val user: FirebaseUser?
}

private fun authResult(signedIn: FirebaseUser) = object : AuthResult {
    override val user = signedIn
}

sealed class AuthCredential

private class EmailLinkCredential(val email: String, val link: String) : AuthCredential()

private class GoogleCredential(val idToken: String?) : AuthCredential()

object EmailAuthProvider {
    @JvmStatic
    fun getCredentialWithLink(email: String, emailLink: String): AuthCredential = EmailLinkCredential(email, emailLink)
}

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    /**
     * The access token is dropped. Firebase accepts a Google credential built from an access token
     * alone, but here one without an ID token fails later as a malformed token.
     */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleCredential(idToken)
}

class FirebaseAuthUserCollisionException internal constructor(message: String) : FirebaseException(message)

/** Only the continue url is used: the kept link is that url with the mode and a one-time code added. */
class ActionCodeSettings private constructor(internal val url: String) {
    class Builder internal constructor() {
        private var url: String? = null

        fun setUrl(url: String): Builder = apply { this.url = url }

        /**
         * The flag is dropped, so false goes through here, while Firebase refuses
         * sendSignInLinkToEmail unless handleCodeInApp is true.
         */
        fun setHandleCodeInApp(status: Boolean): Builder = this

        fun setDynamicLinkDomain(dynamicLinkDomain: String): Builder = this

        fun setAndroidPackageName(packageName: String, installIfNotAvailable: Boolean, minimumVersion: String?): Builder = this

        fun build(): ActionCodeSettings = ActionCodeSettings(requireNotNull(url) { "ActionCodeSettings needs a url." })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

private const val EMAIL_PROVIDER_ID = "password"
private const val SIGN_IN_MODE = "signIn"
private const val CHANGE_EMAIL_MODE = "verifyAndChangeEmail"

private inline fun <T> task(block: () -> T): Task<T> =
    try {
        Tasks.forResult(block())
    } catch (e: Exception) {
        Tasks.forException(e)
    }

private inline fun done(block: () -> Unit): Task<Void> =
    try {
        block()
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

private fun queryParameter(link: String, name: String): String? =
    link.substringAfter('?', "").substringBefore('#').split('&')
        .firstOrNull { it.startsWith("$name=") }?.substringAfter('=')?.takeIf { it.isNotEmpty() }

/** The accounts of every device in this process, like the service's user store. */
private object Accounts {
    class Account(val uid: String) {
        var email: String? = null
        var googleSubject: String? = null
        val providers = LinkedHashSet<String>()
    }

    /** A mailed one-time code: a sign-in for [email] when [uid] is null, else that account's move to [email]. */
    private class MailedCode(val email: String, val uid: String?)

    private class Identity(val providerId: String, val email: String?, val googleSubject: String?, val code: String?)

    private val accounts = HashMap<String, Account>()
    private val codes = HashMap<String, MailedCode>()
    private val lastLinks = HashMap<String, String>()

    @Synchronized
    fun <T> read(uid: String, read: (Account) -> T): T? = accounts[uid]?.let(read)

    @Synchronized
    fun create(): String {
        val account = Account(UUID.randomUUID().toString().replace("-", "").take(28))
        accounts[account.uid] = account
        return account.uid
    }

    /** Signs in to the account the credential names, making one when there is none. */
    @Synchronized
    fun signIn(credential: AuthCredential): String {
        val identity = identify(credential)
        val account = ownerOf(identity) ?: accounts.getValue(create())
        attach(account, identity)
        return account.uid
    }

    @Synchronized
    fun link(uid: String, credential: AuthCredential) {
        val account = accounts[uid] ?: throw FirebaseException("There is no user record for $uid.")
        val identity = identify(credential)
        if (identity.providerId in account.providers) throw FirebaseException("This user is already linked to ${identity.providerId}.")
        val owner = ownerOf(identity)
        if (owner != null && owner !== account) {
            throw FirebaseAuthUserCollisionException("This credential is already associated with a different user account.")
        }
        attach(account, identity)
    }

    @Synchronized
    fun delete(uid: String) {
        accounts.remove(uid) ?: throw FirebaseException("There is no user record for $uid.")
    }

    @Synchronized
    fun mail(email: String, settings: ActionCodeSettings, mode: String, uid: String?) {
        if (uid != null) {
            val account = accounts[uid] ?: throw FirebaseException("There is no user record for $uid.")
            if (accounts.values.any { it !== account && it.email.equals(email, ignoreCase = true) }) {
                throw FirebaseAuthUserCollisionException("The email address is already in use by another account.")
            }
        }
        val code = UUID.randomUUID().toString().replace("-", "")
        codes[code] = MailedCode(email, uid)
        lastLinks[email.lowercase()] = settings.url + (if ('?' in settings.url) "&" else "?") + "mode=$mode&oobCode=$code"
    }

    @Synchronized
    fun lastLink(email: String): String? = lastLinks[email.lowercase()]

    @Synchronized
    fun changeEmail(link: String) {
        val code = queryParameter(link, "oobCode")
        val mailed = code?.let(codes::get)
        val account = mailed?.uid?.let(accounts::get)
            ?: throw IllegalArgumentException("Not a pending email-change link: $link")
        account.email = mailed.email
        codes.remove(code)
    }

    /** Checks the credential without using it up: a failed link must leave the code for a later sign-in. */
    private fun identify(credential: AuthCredential): Identity = when (credential) {
        is EmailLinkCredential -> {
            val code = queryParameter(credential.link, "oobCode")
            val mailed = code?.let(codes::get)
            if (mailed == null || mailed.uid != null || !mailed.email.equals(credential.email, ignoreCase = true)) {
                throw FirebaseException("The email sign-in link is invalid, was used already, or is for another address.")
            }
            Identity(EMAIL_PROVIDER_ID, mailed.email, null, code)
        }
        is GoogleCredential -> {
            val claims = runCatching {
                JSONObject(String(Base64.getUrlDecoder().decode(credential.idToken!!.split('.')[1])))
            }.getOrNull()
            val subject = claims?.optString("sub").orEmpty()
            if (claims == null || subject.isEmpty()) throw FirebaseException("The Google ID token is malformed.")
            Identity(GoogleAuthProvider.PROVIDER_ID, claims.optString("email").ifEmpty { null }, subject, null)
        }
    }

    private fun ownerOf(identity: Identity): Account? =
        identity.googleSubject?.let { subject -> accounts.values.firstOrNull { it.googleSubject == subject } }
            ?: identity.email?.let { email -> accounts.values.firstOrNull { it.email.equals(email, ignoreCase = true) } }

    private fun attach(account: Account, identity: Identity) {
        account.providers += identity.providerId
        identity.googleSubject?.let { account.googleSubject = it }
        if (account.email == null) account.email = identity.email
        identity.code?.let(codes::remove)
    }
}
