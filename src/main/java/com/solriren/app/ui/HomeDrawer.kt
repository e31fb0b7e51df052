/*
 * Builds the contents of the navigation drawer beside the home screen: an app header, a profile
 * card, a count and list of spaces, entries to create or join a space, and a settings entry.
 * HomeDrawer reads everything from DoodleUiState and only reports taps through its callbacks. The
 * caller decides what each callback does, including closing the drawer. The highlighted space is
 * the one whose pairId matches the current session's. ProfileRow and SpaceRow are the private
 * pieces it composes.
 */
package com.solriren.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Group
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.QrCodeScanner
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solriren.app.R
import com.solriren.app.data.RepositoryMode
import com.solriren.shared.PairSession

/**
 * The drawer beside HOME: the profile row, one row per space, new and joined spaces, settings.
 */
@Composable
internal fun HomeDrawer(
    state: DoodleUiState,
    onOpenProfile: () -> Unit,
    onSelectSpace: (String) -> Unit,
    onRenameRequest: (PairSession) -> Unit,
    onCreateSpace: () -> Unit,
    onJoinSpace: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    // The colour scheme is read once and reused for the header tint, the profile card, the count
    // text and the rows.
    val colors = MaterialTheme.colorScheme
    Column(Modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().padding(start = 20.dp, top = 18.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The launcher foreground drawable, tinted with the primary colour. It has no content
            // description because the title text beside it follows.
            Icon(painterResource(R.drawable.ic_launcher_foreground), null, Modifier.size(32.dp), tint = colors.primary)
            Text(
                "With Doodles",
                Modifier.padding(start = 8.dp),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        // The whole profile card is a single click target that opens the profile. The surface
        // variant colour is made partly transparent.
        Surface(
            onClick = onOpenProfile,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = RoundedCornerShape(20.dp),
            color = colors.surfaceVariant.copy(alpha = 0.55f),
        ) {
            ProfileRow(state)
        }
        // Picks singular or plural: one space gives "1 space", while zero or three give "0 spaces"
        // and "3 spaces".
        Text(
            if (state.spaces.size == 1) "1 space" else "${state.spaces.size} spaces",
            Modifier.padding(horizontal = 28.dp, vertical = 6.dp),
            color = colors.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
        // weight(1f) lets the list take the height between the header and the settings entry. The
        // settings entry therefore stays at the bottom while a long list scrolls.
        LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(horizontal = 12.dp)) {
            // Items have no key, so rows are matched by position. With no session, the session
            // pairId is null, no space matches and no row is highlighted.
            items(state.spaces) { space ->
                SpaceRow(space, space.pairId == state.session?.pairId, onSelectSpace, onRenameRequest)
            }
            // The create and join entries sit inside the list as its last item, so they scroll
            // with the spaces rather than staying fixed.
            item {
                NavigationDrawerItem(
                    label = { Text("Create new space") },
                    selected = false,
                    onClick = onCreateSpace,
                    modifier = Modifier.padding(top = 6.dp),
                    icon = { Icon(Icons.Rounded.Add, null) },
                )
                NavigationDrawerItem(
                    label = { Text("Join with a code") },
                    selected = false,
                    onClick = onJoinSpace,
                    icon = { Icon(Icons.Rounded.QrCodeScanner, null) },
                )
            }
        }
        // The divider and settings entry are outside the list, so they stay visible however many
        // spaces there are.
        HorizontalDivider()
        NavigationDrawerItem(
            label = { Text("Settings") },
            selected = false,
            onClick = onOpenSettings,
            modifier = Modifier.padding(12.dp),
            icon = { Icon(Icons.Rounded.Settings, null) },
        )
    }
}

@Composable
private fun ProfileRow(state: DoodleUiState) {
    // name is null when there is no session; the avatar and title below fall back on that.
    val name = state.session?.myName
    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Surface(shape = CircleShape, color = MaterialTheme.colorScheme.primaryContainer) {
            Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                // The avatar shows the first character upper-cased, so "mia" gives "M". A null or
                // empty name gives "?".
                Text(
                    name?.firstOrNull()?.uppercaseChar()?.toString() ?: "?",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(name ?: "Your profile", fontWeight = FontWeight.Bold)
            // The Elvis operator binds before the if, so an email always wins. Without one, cloud
            // mode shows "Guest account" and any other mode shows "Device preview".
            Text(
                state.accountEmail ?: if (state.mode == RepositoryMode.CLOUD) "Guest account" else "Device preview",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // This icon carries the card's accessible label, while the click itself belongs to the
        // surrounding Surface.
        Icon(Icons.Rounded.Person, contentDescription = "Profile and account")
    }
}

/**
 * One space: highlighted when current, its state, a shortcut to it and its rename icon.
 */
@Composable
private fun SpaceRow(
    space: PairSession,
    isActive: Boolean,
    onSelect: (String) -> Unit,
    onRenameRequest: (PairSession) -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    // Tapping the row and tapping its text button both call onSelect with the same pairId, so both
    // lead to the same place.
    Surface(
        onClick = { onSelect(space.pairId) },
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        shape = RoundedCornerShape(16.dp),
        color = if (isActive) colors.primaryContainer else Color.Transparent,
    ) {
        Row(
            Modifier.padding(start = 16.dp, top = 10.dp, end = 4.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The group icon marks a connected space and the add-person icon marks a pending
            // invite. The tint is primary only for the active row.
            Icon(
                if (space.isConnected) Icons.Rounded.Group else Icons.Rounded.PersonAdd,
                contentDescription = null,
                tint = if (isActive) colors.primary else colors.onSurfaceVariant,
            )
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(space.displayName, fontWeight = if (isActive) FontWeight.Bold else FontWeight.Medium)
                // The status follows isConnected. The pending status uses the primary colour,
                // while the connected status uses the muted variant.
                Text(
                    if (space.isConnected) "Connected" else "Invite pending",
                    color = if (space.isConnected) colors.onSurfaceVariant else colors.primary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // The label is held to a single unwrapped line, so the weighted column beside it gives
            // up the width instead.
            TextButton(onClick = { onSelect(space.pairId) }) {
                Text(if (space.isConnected) "Send doodle" else "Add partner", maxLines = 1, softWrap = false)
            }
            // The whole PairSession is passed on, not just its id, so the rename dialog can start
            // from its current displayName.
            IconButton(onClick = { onRenameRequest(space) }) {
                Icon(Icons.Rounded.Edit, contentDescription = "Rename " + space.displayName)
            }
        }
    }
}
