/*
 * Shows the settings screen, with two switches bound to the hide flags in the UI state, and
 * defines the back-and-title bar and the switch row that other screens reuse. Switch rows hold no
 * state of their own: each draws the checked value it is given and reports the requested value
 * through its callback. The screen therefore changes only after the caller updates DoodleUiState.
 */
package com.solriren.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SettingsScreen(
    state: DoodleUiState,
    onBack: () -> Unit,
    onHideOnLockScreenChanged: (Boolean) -> Unit,
    onHideEverywhereChanged: (Boolean) -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        BackTopBar("Settings", onBack)
        Column(Modifier.padding(horizontal = 16.dp)) {
            // hideOnLockScreen and hideEverywhere are separate flags passed straight through.
            // Nothing here links them, so turning one on leaves the other as it was.
            SwitchSettingRow(
                "Hide on lock screen",
                "Blur the doodle on supported lock-screen widgets.",
                state.hideOnLockScreen,
                onHideOnLockScreenChanged,
            )
            HorizontalDivider()
            SwitchSettingRow(
                "Hide on every widget",
                "Blur the doodle on home-screen widgets too.",
                state.hideEverywhere,
                onHideEverywhereChanged,
            )
        }
    }
}

/**
 * A screen's top row: back, then the title.
 */
@Composable
fun BackTopBar(title: String, onBack: () -> Unit) {
    // statusBarsPadding keeps the bar below the system status bar, so screens that start with it
    // need no padding of their own for it.
    Row(
        Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back")
        }
        // maxLines = 1 keeps a long title to a single line.
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}

@Composable
fun SwitchSettingRow(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    // The whole row is the click target. toggleable calls onCheckedChange with the opposite of
    // checked; for example, a row showing off reports true. Role.Switch lets accessibility
    // services announce the row as a switch.
    Row(
        Modifier
            .fillMaxWidth()
            .toggleable(checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text the rest of the width so it wraps there and the Switch stays
        // at the end.
        Column(Modifier.weight(1f).padding(end = 12.dp)) {
            Text(title, fontWeight = FontWeight.Medium)
            Text(
                subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // onCheckedChange is null, so the Switch only draws the state and takes no clicks of its
        // own. A tap on it goes to the row, giving one toggle per tap.
        Switch(checked = checked, onCheckedChange = null, enabled = enabled)
    }
}
