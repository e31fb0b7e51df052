/*
 * Wraps the app's activities in the theme and the shared main screen. MainActivityContent feeds
 * the activity's pending deep link, pair id and email link into MainScreen. Each handled callback
 * sets the matching state back to null, so MainScreen's effects keyed on those values see null
 * next and do nothing. Quick draw passes no links and lets the screen finish the activity.
 */
package com.solriren.app.ui

import androidx.compose.runtime.Composable

/**
 * The main activity's content: the main screen with the activity's pending link, notification
 * and email-link states, each cleared once the screen has handled it.
 */
@Composable
fun MainActivityContent(activity: MainActivity) {
    AppTheme {
        // Each value is read from the activity's state here, so a new link arriving while the
        // activity is open recomposes the screen with it.
        MainScreen(
            viewModel = activity.viewModel,
            deepLink = activity.deepLinkState.value,
            onDeepLinkHandled = { activity.deepLinkState.value = null },
            pairId = activity.pairIdState.value,
            onPairIdHandled = { activity.pairIdState.value = null },
            emailLink = activity.emailLinkState.value,
            onEmailLinkHandled = { activity.emailLinkState.value = null },
            onFinish = activity::finish,
        )
    }
}

/**
 * Quick draw uses the same main screen, opened on the editor; sending or closing finishes the
 * activity.
 */
@Composable
fun QuickDrawComposable(activity: QuickDrawActivity) {
    AppTheme {
        // Link parameters keep their defaults of null, so quick draw never handles invites,
        // notification taps or sign-in links.
        MainScreen(
            viewModel = activity.viewModel,
            isQuickDraw = true,
            onFinish = activity::finish,
        )
    }
}
