package unnamed

// A crash report's binary image (a loaded library).
class BinaryImageRecord(val baseAddress: Long, val size: Long, val name: String, val uuid: String?)
