package cu.picta.android.customviews.decorator

/** Every item gets vertical above it and horizontal on both sides; the last one also gets vertical below it. */
class ItemPublicationPlayListDecorator(
    vertical: Int = 0,
    horizontal: Int = 0,
) : ChannelVideosItemDecorator(vertical, horizontal, vertical)
