/*
 * Compose rows for pairing screens. InviteStatusRow shows one pair session with an icon, name,
 * connection status and an action button, and highlights the session whose id matches the current
 * one. IconLabelRow places an optional icon before a label that fills the remaining width,
 * supplying each slot's LocalContentColor from the given colours object.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Group
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.pairing.PairSession

@Composable
internal fun InviteStatusRow(
    pair: PairSession,
    currentPairId: String?,
    onAction: (PairSession) -> Unit,
) {
    // Exactly one row appears highlighted when the caller passes the selected session's id.
    val isActive = pair.pairId == currentPairId
    Row(
        Modifier.padding(start = 16.dp, top = 10.dp, end = 4.dp, bottom = 10.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        // Rows with a partner show the group icon; pending invites show the add-person glyph.
        Icon(if (pair.hasPartner) Icons.Rounded.Group else DoodleGlyphs.PersonAdd, contentDescription = null, tint = if (isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant)
        // Weight 1f gives the name and status column all the spare width, so the button stays at
        // the row's end.
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(pair.displayName, fontWeight = if (isActive) FontWeight.Bold else FontWeight.Medium)
            // A pending invite is coloured with the primary colour to stand out, while a connected
            // one uses the muted variant colour.
            Text(if (pair.hasPartner) "Connected" else "Invite pending", color = if (pair.hasPartner) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
        }
        // Both labels call the same callback with the whole session, so the caller decides the
        // action from hasPartner.
        TextButton(onClick = { onAction(pair) }) {
            // Kept to one unwrapped line so the button does not grow taller in narrow rows.
            Text(if (pair.hasPartner) "Send doodle" else "Add partner", maxLines = 1, softWrap = false)
        }
    }
}

@Composable
internal fun IconLabelRow(
    icon: (@Composable () -> Unit)?,
    colors: v0.d0_2,
    label: @Composable () -> Unit,
) {
    Row(Modifier.padding(start = 16.dp, end = 24.dp), verticalAlignment = Alignment.CenterVertically) {
        // With no icon, the spacer is omitted as well and the label starts at the row's start
        // padding.
        if (icon != null) {
            // rememberUpdatedState keeps the provided colour current when `colors` changes between
            // compositions.
            val iconColor by rememberUpdatedState(colors.b)
            CompositionLocalProvider(LocalContentColor provides iconColor, content = icon)
            Spacer(Modifier.width(12.dp))
        }
        Box(Modifier.weight(1f)) {
            val labelColor by rememberUpdatedState(colors.d)
            CompositionLocalProvider(LocalContentColor provides labelColor, content = label)
        }
    }
}
