/*
 * The three-argument constructor leaves layoutMode null, for senders that do not know the list.
 * Receivers must handle that null.
 */
package app.shuhua.request

/**
 * EventBus event about one work: how it was made ([createType]), which list it belongs to
 * ([layoutMode], when the sender knows it), what happened ([actionType]) and the work itself or
 * its drawWorkId ([data]).
 */
class EventMessage<T>(
    val createType: ArtCreateType,
    val layoutMode: ArtLayoutMode?,
    val actionType: ActionType,
    val data: T
) {
    constructor(createType: ArtCreateType, actionType: ActionType, data: T) :
            this(createType, null, actionType, data)
}
