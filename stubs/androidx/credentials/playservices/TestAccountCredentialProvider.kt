// Stand-in for the credential provider that Google Play services puts behind Credential Manager
// (androidx.credentials:credentials-play-services-auth needs play-services-auth, which the registry
// does not serve): a plain sign-in stand-in that lets the app's Google sign-in run. Credential Manager
// finds it through the provider meta-data in the app's manifest. Asked for a Google ID token it
// answers at once, without any account picker, with an unsigned token for one test account whose
// payload carries "sub" and "email"; it offers nothing else.
package androidx.credentials.playservices

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.concurrent.Executor
import org.json.JSONObject

class TestAccountCredentialProvider(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {
    /**
     * This is always true here, whereas the Play services provider reports availability from
     * whether Google Play services can be used on the device.
     */
    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        if (request.credentialOptions.none { it is GetGoogleIdOption }) {
            executor.execute { callback.onError(NoCredentialException()) }
            return
        }
        val credential = GoogleIdTokenCredential.Builder().setId(EMAIL).setIdToken(idToken()).build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        // Every create request fails here, while the Play services provider can save passwords and
        // passkeys.
        executor.execute { callback.onError(CreateCredentialUnsupportedException()) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    /** An unsigned JWT: header and payload, base64url-encoded, and an empty signature. */
    private fun idToken(): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = JSONObject().put("alg", "none").put("typ", "JWT").toString()
        val payload = JSONObject().put("sub", SUBJECT).put("email", EMAIL).toString()
        return encoder.encodeToString(header.toByteArray()) + "." + encoder.encodeToString(payload.toByteArray()) + "."
    }

    companion object {
        const val SUBJECT = "100000000000000000001"
        const val EMAIL = "google.tester@example.com"
    }
}
