/*
 * Shows one recommended user as a card inside a ViewPager2, with avatar, nickname, a
 * mutual-contacts and last-post line, and up to three cover images. The card can toggle following
 * through the API, open the user's home page, or remove itself. onCreateView reads the user and
 * card index from the arguments, then initView wires the clicks and initData fills the views. The
 * pager and adapter must be handed in through setViewPagerAdapter before the close button works,
 * because deletion uses both and renumbers the other cards in the adapter.
 */
package com.aldatro.ppsd.ui.fragment.square

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.note.FollowDefaultUser
import com.aldatro.ppsd.databinding.FragmentFollowRecommendUserBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.base.CustomPagerAdapter
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.trello.rxlifecycle2.android.FragmentEvent

class FollowRecommendUserFragment : BaseFragment() {

    lateinit var binding: FragmentFollowRecommendUserBinding
    lateinit var recommendUser: FollowDefaultUser
    /**
     * Index of this card in the adapter's fragment list, lowered by deletions of earlier cards so
     * it keeps matching the list.
     */
    var position = 0

    lateinit var adapter: CustomPagerAdapter
    lateinit var viewPager: ViewPager2

    companion object {
        fun newInstance(recommendUser: FollowDefaultUser?, position: Int): FollowRecommendUserFragment {
            return FollowRecommendUserFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("recommendUser", recommendUser)
                    putInt("position", position)
                }
            }
        }
    }

    /**
     * Must be called before the close button is used, or deleteFragmentWithAnimation hits the
     * unset lateinit fields and only logs the exception.
     */
    fun setViewPagerAdapter(viewPager: ViewPager2, adapter: CustomPagerAdapter) {
        this.viewPager = viewPager
        this.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFollowRecommendUserBinding.inflate(inflater, container, false)
        arguments?.let {
            // The non-null cast means newInstance must get a non-null user, even though its
            // parameter is nullable.
            recommendUser = it.getSerializable("recommendUser") as FollowDefaultUser
            position = it.getInt("position", 0)
        }
        initView()
        initData()
        return binding.root
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_follow_recommend_user
    }

    override fun lazyInit() {
    }

    fun initView() {
        // 关注按钮点击
        binding.btnFollow.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                showProgress()
                val params = mutableMapOf<String, Any?>()
                params["followUserId"] = recommendUser.userId
                // Sends the opposite of the current state: 0 to unfollow a followed user, 1 to
                // follow.
                params["isFollow"] = if (recommendUser.isFollow) 0 else 1

                Constant.apiService.followUser(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe({
                        hideProgress()
                        // Local state is taken from the requested value only after success. For
                        // example, a followed user gets 0 sent, so isFollow becomes false and the
                        // button is unselected. On error, nothing changes.
                        recommendUser.isFollow = params["isFollow"] == 1
                        binding.btnFollow.isSelected = recommendUser.isFollow
                    }, { e ->
                        hideProgress()
                        Constant.handleApiException(e)
                    })
            }
        })

        // 整个卡片点击跳转到个人主页
        binding.layCard.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Constant.jumpPersonalHome(
                    recommendUser.userId!!,
                    avatar = recommendUser.headPic,
                    originPage = OriginPage.NOTE
                )
            }
        })

        // 关闭按钮点击 - 删除当前Fragment
        binding.btnClose.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // 删除当前卡片的动画效果
                deleteFragmentWithAnimation()
            }
        })
    }

    /**
     * 删除ViewPager2中的Fragment，并添加动画效果
     */
    fun deleteFragmentWithAnimation() {
        // Removal, renumbering and animation share one try, so any failure is only printed.
        try {
            // 1. 从Adapter中移除当前Fragment
            adapter.removeFragment(position)

            // 2. 更新所有Fragment的position索引
            for (fragment in adapter.fragmentList) {
                // Assumes every page in the adapter is this fragment type.
                fragment as FollowRecommendUserFragment
                // With cards 0 to 3 and card 1 closed, the cards at 2 and 3 become 1 and 2. Lower
                // cards keep their index.
                if (fragment.position > position) {
                    fragment.position--
                }
            }

            // 3. 添加删除动画效果
            binding.layCard.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    // 动画完成后刷新ViewPager
                    viewPager.adapter = adapter

                    // 如果还有剩余项，切换到相应位置
                    if (adapter.itemCount > 0) {
                        // After the adapter is reassigned and the pages rebuilt, the deleted index
                        // now holds the card that followed it, so the pager stays in place without
                        // scrolling.
                        viewPager.setCurrentItem(position, false)
                    }
                }
        } catch (e: Exception) {
            // 如果动画或删除过程中发生错误
            e.printStackTrace()
        }
    }

    /**
     * Requires lastReleaseTime and coverImageList to be non-null, since both are force-unwrapped.
     */
    fun initData() {
        // 设置主用户头像
        GlideEngine.createGlideEngine().loadImage(
            context, recommendUser.headPic,
            binding.ivAvatar,
            Utils.dpToPx(70),
            Utils.dpToPx(70)
        )

        // 设置主用户昵称
        binding.tvNickname.text = recommendUser.nickName ?: ""

        // 设置说明文字：共同联系人数 + 最近发布
        val content = buildString {
            // A mutualCount of 3 gives the mutual-contacts text with 3, followed by the relative
            // post time. A count of 0 switches to the "may know" wording.
            append(if (recommendUser.mutualCount != 0) {
                "有${recommendUser.mutualCount}个共同联系人"
            } else {
                "你可能认识"
            })
            append(" · ")
            append(Utils.formatTimeTextByComment(recommendUser.lastReleaseTime!!))
            append("发布了笔记")
        }
        binding.tvContent.text = content

        // 设置封面图片
        val coverList = recommendUser.coverImageList!!

        // Each cover slot is loaded only if the list is long enough. With two covers, ivCover3
        // keeps its layout default.
        if (coverList.size >= 1) {
            GlideEngine.createGlideEngine().loadImage(
                context, coverList[0],
                binding.ivCover1,
                Utils.dpToPx(65),
                Utils.dpToPx(74)
            )
        }

        if (coverList.size >= 2) {
            GlideEngine.createGlideEngine().loadImage(
                context, coverList[1],
                binding.ivCover2,
                Utils.dpToPx(65),
                Utils.dpToPx(74)
            )
        }

        if (coverList.size >= 3) {
            GlideEngine.createGlideEngine().loadImage(
                context, coverList[2],
                binding.ivCover3,
                Utils.dpToPx(65),
                Utils.dpToPx(74)
            )
        }
    }
}
