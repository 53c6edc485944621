package unnamed

import java.io.Closeable

abstract class qk0(
) : h00(


), Closeable {

    companion object {

        // Initializes the dispatcher key and its safe-cast function.
        init {
            // Reading these fields makes their classes initialize along with qk0.
            h00.k
            pk0.a
        }
    }
}
