package cu.picta.android.customviews.decorator

/** The channel home list is spaced like the channel videos list. */
typealias ChannelHomeItemDecorator = ChannelVideosItemDecorator
