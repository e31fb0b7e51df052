/*
 * Shows the screen for one Screen destination, choosing the branch by the destination's ordinal.
 * Each branch gives one screen the current values from the constructor's y0.w0_2 holders, plus
 * callbacks that capture the view model, those holders or constructor callbacks. Every branch
 * opens with composer.W and a number of its own and closes with composer.p(false). In between,
 * each callback is taken from composer.L and reused unless its change check is true or it is the
 * y0.j_2.a sentinel. In that case a new one is built and passed to composer.h0.
 */
package app.ui

import app.pairing.DoodleNote

/**
 * The y0.w0_2 fields are read through value inside invoke, not at construction, so each call sees
 * the holders' current contents. The plain fields (key, onAction, isEditable, onCancel, onRename)
 * are fixed for this instance.
 */
class AnimatedPairContent(
    val key: String,
    val onAction: () -> Unit,
    val viewModel: SpaceViewModel,
    val isEditable: Boolean,
    val onCancel: () -> Unit,
    val uiState: y0.w0_2<DoodleUiState>,
    val onRename: (String) -> Unit,
    val selectedItem: y0.w0_2<DoodleNote?>,
    val isSynced: y0.w0_2<Boolean>,
    val selectedKey: y0.w0_2<String>,
    val isLoading: y0.w0_2<Boolean>,
    val subtitle: y0.w0_2<String>,
    val label: y0.w0_2<String>,
    val displayName: y0.w0_2<String>
) : Function4<q.l_2, Screen, y0.e0_2, Int, Unit> {
    /**
     * The unchecked casts below give back the function type each screen expects to the untyped
     * objects from composer.L. They hold only because every such object in a branch is one of the
     * lambdas or method references built in that same spot.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: q.l_2, destination: Screen, composer: y0.e0_2, changed: Int) {
        val ordinal = destination.ordinal
        // Each object from composer.L is compared with this sentinel by identity. A match forces a
        // new callback to be built even when no captured input changed.
        val empty = y0.j_2.a
        // One branch per Screen entry, selected by ordinal; callbacks are cached in the composer slots
        when (ordinal) {
            // Ordinal 0 gives the whole ui state to SelectionAction, together with thirteen
            // callbacks.
            0 -> {
                composer.W(457750387)
                val value = uiState.value
                // Both PairStateAction callbacks capture uiState and viewModel, so a change to
                // either rebuilds them. The selectedKey and selectedItem holders they also capture
                // are not part of the check.
                val stateChanged = composer.f(uiState) or composer.h(viewModel)
                var stateCallback = composer.L()
                if (stateChanged || stateCallback === empty) {
                    stateCallback = PairStateAction(viewModel, uiState, selectedKey, selectedItem, 0)
                    composer.h0(stateCallback)
                }
                val altStateChanged = composer.f(uiState) or composer.h(viewModel)
                var altStateCallback = composer.L()
                if (altStateChanged || altStateCallback === empty) {
                    // Built from the same inputs as the callback above. Only the trailing number
                    // differs: 0 there, 1 here.
                    altStateCallback = PairStateAction(viewModel, uiState, selectedKey, selectedItem, 1)
                    composer.h0(altStateCallback)
                }
                val firstChanged = composer.h(viewModel)
                var firstAction = composer.L()
                if (firstChanged || firstAction === empty) {
                    // The ViewModelAction instances differ only in their trailing number: 4 to 7
                    // here, and 3, 8, 9 and 10 in other branches. Each is rebuilt only when
                    // viewModel changes.
                    firstAction = ViewModelAction(viewModel, 4)
                    composer.h0(firstAction)
                }
                val uiStateActionChanged = composer.h(viewModel) or composer.f(uiState)
                var uiStateAction = composer.L()
                if (uiStateActionChanged || uiStateAction === empty) {
                    // Rebuilt when viewModel or uiState changes, which are the two inputs it
                    // captures.
                    uiStateAction = c0.v0_2(4, viewModel, uiState)
                    composer.h0(uiStateAction)
                }
                val secondChanged = composer.h(viewModel)
                var secondAction = composer.L()
                if (secondChanged || secondAction === empty) {
                    secondAction = ViewModelAction(viewModel, 5)
                    composer.h0(secondAction)
                }
                val thirdChanged = composer.h(viewModel)
                var thirdAction = composer.L()
                if (thirdChanged || thirdAction === empty) {
                    thirdAction = ViewModelAction(viewModel, 6)
                    composer.h0(thirdAction)
                }
                val fourthChanged = composer.h(viewModel)
                var fourthAction = composer.L()
                if (fourthChanged || fourthAction === empty) {
                    fourthAction = ViewModelAction(viewModel, 7)
                    composer.h0(fourthAction)
                }
                val selectPairChanged = composer.h(viewModel)
                var selectPair = composer.L()
                if (selectPairChanged || selectPair === empty) {
                    // Method references bound to viewModel are rebuilt only when viewModel
                    // changes. A new view model instance therefore gets fresh references that call
                    // into it, not into the old one.
                    selectPair = viewModel::selectPair
                    composer.h0(selectPair)
                }
                val renamePairChanged = composer.h(viewModel)
                var renamePair = composer.L()
                if (renamePairChanged || renamePair === empty) {
                    renamePair = viewModel::renamePair
                    composer.h0(renamePair)
                }
                val receiptsChanged = composer.h(viewModel)
                var setReceiptsEnabled = composer.L()
                if (receiptsChanged || setReceiptsEnabled === empty) {
                    setReceiptsEnabled = viewModel::setReceiptsEnabled
                    composer.h0(setReceiptsEnabled)
                }
                val unpairChanged = composer.h(viewModel)
                var unpair = composer.L()
                if (unpairChanged || unpair === empty) {
                    unpair = viewModel::unpair
                    composer.h0(unpair)
                }
                val pinWidgetChanged = composer.h(viewModel)
                var pinWidget = composer.L()
                if (pinWidgetChanged || pinWidget === empty) {
                    pinWidget = viewModel::pinWidget
                    composer.h0(pinWidget)
                }
                val markReadChanged = composer.h(viewModel)
                var markRead = composer.L()
                if (markReadChanged || markRead === empty) {
                    markRead = viewModel::markRead
                    composer.h0(markRead)
                }
                // Arguments are positional and must follow SelectionAction's parameter order. The
                // casts fix each callback's shape, for example renamePair takes two strings and
                // pinWidget returns a Boolean.
                SelectionAction(
                    value,
                    stateCallback as () -> Unit,
                    altStateCallback as () -> Unit,
                    firstAction as () -> Unit,
                    uiStateAction as () -> Unit,
                    secondAction as () -> Unit,
                    thirdAction as () -> Unit,
                    fourthAction as () -> Unit,
                    selectPair as (String) -> Unit,
                    renamePair as (String, String) -> Unit,
                    setReceiptsEnabled as (Boolean) -> Unit,
                    unpair as () -> Unit,
                    pinWidget as () -> Boolean,
                    markRead as (String) -> Unit,
                    composer,
                    0
                )
                composer.p(false)
            }
            1 -> {
                composer.W(457661767)
                // uiState.value is read separately for loading and for latestNote, rather than
                // once into a local as ordinal 0 does.
                val loading = uiState.value.isLoading
                val selected = selectedItem.value
                val latest = uiState.value.latestNote
                // A latest note is offered only if it exists, has no pending writes, and differs
                // from selectedKey.value. Also, either editing must be off or isSynced must be
                // true. Example: with isEditable true and isSynced false the result is null even
                // for a fresh note. With isEditable false the sync flag is not consulted.
                val pendingNote = if (latest != null && (!isEditable || isSynced.value) && !latest.hasPendingWrites && latest.id != selectedKey.value) latest else null
                // NoteAction captures isEditable, onCancel and viewModel, and a change to any of
                // them rebuilds it. The selectedItem and selectedKey holders it captures are not
                // checked.
                val closeChanged = composer.g(isEditable) or composer.f(onCancel) or composer.h(viewModel)
                var closeAction = composer.L()
                if (closeChanged || closeAction === empty) {
                    closeAction = NoteAction(isEditable, onCancel, viewModel, selectedItem, selectedKey)
                    composer.h0(closeAction)
                }
                val callbackChanged = composer.h(viewModel) or composer.g(isEditable) or composer.f(onCancel)
                var noteCallback = composer.L()
                if (callbackChanged || noteCallback === empty) {
                    // Same change inputs as the close action, with 5 as the trailing number given
                    // to NoteCallback.
                    noteCallback = NoteCallback(viewModel, isEditable, onCancel, selectedItem, selectedKey, 5)
                    composer.h0(noteCallback)
                }
                ReferenceInvoker(
                    loading,
                    selected,
                    pendingNote,
                    closeAction as () -> Unit,
                    noteCallback as (String, String) -> Unit,
                    composer,
                    0
                )
                composer.p(false)
            }
            2 -> {
                composer.W(457695847)
                val notes = uiState.value.notes
                // requireNotNull throws IllegalArgumentException when the state has no session.
                // This destination can only be shown after a session exists.
                val session = requireNotNull(uiState.value.session)
                val receiptsEnabled = session.receiptsEnabled
                val actionChanged = composer.h(viewModel)
                var action = composer.L()
                if (actionChanged || action === empty) {
                    action = ViewModelAction(viewModel, 8)
                    composer.h0(action)
                }
                val openChanged = composer.f(uiState) or composer.h(viewModel)
                var openNote = composer.L()
                if (openChanged || openNote === empty) {
                    // g0.v_2 receives the same four holders and view model as PairStateAction,
                    // plus 2. Only uiState and viewModel changes trigger a rebuild.
                    openNote = g0.v_2(viewModel, uiState, selectedKey, selectedItem, 2)
                    composer.h0(openNote)
                }
                val markReadChanged = composer.h(viewModel)
                var markRead = composer.L()
                if (markReadChanged || markRead === empty) {
                    markRead = viewModel::markRead
                    composer.h0(markRead)
                }
                NotesScreen(
                    notes,
                    receiptsEnabled,
                    action as () -> Unit,
                    openNote as (String) -> Unit,
                    markRead as (String) -> Unit,
                    composer,
                    0
                )
                composer.p(false)
            }
            3 -> {
                composer.W(457645780)
                // As in the notes branch, a missing session throws here.
                val session = requireNotNull(uiState.value.session)
                val myName = session.myName
                val loading = uiState.value.isLoading
                val joinPairChanged = composer.h(viewModel)
                var joinPair = composer.L()
                if (joinPairChanged || joinPair === empty) {
                    joinPair = viewModel::joinPair
                    composer.h0(joinPair)
                }
                val actionChanged = composer.h(viewModel)
                var action = composer.L()
                if (actionChanged || action === empty) {
                    action = ViewModelAction(viewModel, 3)
                    composer.h0(action)
                }
                // key and onAction go straight from the constructor to the screen without being
                // cached.
                JoinPairScreen(
                    myName,
                    loading,
                    key,
                    onAction,
                    joinPair as (String, String) -> Unit,
                    action as () -> Unit,
                    composer,
                    0
                )
                composer.p(false)
            }
            4 -> {
                composer.W(457727679)
                val value = uiState.value
                // Loading shows if either the state's own flag or the separate isLoading holder is
                // true. Example: state false and holder true gives accountState.isLoading true.
                // The copy leaves the value held by uiState as it was.
                val loading = uiState.value.isLoading || isLoading.value
                val accountState = value.copy(isLoading = loading)
                val actionChanged = composer.h(viewModel)
                var action = composer.L()
                if (actionChanged || action === empty) {
                    action = ViewModelAction(viewModel, 10)
                    composer.h0(action)
                }
                val deleteChanged = composer.h(viewModel)
                var deleteAccount = composer.L()
                if (deleteChanged || deleteAccount === empty) {
                    deleteAccount = viewModel::deleteAccount
                    composer.h0(deleteAccount)
                }
                // These two callbacks have no change check. Once stored they are reused for as
                // long as composer.L returns them, even if different subtitle or label holders
                // were passed in.
                var subtitleAction = composer.L()
                if (subtitleAction === empty) {
                    subtitleAction = b0.l_2(subtitle, 16)
                    composer.h0(subtitleAction)
                }
                var labelAction = composer.L()
                if (labelAction === empty) {
                    labelAction = b0.l_2(label, 17)
                    composer.h0(labelAction)
                }
                val name = displayName.value
                val renameChanged = composer.f(onRename)
                var renameAction = composer.L()
                if (renameChanged || renameAction === empty) {
                    // Rebuilt only when onRename changes. 1 is the trailing number given to
                    // CallbackAction.
                    renameAction = CallbackAction(onRename, 1)
                    composer.h0(renameAction)
                }
                val updateChanged = composer.h(viewModel)
                var updateDisplayName = composer.L()
                if (updateChanged || updateDisplayName === empty) {
                    updateDisplayName = viewModel::updateDisplayName
                    composer.h0(updateDisplayName)
                }
                // The last argument here is 27648, while every other branch passes 0.
                AccountScreen(
                    accountState,
                    action as () -> Unit,
                    deleteAccount as () -> Unit,
                    subtitleAction as () -> Unit,
                    labelAction as () -> Unit,
                    name,
                    renameAction as () -> Unit,
                    updateDisplayName as (String) -> Unit,
                    composer,
                    27648
                )
                composer.p(false)
            }
            5 -> {
                composer.W(457715801)
                // Passes the state as it is, unlike the account branch, which replaces isLoading.
                val value = uiState.value
                val actionChanged = composer.h(viewModel)
                var action = composer.L()
                if (actionChanged || action === empty) {
                    action = ViewModelAction(viewModel, 9)
                    composer.h0(action)
                }
                val hideOnLockChanged = composer.h(viewModel)
                var setHideOnLockScreen = composer.L()
                if (hideOnLockChanged || setHideOnLockScreen === empty) {
                    setHideOnLockScreen = viewModel::setHideOnLockScreen
                    composer.h0(setHideOnLockScreen)
                }
                val hideEverywhereChanged = composer.h(viewModel)
                var setHideEverywhere = composer.L()
                if (hideEverywhereChanged || setHideEverywhere === empty) {
                    setHideEverywhere = viewModel::setHideEverywhere
                    composer.h0(setHideEverywhere)
                }
                SettingsScreen(
                    value,
                    action as () -> Unit,
                    setHideOnLockScreen as (Boolean) -> Unit,
                    setHideEverywhere as (Boolean) -> Unit,
                    composer,
                    0
                )
                composer.p(false)
            }
            else -> {
                // Reached only for an ordinal outside 0 to 5. composer.W and composer.p(false) are
                // still paired before NoWhenBranchMatchedException is thrown.
                composer.W(457647923)
                composer.p(false)
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
