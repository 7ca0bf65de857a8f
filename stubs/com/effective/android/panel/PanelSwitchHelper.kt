// Stand-in for the panel-switch library's PanelSwitchHelper (not served by any registry): switches
// an input area between three states: the soft keyboard, one panel of the PanelContainer (opened
// by a click on its trigger view, app:panel_trigger) and none, calling the listeners the screen
// registered. A panel is shown at the height its PanelHeightMeasurer gives (the keyboard's last
// height, else its default height); the content above it shrinks.
package com.effective.android.panel

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.effective.android.panel.interfaces.ContentScrollMeasurerBuilder
import com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListenerBuilder
import com.effective.android.panel.interfaces.listener.OnPanelChangeListenerBuilder
import com.effective.android.panel.utils.PanelUtil
import com.effective.android.panel.view.PanelSwitchLayout
import com.effective.android.panel.view.content.LinearContentContainer
import com.effective.android.panel.view.panel.PanelContainer
import com.effective.android.panel.view.panel.PanelView

class PanelSwitchHelper private constructor(private val builder: Builder, showKeyboard: Boolean) {
    private val root: View = builder.root()
    private val context: Context = root.context
    private val switchLayout: PanelSwitchLayout? = find(root, PanelSwitchLayout::class.java)
    private val panelContainer: PanelContainer? = find(switchLayout ?: root, PanelContainer::class.java)
    private val editText: EditText? = find(switchLayout ?: root, LinearContentContainer::class.java)?.editView
        ?: find(switchLayout ?: root, EditText::class.java)

    /** STATE_NONE, STATE_KEYBOARD, or the trigger view id of the panel shown. */
    private var state = STATE_NONE
    private var panelWidth = 0
    private var panelHeight = 0

    init {
        panelContainer?.visibility = View.GONE
        panelContainer?.panels?.forEach { panel ->
            val triggerId = panel.getBindingTriggerViewId()
            if (triggerId != View.NO_ID) {
                root.findViewById<View>(triggerId)?.setOnClickListener {
                    if (state == triggerId) toKeyboardState() else toPanelState(triggerId)
                }
            }
        }
        editText?.setOnFocusChangeListener { view, hasFocus ->
            builder.focusListeners.forEach { it.onFocusChange?.invoke(view, hasFocus) }
        }
        editText?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && state != STATE_KEYBOARD) toKeyboardState()
            false
        }
        // On a device the keyboard's own appearance and height come through the window insets.
        ViewCompat.setOnApplyWindowInsetsListener(switchLayout ?: root) { _, insets ->
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            if (imeHeight > 0) {
                PanelUtil.setKeyBoardHeight(context, imeHeight)
                if (state != STATE_KEYBOARD) enterKeyboardState()
            } else if (state == STATE_KEYBOARD) {
                enterNoneState()
            }
            insets
        }
        if (showKeyboard) toKeyboardState()
    }

    fun isKeyboardState(): Boolean = state == STATE_KEYBOARD

    fun isPanelState(): Boolean = state > 0

    val isResetState: Boolean
        get() = state == STATE_NONE

    /** Opens the soft keyboard on the input field (on the next frame when async). */
    fun toKeyboardState(async: Boolean = false) {
        if (async) {
            root.post { toKeyboardState(false) }
            return
        }
        editText?.let { PanelUtil.showKeyboard(it) }
        if (state != STATE_KEYBOARD) enterKeyboardState()
    }

    /** Shows the panel that the view with this id triggers, in place of the keyboard. */
    fun toPanelState(triggerViewId: Int) {
        val container = panelContainer ?: return
        val panel = container.panels.firstOrNull { it.getBindingTriggerViewId() == triggerViewId } ?: return
        hideKeyboard()
        state = triggerViewId
        container.panels.forEach { it.visibility = if (it === panel) View.VISIBLE else View.GONE }
        val oldWidth = panelWidth
        val oldHeight = panelHeight
        panelWidth = if (container.width > 0) container.width else root.width
        panelHeight = panelHeight(triggerViewId)
        container.layoutParams = container.layoutParams.also { it.height = panelHeight }
        container.visibility = View.VISIBLE
        builder.panelListeners.forEach { it.onPanel?.invoke(panel) }
        val portrait = context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        builder.panelListeners.forEach {
            it.onPanelSizeChange?.invoke(panel, portrait, oldWidth, oldHeight, panelWidth, panelHeight)
        }
    }

    /** Closes the keyboard and any panel. */
    fun resetState() {
        hideKeyboard()
        if (state != STATE_NONE) enterNoneState()
    }

    /** For the screen's onBackPressed: closes an open keyboard or panel and says so. */
    fun hookSystemBackByPanelSwitcher(): Boolean {
        if (state == STATE_NONE) return false
        resetState()
        return true
    }

    private fun enterKeyboardState() {
        state = STATE_KEYBOARD
        panelContainer?.visibility = View.GONE
        builder.panelListeners.forEach { it.onKeyboard?.invoke() }
    }

    private fun enterNoneState() {
        state = STATE_NONE
        panelContainer?.visibility = View.GONE
        builder.panelListeners.forEach { it.onNone?.invoke() }
    }

    private fun hideKeyboard() {
        val token = (editText ?: root).windowToken ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
    }

    private fun panelHeight(triggerViewId: Int): Int {
        val keyboardHeight = PanelUtil.getKeyBoardHeight(context)
        val measurer = builder.heightMeasurers.firstOrNull { it.panelTriggerId?.invoke() == triggerViewId }
        if (measurer != null) {
            val sync = measurer.synchronizeKeyboardHeight?.invoke(keyboardHeight > 0) ?: false
            if (sync && keyboardHeight > 0) return keyboardHeight
            measurer.targetPanelDefaultHeight?.invoke()?.let { if (it > 0) return it }
        }
        return if (keyboardHeight > 0) keyboardHeight
        else (DEFAULT_PANEL_HEIGHT_DP * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Collects the listeners and measurers. Each add* takes a block run on a fresh builder object,
     * written either with that object as receiver or as the block's parameter, or a function
     * object taking it.
     */
    class Builder {
        private val activity: Activity?
        private val fragment: Fragment?

        constructor(activity: Activity) {
            this.activity = activity
            this.fragment = null
        }

        constructor(fragment: Fragment) {
            this.activity = null
            this.fragment = fragment
        }

        internal val focusListeners = mutableListOf<OnEditFocusChangeListenerBuilder>()
        internal val panelListeners = mutableListOf<OnPanelChangeListenerBuilder>()
        /**
         * Collected but never read here, so content scroll measurers have no effect, whereas the
         * library uses them to decide how far each content view moves when the keyboard or a panel
         * opens.
         */
        internal val scrollMeasurers = mutableListOf<ContentScrollMeasurerBuilder>()
        internal val heightMeasurers = mutableListOf<PanelHeightMeasurerBuilder>()
        internal var contentScrollOutsideEnable = true
        internal var logTrack = false

        internal fun root(): View = fragment?.requireView() ?: activity!!.window.decorView

        fun addEditTextFocusChangeListener(
            block: OnEditFocusChangeListenerBuilder.(OnEditFocusChangeListenerBuilder) -> Unit
        ): Builder = apply { focusListeners += OnEditFocusChangeListenerBuilder().also { it.block(it) } }

        @JvmName("addEditTextFocusChangeListenerFunction")
        fun <F : (OnEditFocusChangeListenerBuilder) -> Unit> addEditTextFocusChangeListener(block: F): Builder =
            apply { focusListeners += OnEditFocusChangeListenerBuilder().also(block) }

        fun addPanelChangeListener(
            block: OnPanelChangeListenerBuilder.(OnPanelChangeListenerBuilder) -> Unit
        ): Builder = apply { panelListeners += OnPanelChangeListenerBuilder().also { it.block(it) } }

        @JvmName("addPanelChangeListenerFunction")
        fun <F : (OnPanelChangeListenerBuilder) -> Unit> addPanelChangeListener(block: F): Builder =
            apply { panelListeners += OnPanelChangeListenerBuilder().also(block) }

        fun addContentScrollMeasurer(
            block: ContentScrollMeasurerBuilder.(ContentScrollMeasurerBuilder) -> Unit
        ): Builder = apply { scrollMeasurers += ContentScrollMeasurerBuilder().also { it.block(it) } }

        @JvmName("addContentScrollMeasurerFunction")
        fun <F : (ContentScrollMeasurerBuilder) -> Unit> addContentScrollMeasurer(block: F): Builder =
            apply { scrollMeasurers += ContentScrollMeasurerBuilder().also(block) }

        fun addPanelHeightMeasurer(
            block: PanelHeightMeasurerBuilder.(PanelHeightMeasurerBuilder) -> Unit
        ): Builder = apply { heightMeasurers += PanelHeightMeasurerBuilder().also { it.block(it) } }

        @JvmName("addPanelHeightMeasurerFunction")
        fun <F : (PanelHeightMeasurerBuilder) -> Unit> addPanelHeightMeasurer(block: F): Builder =
            apply { heightMeasurers += PanelHeightMeasurerBuilder().also(block) }

        /** Whether touching the content outside the input closes the keyboard or panel (kept, not acted on). */
        fun contentScrollOutsideEnable(enable: Boolean): Builder = apply { contentScrollOutsideEnable = enable }

        /**
         * Only stored: nothing here logs, while the library's logTrack turns on logging of its
         * switching.
         */
        fun logTrack(enable: Boolean): Builder = apply { logTrack = enable }

        /** Binds the helper to the views; showKeyboard opens the keyboard at once. */
        fun build(showKeyboard: Boolean = false): PanelSwitchHelper = PanelSwitchHelper(this, showKeyboard)
    }

    private companion object {
        const val STATE_NONE = -1
        const val STATE_KEYBOARD = 0
        const val DEFAULT_PANEL_HEIGHT_DP = 260

        fun <T : View> find(view: View, type: Class<T>): T? {
            if (type.isInstance(view)) return type.cast(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
            }
            return null
        }
    }
}
