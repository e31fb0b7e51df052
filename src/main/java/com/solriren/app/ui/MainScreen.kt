/*
 * Hosts the whole app as one composable driven by the view model's uiState. It shows a spinner
 * while loading, setup while there is no session, and otherwise a faded switch between
 * destinations keyed on uiState.screen. Links, notification taps and email sign-in links arrive as
 * parameters and pass through saveable pending state and LaunchedEffects. Each effect waits for
 * loading or a session before acting, then reports the value handled. Editor state is kept here,
 * not in the view model, and shared by the open and close lambdas.
 */
package com.solriren.app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solriren.shared.DoodleNote

/**
 * The app's one screen: loading, the setup when there is no space yet, or the current
 * destination, with the snackbar host over it. It also handles the links and notification taps
 * that the activity hands in.
 */
@Composable
fun MainScreen(
    viewModel: MainViewModel,
    deepLink: String? = null,
    onDeepLinkHandled: () -> Unit = {},
    pairId: String? = null,
    onPairIdHandled: () -> Unit = {},
    emailLink: String? = null,
    onEmailLinkHandled: () -> Unit = {},
    isQuickDraw: Boolean = false,
    onFinish: () -> Unit,
) {
    // Collection stops while the lifecycle is below started and resumes with the current state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // The invite code of a link the app was opened with, until the join field has taken it.
    var pendingInviteCode by rememberSaveable { mutableStateOf<String?>(null) }
    // An email sign-in link waiting for the address it was sent to.
    var pendingEmailLink by rememberSaveable { mutableStateOf<String?>(null) }
    // The note being replied to or continued in the editor.
    var replyTo by remember { mutableStateOf<DoodleNote?>(null) }
    // The latest note's id when the editor opened: a newer one is announced while drawing.
    var latestIdAtOpen by remember { mutableStateOf<String?>(null) }
    // Quick draw opens on the editor before the notes are known: the latest one counts as seen.
    var latestKnown by remember { mutableStateOf(!isQuickDraw) }
    // Supplies the start action, the isRunning flag used for busy states and isConnected for the
    // snackbar below.
    val googleSignIn = rememberGoogleSignIn(viewModel)

    // For quick draw the baseline is taken only once loading ends, so the note that was already
    // latest then is not announced as new while drawing.
    LaunchedEffect(uiState.isLoading) {
        if (!latestKnown && !uiState.isLoading) {
            latestIdAtOpen = uiState.latestNote?.id
            latestKnown = true
        }
    }
    // showSnackbar suspends until the snackbar is dismissed, and only then is the error cleared. A
    // different message restarts the effect and cancels the one showing.
    LaunchedEffect(uiState.errorMessage) {
        val message = uiState.errorMessage ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(message)
        viewModel.clearError()
    }
    // Runs when isConnected changes, and also on first composition if the account is already
    // connected.
    LaunchedEffect(googleSignIn.isConnected) {
        if (googleSignIn.isConnected) snackbarHostState.showSnackbar("Google account connected.")
    }
    // The deep link value itself becomes the pending invite code. It is held in saveable state
    // because the activity's copy is cleared at once.
    LaunchedEffect(deepLink) {
        if (deepLink != null) {
            pendingInviteCode = deepLink
            onDeepLinkHandled()
        }
    }
    // Once signed in, a pending code opens the join screen, whose effect takes and clears it.
    // Without a session, SetupScreen receives it instead.
    LaunchedEffect(uiState.isLoading, uiState.session, pendingInviteCode) {
        if (!uiState.isLoading && uiState.session != null && pendingInviteCode != null) {
            viewModel.open(AppScreen.JOIN_SPACE)
        }
    }
    // A notification's pair is selected only if it is among the known spaces, but it is marked
    // handled after loading either way, so an unknown id is dropped.
    LaunchedEffect(uiState.isLoading, pairId) {
        if (!uiState.isLoading && pairId != null) {
            if (uiState.spaces.any { it.pairId == pairId }) viewModel.selectPair(pairId)
            onPairIdHandled()
        }
    }
    // Email sign-in takes two steps: the link is parked here until an address is known for it.
    LaunchedEffect(emailLink) {
        if (emailLink != null) {
            pendingEmailLink = emailLink
            onEmailLinkHandled()
        }
    }
    // Completes sign-in as soon as both the link and the view model's pending address are present.
    // Without an address, the link goes to the setup or profile screen, which call
    // completeEmailSignIn with a typed one.
    LaunchedEffect(pendingEmailLink, uiState.pendingEmail) {
        val link = pendingEmailLink ?: return@LaunchedEffect
        val email = uiState.pendingEmail ?: return@LaunchedEffect
        viewModel.completeEmailSignIn(email, link) { pendingEmailLink = null }
    }
    // The permission result is ignored; notifications just stay off if refused.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    // Runs each time MainScreen enters composition. It asks on Android 13 and later, where
    // POST_NOTIFICATIONS is a runtime permission, and only while it is not yet granted.
    LaunchedEffect(Unit) {
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // Shared by the setup and profile screens. In every path, the pending link is cleared only
    // through the callback handed to the view model.
    val completeEmailSignIn: (String, String) -> Unit = { email, link ->
        viewModel.completeEmailSignIn(email, link) { pendingEmailLink = null }
    }
    // Leaving the editor: quick draw finishes its activity, the app returns home.
    val closeEditor = {
        replyTo = null
        latestIdAtOpen = null
        if (isQuickDraw) onFinish() else viewModel.open(AppScreen.HOME)
    }
    // Records the latest note id at opening so a newer note can be announced while drawing; null
    // opens a new doodle rather than a reply.
    val openEditor = { note: DoodleNote? ->
        latestIdAtOpen = uiState.latestNote?.id
        replyTo = note
        viewModel.open(AppScreen.DRAW)
    }

    Surface(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxSize()) {
            // Copied to a local value so the else branch and its lambdas can use it as non-null.
            val session = uiState.session
            when {
                // Loading takes priority, so no destination or setup shows until the first state
                // arrives.
                uiState.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                session == null -> SetupScreen(
                    state = uiState,
                    busy = uiState.isSaving || googleSignIn.isRunning,
                    inviteCode = pendingInviteCode,
                    onInviteCodeHandled = { pendingInviteCode = null },
                    onCreate = viewModel::createPair,
                    onJoin = viewModel::joinPair,
                    onDevicePreview = viewModel::startDevicePreview,
                    onGoogle = googleSignIn.start,
                    emailLink = pendingEmailLink,
                    onSendEmailLink = viewModel::sendEmailSignInLink,
                    onCompleteEmailSignIn = completeEmailSignIn,
                )
                else -> AnimatedContent(
                    targetState = uiState.screen,
                    modifier = Modifier.fillMaxSize(),
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "Screen navigation",
                ) { screen ->
                    when (screen) {
                        // onReply reads uiState.latestNote when tapped, not when composed.
                        AppScreen.HOME -> HomeScreen(
                            state = uiState,
                            onNewDoodle = { openEditor(null) },
                            onReply = { openEditor(uiState.latestNote) },
                            onOpenHistory = { viewModel.open(AppScreen.HISTORY) },
                            onCreateSpace = { viewModel.createPair(session.myName) },
                            onJoinSpace = { viewModel.open(AppScreen.JOIN_SPACE) },
                            onOpenProfile = { viewModel.open(AppScreen.PROFILE) },
                            onOpenSettings = { viewModel.open(AppScreen.SETTINGS) },
                            onSelectSpace = viewModel::selectPair,
                            onRenameSpace = viewModel::renamePair,
                            onReceiptsChanged = viewModel::setReceiptsEnabled,
                            onLeaveSpace = viewModel::unpair,
                            onPinWidget = viewModel::pinWidget,
                            onMarkRead = viewModel::markRead,
                        )
                        AppScreen.DRAW -> {
                            val latest = uiState.latestNote
                            EditorScreen(
                                isSending = uiState.isSaving,
                                replyTo = replyTo,
                                newNote = latest?.takeIf {
                                    // A note is announced only once the baseline is known, after
                                    // it has no pending writes, and when its id differs from the
                                    // one at opening. For example, opening with latest "a": a note
                                    // "b" is shown as new, but not while it still has pending
                                    // writes.
                                    latestKnown && !it.hasPendingWrites && it.id != latestIdAtOpen
                                },
                                onClose = closeEditor,
                                onSend = { document, note -> viewModel.send(document, note, closeEditor) },
                            )
                        }
                        // History hands back only an id. If it matches no loaded note, the editor
                        // opens with a null replyTo, the same as a new doodle.
                        AppScreen.HISTORY -> HistoryScreen(
                            notes = uiState.history,
                            receiptsEnabled = session.receiptsEnabled,
                            onBack = { viewModel.open(AppScreen.HOME) },
                            onOpen = { noteId -> openEditor(uiState.history.firstOrNull { it.id == noteId }) },
                            onMarkRead = viewModel::markRead,
                        )
                        // Both this screen and SetupScreen consume the same pending invite code.
                        AppScreen.JOIN_SPACE -> JoinSpaceScreen(
                            myName = session.myName,
                            isLoading = uiState.isSaving,
                            inviteCode = pendingInviteCode,
                            onInviteCodeHandled = { pendingInviteCode = null },
                            onJoin = viewModel::joinPair,
                            onBack = { viewModel.open(AppScreen.HOME) },
                        )
                        // isSaving is forced on while Google sign-in runs, so the profile shows as
                        // busy through that time.
                        AppScreen.PROFILE -> ProfileScreen(
                            state = uiState.copy(isSaving = uiState.isSaving || googleSignIn.isRunning),
                            onBack = { viewModel.open(AppScreen.HOME) },
                            onDeleteAccount = viewModel::deleteAccount,
                            onUpdateDisplayName = viewModel::updateDisplayName,
                            onConnectGoogle = googleSignIn.start,
                            isConnectingGoogle = googleSignIn.isRunning,
                            emailLink = pendingEmailLink,
                            onSendEmailLink = viewModel::sendEmailSignInLink,
                            onCompleteEmailSignIn = completeEmailSignIn,
                            onRequestEmailChange = viewModel::requestEmailChange,
                        )
                        AppScreen.SETTINGS -> SettingsScreen(
                            state = uiState,
                            onBack = { viewModel.open(AppScreen.HOME) },
                            onHideOnLockScreenChanged = viewModel::setHideOnLockScreen,
                            onHideEverywhereChanged = viewModel::setHideEverywhere,
                        )
                    }
                }
            }
            // Added last in the Box so it draws above every destination, kept clear of the
            // navigation bar.
            SnackbarHost(
                snackbarHostState,
                Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(16.dp),
            )
        }
    }
}
