/*
 * Turns the view's intents into MainViewState emissions. processIntents feeds a subject, and
 * compose() maps each intent to an action, runs it through the processor holder's transformer,
 * folds the results with the reducer and shares the latest state. Separately, onClicked and
 * showControllers post controller events through a one-shot live event that the state stream never
 * touches.
 */
package cu.picta.android.ui.main

import androidx.lifecycle.ViewModel
import cu.picta.android.base.mvibase.MviViewModel
import cu.picta.android.util.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class MainViewModel @Inject constructor(
    private val actionProcessorHolder: MainActionProcessorHolder
) : ViewModel(), MviViewModel<MainIntent, MainViewState> {

    var playing = false
    val controllersListener =
        SingleLiveEvent<ViewsEvents>()
    /**
     * Each event kind has one instance, which is reused on every post.
     */
    private val clickedEvent = ViewsEvents.CLICKED()
    private val showEvent = ViewsEvents.SHOW()
    private val hideEvent = ViewsEvents.HIDE()
    private val longPressEvent = ViewsEvents.LONGPRESS()

    private val intentsSubject: PublishSubject<MainIntent> = PublishSubject.create()
    /**
     * Property initializers run in order, so this must stay below intentsSubject, because
     * compose() reads that subject while it is still being built.
     */
    private val statesObservable: Observable<MainViewState> = compose()


    override fun processIntents(intents: Observable<MainIntent>) {
        // Subscribing the subject lets the intents of each bound view feed the single pipeline
        // built once in compose().
        intents.subscribe(intentsSubject)
    }


    override fun states(): Observable<MainViewState> = statesObservable


    fun onClicked(isLongPress: Boolean = false) {
        controllersListener.value = if (isLongPress) {
            longPressEvent
        } else {
            clickedEvent
        }
    }

    fun showControllers(isShown: Boolean) {
        controllersListener.value = if (isShown) {
            showEvent
        } else {
            hideEvent
        }
    }

    private fun compose(): Observable<MainViewState> {
        // scan emits the default state first, and distinctUntilChanged drops results whose
        // data-class state equals the last one. autoConnect(0) connects at once, so intents sent
        // before any view subscribes still reach the reducer.
        return intentsSubject
            .map(this::actionFromIntent)
            .compose(actionProcessorHolder.actionProcessor)
            .scan(MainViewState.default(), reducer)
            .distinctUntilChanged()
            // Cache each state and pass it to the view.
            // The source emits the same cached state when the view is not bound.
            .replay(1)
            .autoConnect(0)
    }

    private fun actionFromIntent(intent: MainIntent): MainAction {
        // This when has no else branch and is used as a value, so a new intent type will not
        // compile until it is mapped here.
        return when (intent) {
            is MainIntent.DeactivateIntent -> MainAction.DeactivateAction
            is MainIntent.UpdateDownloadListIntent -> MainAction.UpdateDownloadListAction
            is MainIntent.ScheduleDownloadIntent -> MainAction.ScheduleDownloadAction(intent.download, intent.duration)
            is MainIntent.AutoPlayIntent -> MainAction.AutoPlayAction(intent.checked)
            is MainIntent.UserCodeIntent -> MainAction.UserCodeAction
            is MainIntent.MarkAsSeemedIntent -> MainAction.MarkAsSeemedAction(intent.notifications)
            is MainIntent.GetUrlMinioIntent -> MainAction.GetUrlMinioAction
            is MainIntent.UploadAudioIntent -> MainAction.UploadAudioAction(intent.urlMinio, intent.audio)
        }
    }

    companion object {

        private val reducer: BiFunction<MainViewState, MainResult, MainViewState> = MainViewStateReducer

    }

}
