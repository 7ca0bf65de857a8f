/*
 * Defines the app's backend HTTP calls as one Retrofit service interface. Retrofit maps each
 * abstract method to a POST at its path and returns an RxJava 2 Observable of the response. Every
 * response type is wrapped in the shared BaseData envelope, so callers unwrap BaseData before
 * using the inner type. Most requests send a Map<String, Object> body, whose keys and value types
 * the compiler does not check, so the caller builds them to match what the server expects. A few
 * calls send a typed object instead (LoginRegisterRQ, VerificationCodeRQ, CreateEventData) or a
 * list (trackingUpload, pointUpload). The interface holds no state, so calls can be made in any
 * order and from any thread that subscribes.
 */
package com.aldatro.ppsd.http;

import com.aldatro.ppsd.bean.ActivityData;
import com.aldatro.ppsd.bean.BaseData;
import com.aldatro.ppsd.bean.CityData;
import com.aldatro.ppsd.bean.CommentData;
import com.aldatro.ppsd.bean.ConfigInfo;
import com.aldatro.ppsd.bean.FaceVerify;
import com.aldatro.ppsd.bean.OssConfig;
import com.aldatro.ppsd.bean.VersionInfo;
import com.aldatro.ppsd.bean.chat.ChatListResult;
import com.aldatro.ppsd.bean.chat.ChatMessageResult;
import com.aldatro.ppsd.bean.chat.ChatRoomInfo;
import com.aldatro.ppsd.bean.chat.ChatUserInfo;
import com.aldatro.ppsd.bean.chat.LastMsgResult;
import com.aldatro.ppsd.bean.chat.NoticeResult;
import com.aldatro.ppsd.bean.chat.RecommendForYou;
import com.aldatro.ppsd.bean.event.CreateEventData;
import com.aldatro.ppsd.bean.event.EventData;
import com.aldatro.ppsd.bean.event.EventSettingInfo;
import com.aldatro.ppsd.bean.friend.FriendAuditResult;
import com.aldatro.ppsd.bean.friend.FriendResult;
import com.aldatro.ppsd.bean.home.PersonalHomeInfo;
import com.aldatro.ppsd.bean.home.RadarInfo;
import com.aldatro.ppsd.bean.home.RadarMapData;
import com.aldatro.ppsd.bean.home.SearchResultInfo;
import com.aldatro.ppsd.bean.login.KaptchaCode;
import com.aldatro.ppsd.bean.login.LoginInfo;
import com.aldatro.ppsd.bean.login.LoginRegisterRQ;
import com.aldatro.ppsd.bean.login.VerificationCodeRQ;
import com.aldatro.ppsd.bean.mate.MateConfig;
import com.aldatro.ppsd.bean.mate.MateData;
import com.aldatro.ppsd.bean.mate.MateMatch;
import com.aldatro.ppsd.bean.mate.MateRecommend;
import com.aldatro.ppsd.bean.mine.AvatarFrame;
import com.aldatro.ppsd.bean.mine.Coupon;
import com.aldatro.ppsd.bean.mine.FollowData;
import com.aldatro.ppsd.bean.mine.HistoryData;
import com.aldatro.ppsd.bean.mine.InterestConfig;
import com.aldatro.ppsd.bean.mine.InviteCodeData;
import com.aldatro.ppsd.bean.mine.MatchActivation;
import com.aldatro.ppsd.bean.mine.OnboardingInfo;
import com.aldatro.ppsd.bean.note.FollowDefaultUser;
import com.aldatro.ppsd.bean.note.FollowUser;
import com.aldatro.ppsd.bean.note.NoteBox;
import com.aldatro.ppsd.bean.note.NoteData;
import com.aldatro.ppsd.bean.note.SearchTagResult;

import com.aldatro.ppsd.bean.BannerResult;
import com.aldatro.ppsd.bean.chat.ChatRoom;
import com.aldatro.ppsd.bean.chat.QueueInfo;
import com.aldatro.ppsd.bean.club.Club;
import com.aldatro.ppsd.bean.club.ClubList;
import com.aldatro.ppsd.bean.event.EvaluateConfig;
import com.aldatro.ppsd.bean.event.EvaluateInfo;
import com.aldatro.ppsd.bean.event.EventOrder;
import com.aldatro.ppsd.bean.event.EventPayData;
import com.aldatro.ppsd.bean.event.EventRefundInfo;
import com.aldatro.ppsd.bean.event.EventTypeConfig;
import com.aldatro.ppsd.bean.fish.FishOnlineUser;
import com.aldatro.ppsd.bean.fish.FishSetting;
import com.aldatro.ppsd.bean.home.ExpertData;
import com.aldatro.ppsd.bean.mate.WishInfo;
import com.aldatro.ppsd.bean.mate.WishMatch;
import com.aldatro.ppsd.bean.mine.PassportInfo;
import com.aldatro.ppsd.bean.mine.PassportLabel;
import com.aldatro.ppsd.bean.wallet.WalletInfo;
import com.aldatro.ppsd.bean.wallet.WithdrawalDetail;
import com.aldatro.ppsd.database.model.PointLog;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BaseApi {

    /**
     * 1,通过手机号发送验证码
     * 2,通过邮箱发送验证码
     */
    @POST("/verification_code")
    Observable<BaseData<Object>> requestVerificationCode(@Body VerificationCodeRQ verificationCodeRQ);

    /**
     * 请求图形验证码
     *
     * @return
     */
    @POST("/kaptcha")
    Observable<BaseData<KaptchaCode>> requesKaptchaCode(@Body Map<String, Object> params);

    /**
     * 请求oss配置
     *
     * @return
     */
    @POST("/oss_config")
    Observable<BaseData<OssConfig>> getOssConfig(@Body Map<String, Object> params);

    /**
     * Sends a typed LoginRegisterRQ rather than a map, so the converter serializes that object's
     * fields. The LoginInfo payload is also returned by accountBind, requestUserInfo,
     * requestUserConfig, modifyPersonalInfo, modifyUserInfo, requestRealInfo, modifyMobile1 and
     * modifyMobile2, so code that stores account state from LoginInfo can take the result of any
     * of these calls.
     */
    @POST("/login/login_register")
    Observable<BaseData<LoginInfo>> loginRegister(@Body LoginRegisterRQ params);

    /**
     * 第三方绑定
     * <p>
     * 1:手机号
     * 2:邮箱地址
     * 3:微信code码
     * 4:QQ token
     * 5:苹果code1|code2
     *
     * @param params
     * @return
     */
    @POST("/user/third_bind")
    Observable<BaseData<LoginInfo>> accountBind(@Body Map<String, Object> params);

    /**
     * 解绑
     *
     * @param params 1: 手机号解除绑定 2: 邮箱地址解除绑定 3: 微信解除绑定 4: QQ解除绑定 5: 苹果解除绑定
     * @return
     */
    @POST("/user/third_unbind")
    Observable<BaseData<Object>> accountUnBind(@Body Map<String, Object> params);

    /**
     * 账号注销
     *
     * @return
     */
    @POST("/user/del")
    Observable<BaseData<Object>> accountDelete();

    /**
     * 获取用户信息
     *
     * @return
     */
    @POST("/user/info")
    Observable<BaseData<LoginInfo>> requestUserInfo();

    /**
     * 获取用户配置
     * @return
     */
    @POST("/user/config")
    Observable<BaseData<LoginInfo>> requestUserConfig();

    /**
     * 获取个人中心用户信息
     *
     * @return
     */
    @POST("/user/info_get_v2")
    Observable<BaseData<PersonalHomeInfo>> personalInfo();

    /**
     * 初始化认证
     */
    @POST("/initFaceVerify")
    Observable<BaseData<FaceVerify>> initFaceVerify(@Body Map<String, Object> params);

    /**
     * 查询认证结果
     */
    @POST("/describeFaceVerify")
    Observable<BaseData<FaceVerify>> getFaceVerifyResult(@Body Map<String, Object> params);

    /**
     * 信息同步
     *
     * @param params
     * @return
     */
    @POST("/user/info_save_v2")
    Observable<BaseData<Object>> savePersonalInfo(@Body Map<String, Object> params);

    /**
     * 用户信息修改
     *
     * @param params
     * @return
     */
    @POST("/user/info_modify_v2")
    Observable<BaseData<LoginInfo>> modifyPersonalInfo(@Body Map<String, Object> params);

    /**
     * 用户信息修改
     *
     * @param params
     * @return
     */
    @POST("/user/info_modify")
    Observable<BaseData<LoginInfo>> modifyUserInfo(@Body Map<String, Object> params);

    /**
     * 获取真人认证信息
     * @return
     */
    @POST("/user/info/real")
    Observable<BaseData<LoginInfo>> requestRealInfo();

    /**
     * 初始化检查
     *
     * @return userId 用户id taskCode 当前运行中的任务，没有任务为null chatCode 当前运行中的任务聊天code，没有为null
     */
    @POST("/onboarding/info")
    Observable<BaseData<OnboardingInfo>> onboardingInfo();

    /**
     * 车牌识别
     *
     * @param params
     * @return
     */
    @POST("/onboarding/extractText")
    Observable<BaseData<OnboardingInfo>> onboardingLicenseExtractText(@Body Map<String, Object> params);

    /**
     * 新建上岗任务
     */
    @POST("/onboarding/create")
    Observable<BaseData<Object>> onboardingCreate(@Body Map<String, Object> params);

    /**
     * 消息提示
     *
     * @return
     */
    @POST("/chat/lastMsg")
    Observable<BaseData<LastMsgResult>> requestLastMsg();

    /**
     * 聊天用户信息
     *
     * @return
     */
    @POST("/chat/user_info")
    Observable<BaseData<List<ChatUserInfo>>> requestChatUserInfo(@Body Map<String, Object> params);

    /**
     * 聊天列表
     *
     * @param params
     * @return
     */
    @POST("/chat/list")
    Observable<BaseData<List<ChatListResult>>> requestChatList(@Body Map<String, Object> params);

    /**
     * 聊天记录
     *
     * @return
     */
    @POST("/chat/history")
    Observable<BaseData<ChatMessageResult>> requestChatMessage(@Body Map<String, Object> params);

    /**
     * 消息已读
     *
     * @return
     */
    @POST("/chat/read")
    Observable<BaseData<Object>> chatRead(@Body Map<String, Object> params);

    /**
     * Sends no body, unlike chatRead, which posts a parameter map. Retrofit still issues it as a
     * POST with an empty request body. The payload is declared as Object, so the caller gets no
     * typed result and relies on the BaseData envelope for the outcome.
     */
    @POST("/chat/read/all")
    Observable<BaseData<Object>> chatReadAll();

    /**
     * Returns a single ChatUserInfo. requestChatUserInfo returns a List of the same type, so the
     * two results arrive in different shapes even though the element model is shared.
     */
    @POST("/interact/anonymous")
    Observable<BaseData<ChatUserInfo>> requestChatAnonymousUserInfo(@Body Map<String, Object> params);

    /**
     * Reuses FriendResult, the same payload returned by friendList, blackList and searchFriend.
     * One parser or adapter for that type therefore serves the mention list as well. The keys
     * required in the map body are set by the server, not checked here.
     */
    @POST("/interact/getAtUser")
    Observable<BaseData<FriendResult>> requestAtList(@Body Map<String, Object> params);
    /**
     * =====================================================================================================================================
     * 设置
     */

    /**
     * 免责声明
     *
     * @return
     */
    @POST("/config")
    Observable<BaseData<ConfigInfo>> config();

    /**
     * 儿童模式
     *
     * @return
     */
    @POST("/user/kid_mode")
    Observable<BaseData<Object>> kidMode(@Body Map<String, Object> params);

    /**
     * 意见反馈
     *
     * @return
     */
    @POST("/feedback")
    Observable<BaseData<Object>> feedback(@Body Map<String, Object> params);

    /**
     * 启动日志上报
     *
     * @return
     */
    @POST("/upload/start_log")
    Observable<BaseData<Object>> startAppLog(@Body Map<String, Object> params);

    /**
     * 用户历史记录
     *
     * @return
     */
    @POST("/user/history")
    Observable<BaseData<HistoryData>> userHistory(@Body Map<String, Object> params);

    /**
     * 删除用户历史记录
     *
     * @return
     */
    @POST("/user/history/delete")
    Observable<BaseData<Object>> historyDelete(@Body Map<String, Object> params);

    /**
     * 关注
     *
     * @return
     */
    @POST("/interact/follow")
    Observable<BaseData<Object>> followUser(@Body Map<String, Object> params);

    /**
     * 关注列表
     *
     * @return
     */
    @POST("/interact/follow/list")
    Observable<BaseData<List<FollowUser>>> followList();

    /**
     * 关注列表
     *
     * @return 私信往来列表关注用户，按活跃度排行
     */
    @POST("/interact/follow/activeTop50")
    Observable<BaseData<List<FollowUser>>> followActivityList();

    /**
     * 关注列表
     *
     * @return 默认关注用户列表
     */
    @POST("/interact/follow/default")
    Observable<BaseData<List<FollowDefaultUser>>> followDefaultUsers();

    /**
     * 上报关注用户
     *
     * @param params
     * @return
     */
    @POST("/interact/follow/batch")
    Observable<BaseData<Object>> batchFollowUser(@Body Map<String, Object> params);

    /**
     * 添加动态
     *
     * @return
     */
    @POST("/note/create")
    Observable<BaseData<NoteData.RecordsDTO>> createNote(@Body Map<String, Object> params);

    /**
     * 更新动态
     *
     * @return
     */
    @POST("/note/modify")
    Observable<BaseData<NoteData.RecordsDTO>> modifyNote(@Body Map<String, Object> params);

    /**
     * 删除动态
     *
     * @return
     */
    @POST("/note/delete")
    Observable<BaseData<Object>> deleteNote(@Body Map<String, Object> params);

    /**
     * 推荐
     *
     * @return
     */
    @POST("/note/recommend")
    Observable<BaseData<List<NoteData.RecordsDTO>>> findNote(@Body Map<String, Object> params);

    /**
     * 动态详情
     *
     * @return
     */
    @POST("/note/info")
    Observable<BaseData<NoteData.RecordsDTO>> noteInfo(@Body Map<String, Object> params);

    /**
     * 我的动态
     *
     * @param params
     * @return
     */
    @POST("/note/mine")
    Observable<BaseData<NoteData>> mineNote(@Body Map<String, Object> params);

    /**
     * 关注动态
     *
     * @param params
     * @return
     */
    @POST("/note/follow")
    Observable<BaseData<NoteData>> followNote(@Body Map<String, Object> params);

    /**
     * 历史动态
     *
     * @param params
     * @return
     */
    @POST("/note/history")
    Observable<BaseData<HistoryData>> noteHistory(@Body Map<String, Object> params);

    /**
     * 按标签查找动态
     *
     * @param params
     * @return
     */
    @POST("/note/tag")
    Observable<BaseData<NoteData>> noteListByTag(@Body Map<String, Object> params);

    /**
     * 动态收藏
     *
     * @param params
     * @return
     */
    @POST("/note/collection")
    Observable<BaseData<Object>> collectionNote(@Body Map<String, Object> params);

    /**
     * 动态喜欢
     *
     * @param params
     * @return
     */
    @POST("/note/like")
    Observable<BaseData<Object>> likeNote(@Body Map<String, Object> params);

    /**
     * 动态不喜欢
     *
     * @param params
     * @return
     */
    @POST("/note/dislike")
    Observable<BaseData<Object>> dislikeNote(@Body Map<String, Object> params);

    /**
     * 动态用户举报选项
     *
     * @param
     * @return
     */
    @POST("/note/userReport")
    Observable<BaseData<Object>> noteUserReport();

    /**
     * 移动端举报
     *
     * @return
     */
    @POST("/complaint")
    Observable<BaseData<Object>> complaint(@Body Map<String, Object> params);

    /**
     * 关系
     *
     * @return
     */
    @POST("/interact/relationship")
    Observable<BaseData<FollowData>> relationship(@Body Map<String, Object> params);

    /**
     * 相互关注
     *
     * @param params
     * @return
     */
    @POST("/friend/guess")
    Observable<BaseData<List<FollowData.Record>>> guessList(@Body Map<String, Object> params);

    /**
     * 好友请求
     *
     * @param params
     * @return
     */
    @POST("/friend/apply")
    Observable<BaseData<Object>> applyFriend(@Body Map<String, Object> params);

    /**
     * 申请历史列表
     *
     * @return
     */
    @POST("/friend/audit_list")
    Observable<BaseData<List<FriendAuditResult>>> friendAuditList();

    /**
     * 同意申请
     *
     * @param params
     * @return
     */
    @POST("/friend/audit")
    Observable<BaseData<Object>> friendAudit(@Body Map<String, Object> params);

    /**
     * 删除申请历史
     *
     * @param params
     * @return
     */
    @POST("/notice/delete")
    Observable<BaseData<Object>> deleteNotice(@Body Map<String, Object> params);

    /**
     * 拉黑好友 加入|移除
     * 0：移除黑名单 1：加入黑名单
     */
    @POST("/friend/blacklist")
    Observable<BaseData<FriendResult>> blackList(@Body Map<String, Object> params);

    /**
     * 黑名单列表
     *
     * @return
     */
    @POST("/friend/list")
    Observable<BaseData<FriendResult>> friendList(@Body Map<String, Object> params);

    /**
     * 申请状况（未读状态的消息）
     *
     * @return
     */
    @POST("/interact/box")
    Observable<BaseData<NoteBox>> homeBox(@Body Map<String, Object> params);

    /**
     * 为你推荐
     *
     * @return
     */
    @POST("/recommendForYou")
    Observable<BaseData<RecommendForYou>> recommendForYou(@Body Map<String, Object> params);

    /**
     * 通知分页列表
     *
     * @return
     */
    @POST("/notification/page")
    Observable<BaseData<NoticeResult>> noticePage(@Body Map<String, Object> params);

    /**
     * 已读
     *
     * @param id
     * @return
     */
    @POST("/notification/read")
    Observable<BaseData<Object>> readNotice(@Body Map<String, Object> id);

    /**
     * 通知列表
     *
     * @return
     */
    @POST("/notification/list")
    Observable<BaseData<List<NoticeResult>>> noticeList();

    // ================================广场==========================================================================

    /**
     * 个人页面信息
     *
     * @param params
     * @return
     */
    @POST("/interact/homepage")
    Observable<BaseData<PersonalHomeInfo>> homePageInfo(@Body Map<String, Object> params);


    // ================================嗨咯雷达==========================================================================

    /**
     * 依据经纬度 获取有限范围的内的用户
     *
     * @param params
     * @return
     */
    @POST("/radar")
    Observable<BaseData<RadarInfo>> homeRadar(@Body Map<String, Object> params);

    /**
     * 依据几个方向的经纬度 获取有限范围的内的用户
     *
     * @param params
     * @return
     */
    @POST("/radar/next")
    Observable<BaseData<List<RadarMapData>>> mapRadar(@Body Map<String, Object> params);

    /**
     * 获取所在地市级时间线的人数
     *
     * @param params
     * @return
     */
    @POST("/radar/city")
    Observable<BaseData<List<RadarMapData>>> mapRadarCity(@Body Map<String, Object> params);

    /**
     * 获取城市统计
     *
     * @param params
     * @return
     */
    @POST("/city/count")
    Observable<BaseData<CityData>> cityList(@Body Map<String, Object> params);


    // =============================广场 聊天室================================================================================
    @POST("/chatroom/create")
    Observable<BaseData<Object>> createChatroom(@Body Map<String, Object> params);

    /**
     * The chat-room member changes here (invite, kick, audit, admin, quit) all return
     * BaseData<Object>, so the caller learns only success or failure from the envelope. To see the
     * new membership in typed form, a caller must request chatroomInfo or chatroomMemberList
     * afterwards.
     */
    @POST("/chatroom/member/invite")
    Observable<BaseData<Object>> chatroomMemberInvite(@Body Map<String, Object> params);

    /**
     * Follows the same contract as the invite call: a map body and an untyped payload. Each
     * subscription to the returned Observable sends the request again, which matters for an action
     * like removing a member, so subscribe once per user action.
     */
    @POST("/chatroom/member/kick")
    Observable<BaseData<Object>> chatroomMemberKick(@Body Map<String, Object> params);

    /**
     * Approves or rejects requests to join a chat room. Clubs and events have their own audit
     * endpoints (clubMemberAudit, eventMemberAudit) under different paths, so chat-room approvals
     * must go through this one.
     */
    @POST("/chatroom/member/audit")
    Observable<BaseData<Object>> chatroomMemberAudit(@Body Map<String, Object> params);

    /**
     * The method name lacks a chatroom prefix, but it posts to /chatroom/member/admin.
     * clubAdminSet is the separate endpoint under /club/member/admin, so choosing between the two
     * decides which kind of group the change applies to.
     */
    @POST("/chatroom/member/admin")
    Observable<BaseData<Object>> adminSet(@Body Map<String, Object> params);

    /**
     * Leaves a chat room. This is a different path from deleteChatroom (/chatroom/delete) and from
     * discussDelete for discussion groups, and it returns no typed payload.
     */
    @POST("/chatroom/member/quit")
    Observable<BaseData<Object>> quitChatroom(@Body Map<String, Object> params);

    /**
     * 聊天室详情
     */
    @POST("/chatroom/info")
    Observable<BaseData<ChatRoomInfo>> chatroomInfo(@Body Map<String, Object> params);

    /**
     * 聊天室成员列表
     */
    @POST("/chatroom/member/list")
    Observable<BaseData<ChatRoomInfo>> chatroomMemberList(@Body Map<String, Object> params);

    /**
     * 成员名片
     */
    @POST("/chatroom/member/card")
    Observable<BaseData<ChatRoomInfo.Member>> chatroomMemberCard(@Body Map<String, Object> params);

    /**
     * 聊天室设置信息
     */
    @POST("/chatroom/member/info")
    Observable<BaseData<ChatRoomInfo>> chatroomSettingInfo(@Body Map<String, Object> params);

    /**
     * 成员设置
     */
    @POST("/chatroom/member/set")
    Observable<BaseData<ChatRoomInfo>> chatroomMemberSet(@Body Map<String, Object> params);

    /**
     * 删除聊天室
     */
    @POST("/chatroom/delete")
    Observable<BaseData<Object>> deleteChatroom(@Body Map<String, Object> params);

    /**
     * 获取聊天室封面设置
     */
    @POST("/chatroom/cover/get")
    Observable<BaseData<ChatRoomInfo>> getChatroomCover(@Body Map<String, Object> params);

    /**
     * 设置聊天室封面
     */
    @POST("/chatroom/cover/set")
    Observable<BaseData<ChatRoomInfo>> setChatroomCover(@Body Map<String, Object> params);

    // ==============================评论===========================================================
    /**
     * 评论列表
     * <p>
     * parentId 根评论id 传0
     * lastId 上次最后一个评论id
     * noteId 内容ID【noteId】
     */
    @POST("/comment/list")
    Observable<BaseData<CommentData>> commentList(@Body Map<String, Object> params);

    /**
     * 评论创建
     */
    @POST("/comment/create")
    Observable<BaseData<CommentData.Record>> sendComment(@Body Map<String, Object> params);

    /**
     * 评论点赞
     */
    @POST("/comment/like")
    Observable<BaseData<Object>> likeComment(@Body Map<String, Object> params);

    /**
     * 评论删除
     */
    @POST("/comment/delete")
    Observable<BaseData<Object>> deleteComment(@Body Map<String, Object> params);

    /**
     * =========================== 搜索接口 ====================================================================================================
     */

    /**
     * 热搜
     */
    @POST("/search/hotkey")
    Observable<BaseData<List<String>>> searchHotKey();

    /**
     * 搜索扩展
     */
    @POST("/search/extend")
    Observable<BaseData<List<String>>> searchExtend(@Body Map<String, Object> params);

    /**
     * 块搜索
     */
    @POST("/search/content")
    Observable<BaseData<SearchResultInfo>> searchContent(@Body Map<String, Object> params);

    /**
     * 标签搜索
     */
    @POST("/tag/page")
    Observable<BaseData<SearchTagResult>> searchTag(@Body Map<String, Object> params);


    /**
     * =========================== 嗨搭页面 接口 =====================================================================================================
     */

    /**
     * 嗨搭page，列表数据
     */
    @POST("/mate/page")
    Observable<BaseData<MateData>> mateList(@Body Map<String, Object> params);

    /**
     * 嗨搭页面，nearby数据
     */
    @POST("/mate/near")
    Observable<BaseData<MateData>> mateNearList(@Body Map<String, Object> params);

    /**
     * 推荐列表，无需中间推荐页
     */
    @POST("/mate/new/recommend")
    Observable<BaseData<MateRecommend>> mateRecommendList(@Body Map<String, Object> params);

    /**
     * 搜索嗨搭,天荒地老、三天三夜。。。
     */
    @POST("/mate/new/search_v2")
    Observable<BaseData<MateData>> mateSearch(@Body Map<String, Object> params);

    /**
     * 嗨搭详情
     */
    @POST("/mate/info")
    Observable<BaseData<MateData.RecordsDTO>> mateInfo(@Body Map<String, Object> params);

    /**
     * 嗨搭详情-new
     */
    @POST("/mate/new/info")
    Observable<BaseData<MateData.RecordsDTO>> mateDetail(@Body Map<String, Object> params);

    /**
     * AI帮写
     */
    @POST("/mate/new/aiOptimize")
    Observable<BaseData<String>> mateAiContent(@Body Map<String, Object> params);

    /**
     * 创建嗨搭
     */
    @POST("/mate/register")
    Observable<BaseData<Object>> mateRegister(@Body Map<String, Object> params);

    /**
     * Posts to /mate/new/create, while mateRegister posts to /mate/register. Both return only the
     * envelope, with an Object payload. This call belongs to the /mate/new/ group with mateDetail,
     * mateMineList, modifyMate and deleteMate, all of which take map bodies whose keys the server
     * defines.
     */
    @POST("/mate/new/create")
    Observable<BaseData<Object>> createMate(@Body Map<String, Object> params);

    /**
     * 报名嗨搭
     */
    @POST("/mate/match")
    Observable<BaseData<MateData.RecordsDTO>> mateMatch(@Body Map<String, Object> params);

    /**
     * 查询嗨搭标签
     */
    @POST("/mate/new/tag/search")
    Observable<BaseData<List<MateConfig>>> mateTypeTagSearch(@Body Map<String, Object> params);

    /***
     * 我的嗨搭-new
     */
    @POST("/mate/new/mine")
    Observable<BaseData<MateData>> mateMineList(@Body Map<String, Object> params);

    /***
     * 编辑嗨搭
     */
    @POST("/mate/new/modify")
    Observable<BaseData<Object>> modifyMate(@Body Map<String, Object> params);

    /***
     * 删除嗨搭
     */
    @POST("/mate/new/delete")
    Observable<BaseData<Object>> deleteMate(@Body Map<String, Object> params);

    /***
     * 匹配气泡（大群、大佬、五谷、车厢）
     */
    @POST("/match/sodacan")
    Observable<BaseData<List<MateMatch>>> getMateMatchBubble(@Body Map<String, Object> params);
    /**
     * 公式推荐（与你契合的人）
     */
    @POST("/match/recommendBar")
    Observable<BaseData<List<MateMatch>>> getMateMatchRecommend(@Body Map<String, Object> params);

    /**
     * 嗨搭类型配置列表
     */
    @POST("/config/mateType")
    Observable<BaseData<List<MateConfig>>> mateTypeConfig();

    /**
     * =========================== 活动页 接口 =====================================================================================================
     */

    /**
     * 活动列表
     */
    @POST("/activity/list")
    Observable<BaseData<ActivityData>> activityList(@Body Map<String, Object> params);

    /**
     * =========================== 激活 接口 =====================================================================================================
     */

    /**
     * 华为激活
     */
    @POST("/activation/huawei")
    Observable<BaseData<Object>> huaweiActivation(@Body Map<String, Object> params);

    /**
     * 获取匹配度激活id
     */
    @POST("/match/activation")
    Observable<BaseData<MatchActivation>> getMatchActivation();

    /**
     * 获取匹配度列表
     */
    @POST("/match/degreeTest")
    Observable<BaseData<MatchActivation>> getMatchDegree(@Body Map<String, Object> params);


    /**
     * =========================== file 相关接口 =====================================================================================================
     */

    /**
     * 新版本
     */
    @POST("/app/latest_version")
    Observable<BaseData<VersionInfo>> requestNewAppVersion(@Body Map<String, Object> params);

    /**
     * ====================================================事件打点上报========================================================================
     */
    @POST("/event/tracking/upload")
    Observable<BaseData<Object>> trackingUpload(@Body List<Map<String, Object>> params);

    // ================================== 事件功能业务接口 ==============================================
    /**
     * 创建事件
     */
    @POST("/event/new/create")
    Observable<BaseData<EventData.RecordsDTO>> createEvent(@Body CreateEventData params);

    // 本周关注
    @POST("/event/follow")
    Observable<BaseData<EventData>> eventFollow(@Body Map<String, Object> params);
    // 事件发现
    @POST("/event/new/find")
    Observable<BaseData<EventData>> eventFind(@Body Map<String, Object> params);
    // 事件个人页面
    @POST("/event/new/homepage")
    Observable<BaseData<EventData>> eventMine(@Body Map<String, Object> params);
    // 事件详情
    @POST("/event/new/info")
    Observable<BaseData<EventData.RecordsDTO>> eventInfo(@Body Map<String, Object> params);
    // 团队申请
    @POST("/event/member/audit")
    Observable<BaseData<Object>> eventMemberAudit(@Body Map<String, Object> params);
    // 成员名片
    @POST("/event/member/card")
    Observable<BaseData<ChatRoomInfo.Member>> eventMemberCard(@Body Map<String, Object> params);
    // 活动设置信息
    @POST("/event/member/info")
    Observable<BaseData<EventSettingInfo>> eventSettingInfo(@Body Map<String, Object> params);
    // 事件修改
    @POST("/event/new/modify")
    Observable<BaseData<EventData.RecordsDTO>> eventModify(@Body Map<String, Object> params);
    // 可用卡券列表
    @POST("/event/new/coupon")
    Observable<BaseData<List<Coupon>>> eventCoupon(@Body Map<String, Object> params);
    // 编辑信息
    @POST("/event/new/modify/member")
    Observable<BaseData<Object>> eventEditTeam(@Body Map<String, Object> params);
    // AI帮写
    @POST("/event/new/aiOptimize")
    Observable<BaseData<String>> eventAiContent(@Body Map<String, Object> params);
    // 开始活动|活动中
    @POST("/event/new/modify/status")
    Observable<BaseData<EventData.RecordsDTO>> eventStatusModify(@Body Map<String, Object> params);
    // 查询虚拟头像框
    @POST("/avatarFrame/userAvatarFrame")
    Observable<BaseData<AvatarFrame>> requestUserAvatarFrame();
    // 保存虚拟头像框
    @POST("/avatarFrame/save")
    Observable<BaseData<Object>> saveAvatarFrame(@Body Map<String, Object> params);

    /**
     * 获取新用户必选参数配置
     * @return
     */
    @POST("/config/interestLabel")
    Observable<BaseData<List<InterestConfig>>> interestConfig();


    /**
     * 图片智能标签生成
     *
     * @return 标签列表
     */
    @POST("/tag_list")
    Observable<BaseData<List<String>>> tagList(@Body Map<String, Object> params);

    /**
     * 获取用户信息卡
     *
     * @return 用户信息卡
     */
    @POST("/interact/card")
    Observable<BaseData<MateMatch>> requestUserCard(@Body Map<String, Object> params);

    /**
     * 撤回消息
     *
     * @return 撤回消息
     */
    @POST("/chat/revoke")
    Observable<BaseData<ChatMessageResult.Data>> revokeChatMessage(@Body Map<String, Object> params);

    /**
     * 撤回消息列表
     *
     * @return
     */
    @POST("/chat/revoke/list")
    Observable<BaseData<ChatMessageResult>> revokeMessageList();

    /**
     * 上报push token
     *
     * @param params
     * @return
     */
    @POST("/user/token_upload")
    Observable<BaseData<Object>> uploadPushToken(@Body Map<String, Object> params);

    /**
     * 根据用户id获取用户信息
     */
    @POST("/interact/info")
    Observable<BaseData<PersonalHomeInfo>> requestUserInfoByUid(@Body Map<String, Object> params);

    /**
     * 获取邀请码
     */
    @POST("/user/inviteCode/get")
    Observable<BaseData<InviteCodeData>> inviteCodeGet();

    /**
     * 设置邀请码
     */
    @POST("/user/inviteCode/set")
    Observable<BaseData<Object>> inviteCodeSet(@Body Map<String, Object> params);

    @POST("/user/inviteCode/list")
    Observable<BaseData<List<ChatRoomInfo.Member>>> inviteUserList();

    /**
     * 修改手机号第一步
     */
    @POST("/user/mobile_change_1")
    Observable<BaseData<LoginInfo>> modifyMobile1(@Body Map<String, Object> params);

    /**
     * 修改手机号第二步
     */
    @POST("/user/mobile_change_2")
    Observable<BaseData<LoginInfo>> modifyMobile2(@Body Map<String, Object> params);

    /**
     * 好友信息
     */
    @POST("/friend/info")
    Observable<BaseData<PersonalHomeInfo>> friendInfo(@Body Map<String, Object> params);

    /**
     * 修改好友信息
     */
    @POST("/friend/update")
    Observable<BaseData<Object>> editFriendInfo(@Body Map<String, Object> params);

    /**
     * 删除好友
     */
    @POST("/friend/delete")
    Observable<BaseData<Object>> deleteFriend(@Body Map<String, Object> params);

    /**
     * 搜索好友
     */
    @POST("/friend/search")
    Observable<BaseData<FriendResult>> searchFriend(@Body Map<String, Object> params);

    /**
     * 退出登录
     */
    @POST("/login/out")
    Observable<BaseData<Object>> loginOut();

    /**
     * 钱包信息
     */
    @POST("/wallet/info")
    Observable<BaseData<WalletInfo>> walletInfo();

    /**
     * 钱包月度活动收益
     */
    @POST("/wallet/event/list")
    Observable<BaseData<List<EventOrder.Record>>> walletEventList(@Body Map<String, Object> params);

    /**
     * 活动收益明细
     */
    @POST("/wallet/event/detail")
    Observable<BaseData<List<EventOrder.Detail>>> walletEventDetail(@Body Map<String, Object> params);

    /**
     * 申请提现
     */
    @POST("/wallet/withdrawal/apply")
    Observable<BaseData<Object>> applyWithdrawal(@Body Map<String, Object> params);

    /**
     * 提现记录
     */
    @POST("/wallet/withdrawal/list")
    Observable<BaseData<List<WalletInfo.WithdrawalData>>> withdrawalList();

    /**
     * 提现详情
     */
    @POST("/wallet/withdrawal/detail")
    Observable<BaseData<WithdrawalDetail>> withdrawalDetail(@Body Map<String, Object> params);

    /**
     * 摸鱼首页
     */
    @POST("/fish/home")
    Observable<BaseData<FishSetting>> getFishHome();

    /**
     * 在线摸鱼用户
     */
    @POST("/fish/online_user")
    Observable<BaseData<List<FishOnlineUser>>> getFishOnlineUser();

    /**
     * 摸鱼报告
     */
    @POST("/fish/report")
    Observable<BaseData<FishSetting>> getFishReport();

    /**
     * 摸鱼设置
     */
    @POST("/fish/setting")
    Observable<BaseData<Object>> setFishSetting(@Body Map<String, Object> params);

    /**
     * 开始摸鱼
     */
    @POST("/fish/start")
    Observable<BaseData<Object>> startFish();

    /**
     * 结束摸鱼
     */
    @POST("/fish/end")
    Observable<BaseData<FishSetting>> endFish();

    /**
     * 俱乐部创建条件配置
     */
    @POST("/club/config")
    Observable<BaseData<Club>> clubConfig();

    /**
     * 创建俱乐部
     */
    @POST("/club/create")
    Observable<BaseData<Object>> createClub(@Body Map<String, Object> params);

    /**
     * 俱乐部信息
     */
    @POST("/club/info")
    Observable<BaseData<Club>> clubInfo(@Body Map<String, Object> params);

    /**
     * 俱乐部简要信息
     */
    @POST("/club/simple_info")
    Observable<BaseData<Club>> clubSimpleInfo(@Body Map<String, Object> params);

    /**
     * 修改俱乐部信息
     */
    @POST("/club/modify")
    Observable<BaseData<Object>> clubModify(@Body Map<String, Object> params);

    /**
     * 解散俱乐部
     */
    @POST("/club/delete")
    Observable<BaseData<Object>> deleteClub(@Body Map<String, Object> params);

    /**
     * 加入俱乐部
     */
    @POST("/club/join")
    Observable<BaseData<List<Club>>> joinClub(@Body Map<String, Object> params);

    /**
     * 退出俱乐部
     */
    @POST("/club/quit")
    Observable<BaseData<Object>> quitClub(@Body Map<String, Object> params);

    /**
     * 我的俱乐部
     */
    @POST("/club/mine")
    Observable<BaseData<List<Club>>> mineClubList();

    /**
     * 热门俱乐部
     */
    @POST("/club/hot")
    Observable<BaseData<List<Club>>> hotClubList();

    /**
     * 全部俱乐部
     */
    @POST("/club/find")
    Observable<BaseData<ClubList>> findClubList(@Body Map<String, Object> params);

    /**
     * 转让俱乐部
     */
    @POST("/club/transfer")
    Observable<BaseData<Object>> clubTransfer(@Body Map<String, Object> params);

    /**
     * 俱乐部成员列表
     */
    @POST("/club/member/list")
    Observable<BaseData<ChatRoomInfo>> clubMemberList(@Body Map<String, Object> params);

    /**
     * 俱乐部入会申请列表
     */
    @POST("/club/member/audit_list")
    Observable<BaseData<ChatRoomInfo>> clubMemberAuditList(@Body Map<String, Object> params);

    /**
     * 俱乐部入会审核
     */
    @POST("/club/member/audit")
    Observable<BaseData<Object>> clubMemberAudit(@Body Map<String, Object> params);

    /**
     * 移除俱乐部成员
     */
    @POST("/club/member/kick")
    Observable<BaseData<Object>> kickClubMember(@Body Map<String, Object> params);

    /**
     * 俱乐部管理员/黑名单设置
     */
    @POST("/club/member/admin")
    Observable<BaseData<Object>> clubAdminSet(@Body Map<String, Object> params);

    /**
     * 俱乐部游记列表
     */
    @POST("/club/note/list")
    Observable<BaseData<NoteData>> clubNoteList(@Body Map<String, Object> params);

    /**
     * 俱乐部游记审核
     */
    @POST("/club/note/audit")
    Observable<BaseData<Object>> clubAuditNote(@Body Map<String, Object> params);

    /**
     * 俱乐部游记置顶
     */
    @POST("/club/note/top")
    Observable<BaseData<Object>> clubSetTop(@Body Map<String, Object> params);

    /**
     * 俱乐部活动列表
     */
    @POST("/club/event/list")
    Observable<BaseData<EventData>> clubEventList(@Body Map<String, Object> params);

    /**
     * 发布俱乐部问答
     */
    @POST("/club/post/create")
    Observable<BaseData<Object>> createClubPost(@Body Map<String, Object> params);

    /**
     * 俱乐部问答列表
     */
    @POST("/club/post/list")
    Observable<BaseData<NoteData>> clubPostList(@Body Map<String, Object> params);

    /**
     * 俱乐部问答详情
     */
    @POST("/club/post/info")
    Observable<BaseData<NoteData.RecordsDTO>> clubPostInfo(@Body Map<String, Object> params);

    /**
     * 点赞俱乐部问答
     */
    @POST("/club/post/like")
    Observable<BaseData<Object>> likePost(@Body Map<String, Object> params);

    /**
     * 删除俱乐部问答
     */
    @POST("/club/post/delete")
    Observable<BaseData<Object>> deletePost(@Body Map<String, Object> params);

    /**
     * 创建讨论组
     */
    @POST("/discuss/create")
    Observable<BaseData<ChatRoomInfo>> discussCreate(@Body Map<String, Object> params);

    /**
     * 解散或退出讨论组
     */
    @POST("/discuss/delete")
    Observable<BaseData<Object>> discussDelete(@Body Map<String, Object> params);

    /**
     * 讨论组信息
     */
    @POST("/discuss/info")
    Observable<BaseData<ChatRoomInfo>> discussInfo(@Body Map<String, Object> params);

    /**
     * 修改讨论组信息
     */
    @POST("/discuss/modify")
    Observable<BaseData<ChatRoomInfo>> discussModify(@Body Map<String, Object> params);

    /**
     * 邀请讨论组成员
     */
    @POST("/discuss/member/invite")
    Observable<BaseData<Object>> discussInvite(@Body Map<String, Object> params);

    /**
     * 移除讨论组成员
     */
    @POST("/discuss/member/kick")
    Observable<BaseData<Object>> discussKick(@Body Map<String, Object> params);

    /**
     * 创建接龙
     */
    @POST("/queue/create")
    Observable<BaseData<Object>> createQueue(@Body Map<String, Object> params);

    /**
     * 接龙信息
     */
    @POST("/queue/info")
    Observable<BaseData<QueueInfo>> queueInfo(@Body Map<String, Object> params);

    /**
     * 参与或退出接龙
     */
    @POST("/queue/join")
    Observable<BaseData<Object>> queueJoin(@Body Map<String, Object> params);

    /**
     * 结束接龙
     */
    @POST("/queue/quit")
    Observable<BaseData<Object>> quitQueue(@Body Map<String, Object> params);

    /**
     * 群聊广场
     */
    @POST("/chatroom/list")
    Observable<BaseData<ChatRoom>> chatroomList(@Body Map<String, Object> params);

    /**
     * 加入群聊
     */
    @POST("/chatroom/member/join")
    Observable<BaseData<Object>> joinChatroom(@Body Map<String, Object> params);

    /**
     * 活动类型配置
     */
    @POST("/config/eventType")
    Observable<BaseData<List<EventTypeConfig>>> eventTypeConfig();

    /**
     * 评价标签配置
     */
    @POST("/config/evaluate")
    Observable<BaseData<List<EvaluateConfig>>> evaluateConfig();

    /**
     * 活动推荐
     */
    @POST("/event/recommend")
    Observable<BaseData<List<EventData.RecordsDTO>>> eventRecommend(@Body Map<String, Object> params);

    /**
     * 精品活动
     */
    @POST("/event/quality")
    Observable<BaseData<EventData>> eventQuality(@Body Map<String, Object> params);

    /**
     * 猜你喜欢的活动
     */
    @POST("/event/guess")
    Observable<BaseData<List<EventData.RecordsDTO>>> eventGuess(@Body Map<String, Object> params);

    /**
     * 活动浏览记录
     */
    @POST("/event/history")
    Observable<BaseData<HistoryData>> eventHistory(@Body Map<String, Object> params);

    /**
     * 活动模板
     */
    @POST("/event/template")
    Observable<BaseData<EventData>> eventTemplate(@Body Map<String, Object> params);

    /**
     * 活动轮播图
     */
    @POST("/banner/list")
    Observable<BaseData<List<BannerResult>>> bannerList(@Body Map<String, Object> params);

    /**
     * 达人榜
     */
    @POST("/expert/list")
    Observable<BaseData<List<ExpertData>>> expertList();

    /**
     * 报名活动
     */
    @POST("/event/join")
    Observable<BaseData<Object>> eventJoin(@Body Map<String, Object> params);

    /**
     * 付费报名活动
     */
    @POST("/event/pay_join")
    Observable<BaseData<EventPayData>> payEventJoin(@Body Map<String, Object> params);

    /**
     * 退出活动
     */
    @POST("/event/quit")
    Observable<BaseData<Object>> quitEvent(@Body Map<String, Object> params);

    /**
     * 活动退款须知
     */
    @POST("/event/refund_info")
    Observable<BaseData<EventRefundInfo>> eventRefundInfo(@Body Map<String, Object> params);

    /**
     * 我的活动订单
     */
    @POST("/event/order/list")
    Observable<BaseData<EventOrder>> eventOrderList(@Body Map<String, Object> params);

    /**
     * 活动订单详情
     */
    @POST("/event/order/detail")
    Observable<BaseData<EventOrder.Detail>> eventOrderDetail(@Body Map<String, Object> params);

    /**
     * 活动成员
     */
    @POST("/event/member/list")
    Observable<BaseData<List<ChatRoomInfo.Member>>> eventMember(@Body Map<String, Object> params);

    /**
     * 活动报名审核列表
     */
    @POST("/event/member/audit_list")
    Observable<BaseData<List<ChatRoomInfo.Member>>> eventAuditList(@Body Map<String, Object> params);

    /**
     * 邀请活动成员
     */
    @POST("/event/member/invite")
    Observable<BaseData<Object>> eventInvite(@Body Map<String, Object> params);

    /**
     * 移除活动成员
     */
    @POST("/event/member/kick")
    Observable<BaseData<Object>> eventKick(@Body Map<String, Object> params);

    /**
     * 活动群聊设置
     */
    @POST("/event/member/set")
    Observable<BaseData<Object>> eventMemberSet(@Body Map<String, Object> params);

    /**
     * 导出活动成员
     */
    @POST("/event/member/export")
    Observable<BaseData<ChatRoomInfo>> eventMemberExport(@Body Map<String, Object> params);

    /**
     * 添加线下成员名额
     */
    @POST("/event/member/inner_slot")
    Observable<BaseData<List<ChatRoomInfo.Member>>> eventMemberInnerSlot(@Body Map<String, Object> params);

    /**
     * 修改线下成员
     */
    @POST("/event/member/inner_slot/edit")
    Observable<BaseData<Object>> eventMemberInnerSlotEdit(@Body Map<String, Object> params);

    /**
     * 移除线下成员
     */
    @POST("/event/member/inner_slot/kick")
    Observable<BaseData<Object>> eventMemberInnerSlotKick(@Body Map<String, Object> params);

    /**
     * 活动评价
     */
    @POST("/event/evaluate")
    Observable<BaseData<Object>> eventEvaluate(@Body Map<String, Object> params);

    /**
     * 活动评价信息
     */
    @POST("/event/evaluate/info")
    Observable<BaseData<EvaluateInfo>> eventEvaluateInfo(@Body Map<String, Object> params);

    /**
     * 评价活动成员
     */
    @POST("/event/evaluate/user")
    Observable<BaseData<Object>> eventUserEvaluate(@Body Map<String, Object> params);

    /**
     * 游记搭伴成员
     */
    @POST("/note/mate/info")
    Observable<BaseData<List<ChatRoomInfo.Member>>> noteMateInfo(@Body Map<String, Object> params);

    /**
     * 邀请游记搭伴
     */
    @POST("/note/mate/invite")
    Observable<BaseData<Object>> noteMateInvite(@Body Map<String, Object> params);

    /**
     * 加入或退出游记搭伴
     */
    @POST("/note/mate/join")
    Observable<BaseData<Object>> noteMateJoin(@Body Map<String, Object> params);

    /**
     * 修改兴趣标签
     */
    @POST("/user/interest/modify")
    Observable<BaseData<Object>> modifyInterest(@Body Map<String, Object> params);

    /**
     * 用户护照
     */
    @POST("/passport/info")
    Observable<BaseData<PassportInfo>> requestUserPassport(@Body Map<String, Object> params);

    /**
     * 护照标签
     */
    @POST("/passport/label")
    Observable<BaseData<List<PassportLabel>>> requestPassportLabel();

    /**
     * 创建或修改护照
     */
    @POST("/passport/save")
    Observable<BaseData<PassportInfo>> createOrUpdatePassport(@Body Map<String, Object> params);

    /**
     * 自定义护照标签
     */
    @POST("/passport/label/create")
    Observable<BaseData<Object>> createUserPassportTag(@Body Map<String, Object> params);

    /**
     * 埋点上传
     */
    @POST("/point/upload")
    Observable<BaseData<Object>> pointUpload(@Body List<PointLog> params);

    /**
     * 心愿标签配置
     */
    @POST("/config/wishTag")
    Observable<BaseData<List<MateConfig>>> wishTagConfig();

    /**
     * 我的心愿
     */
    @POST("/wish/info")
    Observable<BaseData<WishInfo>> wishInfo();

    /**
     * 创建心愿
     */
    @POST("/wish/create")
    Observable<BaseData<Object>> wishCreate(@Body Map<String, Object> params);

    /**
     * 修改心愿
     */
    @POST("/wish/modify")
    Observable<BaseData<Object>> wishModify(@Body Map<String, Object> params);

    /**
     * 心愿匹配搭子
     */
    @POST("/wish/match")
    Observable<BaseData<WishMatch>> wishMatchMate(@Body Map<String, Object> params);
}
