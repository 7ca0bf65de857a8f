/*
 * Records analytics events in a local Realm store and uploads them in batches of up to 100. Every
 * public event method builds its props through buildProps and hands off to track. track stamps
 * each row with the current session and the persisted anonymous id, inserts it, and starts an
 * upload once 100 or more rows are pending. Uploads take the oldest rows by eventTime and delete
 * only the rows sent in a successful request, so rows from a failed request wait for the next
 * flush. init must run before events carry real ids: ensureInit runs it lazily, and the lifecycle
 * hooks rotate sessions and emit active duration.
 */
package com.aldatro.ppsd.tracking

import android.annotation.SuppressLint
import android.content.Context
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.database.model.TrackingEvent
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import io.realm.Realm
import io.realm.Sort
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 本地埋点的统一入口。
 *
 * 埋点会先写入 Realm，再批量上传。上传失败时事件继续保留，后续触发上传时会重试。
 */
object TrackingManager {



    /**
     * Serializes props in propsToJson and is handed to toUploadMap for each batch row, so one
     * instance serves both paths.
     */
    private val gson = Gson()
    /**
     * Ensures at most one upload request is in flight. compareAndSet sets it before the request,
     * and it is cleared in both callbacks, or at once when the batch is empty.
     */
    private val uploading = AtomicBoolean(false)

    /**
     * Read without a lock in ensureInit and checked again inside the synchronized init, so
     * concurrent first calls initialize once.
     */
    @Volatile
    private var initialized = false

    /**
     * Captured at init. ensureInit uses it as its default context and falls back to
     * PPApplication.getInstance().
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * Rotated by refreshSession at init and after a long background gap. It is copied into each
     * event at insert time, so events from before a rotation keep the old id.
     */
    @Volatile
    private var sessionId: String = ""

    /**
     * Read from or created in preferences at init, then stamped on every later event.
     */
    @Volatile
    private var anonymousId: String = ""

    /**
     * Millisecond start of the current foreground span. It stays 0 until init, so onAppBackground
     * emits no duration before then.
     */
    @Volatile
    private var foregroundStartTime: Long = 0L

    /**
     * 0 means no background time is pending; onAppForeground resets it to 0 after reading it.
     */
    @Volatile
    private var lastBackgroundTime: Long = 0L


  @Synchronized
  public fun init(context: Context) {
        // Later calls return here, so a different context passed afterwards is ignored.
        if (initialized) return
        appContext = context.applicationContext
        anonymousId = ensureAnonymousId(context.applicationContext)
        val now = System.currentTimeMillis()
        // Session and anonymous id are set before appStart below, so the app_start event carries
        // them.
        refreshSession(now)
        foregroundStartTime = now
        // Must be set before appStart, which goes through track and ensureInit. With the flag
        // still false that path would re-enter this reentrant synchronized method on the same
        // thread and recurse.
        initialized = true
        appStart("cold", true)
        // Uploads here only if 100 or more events are already stored.
        flushIfReady()
    }

    fun onAppForeground(context: Context) {
        // Passing the caller's context lets initialization happen here even when no context has
        // been stored yet.
        ensureInit(context)
        val now = System.currentTimeMillis()
        // 在后台超过 30 分钟后回到前台时开启新会话
        if (lastBackgroundTime > 0L && now - lastBackgroundTime > 1800000L) {
            refreshSession(now)
        }
        foregroundStartTime = now
        lastBackgroundTime = 0L
        // A forced flush sends up to 100 oldest events however few are pending.
        flush()
    }

    fun onAppBackground() {
        val now = System.currentTimeMillis()
        // Example: foreground since 10_000 and background at 70_000 record a 60_000 ms
        // app_active_duration event. No init, or a clock that went backwards, skips the event.
        if (foregroundStartTime > 0L && now > foregroundStartTime) {
            appActiveDuration(now - foregroundStartTime)
        }
        // Stored so the next onAppForeground can measure the gap.
        lastBackgroundTime = now
        flush()
    }

    /**
     * Common sink for every event method. It returns false only for a blank eventCode and true
     * once the row is inserted. If no context can be found, init is skipped and the event is
     * stored with sessionId and anonymousId as they stand. Each call opens Realm twice, once to
     * insert and once to count.
     */
    @JvmStatic
    fun track(
        eventCode: String,
        pageCode: String? = null,
        pageName: String? = null,
        source: String? = null,
        targetType: String? = null,
        targetId: String? = null,
        durationMs: Long? = null,
        props: Map<String, Any?>? = null,
    ): Boolean {
        if (eventCode.isBlank()) return false
        ensureInit()
        // The same millisecond value becomes eventTime, which orders uploads, and the prefix of
        // the event uuid.
        val eventTime = System.currentTimeMillis()
        insertEvent(
            TrackingEvent(
                eventCode = eventCode,
                pageCode = pageCode,
                pageName = pageName,
                source = source,
                targetType = targetType,
                targetId = targetId,
                duration = durationMs,
                eventTime = eventTime,
                sessionId = sessionId,
                anonymousId = anonymousId,
                uuid = createEventUuid(eventTime),
                propsJson = propsToJson(props)
            )
        )
        // Counts all stored rows, including those in an upload under way; flushIfReady then
        // returns early while that upload holds the flag.
        if (pendingCount() >= 100) {
            flushIfReady()
        }
        return true
    }


    /**
     * 页面曝光。
     */
    @JvmStatic
    fun pageView(
        pageCode: String,
        pageName: String? = null,
        source: String? = null,
        targetType: String? = null,
        targetId: String? = null,
        module: String? = null,
        step: Int? = null,
        stepName: String? = null,
        legacyType: Int? = null,
        props: Map<String, Any?>? = null,
    ): Boolean {
        // Named arguments are merged after the caller props, so a non-null module or step replaces
        // the same key given in props.
        return track(
            eventCode = "page_view",
            pageCode = pageCode,
            pageName = pageName,
            source = source,
            targetType = targetType,
            targetId = targetId,
            props = buildProps(
                props,
                "module" to module,
                "step" to step,
                "step_name" to stepName,
                "legacy_type" to legacyType
            )
        )
    }



    /**
     * Only the first parameters fill the shared columns. Every other argument goes into props,
     * where buildProps drops null and blank values.
     */
    @JvmStatic
    fun buttonClick(
        pageCode: String? = null,
        pageName: String? = null,
        source: String? = null,
        targetType: String? = null,
        targetId: String? = null,
        button: String? = null,
        action: String? = null,
        method: String? = null,
        result: String? = null,
        reasonCode: String? = null,
        reasonMsg: String? = null,
        apiCode: Int? = null,
        module: String? = null,
        step: Int? = null,
        stepName: String? = null,
        legacyType: Int? = null,
        props: Map<String, Any?>? = null,
    ): Boolean {
        return track(
            eventCode = "button_click",
            pageCode = pageCode,
            pageName = pageName,
            source = source,
            targetType = targetType,
            targetId = targetId,
            props = buildProps(
                props,
                "button" to button,
                "action" to action,
                "method" to method,
                "result" to result,
                "reason_code" to reasonCode,
                "reason_msg" to reasonMsg,
                "api_code" to apiCode,
                "module" to module,
                "step" to step,
                "step_name" to stepName,
                "legacy_type" to legacyType
            )
        )
    }



    /**
     * 内容浏览。
     */
    @JvmStatic
    fun contentView(
        targetType: String,
        targetId: String,
        durationMs: Long? = null,
        pageCode: String? = null,
        pageName: String? = null,
        source: String? = null,
        contentType: String? = null,
        legacyType: Int? = null,
        props: Map<String, Any?>? = null,
    ): Boolean {
        // Besides pageDuration and appActiveDuration, this is the only wrapper that forwards
        // durationMs to the duration column.
        return track(
            eventCode = "content_view",
            pageCode = pageCode,
            pageName = pageName,
            source = source,
            targetType = targetType,
            targetId = targetId,
            durationMs = durationMs,
            props = buildProps(
                props,
                "content_type" to contentType,
                "legacy_type" to legacyType
            )
        )
    }

    /**
     * Merges caller props first and then the named fields into an insertion-ordered map. A later
     * entry with the same key replaces the value but keeps the key's first position. Values
     * failing shouldKeepProp are skipped, so a null named field leaves the caller's value in
     * place. Example: props {module=a} with module=null gives {module=a}, and with module=b gives
     * {module=b}. Returns null instead of an empty map.
     */
    private fun buildProps(
        props: Map<String, Any?>?,
        vararg fields: Pair<String, Any?>
    ): Map<String, Any?>? {
        val merged = linkedMapOf<String, Any?>()
        props?.forEach { (key, value) ->
            if (shouldKeepProp(value)) {
                merged[key] = value
            }
        }
        fields.forEach { (key, value) ->
            if (shouldKeepProp(value)) {
                merged[key] = value
            }
        }
        return merged.takeIf { it.isNotEmpty() }
    }


    /**
     * 内容发布。
     */
    @JvmStatic
    fun contentPublish(
        targetType: String,
        targetId: String,
        pageCode: String? = null,
        pageName: String? = null,
        source: String? = null,
        props: Map<String, Any?>? = null,
    ): Boolean {
        // Passes caller props straight through without buildProps, so blank strings and empty
        // collections stay.
        return track(
            eventCode = "content_publish",
            pageCode = pageCode,
            pageName = pageName,
            source = source,
            targetType = targetType,
            targetId = targetId,
            props = props
        )
    }

    /**
     * 详情页停留。由页面传入实际停留毫秒数。
     */
    @JvmStatic
    fun pageDuration(
        durationMs: Long,
        pageCode: String = "note_detail",
        pageName: String = "笔记详情",
        source: String = "view_disappear",
        legacyType: Int? = 1026,
        props: Map<String, Any?>? = null,
    ): Boolean {
        // The defaults describe the note detail page. legacy_type defaults to 1026, but an
        // explicit null drops it from props.
        return track(
            eventCode = "page_duration",
            pageCode = pageCode,
            pageName = pageName,
            source = source,
            durationMs = durationMs,
            props = buildProps(props, "legacy_type" to legacyType)
        )
    }

    /**
     * App 生命周期内的前台活跃时长。
     */
    @JvmStatic
    fun appActiveDuration(
        durationMs: Long,
        source: String = "foreground_active",
        legacyType: Int? = 1000,
        props: Map<String, Any?>? = null
    ): Boolean {
        // Called from onAppBackground with the measured foreground span. pageCode and pageName are
        // fixed.
        return track(
            eventCode = "app_active_duration",
            pageCode = "app_lifecycle",
            pageName = "App生命周期",
            source = source,
            durationMs = durationMs,
            props = buildProps(props, "legacy_type" to legacyType)
        )
    }

    /**
     * popup defaults to the targetId argument, so it mirrors targetId unless given separately.
     * targetType is fixed to popup here, while popupClick uses dialog.
     */
    @JvmStatic
    fun popupShow(
        source: String? = null,
        targetId: String? = null,
        popup: String? = targetId,
        ignoreMethod: String? = null,
        step: Int? = null,
        stepName: String? = null,
        path: List<String>? = null,
        props: Map<String, Any?>? = null,
    ): Boolean {
        return track(
            eventCode = "popup_show",
            source = source,
            targetType = "popup",
            targetId = targetId,
            props = buildProps(
                props,
                "popup" to popup,
                "ignore_method" to ignoreMethod,
                "step" to step,
                "step_name" to stepName,
                "path" to path
            )
        )
    }

    /**
     * 弹窗点击。
     */
    @JvmStatic
    fun popupClick(
        pageCode: String? = null,
        pageName: String? = null,
        source: String? = null,
        targetId: String? = null,
        action: String? = null,
        legacyType: Int? = null,
        props: Map<String, Any?>? = null,
    ): Boolean {
        return track(
            eventCode = "popup_click",
            pageCode = pageCode,
            pageName = pageName,
            source = source,
            targetType = "dialog",
            targetId = targetId,
            props = buildProps(props, "action" to action, "legacy_type" to legacyType)
        )
    }

    /**
     * 权限请求结果。
     */
    @JvmStatic
    fun permissionResult(
        permission: String,
        status: String,
        action: String,
        source: String? = null,
        targetId: String = permission,
        reasonCode: String? = null,
        reasonMsg: String? = null,
        props: Map<String, Any?>? = null
    ): Boolean {
        // targetId defaults to the permission name, which also goes into props.
        return track(
            eventCode = "permission_result",
            source = source,
            targetType = "permission",
            targetId = targetId,
            props = buildProps(
                props,
                "permission" to permission,
                "status" to status,
                "action" to action,
                "reason_code" to reasonCode,
                "reason_msg" to reasonMsg
            )
        )
    }

    /**
     * 表单校验错误，记录模块、表单、字段和错误码。
     */
    @JvmStatic
    fun formValidationError(
        source: String? = null,
        targetType: String,
        targetId: String? = null,
        module: String,
        form: String,
        field: String,
        method: String? = null,
        step: Int? = null,
        stepName: String? = null,
        reasonCode: String,
        reasonMsg: String? = null,
        props: Map<String, Any?>? = null,
    ): Boolean {
        // module, form, field and reasonCode are required by the signature, but buildProps still
        // drops them from props when blank.
        return track(
            eventCode = "form_validation_error",
            source = source,
            targetType = targetType,
            targetId = targetId,
            props = buildProps(
                props,
                "module" to module,
                "form" to form,
                "field" to field,
                "method" to method,
                "step" to step,
                "step_name" to stepName,
                "reason_code" to reasonCode,
                "reason_msg" to reasonMsg
            )
        )
    }

    /**
     * 客户端本地错误，记录错误类型、阶段和原因。
     */
    @JvmStatic
    fun clientError(
        source: String? = null,
        targetType: String,
        targetId: String? = null,
        module: String? = null,
        stage: String,
        method: String? = null,
        errorType: String? = null,
        reasonCode: String,
        reasonMsg: String? = null,
        apiCode: Int? = null,
        props: Map<String, Any?>? = null,
    ): Boolean {
        // stage and reasonCode are required, yet blank values are left out of props like any other
        // field.
        return track(
            eventCode = "client_error",
            source = source,
            targetType = targetType,
            targetId = targetId,
            props = buildProps(
                props,
                "module" to module,
                "stage" to stage,
                "method" to method,
                "error_type" to errorType,
                "reason_code" to reasonCode,
                "reason_msg" to reasonMsg,
                "api_code" to apiCode
            )
        )
    }

    /**
     * 发布链路行为。
     */
    @JvmStatic
    fun publish(
        pageCode: String,
        pageName: String,
        source: String,
        targetType: String,
        targetId: String? = null,
        contentType: String,
        publishMode: String? = null,
        isVideo: Boolean? = null,
        imageCount: Int? = null,
        titleLength: Int? = null,
        contentLength: Int? = null,
        tagCount: Int? = null,
        mateTypeId: String? = null,
        mateTypeName: String? = null,
        button: String? = null,
        result: String? = null,
        stage: String? = null,
        reasonCode: String? = null,
        reasonMsg: String? = null,
        field: String? = null,
        apiCode: Int? = null,
        noteId: String? = null,
        mateId: String? = null,
        props: Map<String, Any?>? = null,
    ): Boolean {
        // targetId is written to props as target_id as well as to the column. isVideo=false and
        // zero counts are kept, since only null, blank strings and empty collections or maps are
        // filtered.
        return track(
            eventCode = "publish",
            pageCode = pageCode,
            pageName = pageName,
            source = source,
            targetType = targetType,
            targetId = targetId,
            props = buildProps(
                props,
                "content_type" to contentType,
                "publish_mode" to publishMode,
                "is_video" to isVideo,
                "image_count" to imageCount,
                "title_length" to titleLength,
                "content_length" to contentLength,
                "tag_count" to tagCount,
                "mate_type_id" to mateTypeId,
                "mate_type_name" to mateTypeName,
                "button" to button,
                "result" to result,
                "stage" to stage,
                "reason_code" to reasonCode,
                "reason_msg" to reasonMsg,
                "field" to field,
                "api_code" to apiCode,
                "note_id" to noteId,
                "mate_id" to mateId,
                "target_id" to targetId
            )
        )
    }

    /**
     * 内容曝光汇总，按列表记录曝光数量。
     */
    @JvmStatic
    fun contentExposureSummary(
        pageCode: String,
        pageName: String,
        targetType: String,
        count: Int,
        source: String = "feed",
        legacyType: Int? = null,
        props: Map<String, Any?>? = null
    ): Boolean {
        // count is a non-null Int, so it is always present in props, zero included.
        return track(
            eventCode = "content_exposure_summary",
            pageCode = pageCode,
            pageName = pageName,
            source = source,
            targetType = targetType,
            props = buildProps(props, "count" to count, "legacy_type" to legacyType)
        )
    }

    /**
     * 分享行为，记录内容类型、内容 ID 和渠道。
     */
    @JvmStatic
    fun share(
        pageCode: String? = null,
        pageName: String? = null,
        source: String? = null,
        contentType: String,
        targetId: String? = null,
        channel: String,
        props: Map<String, Any?>? = null
    ): Boolean {
        // contentType fills both the targetType column and content_type, and targetId also appears
        // as content_id.
        return track(
            eventCode = "share",
            pageCode = pageCode,
            pageName = pageName,
            source = source,
            targetType = contentType,
            targetId = targetId,
            props = buildProps(
                props,
                "content_type" to contentType,
                "content_id" to targetId,
                "channel" to channel
            )
        )
    }

    /**
     * 进入聊天行为，记录来源页面和入口路径。
     */
    @JvmStatic
    fun chatEnter(
        originPageCode: String,
        originPageName: String,
        source: String? = null,
        userId: String,
        trigger: String? = null,
        entryPath: List<String>? = null,
        navigationResult: String? = null,
        mateId: String? = null,
        props: Map<String, Any?>? = null
    ): Boolean {
        // The origin page is stored both in the page columns and in props, and chat_type is fixed
        // to single.
        return track(
            eventCode = "chat_enter",
            pageCode = originPageCode,
            pageName = originPageName,
            source = source,
            targetType = "user",
            targetId = userId,
            props = buildProps(
                props,
                "origin_page_code" to originPageCode,
                "origin_page_name" to originPageName,
                "trigger" to trigger,
                "entry_path" to entryPath,
                "navigation_result" to navigationResult,
                "chat_type" to "single",
                "mate_id" to mateId
            )
        )
    }

    /**
     * 推送点击行为。
     */
    @JvmStatic
    fun pushClick(
        source: String,
        targetType: String?,
        targetId: String?,
        result: String,
        pushType: String?,
        pushId: String?,
        reasonCode: String?,
        props: Map<String, Any?>?
    ): Boolean {
        // No parameter has a default, so Kotlin callers must pass every argument. Target type and
        // id are duplicated into props.
        return track(
            eventCode = "push_click",
            source = source,
            targetType = targetType,
            targetId = targetId,
            props = buildProps(
                props,
                "result" to result,
                "push_type" to pushType,
                "push_id" to pushId,
                "target_type" to targetType,
                "target_id" to targetId,
                "reason_code" to reasonCode
            )
        )
    }

    /**
     * 外部链接打开行为。
     */
    @JvmStatic
    fun deeplinkOpen(
        source: String = "external_open",
        targetType: String? = null,
        targetId: String? = null,
        linkType: String? = null,
        urlScheme: String? = null,
        urlHost: String? = null,
        path: String? = null,
        result: String,
        reasonCode: String? = null,
        props: Map<String, Any?>? = null
    ): Boolean {
        // result is the only required argument; source defaults to external_open.
        return track(
            eventCode = "deeplink_open",
            source = source,
            targetType = targetType,
            targetId = targetId,
            props = buildProps(
                props,
                "link_type" to linkType,
                "url_scheme" to urlScheme,
                "url_host" to urlHost,
                "path" to path,
                "result" to result,
                "target_type" to targetType,
                "target_id" to targetId,
                "reason_code" to reasonCode
            )
        )
    }

    /**
     * App 启动，记录启动类型和是否冷启动。
     */
    @JvmStatic
    fun appStart(
        launchType: String = "cold",
        isColdStart: Boolean = true,
        props: Map<String, Any?>? = null
    ): Boolean {
        // Copies the caller props into a new map, then writes launchType and isColdStart over any
        // same keys. Unlike the other wrappers it skips buildProps, so null or blank caller values
        // reach propsToJson.
        val mergedProps = props?.toMutableMap() ?: mutableMapOf()
        mergedProps["launchType"] = launchType
        mergedProps["isColdStart"] = isColdStart
        Logger.e("vvv ${mergedProps}")
        // When called from init, initialized is already true, so the nested ensureInit returns at
        // once.
        return track(
            eventCode = "app_start",
            props = mergedProps
        )
    }

    /**
     * Forced upload used by the lifecycle hooks. It still does nothing while another upload is in
     * flight.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun flush() {
        uploadPending(force = true)
    }

    /**
     * Threshold upload: it does nothing while fewer than 100 events are stored.
     */
    @SuppressLint("CheckResult")
    fun flushIfReady() {
        uploadPending(force = false)
    }

    @SuppressLint("CheckResult")
    private fun uploadPending(force: Boolean) {
        // Example: with 99 stored rows, flushIfReady returns here but flush proceeds.
        if (!force && pendingCount() < 100) return
        // Only the caller that flips the flag from false to true continues. Others return without
        // waiting, and their events stay stored for a later trigger.
        if (!uploading.compareAndSet(false, true)) return
        // Takes the oldest 100 by eventTime. With 250 stored, a successful run sends 100, the
        // success callback's flushIfReady sends the next 100, and the last 50 wait for a forced
        // flush or more events.
        val batch = pendingEvents(100)
        // The flag has to be released here, or every later upload would return at compareAndSet.
        if (batch.isEmpty()) {
            uploading.set(false)
            return
        }
        val payload = batch.map { it.toUploadMap(gson) }
        // The uuids are captured now, so rows inserted while the request runs are not deleted by
        // its success.
        val uuids = batch.map { it.uuid }
        Logger.e("vvv fff ${payload}")
        Constant.apiService.trackingUpload(payload)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                // Rows are deleted before the flag is cleared, so the next flushIfReady counts
                // only what is left.
                deleteEvents(uuids)
                uploading.set(false)
                flushIfReady()
            }, {
                // The failed rows stay stored, and the next flush sends them again, oldest first.
                uploading.set(false)
                it.printStackTrace()
            })
    }

    /**
     * The default argument is evaluated on each call: the stored context, or else
     * PPApplication.getInstance() with any exception turned into null. With no context it returns
     * without initializing, and callers go on anyway.
     */
    private fun ensureInit(context: Context? = appContext ?: runCatching { PPApplication.getInstance() }.getOrNull()) {
        if (context == null) return
        if (!initialized) init(context)
    }


    @Synchronized
    private fun refreshSession(now: Long) {
        // Format is s_, the millis, an underscore and the first 8 hex chars of a random UUID. It
        // shares the object lock with init.
        sessionId = "s_${now}_${UUID.randomUUID().toString().replace("-", "").take(8)}"
    }

    private fun ensureAnonymousId(context: Context): String {
        val saved = PreferenceHelper.readString(context, "SP_Tracking_Anonymous_Id", "")
        // A missing or blank saved value is replaced by a new id and written back, so the same id
        // comes back on later launches.
        if (!saved.isNullOrBlank()) return saved
        val id = "a_${UUID.randomUUID().toString().replace("-", "")}"
        PreferenceHelper.write(context, "SP_Tracking_Anonymous_Id", id)
        return id
    }

    private fun createEventUuid(now: Long): String {
        // A millisecond prefix plus all 32 hex chars of a random UUID; deleteEvents matches rows
        // on this value.
        return "e_${now}_${UUID.randomUUID().toString().replace("-", "")}"
    }

    private fun shouldKeepProp(value: Any?): Boolean {
        // Zero numbers and false booleans are kept. Only null, blank strings and empty collections
        // or maps are dropped.
        return when (value) {
            null -> false
            is String -> value.isNotBlank()
            is Collection<*> -> value.isNotEmpty()
            is Map<*, *> -> value.isNotEmpty()
            else -> true
        }
    }

    private fun propsToJson(props: Map<String, Any?>?): String? {
        if (props.isNullOrEmpty()) return null
        val json = gson.toJson(props)
        // Oversized JSON is discarded whole rather than cut, and the event is still stored without
        // props.
        return if (json.length <= 4000) json else null
    }


 private    fun insertEvent(event: TrackingEvent) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // copyToRealm inserts a managed copy of the event, and use closes the Realm
                // instance afterwards.
                it.copyToRealm(event)
            }
        }
    }

 private   fun pendingEvents(limit: Int): List<TrackingEvent> {
        return Realm.getDefaultInstance().use { realm ->
            val events = realm.where(TrackingEvent::class.java)
                .sort("eventTime", Sort.ASCENDING)
                .findAll()
            // All rows are fetched and sorted, then take keeps the first limit. copyFromRealm
            // detaches them so they stay readable after use closes the Realm.
            realm.copyFromRealm(events.take(limit))
        }
    }

  /**
   * Counts every stored event; Realm's count returns a Long, narrowed here to Int.
   */
  private  fun pendingCount(): Int {
        return Realm.getDefaultInstance().use { realm ->
            realm.where(TrackingEvent::class.java).count().toInt()
        }
    }

    private fun deleteEvents(uuids: List<String>) {
        if (uuids.isEmpty()) return
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // One query per uuid runs inside a single transaction, and a uuid with no matching
                // row deletes nothing.
                uuids.forEach { uuid ->
                    it.where(TrackingEvent::class.java)
                        .equalTo("uuid", uuid)
                        .findAll()
                        .deleteAllFromRealm()
                }
            }
        }
    }

}
