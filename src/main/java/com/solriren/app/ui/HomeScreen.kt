/*
 * Composes the home screen for the current space and the navigation drawer around it. It also owns
 * the screen-local state: whether the options card is open, which space is being renamed, and
 * whether the leave or lock-screen dialogs are showing. Data comes in as DoodleUiState and goes
 * out only through callbacks. Top to bottom, the list shows the optional SpaceOptions, the latest
 * doodle, the invite card and the widget section. The dialogs are composed after the drawer and
 * show while their flags are set. LocalImage and DeliveryTicks are internal, and the history list
 * reuses them.
 */
package com.solriren.app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.automirrored.rounded.Reply
import androidx.compose.material.icons.rounded.AddBox
import androidx.compose.material.icons.rounded.AutoFixHigh
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.DoneAll
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.QrCode2
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solriren.app.R
import com.solriren.app.data.InviteLink
import com.solriren.app.data.InviteQrCode
import com.solriren.app.data.RepositoryMode
import com.solriren.shared.DeliveryState
import com.solriren.shared.DoodleNote
import com.solriren.shared.PairSession
import com.solriren.shared.ProductLimits
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The space's home: the latest doodle, the invite, the widget setup and the space options, with
 * the drawer of spaces beside it.
 */
@Composable
fun HomeScreen(
    state: DoodleUiState,
    onNewDoodle: () -> Unit,
    onReply: () -> Unit,
    onOpenHistory: () -> Unit,
    onCreateSpace: () -> Unit,
    onJoinSpace: () -> Unit,
    onOpenProfile: () -> Unit,
    onOpenSettings: () -> Unit,
    onSelectSpace: (String) -> Unit,
    onRenameSpace: (String, String) -> Unit,
    onReceiptsChanged: (Boolean) -> Unit,
    onLeaveSpace: () -> Unit,
    onPinWidget: () -> Boolean,
    onMarkRead: (String) -> Unit,
) {
    // With no session, nothing is drawn at all, neither the drawer nor any dialog.
    val session = state.session ?: return
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // The options, leave and lock-screen flags use rememberSaveable, so they survive Activity
    // recreation. renaming uses plain remember, so an open rename dialog closes on recreation.
    var optionsOpen by rememberSaveable { mutableStateOf(false) }
    var renaming by remember { mutableStateOf<PairSession?>(null) }
    var confirmLeave by rememberSaveable { mutableStateOf(false) }
    var lockScreenHelp by rememberSaveable { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // The options open at the top of the list, so the list goes there with them.
    LaunchedEffect(optionsOpen) { if (optionsOpen) listState.animateScrollToItem(0) }
    // Every drawer action closes the drawer first, without waiting for it.
    val closeThen = { action: () -> Unit ->
        scope.launch { drawerState.close() }
        action()
    }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet {
                // Each drawer callback goes through closeThen. The rename request only sets
                // renaming, so the rename dialog opens while the drawer is still sliding shut.
                HomeDrawer(
                    state = state,
                    onOpenProfile = { closeThen(onOpenProfile) },
                    onSelectSpace = { pairId -> closeThen { onSelectSpace(pairId) } },
                    onRenameRequest = { space -> closeThen { renaming = space } },
                    onCreateSpace = { closeThen(onCreateSpace) },
                    onJoinSpace = { closeThen(onJoinSpace) },
                    onOpenSettings = { closeThen(onOpenSettings) },
                )
            }
        },
    ) {
        Scaffold(
            topBar = {
                Row(
                    Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 20.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Opening the drawer is a suspending animation, so it is launched in the
                    // composition's scope.
                    IconButton(onClick = { scope.launch { drawerState.open() } }) {
                        Icon(Icons.Rounded.Menu, contentDescription = "Open menu")
                    }
                    Image(painterResource(R.drawable.ic_launcher_foreground), null, Modifier.size(30.dp))
                    Text(
                        session.displayName,
                        Modifier.padding(start = 6.dp).weight(1f),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                    )
                    IconButton(onClick = onOpenHistory) {
                        Icon(Icons.Rounded.History, contentDescription = "Doodle history")
                    }
                    // The menu button toggles the options card. When it opens, the effect above
                    // scrolls the list back to the top, where the card is.
                    IconButton(onClick = { optionsOpen = !optionsOpen }) {
                        Icon(Icons.Rounded.MoreVert, contentDescription = "Space options")
                    }
                }
            },
            bottomBar = {
                Row(
                    Modifier.fillMaxWidth().navigationBarsPadding().padding(20.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    val connected = session.isConnected
                    // When connected, the button reads "Reply" and calls onReply. Otherwise it
                    // reads "Create your first doodle" and calls onNewDoodle.
                    Button(onClick = if (connected) onReply else onNewDoodle, Modifier.weight(1f).height(56.dp)) {
                        IconLabel(
                            if (connected) Icons.AutoMirrored.Rounded.Reply else Icons.Rounded.AutoFixHigh,
                            if (connected) "Reply" else "Create your first doodle",
                        )
                    }
                }
            },
        ) { padding ->
            LazyColumn(
                Modifier.fillMaxSize().padding(padding),
                state = listState,
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // The options card is the first item only while it is open, so the items after it
                // move down one index when it appears.
                if (optionsOpen) {
                    item {
                        HomeCard {
                            SpaceOptions(
                                session = session,
                                state = state,
                                onReceiptsChanged = onReceiptsChanged,
                                onRename = { renaming = session },
                                onLeave = { confirmLeave = true },
                            )
                        }
                    }
                }
                item {
                    // 0.5625 is 9/16, width over height. On a 360 dp wide list the doodle panel is
                    // 640 dp tall.
                    Surface(
                        Modifier.fillMaxWidth().aspectRatio(0.5625f),
                        shape = RoundedCornerShape(24.dp),
                        color = MaterialTheme.colorScheme.surfaceVariant,
                    ) {
                        LatestDoodle(state.latestNote, session.receiptsEnabled, onMarkRead)
                    }
                }
                // The invite card and the widget section each sit in a padded HomeCard. The latest
                // doodle above sits in a bare rounded Surface instead.
                item { HomeCard { InviteCard(session) } }
                item {
                    HomeCard {
                        WidgetSection(state.mode, onPinWidget, onLockScreenHelp = { lockScreenHelp = true })
                    }
                }
            }
        }
    }

    // The space comes from whichever place asked for the rename, the drawer or the options card,
    // so it may not be the current session. onSave clears renaming before it reports the new name
    // with that space's pairId.
    renaming?.let { space ->
        RenameSpaceDialog(
            space = space,
            onDismiss = { renaming = null },
            onSave = { name ->
                renaming = null
                onRenameSpace(space.pairId, name)
            },
        )
    }
    // Confirming leave clears both the dialog flag and the options card before calling
    // onLeaveSpace, so neither stays open over whatever screen follows.
    if (confirmLeave) {
        LeaveSpaceDialog(
            cloud = state.mode == RepositoryMode.CLOUD,
            onDismiss = { confirmLeave = false },
            onConfirm = {
                confirmLeave = false
                optionsOpen = false
                onLeaveSpace()
            },
        )
    }
    // An information-only dialog with lock-screen setup steps. Its single button and the outside
    // tap both just clear the flag.
    if (lockScreenHelp) {
        AlertDialog(
            onDismissRequest = { lockScreenHelp = false },
            title = { Text("Add With Doodles to your lock screen") },
            text = {
                Text(
                    "Try the live wallpaper option and choose Lock screen or Both if your phone offers it. For a widget on a Galaxy lock screen, install Samsung Good Lock, open LockStar, then add With Doodles while editing the lock screen."
                )
            },
            confirmButton = { TextButton(onClick = { lockScreenHelp = false }) { Text("Close") } },
        )
    }
}

/**
 * Wraps content in a full-width card with 20 dp padding. The content gets ColumnScope, so its
 * children stack vertically.
 */
@Composable
private fun HomeCard(content: @Composable ColumnScope.() -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(20.dp), content = content)
    }
}

/**
 * Emits an icon, a gap and text with no layout of its own. Inside a Button's RowScope they line up
 * horizontally; inside a Column they would stack.
 */
@Composable
internal fun IconLabel(icon: ImageVector, label: String) {
    Icon(icon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(label)
}

/**
 * The latest note with its author, ticks and caption, or the empty placeholder. A note from the
 * other person counts as read once shown here, when receipts are on.
 */
@Composable
private fun LatestDoodle(note: DoodleNote?, receiptsEnabled: Boolean, onMarkRead: (String) -> Unit) {
    // The effect is keyed on the note value itself, so it runs again when a different note
    // arrives. Once readAtMillis is set, the condition is false and onMarkRead is not called
    // again.
    LaunchedEffect(note, receiptsEnabled) {
        if (receiptsEnabled && note != null && !note.isMine && note.readAtMillis == null) onMarkRead(note.id)
    }
    // The empty placeholder returns early, so none of the note layout below is composed.
    if (note == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    Icons.Rounded.Palette,
                    null,
                    Modifier.size(40.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Text("Your first doodle will live here.", Modifier.padding(top = 12.dp))
            }
        }
        return
    }
    Box(Modifier.fillMaxSize()) {
        // The test tag lets UI tests find the latest doodle's image.
        LocalImage(note.localImagePath, Modifier.fillMaxSize().testTag("latest-doodle"))
        // This "Reply" badge has no click handler of its own; replying goes through the bottom bar
        // button.
        Surface(
            Modifier.align(Alignment.TopStart).padding(12.dp),
            shape = RoundedCornerShape(16.dp),
            color = Color.Black.copy(alpha = 0.58f),
        ) {
            Row(Modifier.padding(horizontal = 11.dp, vertical = 7.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.AutoMirrored.Rounded.Reply, null, Modifier.size(15.dp), tint = Color.White)
                Spacer(Modifier.width(6.dp))
                Text("Reply", color = Color.White, style = MaterialTheme.typography.labelMedium)
            }
        }
        Surface(
            Modifier.align(Alignment.BottomStart).padding(12.dp),
            shape = RoundedCornerShape(14.dp),
            color = Color.Black.copy(alpha = 0.64f),
        ) {
            Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        if (note.isMine) "You" else note.authorName,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // Ticks appear only on my notes, and only when the space has receipts on. They
                    // are drawn white to match the dark panel.
                    if (note.isMine && receiptsEnabled) {
                        Spacer(Modifier.width(6.dp))
                        DeliveryTicks(note, Color.White)
                    }
                }
                if (note.caption.isNotBlank()) {
                    Text(note.caption, Modifier.padding(top = 2.dp), color = Color.White)
                }
            }
        }
    }
}

/**
 * A note's image file, decoded off the main thread; nothing is drawn until it is read.
 */
@Composable
internal fun LocalImage(path: String?, modifier: Modifier) {
    // Decoding restarts whenever path changes and starts from null each time. A null path, or a
    // file that decodeFile cannot read, leaves the value null, so nothing is drawn.
    val image by produceState<ImageBitmap?>(null, path) {
        value = path?.let { withContext(Dispatchers.IO) { BitmapFactory.decodeFile(it)?.asImageBitmap() } }
    }
    // Crop fills the given bounds and trims whatever overflows, keeping the image's proportions.
    image?.let { Image(it, null, modifier, contentScale = ContentScale.Crop) }
}

/**
 * The delivery stage of one of my notes: a clock while sending, one tick once sent, two once
 * delivered, and two in the read colour once read.
 */
@Composable
internal fun DeliveryTicks(note: DoodleNote, color: Color) {
    // The when is exhaustive over DeliveryState, so a new state will not compile until it has an
    // icon here.
    val state = note.deliveryState
    Icon(
        when (state) {
            DeliveryState.SENDING -> Icons.Rounded.Schedule
            DeliveryState.SENT -> Icons.Rounded.Done
            DeliveryState.DELIVERED, DeliveryState.READ -> Icons.Rounded.DoneAll
        },
        contentDescription = state.name.lowercase().replaceFirstChar(Char::uppercase),
        modifier = Modifier.size(16.dp),
        tint = if (state == DeliveryState.READ) Color(0xFF7FD3FF) else color,
    )
}

@Composable
private fun InviteCard(session: PairSession) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Keyed on pairId, so switching spaces hides the QR code again.
    var codeShown by remember(session.pairId) { mutableStateOf(false) }
    val code = session.inviteCode
    Text(
        if (session.isConnected) "For " + session.partnerName else "Waiting for your person",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.headlineSmall,
    )
    // The code panel needs both "not connected" and a non-blank code. A disconnected space without
    // a code gets the leave hint instead. A connected space shows only the headline.
    if (!session.isConnected && code.isNotBlank()) {
        Text("Share this code", Modifier.padding(top = 12.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Tapping the code copies it to the clipboard and confirms with a short toast.
        Surface(
            Modifier.fillMaxWidth().padding(top = 8.dp).clickable {
                clipboard.setText(AnnotatedString(code))
                Toast.makeText(context, "Invite code copied", Toast.LENGTH_SHORT).show()
            },
            shape = RoundedCornerShape(18.dp),
            color = MaterialTheme.colorScheme.primaryContainer,
        ) {
            Text(code, Modifier.padding(20.dp), fontSize = 28.sp, letterSpacing = 6.sp, textAlign = TextAlign.Center)
        }
        // The QR bitmap is built only while it is shown.
        if (codeShown) InviteQrImage(code)
        Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedButton(onClick = { codeShown = !codeShown }, Modifier.weight(1f)) {
                IconLabel(Icons.Rounded.QrCode2, if (codeShown) "Hide QR" else "Show QR")
            }
            OutlinedButton(onClick = { shareInvite(context, code) }, Modifier.weight(1f)) {
                IconLabel(Icons.Rounded.Share, "Share")
            }
        }
    } else if (!session.isConnected) {
        Text(
            "This space is no longer connected. Open space options above to leave it.",
            Modifier.padding(top = 12.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun InviteQrImage(code: String) {
    // The bitmap is rebuilt only when the code changes. createBitmap reads SIZE×SIZE entries from
    // the pixel array, so pixels must return at least that many colours.
    val image = remember(code) {
        val size = InviteQrCode.SIZE
        Bitmap.createBitmap(InviteQrCode.pixels(InviteLink.create(code)), size, size, Bitmap.Config.ARGB_8888)
            .asImageBitmap()
    }
    Image(
        image,
        contentDescription = "Invite QR code",
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp).aspectRatio(1f),
    )
}

/**
 * Sends a plain-text share through the system chooser. The text carries both the invite link built
 * from the code and the raw code, so it can be typed in by hand.
 */
private fun shareInvite(context: Context, inviteCode: String) {
    val inviteLink = InviteLink.create(inviteCode)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, "Sketch Pals invite")
        putExtra(
            Intent.EXTRA_TEXT,
            "Join my Sketch Pals space: $inviteLink\nInvite code: $inviteCode\nThis invite expires in 24 hours.",
        )
    }
    context.startActivity(Intent.createChooser(intent, "Share Sketch Pals invite"))
}

@Composable
private fun WidgetSection(mode: RepositoryMode, onPinWidget: () -> Boolean, onLockScreenHelp: () -> Unit) {
    val context = LocalContext.current
    // onPinWidget returns false when the widget cannot be pinned from here. In that case a long
    // toast tells the user to add it from the launcher instead. On true, nothing more happens
    // here.
    OutlinedButton(
        onClick = {
            if (!onPinWidget()) {
                Toast.makeText(context, "Open your launcher widget picker and choose Sketch Pals.", Toast.LENGTH_LONG)
                    .show()
            }
        },
        modifier = Modifier.fillMaxWidth().height(50.dp),
    ) {
        IconLabel(Icons.Rounded.AddBox, "Add home-screen widget")
    }
    OutlinedButton(onClick = onLockScreenHelp, modifier = Modifier.fillMaxWidth().padding(top = 10.dp).height(50.dp)) {
        IconLabel(Icons.Rounded.Lock, "Lock-screen setup")
    }
    // The local-only note appears in DEVICE_PREVIEW mode only.
    if (mode == RepositoryMode.DEVICE_PREVIEW) {
        Text(
            "Device preview stores everything on this phone. Connect Firebase before testing with another person.",
            Modifier.padding(top = 10.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun SpaceOptions(
    session: PairSession,
    state: DoodleUiState,
    onReceiptsChanged: (Boolean) -> Unit,
    onRename: () -> Unit,
    onLeave: () -> Unit,
) {
    // Every control in the options card is disabled while the state reports a save in progress.
    val enabled = !state.isSaving
    Text(
        if (session.isConnected) "Connected with " + session.partnerName else "Waiting for your person",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    // The switch takes its checked value from session.receiptsEnabled, so the position it shows
    // follows whatever the caller stores after onReceiptsChanged.
    SwitchSettingRow(
        "Delivery and read receipts",
        "Show sent, delivered, and read ticks in this space.",
        session.receiptsEnabled,
        onReceiptsChanged,
        enabled,
    )
    HorizontalDivider()
    TextButton(onClick = onRename, Modifier.fillMaxWidth(), enabled = enabled) {
        IconLabel(Icons.Rounded.Edit, "Rename space")
    }
    TextButton(
        onClick = onLeave,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
    ) {
        // In cloud mode the action is labelled "Leave space"; in any other mode it is "Reset",
        // matching the dialog it opens.
        IconLabel(
            Icons.AutoMirrored.Rounded.Logout,
            if (state.mode == RepositoryMode.CLOUD) "Leave space" else "Reset",
        )
    }
}

@Composable
private fun RenameSpaceDialog(space: PairSession, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    // The field starts from the current name cut to MAX_SPACE_NAME_LENGTH, and every edit is cut
    // to that length too, so a longer paste is truncated. The saved name is trimmed, so a name
    // made only of spaces is saved empty.
    var name by rememberSaveable(space.pairId) { mutableStateOf(space.displayName.take(ProductLimits.MAX_SPACE_NAME_LENGTH)) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Rename space") },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it.take(ProductLimits.MAX_SPACE_NAME_LENGTH) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Space name") },
                singleLine = true,
            )
        },
        confirmButton = { TextButton(onClick = { onSave(name.trim()) }) { Text("Save") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

@Composable
private fun LeaveSpaceDialog(cloud: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Title, body and confirm label all switch on cloud: leaving a shared space in cloud mode,
    // resetting local data otherwise.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (cloud) "Leave this shared space?" else "Reset device preview?") },
        text = {
            Text(
                if (cloud) {
                    "Your doodles will be removed from this space. Your person's doodles stay with them. Local doodles and the widget will be cleared from this phone."
                } else {
                    "Local doodles and the widget preview will be cleared from this phone."
                }
            )
        },
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
            ) {
                // The confirm button uses the error colour and the same logout icon as the options
                // entry that opened the dialog.
                IconLabel(Icons.AutoMirrored.Rounded.Logout, if (cloud) "Leave space" else "Reset device preview")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
