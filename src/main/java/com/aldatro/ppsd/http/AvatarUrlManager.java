/*
 * Removes duplicate user-info lookups and runs them one at a time. request queues each cache key
 * only once and starts a worker thread if none is marked running. The worker drains the queue
 * under the queue's lock. For each item it calls one of two API endpoints and posts a successful
 * result to XEventBus with code 45 or 17. A failed call forgets its key so the key can be
 * requested again, and clearAvatarCache forgets all keys.
 */
package com.aldatro.ppsd.http;

import androidx.annotation.NonNull;

import com.aldatro.ppsd.Constant;
import com.aldatro.ppsd.bean.BaseData;
import com.aldatro.ppsd.bean.XEventData;
import com.aldatro.ppsd.bean.chat.ChatUserInfo;
import com.aldatro.ppsd.bean.chat.RequestAvatarInfo;
import com.aldatro.ppsd.bean.home.PersonalHomeInfo;
import com.aldatro.ppsd.event.XEventBus;
import com.orhanobut.logger.Logger;

import io.reactivex.internal.observers.BlockingBaseObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

public class AvatarUrlManager {
    private static AvatarUrlManager instance;
    /**
     * Pending requests. The list is also the lock that guards hashSet and isRunning in request and
     * processQueue.
     */
    private LinkedList<RequestAvatarInfo> queue;
    /**
     * Keys already queued or fetched. A key stays here after success, so a repeat request is
     * ignored until an error removes the key or clearAvatarCache runs.
     */
    private Set<String> hashSet;
    /**
     * Set when request starts a worker, and cleared by that worker when it finds the queue empty.
     */
    private boolean isRunning;
    /**
     * Starts with one permit. Each new worker thread takes a permit before it drains the queue,
     * and each response or error gives one back.
     */
    private Semaphore semaphore;

    public AvatarUrlManager() {
        queue = new LinkedList<>();
        hashSet = new HashSet<>();
        isRunning = false;
        semaphore = new Semaphore(1);
    }

    public static synchronized AvatarUrlManager getInstance() {
        if (instance == null)
            instance = new AvatarUrlManager();
        return instance;
    }

    public void request(RequestAvatarInfo data) {
        synchronized (queue) {
            if (!hashSet.contains(data.getCacheKey())) {
                hashSet.add(data.getCacheKey());
                queue.offer(data);
                // While a worker is marked running, a newly offered item is left for that worker's
                // loop to pick up, and no new thread is started.
                if (!isRunning) {
                    isRunning = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A later worker waits here until some earlier response or error
                                // has released a permit.
                                semaphore.acquire();
                                processQueue();
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }).start();
                }
            }
        }
    }

    private void processQueue() {

        while (true) {
            synchronized (queue) {
                // isRunning is cleared under the same lock that request uses. An item offered
                // before this check is still drained by this loop, and one offered after it starts
                // a new worker.
                if (queue.isEmpty()) {
                    isRunning = false;
                    break;
                } else {
                    RequestAvatarInfo data = queue.poll();
                    Logger.e("开始获取头像地址 " + data);
                    Map<String, Object> map = new HashMap<>();
                    // Without both a target id and a chat type, the cache key is sent as the
                    // friend id to the per-user endpoint. Otherwise the chat endpoint gets the
                    // chat type, the target id and the user ids.
                    if (data.getTargetId() == null || data.getChatType() == null) {
                        map.put("friendId", data.getCacheKey());
                        Constant.INSTANCE.getApiService().requestUserInfoByUid(map)
                                .compose(RxUtils.rxSchedulerHelper())
                                .subscribe(new BlockingBaseObserver<BaseData<PersonalHomeInfo>>() {
                                    @Override
                                    public void onNext(@NonNull BaseData<PersonalHomeInfo> userInfoBaseData) {
                                        // The permit is given back before posting, so a waiting
                                        // worker can proceed no matter what listeners do with the
                                        // event.
                                        semaphore.release();
                                        // This event is keyed by the message id, while the chat
                                        // branch keys its event by the cache key.
                                        XEventBus.getDefault().post(new XEventData(45, data.getMessageId(), userInfoBaseData.getContent()));
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        // Forgetting the key on failure lets a later request for
                                        // it be queued again.
                                        hashSet.remove(data.getCacheKey());
                                        semaphore.release();
                                        e.printStackTrace();
                                    }
                                });
                    } else {
                        map.put("chatType", data.getChatType());
                        map.put("targetId", data.getTargetId());
                        map.put("userIds", data.getUserIds());
                        Constant.INSTANCE.getApiService().requestChatUserInfo(map)
                                .compose(RxUtils.rxSchedulerHelper())
                                .subscribe(new BlockingBaseObserver<BaseData<List<ChatUserInfo>>>() {
                                    @Override
                                    public void onNext(@NonNull BaseData<List<ChatUserInfo>> userInfoBaseData) {
                                        semaphore.release();
                                        // An empty list posts nothing, yet the key stays in
                                        // hashSet, so that key is not fetched again until
                                        // clearAvatarCache runs.
                                        if (!userInfoBaseData.getContent().isEmpty()) {
                                            XEventBus.getDefault().post(new XEventData(17, data.getCacheKey(), userInfoBaseData.getContent().get(0)));
                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        hashSet.remove(data.getCacheKey());
                                        semaphore.release();
                                        e.printStackTrace();
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Clears only the duplicate-check keys. Queued items and any running worker are left as they
     * are.
     */
    public void clearAvatarCache() {

        hashSet.clear();

    }
}
