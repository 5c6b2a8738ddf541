package unnamed

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Bundle
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Holds the subtitle filter policy of the current backend: a validated snapshot is kept per backend
 * in shared preferences and refreshed while the app is in the foreground once it is stale.
 */
object SubtitleFilterPolicy {
    private const val INTERVAL = 86_400_000L            // 24h policy freshness
    private const val ATTEMPT_GAP = 300_000L            // 5 min between network attempts
    private const val MAIN_TIMEOUT = 30_000L
    private const val MAX_PHRASES = 1000
    private const val MAX_PHRASE_CHARS = 160
    private const val MAX_PHRASE_BYTES = 640
    /**
     * The 1024 characters above MAX_REMOTE leave room for the backend and checked_at fields.
     */
    private const val MAX_SNAPSHOT = 1_001_024          // policy + small envelope
    private const val MAX_REMOTE = 1_000_000            // size ceiling for a fetched policy

    @Volatile var application: Application? = null
    @Volatile var inForeground = false

    lateinit var helper: ApiClient
    lateinit var prefs: SharedPreferences
    var retries = 0

    var cached: PolicySnapshot? = null   // cached-only, in memory

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val gate = Mutex()
    val policyFlow = MutableStateFlow(SubtitlePolicy.EMPTY)

    var selectedBackend = ""
    var backend = ""

    /** One-time setup from any context; loads the cached policy in the background. */
    @Synchronized
    fun getCachedPolicyOrUpdate(context: ContextWrapper) {
        // Setup runs once. If the context has no Application, nothing is set and a later call can
        // retry.
        if (application != null) return
        val app = context.applicationContext as? Application ?: return
        val sharedPreferences = app.getSharedPreferences("tv_subtitle_filter_policy_v1", 0)
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        helper = ApiClient(app)
        prefs = sharedPreferences
        application = app
        scope.launch { runCatching { refresh(app, force = true) } }
    }

    /** Resolves the name of the current backend on the main thread. */
    suspend fun currentBackend(): String = withContext(Dispatchers.Main) { currentBackendName() }

    /** The current backend is the server base URL the API client talks to. */
    fun currentBackendName(): String = helper.getServerBaseUrl()

    /**
     * Asks the backend for its subtitle filter policy and returns the policy object, or null when
     * the request fails or the reply is for another backend. The attempt is recorded first, so the
     * throttle also holds for failed attempts.
     */
    suspend fun fetchRemotePolicy(backend: String, attemptKey: String): JSONObject? {
        prefs.edit().putLong(attemptKey, System.currentTimeMillis()).apply()
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val request = SubtitleFilterRequest(backend, continuation)
                helper.withAccessToken(backend, ApiResponseCallback(helper, backend, request, backend))
            }
        }
    }

    private fun hydrate(pkg: String) {
        val loaded = snapshot(pkg)
        cached = loaded
        backend = pkg
        policyFlow.value = loaded?.policy ?: SubtitlePolicy.EMPTY
    }

    suspend fun refresh(app: Application, force: Boolean) {
        val backend = currentBackend()
        // A backend change swaps in that backend's stored snapshot, or EMPTY if there is none or
        // it is invalid.
        if (this.backend != backend) {
            hydrate(backend)
        }

        // Only forced refreshes for the selected backend, made while an activity is started, go to
        // the network.
        if (!force || !inForeground || selectedBackend != backend) return

        val now = System.currentTimeMillis()
        val cur = cached
        // A missing snapshot counts as an age of now, so it is always stale. A negative age, from
        // the clock moving back, is stale too.
        val age = now - (cur?.checkedAt ?: 0L)
        if (cur != null && age in 0 until INTERVAL) return

        if (!ApiClient.checkNetworkConnection(app)) return

        val attemptKey = "last_attempt_$backend"
        val lastAttempt = runCatching { prefs.getLong(attemptKey, 0L) }.getOrDefault(0L)
        val sinceAttempt = now - lastAttempt
        // Network attempts are throttled per backend to one per ATTEMPT_GAP. A recorded attempt in
        // the future does not throttle.
        if (lastAttempt > 0L && sinceAttempt in 0 until ATTEMPT_GAP) return

        // A timeout or a null result drops this refresh and keeps the current cached policy.
        val obj = withTimeoutOrNull(MAIN_TIMEOUT) { fetchRemotePolicy(backend, attemptKey) } ?: return
        if (obj.toString().length > MAX_REMOTE) return
        val policy = parsePolicy(obj) ?: return

        // Only store the result if the backend did not change meanwhile
        if (currentBackend() != backend) return

        val stamp = System.currentTimeMillis()
        // The raw policy object is stored, not the parsed one, so snapshot() validates it again on
        // every load.
        val text = JSONObject().put("backend", backend).put("checked_at", stamp).put("policy", obj).toString()
        prefs.edit().putString(key(backend), text).apply()

        cached = PolicySnapshot(stamp, policy)
        policyFlow.value = policy
    }

    /**
     * Any missing key, wrong type or failed require gives null.
     */
    fun parsePolicy(o: JSONObject): SubtitlePolicy? = runCatching {
        require(o.getInt("schema_version") == 1)
        require(o.getString("match_type") == "literal_substring")
        require(!o.getBoolean("case_sensitive"))
        val hash = o.getString("revision")
        require(Pattern.compile("[0-9a-f]{64}").matcher(hash).matches())
        val arr = o.getJSONArray("phrases")
        require(arr.length() <= MAX_PHRASES)
        val phrases = ArrayList<String>(arr.length())
        for (i in 0 until arr.length()) {
            val p = arr[i]
            require(p is String && p.isNotBlank())
            // The limit counts code points, so a surrogate pair counts once. The byte limit still
            // applies: 160 four-byte code points is 640 bytes, exactly the maximum.
            require(p.codePointCount(0, p.length) <= MAX_PHRASE_CHARS)
            require(p.toByteArray(Charsets.UTF_8).size <= MAX_PHRASE_BYTES)
            // This rejects C0 control characters and DEL, which includes tab and newline.
            require(p.none { it < ' ' || it == '\u007f' })
            phrases.add(p)
        }
        SubtitlePolicy(phrases)
    }.getOrNull()

    private fun key(backend: String) = "snapshot_$backend"

    private fun snapshot(backend: String): PolicySnapshot? = runCatching {
        val text = prefs.getString(key(backend), "") ?: ""
        require(text.length <= MAX_SNAPSHOT)
        val obj = JSONObject(text)
        // The snapshot must name the backend whose key it was read from.
        require(obj.getString("backend") == backend)
        val policyObj = obj.getJSONObject("policy")
        val parsed = parsePolicy(policyObj) ?: return@runCatching null
        PolicySnapshot(obj.getLong("checked_at"), parsed)
    }.getOrNull()

    val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        // This counts activities that are started but not yet stopped; the app is in the
        // foreground while the count is above zero.
        private var count = 0
        override fun onActivityStarted(activity: Activity) {
            count++
            inForeground = true
        }
        override fun onActivityStopped(activity: Activity) {
            count--
            inForeground = count > 0
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
