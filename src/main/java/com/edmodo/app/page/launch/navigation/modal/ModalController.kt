/*
 * Sequences launch-time modals through an ordered queue of showers tied to a host's lifecycle.
 * onCreate builds the queue and prepares every shower on an IO coroutine. onResume, page changes
 * and onModalDone each call checkModalToShow, which walks forward from currentIndex on a UI
 * coroutine, asks each shower off the main thread whether it is ready on currentPage, shows the
 * first ready one and stops. A shower must report back through onModalDone before the index moves
 * past it, and once the index passes the end it resets to zero and runs the callback given to
 * bind.
 */
package com.edmodo.app.page.launch.navigation.modal

import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.shower.DiscoverSomethingNewModalShower
import com.edmodo.app.page.launch.navigation.modal.shower.EdmodoAppRaterModalShower
import com.edmodo.app.page.launch.navigation.modal.shower.InviteParentModalShower
import com.edmodo.app.page.launch.navigation.modal.shower.OrgRestrictModalShower
import com.edmodo.app.page.launch.navigation.modal.shower.ParentsAppRaterModalShower
import com.edmodo.app.page.launch.navigation.modal.shower.WhatsNewModalShower
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * Launch Modal 统一管理
 * 本类通过 [bind] 方法绑定到 LifecycleOwner，[onCreate] 中准备 modal 列表:
 * 1、页面切换时检查是否需要弹出 modal
 * 2、onResume 时 check whether needs to show modal
 * 3、one-api token 刷新后会标记 modal 中 oneapi 相关数据需要刷新
 */
object ModalController : DefaultLifecycleObserver {

    /**
     * Keys for mark and isMark: HAS_MODAL_SHOW is set whenever a shower is shown, and
     * FORCE_UPDATE_SHOW marked true blocks every check.
     */
    const val HAS_MODAL_SHOW = "has_modal_show"
    const val FTU_MODAL_SHOW = "ftu_modal_show"
    const val FORCE_UPDATE_SHOW = "force_update_show"

    /**
     * Set in onResume and cleared in onPause, so isModalCanShow rejects every check while the
     * owner is paused.
     */
    private var isResume: Boolean = false

    /**
     * all Modal show finished will invoke
     */
    internal var runCompleted : (() -> Unit)? = null

    /**
     * 所有的 modal 对象，有顺序的
     */
    internal var queue: MutableList<IModalShower> = mutableListOf()

    /**
     * the modal index is processing(showing or nothing to show)
     */
    internal var currentIndex = 0

    /**
     * current page at, get from [onPageChange]
     */
    internal var currentPage: Page = Page.STREAM

    /**
     * Kept so onDestroy can cancel both, and so a new check can cancel a walk still in progress.
     */
    private var prepareJob: Job? = null
    private var checkModalShowJob: Job? = null

    /**
     * Flags stay until onDestroy clears them, so a mark outlives page changes and pause/resume.
     */
    private var markMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * 首次检查结束后，若没有 modal 展示则发送 NoPromptDisplay
     */
    internal var isFirstCheck: Boolean = true

    /**
     * lifecycle owner binds to it
     */
    fun bind(owner: LifecycleOwner, runElse: (() -> Unit)? = null) {
        owner.lifecycle.addObserver(this)
        // A later bind replaces the callback, and omitting it leaves runCompleted null, so
        // finishing the queue invokes nothing.
        this.runCompleted = runElse
    }

    /**
     * set current page from the page id
     * then try to check whether has modal can show at current page
     */
    fun onPageChange(page: Int) {
        // An id with no branch, such as 103, is logged as an error and treated as STREAM.
        currentPage = when (page) {
            101 -> Page.STREAM
            102 -> Page.CLASS
            104 -> Page.MESSAGING
            105 -> Page.NOTIFICATION
            106 -> Page.WHATS_DUE
            107 -> Page.DISCOVER
            108 -> Page.SETTINGS
            else -> {
                LogUtil.e { "pageChange:$page, map to default STREAM" }
                Page.STREAM
            }
        }
        LogUtil.d { "pageChange:$page page:$currentPage" }
        // Starting a new check cancels any walk still running from an earlier call.
        checkModalToShow(runCompleted)
    }

    /**
     * notify need update one-api modal
     */
    fun onOneApiTokenRefreshed() {
        // Only the first InviteParentModalShower found is flagged, and nothing happens while the
        // queue is empty, before onCreate or after onDestroy.
        val shower = queue.filterIsInstance<InviteParentModalShower>().firstOrNull()
        shower?.let {
            launchIO {
                shower.needRefresh = true
            }
        }
    }

    /**
     * 标记某件事情发生，影响 modal 是否显示
     */
    fun mark(key: String, value: Boolean = true) {
        markMap[key] = value
    }

    fun isMark(key: String): Boolean = markMap[key] ?: false

    /***********************************************************
     *              Lifecycle callback around block
     ***********************************************************/

    override fun onCreate(owner: LifecycleOwner) {
        // Resetting here makes each owner creation walk from the first shower and lets
        // NoPromptDisplay be posted again.
        isFirstCheck = true
        currentIndex = 0
        prepareModalList()
        prepareModalData()
    }

    override fun onResume(owner: LifecycleOwner) {
        isResume = true
        checkModalToShow(runCompleted)
    }

    override fun onPause(owner: LifecycleOwner) {
        isResume = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removing the observer stops callbacks from a destroyed owner, and resetting the state
        // lets a later bind start clean.
        owner.lifecycle.removeObserver(this)
        prepareJob?.cancel("owner destroy, prepare cancel")
        checkModalShowJob?.cancel("owner destroy, show cancel")
        prepareJob = null
        checkModalShowJob = null
        queue.clear()
        currentIndex = 0
        currentPage = Page.STREAM
        markMap.clear()
    }

    /**
     * 代表了某个 modal 的展示工作完成，后续需要继续下一个，
     * 把当前的 modal dispatcher 传进来比较，相等时说明可以继续推进下一个，否则不推进
     */
    fun onModalDone(modalShower: IModalShower) {
        val index = queue.indexOf(modalShower)
        // Only the shower at currentIndex may advance the walk. With currentIndex 2, a done call
        // from index 4 only logs, and a shower not in the queue gives -1 and is ignored as well.
        if (index != currentIndex) {
            LogUtil.e { "done modal not equal current, currentIndex:$currentIndex done:$index" }
            return
        }
        currentIndex += 1
        // The next check runs on a UI coroutine, which meets the main-thread expectation of
        // checkModalToShow.
        launchUI {
            checkModalToShow(runCompleted)
        }
    }

    /**
     * Only logs. currentIndex is left unchanged, so the same shower stays current and is asked
     * again on the next check.
     */
    fun onModalFail(modalShower: IModalShower) {
        val index = queue.indexOf(modalShower)
        if (index != currentIndex) {
            LogUtil.e { "done modal not equal current, currentIndex:$currentIndex done:$index" }
        }
    }

    /***********************************************************
     *              Modal 准备工作
     * */

    private fun prepareModalList() {
        // Insertion order is the display priority, because the walk only moves from lower to
        // higher indexes.
        queue.clear()
        queue.add(OrgRestrictModalShower())          // 1.org-restricted modal
        queue.add(WhatsNewModalShower())             // 2.what's new modal
        queue.add(EdmodoAppRaterModalShower())            // 3.app rater modal
        queue.add(ParentsAppRaterModalShower())      // 4.parents app rater modal
        queue.add(DiscoverSomethingNewModalShower())       // 5.discover_something_new Modal
        queue.add(InviteParentModalShower())         // 6.invite a parent Modal
    }

    private fun prepareModalData() {
        // prepare runs on each shower in queue order, and nothing waits for this job, so a check
        // can start before preparation finishes.
        prepareJob = launchIO {
            LogUtil.d {"prepareModalData" }
            queue.forEach {
                it.prepare()
            }
        }
    }

    /***********************************************************
     *              Modal Show Operator
     * */

    /**
     * 检查当前是否中止 modal show 逻辑
     */
    internal fun isModalCanShow(): Boolean {
        // Checked in order: the force-update mark, the resume state, then the stored ENABLE_TOUR
        // preference. The first failing check stops the walk.
        if (isMark(FORCE_UPDATE_SHOW)) {
            LogUtil.d { "has force update modal show (no check, dismiss `queue`)" }
            return false
        }
        if (!isResume) {
            LogUtil.d { "is not on resume (no check, cancel `queue`)" }
            return false
        }
        if (!SharedPref.get(SharedPrefKey.ENABLE_TOUR)) {
            LogUtil.d {"FTU modal not show (no check, cancel `queue`)" }
            return false
        }
        return true
    }

    /**
     * only call in Main scope
     */
    internal fun checkModalToShow(runElse: (() -> Unit)? = runCompleted) {
        // A wrong thread is only logged, and the check still goes on.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.e { "checkModalToShow not in Main scope, ANR may happen on show" }
        }
        if (!isModalCanShow()) {
            return
        }
        checkModalShowJob?.cancel("do check, cancel last check")
        checkModalShowJob = launchUI {
            LogUtil.d { "checkModalToShow, current index:$currentIndex"}
            // While any shower reports it is showing, nothing advances, and onModalDone later
            // triggers the next check.
            if (this@ModalController.isShowing() == true) {
                LogUtil.d { "already showing:$currentIndex" }
                return@launchUI
            }
            // Example: with six showers and currentIndex 0, if shower 0 is not ready and shower 1
            // is, the index becomes 1, shower 1 is shown, and the loop breaks. The index stays at
            // 1 until onModalDone moves it to 2.
            while (currentIndex < queue.size) {
                val dispatcher = queue[currentIndex]
                val ready =  withIO {
                    dispatcher.isReadyShow(currentPage)
                }
                // state may have changed while suspended
                if (!isModalCanShow()) {
                    // Returning here skips the first-check and reset steps, so currentIndex keeps
                    // its place for the next resume.
                    return@launchUI
                }
                if (ready) {
                    LogUtil.d { "show modal :${dispatcher}" }
                    mark(HAS_MODAL_SHOW)
                    // Show
                    dispatcher.show()
                    break
                } else {
                    LogUtil.d { "page:$currentPage skip: $dispatcher" }
                    // go to next
                    currentIndex += 1
                }
            }
            // Only the first walk that runs to this point after onCreate can post NoPromptDisplay,
            // and only if no modal has been marked as shown.
            if (isFirstCheck) {
                isFirstCheck = false
                if (!isMark(HAS_MODAL_SHOW)) {
                    // no modal to prompt
                    EventBusUtil.post(SubscribeEvent.NoPromptDisplay())
                }
            }
            // Reached only when every remaining shower was skipped or finished. The reset to zero
            // lets a later check, for example after a page change, walk the whole queue again.
            if (currentIndex >= queue.size) {
                // all done, reset
                currentIndex = 0
                runElse?.invoke()
            }
        }
    }

    /**
     * check whether some is showing
     */
    internal fun isShowing() = queue.any {
        // True when any shower in the queue reports that it is showing, not only the current one.
        it.isShowing
    }
}
