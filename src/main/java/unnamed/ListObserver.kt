package unnamed

/**
     * An observer that passes each changed list on to its live data.
     *
     * @param liveData The [BoxLiveData] instance that this observer is attached to.
     */
    internal class ListObserver<T>(private val liveData: BoxLiveData<T>) : ChangeObserver {
        override fun onChanged(list: Any?) {
            // The cast is unchecked; a null or non-list value throws here.
            this.liveData.updateItems(list as MutableList<T>)
        }
    }
