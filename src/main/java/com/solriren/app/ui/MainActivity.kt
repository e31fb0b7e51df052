/*
 * Main activity that turns each incoming intent into three observable states read by the composed
 * content: an invite code from the data URI, a non-blank pairId extra, and the data URI when the
 * view model treats it as an email sign-in link. onCreate and onNewIntent fill them the same way,
 * so a newer intent overwrites all three, and every resume starts an account refresh.
 */
package com.solriren.app.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.solriren.app.data.InviteLink
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    internal val viewModel: MainViewModel by viewModels()

    internal val deepLinkState = mutableStateOf<String?>(null)
    internal val pairIdState = mutableStateOf<String?>(null)
    internal val emailLinkState = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deepLinkState.value = InviteLink.extractCode(intent?.dataString)
        // A blank extra is stored as null, just like a missing one.
        pairIdState.value = intent?.getStringExtra("pairId")?.takeUnless { it.isBlank() }
        val uri = intent?.dataString
        emailLinkState.value = if (uri != null && viewModel.isEmailSignInLink(uri)) uri else null
        enableEdgeToEdge()
        setContent {
            MainActivityContent(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps later intent reads in step with the new one.
        setIntent(intent)
        deepLinkState.value = InviteLink.extractCode(intent.dataString)
        pairIdState.value = intent.getStringExtra("pairId")?.takeUnless { it.isBlank() }
        val uri = intent.dataString
        emailLinkState.value = if (uri != null && viewModel.isEmailSignInLink(uri)) uri else null
    }

    override fun onResume() {
        super.onResume()
        // Runs in the view model's scope, so leaving the activity does not cancel the refresh;
        // clearing the view model does.
        viewModel.viewModelScope.launch {
            viewModel.refreshAccount()
        }
    }
}
