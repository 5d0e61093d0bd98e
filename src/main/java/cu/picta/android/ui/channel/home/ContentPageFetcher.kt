package cu.picta.android.ui.channel.home

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Paging
import cu.picta.android.repository.NetworkRepository
import io.reactivex.Single

/**
 * Fetches one page of a channel's publications: (page, page size) -> page.
 */
class ContentPageFetcher(
    private val networkRepository: NetworkRepository,
    private val channelId: Int
) : (Int, Int) -> Single<Paging<Content>> {
    override fun invoke(page: Int, size: Int): Single<Paging<Content>> =
        networkRepository.channelContent(channelId, page, size)
}
