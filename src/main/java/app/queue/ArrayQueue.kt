/*
 * Keeps a FIFO queue in a circular array whose size stays a power of two. addLast writes at tail
 * and doubles the array once tail catches up with head, while removeFirstOrNull reads from head
 * and nulls the slot it frees.
 */
package app.queue

open class ArrayQueue<T> {

    var elements = arrayOfNulls<Any>(MIN_CAPACITY); 	// 环形数组，存放元素
    var head = 0; 									// 队首下标，从这里取出元素
    var tail = 0; 									// 队尾下标，下一个元素放在这里


    // 在队尾插入元素，数组满时扩容
    fun addLast(element: T) {
        elements[tail] = element
        // The power-of-two size turns the mask into a wrap, e.g. 15+1 in 16 slots gives 0.
        tail = (tail + 1) and elements.size - 1
        // Growing at once keeps head == tail meaning only empty.
        if (tail == head) grow()
    }

    fun clear() {
        head = 0;
        tail = 0;
        elements = arrayOfNulls<Any>(elements.size); // 按原大小重新分配数组
    }

    // 容量翻倍，把 head 之后和之前的元素依次搬到新数组开头
    fun grow() {
        val oldSize = elements.size
        val newSize = oldSize shl 1
        val newElements = arrayOfNulls<Any>(newSize)
        elements.copyInto(newElements, startIndex = head)
        elements.copyInto(newElements,
            destinationOffset = oldSize - head,
            endIndex = head)
        elements = newElements
        head = 0
        tail = oldSize
    }

    // 取出队首元素
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val element = elements[head]
        elements[head] = null
        head = (head + 1) and elements.size - 1
        return element as T
    }

    fun isEmpty(): Boolean = head == tail

    companion object {
        const val MIN_CAPACITY = 16 // must be positive and power of 2.
    }
}
