package app.lormera.android.network.models.postDetailResponse

/**
 * A post's detail.
 */
class PostDetailResponse : ArrayList<PostDetailResponseItem>()
