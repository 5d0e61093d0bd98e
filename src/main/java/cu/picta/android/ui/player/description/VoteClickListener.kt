/*
 * Handles like and dislike clicks for VideoDescriptionFragment by sending a vote intent and
 * updating the counts and icons straight away. It decides among three cases from the fragment's
 * cached vote: no vote creates one, a click on the same choice removes it, and a click on the
 * other choice switches it. The fragment's vote field is not changed here. The next state passed
 * to render replaces it, so the counts shown until then are local guesses.
 */
package cu.picta.android.ui.player.description

import com.google.android.material.button.MaterialButton
import cu.picta.android.R
import io.reactivex.functions.Consumer

/**
 * Only kind 0 (like) and kind 1 (dislike) do anything; any other kind ignores the click.
 */
class VoteClickListener(
    private val kind: Int,
    private val fragment: VideoDescriptionFragment
) : Consumer<Any> {
  override fun accept(t: Any) {
    when (kind) {
      0 -> {
        if (fragment.userLoggedIn) {
          // With no vote, a like intent without a vote id is sent. For likes of 10, the button
          // then shows 11. This throws if render has not yet set the publication.
          if (fragment.vote.id == null) {
            fragment.likeOrDislikeSubject.onNext(
                VideoDescriptionIntent.LikeOrDislikeIntent(
                    fragment.publication?.id ?: throw NullPointerException(), true, null))
            fragment.requireView().findViewById<MaterialButton>(
                R.id.like).setIconResource(R.drawable.ic_thumb_up_fill)
            fragment.requireView().findViewById<MaterialButton>(R.id.like).text = fragment.formatCount(
                ++fragment.likes)
          } else {
            // Sends null to remove an existing like, or true with the existing vote id to change a
            // dislike into a like.
            fragment.likeOrDislikeSubject.onNext(
                VideoDescriptionIntent.LikeOrDislikeIntent(
                    fragment.publication?.id
                        ?: throw NullPointerException(),
                    if (!(fragment.vote.value
                            ?: throw NullPointerException())) true else null,
                    fragment.vote.id))
            if (fragment.vote.value
                ?: throw NullPointerException()) {
              fragment.requireView().findViewById<MaterialButton>(R.id.like).text = fragment.formatCount(
                  --fragment.likes)
              fragment.requireView().findViewById<MaterialButton>(R.id.like).setIconResource(
                  R.drawable.ic_thumb_up)
            } else {
              // Switching from a dislike: with likes 10 and dislikes 3, the buttons show 11 and 2.
              fragment.requireView().findViewById<MaterialButton>(R.id.like).text = fragment.formatCount(
                  ++fragment.likes)
              fragment.requireView().findViewById<MaterialButton>(R.id.dislike).text = fragment.formatCount(
                  --fragment.dislikes)
              fragment.requireView().findViewById<MaterialButton>(R.id.dislike).setIconResource(
                  R.drawable.ic_thumb_down)
              fragment.requireView().findViewById<MaterialButton>(R.id.like).setIconResource(
                  R.drawable.ic_thumb_up_fill)
            }
          }
        } else {
          fragment.authenticationDialog()
        }
      }
      1 -> {
        if (fragment.userLoggedIn) {
          // Mirrors the like case with false as the new value.
          if (fragment.vote.id == null) {
            fragment.likeOrDislikeSubject.onNext(
                VideoDescriptionIntent.LikeOrDislikeIntent(
                    fragment.publication?.id
                        ?: throw NullPointerException(), false, null))
            fragment.requireView().findViewById<MaterialButton>(
                R.id.dislike).setIconResource(R.drawable.ic_thumb_down_fill)
            fragment.requireView().findViewById<MaterialButton>(
                R.id.dislike).text = fragment.formatCount(
                ++fragment.dislikes)
          } else {
            // Sends null to remove an existing dislike, or false with the existing vote id to
            // change a like into a dislike.
            fragment.likeOrDislikeSubject.onNext(
                VideoDescriptionIntent.LikeOrDislikeIntent(
                    fragment.publication?.id
                        ?: throw NullPointerException(),
                    if (fragment.vote.value
                            ?: throw NullPointerException()) false else null,
                    fragment.vote.id))
            if (!(fragment.vote.value
                ?: throw NullPointerException())) {
              fragment.requireView().findViewById<MaterialButton>(
                  R.id.dislike).text = fragment.formatCount(
                  --fragment.dislikes)
              fragment.requireView().findViewById<MaterialButton>(
                  R.id.dislike)
                  .setIconResource(R.drawable.ic_thumb_down)
            } else {
              // Switching from a like: with likes 10 and dislikes 3, the buttons show 9 and 4, and
              // the filled icon moves to dislike.
              fragment.requireView().findViewById<MaterialButton>(
                  R.id.dislike)
                  .text = fragment.formatCount(
                  ++fragment.dislikes)
              fragment.requireView().findViewById<MaterialButton>(
                  R.id.like)
                  .text = fragment.formatCount(
                  --fragment.likes)
              fragment.requireView().findViewById<MaterialButton>(R.id.like)
                  .setIconResource(R.drawable.ic_thumb_up)
              fragment.requireView().findViewById<MaterialButton>(R.id.dislike)
                  .setIconResource(R.drawable.ic_thumb_down_fill)
            }
          }
        } else {
          fragment.authenticationDialog()
        }
      }
    }
  }
}
