package cu.picta.android.ui.channel.videos

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Lets only the first InitialIntent of a channel's videos through; other intents pass unchanged.
 */
class IntentFilter : ObservableTransformer<ChannelVideosIntent, ChannelVideosIntent> {
    override fun apply(intents: Observable<ChannelVideosIntent>): ObservableSource<ChannelVideosIntent> =
        intents.publish { shared ->
            Observable.merge(
                shared.ofType(ChannelVideosIntent.InitialIntent::class.java).take(1),
                shared.filter { it !is ChannelVideosIntent.InitialIntent }
            )
        }
}
