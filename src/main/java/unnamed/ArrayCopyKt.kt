/*
 * Wrappers over System.arraycopy and fill that take an end index instead of a length: startIndex 2
 * and endIndex 5 copy three elements.
 */
package unnamed

public fun ByteArray.copyBytes(destinationOffset: Int, destination: ByteArray, startIndex: Int, endIndex: Int) {
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
}

public fun Array<Any?>.copyRefs(destinationOffset: Int, destination: Array<Any?>, startIndex: Int, endIndex: Int) {
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
}

public fun Array<Any?>.fillNulls(fromIndex: Int, toIndex: Int) {
    return fill(null, fromIndex, toIndex)
}
