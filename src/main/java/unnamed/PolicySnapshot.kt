package unnamed

/** A backend's subtitle filter policy together with the time (ms) it was last checked. */
class PolicySnapshot(val checkedAt: Long, val policy: SubtitlePolicy)
