/*
 * Exposes a mutable index and a next QueueNode link for implementers.
 */
package app.queue

import dm.h2_2

@h2_2
interface IndexedNode {
    var index: Int
    var next: QueueNode<*>?
}
