/*
 * Builds the scrolling home body: from the captured context, UI state, pairing session, callbacks,
 * settings and two MutableState flags it creates a HomeListContent and passes it to a LazyColumn
 * as its item builder. The content object is remembered, so recompositions reuse the same builder
 * until a key input changes. Only padding is used from the invoke arguments; composer and changed
 * are not read in the body.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pairing.PairSession

class PaddedContentLambda(
    private val context: Context,
    private val spaceState: DoodleUiState,
    private val session: PairSession,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val onClick: (String) -> Unit,
    private val settings: p2.e1_2,
    private val padState: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
) : (PaddingValues, Composer, Int) -> Unit {

    /**
     * The padding argument is applied once, to the column as a whole.
     */
    @Composable
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        // The list content is rebuilt only when one of these inputs changes; expanded is not a key.
        val content: HomeListContent = remember(
            session,
            settings,
            context,
            padState,
            spaceState,
            onClick,
            onDismiss,
            onConfirm,
        ) {
            // expanded is still handed to the cached content, so the instance it gets is whichever
            // one was current when the keys last changed.
            HomeListContent(
                context,
                spaceState,
                session,
                onDismiss,
                onConfirm,
                onClick,
                settings,
                padState,
                expanded,
            )
        }
        // Outer padding shifts the whole list. contentPadding adds 20dp left and right and 12dp
        // above the first and below the last item inside the scroll area, and items are 18dp
        // apart.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            content = content,
        )
    }
}
