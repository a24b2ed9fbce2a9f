/*
 * Narrows getAdapter to MediaAdapterApi, returning null when the owner is another AdapterApi.
 */
package app.adapter2

import app.adapter.MediaAdapterApi
import app.entity.MediaItem

abstract class MediaItemAdapter : BaseItemAdapter<MediaItem>() {
    override fun getAdapter(): MediaAdapterApi? {
        return super.getAdapter() as? MediaAdapterApi
    }
}
