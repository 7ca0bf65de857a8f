/*
 * Shows online users as fish swimming over a background view, next to an elapsed-time clock and an
 * earnings figure. Users fetched from the API go into fishUserModels, and createFishes builds one
 * FishView per model at the same index. As a result, fishUserModels, fishes and the children of
 * bgView are kept in the same order and must be changed together. Swimming runs on a Choreographer
 * frame callback that starts in onResume and is removed in onPause. Event bus messages either
 * refresh the clock or insert a newly joined user at the front.
 */
package com.aldatro.ppsd.ui.activity.fish

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Choreographer
import android.view.KeyEvent
import android.widget.FrameLayout
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.fish.FishOnlineUser
import com.aldatro.ppsd.databinding.ActivityFishBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.fish.FishView
import com.aldatro.ppsd.view.popup.fish.EditFishNameView
import com.aldatro.ppsd.view.popup.fish.FishCardView
import com.aldatro.ppsd.view.popup.fish.FishExitView
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlin.random.Random

//摸鱼
class FishActivity: BaseActivity(), XEventListener {
    lateinit var binding: ActivityFishBinding

    // 动画相关
    var choreographer: Choreographer? = null
    /**
     * A non-null value means the animation is running, which lets startSwimming ignore a second
     * start.
     */
    var frameCallback: Choreographer.FrameCallback? = null
    /**
     * Each fish gets a speed drawn uniformly between minSpeed and maxSpeed.
     */
    val minSpeed = 10f  // 最小游速(px/s)
    val maxSpeed = 40f  // 最大游速(px/s)
    /**
     * Passed to flipLeft/flipRight when a fish turns at a wall.
     */
    val turnDuration = 300L
    /**
     * Used in three places: as the top margin (plus 5) in the initial layout, as the ± range for
     * the random height change on a turn, and as the distance kept from the top or bottom edge.
     */
    val maxHeightShift = 80f  // 最大高度变动幅度

    /**
     * Each element lines up by index with fishUserModels and with the children of bgView.
     */
    var fishes: MutableList<FishView> = mutableListOf()
    var fishUserModels: MutableList<FishOnlineUser> = mutableListOf()

    //时间和挣钱逻辑：按8小时=28800秒把薪资折算到每秒，
    //    超过或者等于28800s的时间就不计算了，给一个固定工资

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFishBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // Paired with unregister in onDestroy, so registerMessage only arrives while this activity
        // exists.
        XEventBus.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    fun initView(){
        //修改状态栏布局间距
        binding.layTop.post {
            val layoutParams = binding.layTop.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = DensityUtil.getStatusBarHeight() + dpToPx(20)
            binding.layTop.layoutParams = layoutParams
        }
        setOnSingleClickListener(binding.btnSetting){
            // The popup hands the entered name to this callback.
            val editFishNameView = EditFishNameView(this,Constant.fishSetting?.fishNickName){
                updateFishName(it)
            }
            XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(editFishNameView).show()
        }
        setOnSingleClickListener(binding.btnExit){
            exit()
        }
    }

    @SuppressLint("CheckResult")
    fun updateFishName(fishName: String){
        val param = mutableMapOf<String,Any>()
        param["fishNickName"] = fishName
        // On success, only local state is patched: the saved nickname and the fish of the
        // logged-in user. The online list is not reloaded, and bindUntilEvent drops the result
        // once the activity is destroyed.
        Constant.apiService.setFishSetting(param)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                Constant.fishSetting?.fishNickName = fishName //修改自己的昵称
                fishes.forEach { fishView ->
                    var fishNameModel = fishView.getModel()
                    if (fishNameModel.userId == Constant.loginInfo?.userId){
                        fishNameModel.fishNickName = fishName
                        fishView.setModel(this,fishNameModel)
                    }
                }
            },{
                Constant.handleApiException(it)
            })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back opens the exit confirmation instead of finishing; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            exit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun exit(){
        XPopup.Builder(this).isDestroyOnDismiss(true)
            .asCustom(FishExitView(this,Constant.fishSetting,binding.tvFishMoney.text.toString()){
                XEventBus.getDefault().post(XEventData(101))
                finish()
            }).show()
    }

    fun initData(){
        // The clock is filled at once, while the user list arrives asynchronously.
        updateFishTime()
        getFishOnlineUsers()
    }

    /**
     * 创建鱼
     */
    fun createFishes(): MutableList<FishView> {
        val fishes = mutableListOf<FishView>()
        fishUserModels.forEachIndexed { index, _ ->
            fishes.add(createFish(index))
        }
        return fishes
    }

    /**
     * 创建鱼
     */
    fun createFish(index: Int): FishView{
        // Divides the usable height. Callers only reach this with at least one model, so the count
        // is never zero here.
        val totalFish = fishUserModels.size

        // 初始化位置控制变量
        var currentX = 0f
        var currentY = 0f

        // 计算水平分隔
        val sectionWidth = binding.bgView.width.toFloat() / fishUserModels.size

        // 记录每种鱼类型的使用次数
        val fishTypeUsage = mutableMapOf<Int, Int>()

        // 生成基础位置
        var baseX = (index * sectionWidth) + (Random.nextFloat() * sectionWidth * 0.6f - sectionWidth * 0.3f)
        // Clamped so the 100dp view stays 20px inside both edges.
        baseX = baseX.coerceIn(
            20f,
            binding.bgView.width - dpToPx(100) - 20f
        )

        // 创建安全区域
        val safeHeight = (binding.bgView.height - dpToPx(100)).toFloat()
        // Example: height 1000 with a 300px view gives safeHeight 700; with 5 users each band is
        // (700 - 85) / 5 = 123px.
        val sectionHeight = (safeHeight - (maxHeightShift + 5)) / totalFish

        // 计算理论Y坐标（分散到不同高度）
        var theoryY = (index * sectionHeight) + maxHeightShift + 5 + (Random.nextFloat() * sectionHeight * 0.6f - sectionHeight * 0.3f)
        // For index 2 in that example, y is 246 + 85 = 331 plus up to ±36.9, then clamped to [85,
        // 700].
        theoryY = theoryY.coerceIn(maxHeightShift + 5f, safeHeight)

        // 随机选择不同的鱼类型（避免重复）
        currentX = baseX
        currentY = theoryY

        // 选择未使用次数过多的鱼类型
        var fishIndex: Int
        do {
            fishIndex = Random.nextInt(1, 16)
        } while ((fishTypeUsage[fishIndex] ?: 0) >= 2)

        fishTypeUsage[fishIndex] = (fishTypeUsage[fishIndex] ?: 0) + 1

        var fishView = FishView(this)
        fishView.layoutParams = FrameLayout.LayoutParams(dpToPx(100), dpToPx(100))
        fishView.translationX = currentX
        fishView.translationY = currentY
        fishView.speed = minSpeed + Random.nextFloat() * (maxSpeed - minSpeed)
        fishView.direction = if (Random.nextBoolean()) FishView.Direction.RIGHT else FishView.Direction.LEFT

        val fishModel = fishUserModels[index]
        fishView.setModel(this,fishModel)
        fishView.setCurrentHeight(currentY)
        // The target starts at the current height, so there is no vertical drift until the first
        // wall turn.
        fishView.targetHeight = currentY

        //保存自己的鱼皮肤，用于发送时间队列数据
        if (fishModel.userId == Constant.loginInfo?.userId){
            Constant.fishSetting?.fishIcon = fishModel.fishIcon
        }

        //鱼的点击事件
        setOnSingleClickListener(fishView){
            // Tapping your own fish only shows a toast; any other fish opens that user's card.
            if (fishModel.userId == Constant.loginInfo?.userId){
                ToastUtils.show("这是自己")
                return@setOnSingleClickListener
            }
            //显示其他用户的
            XPopup.Builder(this).isDestroyOnDismiss(true)
                .asCustom(FishCardView(this,fishModel))
                .show()
        }

        //刷新方向
        fishView.updateDirectionUI()
        return fishView
    }

    /**
     * 开始游动
     */
    fun startSwimming(){
        if (frameCallback != null) return

        choreographer = Choreographer.getInstance()
        frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                updateFishPositions()
                // 递归调用保持持续动画
                choreographer?.postFrameCallback(this)
            }
        }
        choreographer?.postFrameCallback(frameCallback!!)
    }

    /**
     * 停止游动
     */
    fun stopSwimming() {
        frameCallback?.let {
            // Removing the pending callback stops the loop. Clearing the field lets startSwimming
            // install a new one on the next resume.
            choreographer?.removeFrameCallback(it)
        }
        frameCallback = null
    }

    // 更新鱼的位置（核心动画逻辑）
    fun updateFishPositions() {
        // 参数初始化
        val frameRate = 30f  // 假设帧率30FPS
        val frameTime = 1/frameRate  // 每帧时间间隔

        fishes.forEach { fishView ->
            // 计算每帧移动距离 (px/s * s/frame = px/frame)
            val moveAmount = fishView.speed * frameTime *
                    if (fishView.direction == FishView.Direction.RIGHT) 1 else -1

            fishView.translationX += moveAmount

            // 平滑过渡到目标高度
            val currentY = fishView.getY()
            val destY = currentY + fishView.translationY
            // Each frame closes 2% of the gap between targetHeight and the view's y, which eases
            // the fish toward its target.
            val dy = fishView.targetHeight - fishView.getY()
            fishView.translationY += dy * 0.02f

            // 碰壁检测逻辑
            val currentX = fishView.x
            val realY = fishView.y
            // The right wall counts as hit when x + width - 10dp reaches the container width, and
            // the left wall when x ≤ -10dp, so a fish may overlap each edge by 10dp.
            val realX = fishView.width - dpToPx(10)
            val realH = fishView.height
            val containerW = binding.bgView.width.toFloat()
            val containerH = binding.bgView.height.toFloat()

            // 更精确的碰壁检测（使用鱼的实际位置）
            val isHitRightWall = realX + currentX >= containerW
            val isHitLeftWall = currentX <= -(dpToPx(10))

            if (isHitRightWall || isHitLeftWall) {
                if (isHitRightWall) {
                    fishView.direction = FishView.Direction.LEFT
                    fishView.flipLeft(turnDuration)
                } else {
                    fishView.direction = FishView.Direction.RIGHT
                    fishView.flipRight(turnDuration)
                }
                // 高度计算逻辑：基于当前位置而非单纯随机
                val heightShift = (Random.nextFloat() * maxHeightShift * 2 - maxHeightShift)
                fishView.targetHeight = (realY + heightShift).coerceIn(
                    0f,
                    containerH - realH
                )
            }

            // 强制保持在画布内（双重保险）
            if (realY <= 0){
                fishView.targetHeight =  maxHeightShift.coerceAtMost(containerH - realH)
            }else if (realY+realH >= containerH){
                fishView.targetHeight =  (containerH - realH - maxHeightShift).coerceAtLeast(0f)
            }
        }
    }

    /**
     * 获取在线鱼的数据
     */
    @SuppressLint("CheckResult")
    fun getFishOnlineUsers(){
        Constant.apiService.getFishOnlineUser()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                fishUserModels.clear()
                fishUserModels.addAll(it.content ?: listOf())
                // The count text reflects the models just received.
                binding.onlineCount.text = "${fishUserModels.size}人正在玩"
                //创建鱼并随机游动
                fishes = createFishes().toMutableList()
                fishes.forEach { fish->
                    binding.bgView.addView(fish)
                }
            },{
                Constant.handleApiException(it)
            })
    }

    override fun onResume() {
        super.onResume()
        startSwimming()
    }

    override fun registerMessage(data: XEventData?) {
        // Event 100 only refreshes the clock and money text.
        when(data?.eventId){
            100 ->{
                updateFishTime()
            }
            //有新用户加入
            104 ->run {
                // The payload is expected as a JSON string wrapping one FishOnlineUser; a null or
                // empty string, or a null content, is ignored.
                val fishUserJson = data?.data as String?
                if (!fishUserJson.isNullOrEmpty()){
                    val type = object : TypeToken<BaseData<FishOnlineUser>>() {}.type
                    val newFishData_ = getGson().fromJson<BaseData<FishOnlineUser>>(fishUserJson,type)
                    val newFishData = newFishData_.content
                    if (newFishData == null)return@run
                    //查找还在不在在线用户里
                    val queryUsers = mutableListOf<FishOnlineUser>()
                    // A user whose userId is already listed is not added again.
                    fishUserModels.forEach {
                        if (it.userId == newFishData.userId){
                            queryUsers.add(it)
                        }
                    }
                    //用户不在线上，添加
                    if (queryUsers.isEmpty()){
                        //判断本地鱼还满不满
                        if (fishUserModels.size >= 15){
                            //已满，要移除不是自己的一条用户鱼
                            val removeUser = fishUserModels.firstOrNull {
                                it.userId != Constant.loginInfo?.userId //移除不是自己的
                            }
                            if (removeUser != null) {
                                val removeIndex = fishUserModels.indexOf(removeUser)
                                fishUserModels.removeAt(removeIndex)
                                fishes.removeAt(removeIndex)
                                // Assumes that bgView's child order matches the list order.
                                binding.bgView.removeViewAt(removeIndex)
                            }
                        }
                        //延时 0.5秒加入鱼
                        handler.postDelayed({
                            //列表开头加入新的用户鱼
                            fishUserModels.add(0,newFishData)
                            val view = createFish(0)
                            fishes.add(0,view)
                            binding.bgView.addView(view,0)
                        },500)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        stopSwimming()
    }

    fun updateFishTime(){
        // Example: 3725 seconds formats as 01:02:05.
        var hour = Constant.fishTimeSeconds / 3600
        var minute = Constant.fishTimeSeconds % 3600 / 60
        var second = Constant.fishTimeSeconds % 60
        val formatSimple = String.format(
            "%02d:%02d:%02d",
            hour,
            minute,
            second
        )
        binding.tvFishTime.text = formatSimple

        //更新挣的钱
        var money = 0f
        // From 28800 seconds on, the full salary is shown, or 100 if there is none. Before that it
        // is salary / 28800 per second, e.g. salary 288 after 3600 seconds gives +36.00, and a
        // missing salary gives 0.
        if (Constant.fishTimeSeconds >= 28800){
            money = Constant.fishSetting?.salary?.toFloat()?:100f
        }else{
            money = (Constant.fishSetting?.salary?.toFloat()?:0f) / 8f / 60f / 60f * Constant.fishTimeSeconds
        }
        binding.tvFishMoney.text = "+${String.format("%.2f",money)}"
    }
}
