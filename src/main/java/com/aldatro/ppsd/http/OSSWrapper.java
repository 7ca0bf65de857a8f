/*
 * Holds one shared pair of Alibaba Cloud OSS clients, built from STS credentials by initClient,
 * and uploads files with them: voice and single files go through the general client, chat video
 * and cover through the video client. Results go out on XEventBus as XEventData: code 3 carries
 * the remote URL on success, 4 marks a failed single-file upload and 108 carries a percentage
 * during chat video uploads. The upload methods use the clients without null checks, so initClient
 * with a non-null config has to run first. isTokenExpiration tells callers when the credentials
 * need rebuilding. The chat video path ends by sending the message through WsMessageManager or by
 * marking it failed through RealmUtil.
 */
package com.aldatro.ppsd.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.aldatro.ppsd.Constant;
import com.aldatro.ppsd.PPApplication;
import com.aldatro.ppsd.bean.FileUploadData;
import com.aldatro.ppsd.bean.OssConfig;
import com.aldatro.ppsd.bean.XEventData;
import com.aldatro.ppsd.bean.chat.SendMessage;
import com.aldatro.ppsd.database.RealmUtil;
import com.aldatro.ppsd.event.XEventBus;
import com.aldatro.ppsd.socket.WsMessageManager;
import com.aldatro.ppsd.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OSSWrapper {

    public static final String BUCKET_NAME = "ppsd";
    public static final String BUCKET_SAFE_NAME = "ppsd-safe";
    public static final String VIDEO_BUCKET_NAME = "ppsd-video";
    public static final String FILE_TYPE = "file/";
    public static final String IMAGE_FILE_TYPE = "userTemp/";
    // The system property "ppsd.server" (e.g. the stand-in backend) replaces both OSS endpoints;
    // objects are then addressed path-style, so each file head ends in the bucket name.
    private static final String SERVER = System.getProperty("ppsd.server");
    /**
     * SERVER must stay declared above this field, because static fields initialise in order and
     * fileHead reads SERVER. Without the property this is a virtual-host URL for ppsd on the
     * Hangzhou endpoint; with the property set to S it is S/ppsd/.
     */
    public static final String FILE_HEAD = fileHead(BUCKET_NAME);
    /**
     * Built like fileHead but on the Shanghai endpoint, the same host mVideoClient is created
     * with, so video keys put through that client resolve under this prefix.
     */
    public static final String VIDEO_FILE_HEAD = SERVER != null ? SERVER + "/" + VIDEO_BUCKET_NAME + "/" : "https://ppsd-video.oss-cn-shanghai.aliyuncs.com/";

    /**
     * Both clients stay null until initClient runs with a config, and the upload methods
     * dereference them without checks.
     */
    private OSSClient mClient = null;
    private OSSClient mVideoClient = null;

    /**
     * Kept only for its expiration, which isTokenExpiration reads.
     */
    private OssConfig config = null;

    private OSSWrapper() { }

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final OSSWrapper WRAPPER = new OSSWrapper();

    public static OSSWrapper getInstance() {
        return WRAPPER;
    }

    public OSSClient getClient() {
        return mClient;
    }

    public OSSClient getVideoClient() {
        return mVideoClient;
    }


    /**
     * Every call rebuilds both clients from one shared STS credential provider, so earlier clients
     * are replaced rather than updated. A null config changes nothing and returns the current
     * general client, which is null if no earlier call succeeded.
     */
    public OSSClient initClient(OssConfig ossConfig) {
        if (ossConfig == null) {
            return mClient;
        }

        OSSStsTokenCredentialProvider ossStsTokenCredentialProvider =
                new OSSStsTokenCredentialProvider(ossConfig.getAccessKeyId(),
                ossConfig.getAccessKeySecret(), ossConfig.getSecurityToken());

        mClient = new OSSClient(PPApplication.Companion.getInstance(), SERVER != null ? SERVER : "https://oss-cn-hangzhou.aliyuncs.com", ossStsTokenCredentialProvider);
        mVideoClient = new OSSClient(PPApplication.Companion.getInstance(), SERVER != null ? SERVER : "https://oss-cn-shanghai.aliyuncs.com", ossStsTokenCredentialProvider);
        this.config = ossConfig;

        return mClient;
    }

    /**
     * Returns true whenever either client or the config is missing, so a fresh instance counts as
     * expired. Otherwise the stored expiration is read as epoch milliseconds: an expiration of
     * 5000 gives true with the clock at 6000 and false at 5000. A non-numeric expiration makes
     * Long.parseLong throw NumberFormatException.
     */
    public boolean isTokenExpiration() {
        if (mClient == null) {
            return true;
        }

        if (config == null) {
            return true;
        }
        if (mVideoClient == null) {
            return true;
        }

        return Long.parseLong(config.getExpiration()) >= System.currentTimeMillis() ? false : true;
    }


    /**
     * Without a video client the bare object key comes back unchanged. Otherwise the URL is signed
     * for 1800 seconds (30 minutes), and a ClientException from signing is rethrown as an
     * unchecked RuntimeException.
     */
    public String preVideoSignConstrainURL(String objectKey) {
        if (mVideoClient == null) {
            return objectKey;
        }

        try {
            String url = mVideoClient.presignConstrainedObjectURL(VIDEO_BUCKET_NAME, objectKey, 1800);
            return url;
        } catch (ClientException e) {
            throw new RuntimeException(e);
        }

    }


    /**
     * Puts the file into the general bucket under the chat path that Constant builds from isGroup,
     * data and chatId. Only success posts an event: code 3 with FILE_HEAD plus the key, and the
     * duration. A failure posts nothing and toasts only service errors. When isRemoved is set, the
     * local file is deleted on both outcomes.
     */
    public void uploadVoiceFile(String pageName, Boolean isGroup, String chatId, String filePath, String data, int duration, boolean isRemoved) {

        String remoteFileKey = Constant.INSTANCE.getOssUploadRemoteChatPath(isGroup, data, chatId);
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, remoteFileKey, filePath);
        mClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                XEventData xEventData = new XEventData(3, pageName, OSSWrapper.FILE_HEAD + putObjectRequest.getObjectKey());
                xEventData.setDuration(duration);
                XEventBus.getDefault().post(xEventData);
                if (isRemoved) {
                    new File(filePath).delete();
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                if (e != null) {
                    e.printStackTrace();
                }
                if (e1 != null) {
                    e1.printStackTrace();
                    ToastUtils.show(e1.getMessage());
                }

                if (isRemoved) {
                    new File(filePath).delete();
                }
            }
        });
    }

    /**
     * Without SERVER the bucket becomes the first label of a Hangzhou host, so ppsd-safe gets its
     * own subdomain. With SERVER set to S, the same bucket maps to S/ppsd-safe/.
     */
    static String fileHead(String bucket) {
        return SERVER != null ? SERVER + "/" + bucket + "/" : "https://" + bucket + ".oss-cn-hangzhou.aliyuncs.com/";
    }

    /**
     * The upload always goes through mClient. The posted URL starts with the host of the bucket
     * passed, which is FILE_HEAD for BUCKET_NAME.
     */
    public void uploadSingleFile(String pageName, String bucket, String remoteFileKey, String filePath) {
        // Success posts code 3 with the full URL and the boolean flag set. Failure posts code 4
        // with an empty string before logging, so listeners hear about every outcome. The local
        // file is never deleted here.
        PutObjectRequest put = new PutObjectRequest(bucket, remoteFileKey, filePath);
        mClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                XEventData xEventData = new XEventData(3, pageName, fileHead(bucket) + putObjectRequest.getObjectKey());
                xEventData.setBoolean(true);
                XEventBus.getDefault().post(xEventData);
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                XEventBus.getDefault().post(new XEventData(4, pageName, ""));
                if (e != null) {
                    e.printStackTrace();
                }
                if (e1 != null) {
                    e1.printStackTrace();
                    ToastUtils.show(e1.getMessage());
                }
            }
        });
    }

    /**
     * Starts all puts into the video bucket at once through mVideoClient. Completion is detected
     * when the result map holds two entries, one under VIDEO and one under COVER, so the list is
     * expected to hold one video and one cover. Two items of the same kind write the same key, so
     * the map stays at one entry and the message is not sent. The Video payload receives object
     * keys, not full URLs.
     */
    public void uploadChatVideoFile(List<FileUploadData> fileData, SendMessage sendMessage, String uploadPageName) {
        Map<String,String> resultRemoteUrl=new HashMap<>();
        SendMessage.Video video = new Gson().fromJson(sendMessage.getData(), SendMessage.Video.class);
        for (int i = 0; i < fileData.size(); i++) {
            FileUploadData data=fileData.get(i);
            PutObjectRequest put = new PutObjectRequest(VIDEO_BUCKET_NAME, data.getRemotePath(), data.getFilePath());
            // Both files share one progress bar: the cover fills 0 to 20 and the video fills 20 to
            // 100.
            put.setProgressCallback((request, currentSize, totalSize) -> {
                if (totalSize <= 0) {
                    return;
                }
                int percent = (int) Math.floor((currentSize * 100f) / totalSize);
                if (percent < 0) {
                    percent = 0;
                }
                if (percent > 100) {
                    percent = 100;
                }

                if (data.isVideo()){
                    // Worked example: a video at 50 percent gives floor(40) + 20 = 60, and a cover
                    // at 50 percent gives floor(10) = 10. The clamps before and after keep the
                    // result within 0 to 100.
                    percent = (int) Math.floor(percent * 0.8f) + 20;
                } else {
                    percent = (int) Math.floor(percent * 0.2f);
                }

                if (percent < 0) {
                    percent = 0;
                }
                if (percent > 100) {
                    percent = 100;
                }

                XEventBus.getDefault().post(new XEventData(108, uploadPageName, percent));
            });

            mVideoClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    resultRemoteUrl.put(data.isVideo() ? "VIDEO":"COVER",putObjectRequest.getObjectKey());
                    if (data.isVideo()) {
                        video.setUrl(putObjectRequest.getObjectKey());
                    } else {
                        video.setThumbUrl(putObjectRequest.getObjectKey());
                    }

                    //所有文件上传成功
                    if (resultRemoteUrl.size() == 2) {
                        // Local paths are cleared before reserialising, so the sent message
                        // carries only the remote keys. The final 100 is posted before the message
                        // is sent.
                        video.setThumbLocalUrl(null);
                        video.setVideoLocalUrl(null);
                        sendMessage.setData(new Gson().toJson(video));
                        XEventBus.getDefault().post(new XEventData(108, uploadPageName, 100));
                        WsMessageManager.INSTANCE.sendMessage(sendMessage);
                    }

                    //是否删除源文件
                    if (data.isDelete()){
                        new File(data.getFilePath()).delete();
                    }
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                    // 请求异常
                    if (e != null) {
                        // 本地异常如网络异常等
                        e.printStackTrace();
                    }
                    if (e1 != null) {
                        // 服务异常
                        e1.printStackTrace();
                        ToastUtils.show(e1.getMessage());
                    }

                    //是否删除源文件
                    if (data.isDelete()){
                        new File(data.getFilePath()).delete();
                    }

                    // Each file fails on its own, so the other upload may still finish. No
                    // progress or code 4 event is posted here. Instead the message status is set
                    // to -1, and that Realm update is posted to the main looper rather than run on
                    // the callback's thread.
                    new Handler(Looper.getMainLooper()).post(() -> RealmUtil.INSTANCE.updateMessageStatus(sendMessage.getMsgId(), -1, null));
                }
            });
        }

    }
}
