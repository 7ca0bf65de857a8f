/*
 * Uploads files one after another on a background worker and reports a batch's result once all its
 * files are done. Callers set the batch size with setTaskTotalCount, then enqueue each file with
 * upload. A single worker thread drains the queue in order, either with a blocking putObject or,
 * for a path that is already a valid URL, by taking it as is. Each success adds a URL to
 * resultFilePaths, and when the count reaches the batch size one code 3 event carries the list.
 * Any failure posts code 4 and skips the rest of the batch.
 */
package com.aldatro.ppsd.http;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.aldatro.ppsd.bean.FileUploadData;
import com.aldatro.ppsd.bean.XEventData;
import com.aldatro.ppsd.event.XEventBus;
import com.aldatro.ppsd.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class UploadFileManager {
    private static UploadFileManager instance;
    /**
     * Guarded by its own monitor, which also guards isRunning.
     */
    private LinkedList<FileUploadData> queue = new LinkedList<>();
    private ArrayList<String> resultFilePaths=new ArrayList<>();
    private boolean isRunning = false;
    /**
     * processQueue updates these counters as items finish; setTaskTotalCount sets only the total.
     */
    private int taskTotalCount=0;
    private int currentTaskCount=0;
    private int skipCount=0;

    public static synchronized UploadFileManager getInstance() {
        if (instance == null) {
            instance = new UploadFileManager();
        }
        return instance;
    }

    /**
     * isRunning is set under the same lock that processQueue holds when it finds the queue empty
     * and clears the flag. So an item offered as the worker exits is either taken by that worker
     * or starts a new thread.
     */
    public void upload(FileUploadData data) {
        synchronized (queue) {
            queue.offer(data);
            if (!isRunning) {
                isRunning = true;
                // 启动异步线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        processQueue();
                    }
                }).start();
            }
        }
    }

    private void processQueue() {
        while (true) {
            // Only taking the next item holds this lock; the blocking putObject runs outside it,
            // so upload() callers do not wait for the current file.
            FileUploadData data;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    isRunning = false;
                    break;
                }
                data = queue.poll();
            }
                // The rest of a failed batch is skipped, so it does not count towards the next one.
                if (skipCount > 0) {
                    skipCount--;
                    continue;
                }

                // A missing path counts as a failed item and ends the batch the same way an upload
                // error does.
                if (data.getFilePath()==null){
                    errorTask(data.getUploadPageName());
                    continue;
                }

                // 上传文件到OSS
                PutObjectRequest put = new PutObjectRequest(
                        data.isSafe() ? OSSWrapper.BUCKET_SAFE_NAME : (data.isVideo()? OSSWrapper.VIDEO_BUCKET_NAME : OSSWrapper.BUCKET_NAME),
                        data.getRemotePath(),
                        data.getFilePath()
                );

                // A one-element array lets the lambda update it. Progress is posted only when the
                // whole percent changes, so many callbacks at 37 percent post once.
                final int[] lastProgress = new int[]{-1};
                put.setProgressCallback((request, currentSize, totalSize) -> {
                    if (totalSize <= 0) {
                        return;
                    }
                    int percent = (int)((currentSize * 100f) / totalSize);
                    if (percent < 0) {
                        percent = 0;
                    }
                    if (percent > 100) {
                        percent = 100;
                    }
                    if (percent != lastProgress[0]) {
                        lastProgress[0] = percent;
                        XEventBus.getDefault().post(new XEventData(108, data.getUploadPageName(), percent));
                    }
                });
                try {
                    // An already-remote path is not uploaded; it counts as a success and goes into
                    // the result list unchanged.
                    if (Utils.isValidUrl(data.getFilePath())){
                        resultFilePaths.add(data.getFilePath());
                        currentTaskCount+=1;
                        successTask(data.getUploadPageName());
                    } else {
                        if (data.isVideo()){
                            OSSWrapper.getInstance().getVideoClient().putObject(put);
                            // Video URLs use the Shanghai prefix; other files use the prefix of
                            // the bucket actually chosen.
                            resultFilePaths.add(OSSWrapper.VIDEO_FILE_HEAD+put.getObjectKey());
                        } else {
                            OSSWrapper.getInstance().getClient().putObject(put);
                            resultFilePaths.add(OSSWrapper.fileHead(put.getBucketName())+put.getObjectKey());
                        }

                        // 删除文件（isDelete 为 false 时保留源文件，如相册原图）
                        if (data.isDelete()) new File(data.getFilePath()).delete();
                        currentTaskCount+=1;
                        successTask(data.getUploadPageName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 删除文件（isDelete 为 false 时保留源文件）
                    if (data.isDelete()) new File(data.getFilePath()).delete();
                    errorTask(data.getUploadPageName());
                }
        }
    }

    /**
     * Example: with the total set to 3, the first two calls post nothing, and the third posts a
     * copy of the three URLs and resets the batch. A copy is posted because the list is cleared
     * right after. If the total is left at 0, the count is already 1 at the first call and never
     * matches it.
     */
    public void successTask(String uploadPageName){
        if (currentTaskCount == taskTotalCount){
            XEventBus.getDefault().post(new XEventData(3, uploadPageName, new ArrayList<>(resultFilePaths)));
            taskTotalCount=0;
            currentTaskCount=0;
            resultFilePaths.clear();
        }
    }

    public void errorTask(String uploadPageName){
        XEventBus.getDefault().post(new XEventData(4, uploadPageName, ""));
        // Example: the total is 3, one file is done and the second fails, so skipCount = 3 - 1 - 1
        // = 1 and the third queued item is dropped without an upload. With no total set, max keeps
        // the count at 0.
        skipCount = Math.max(0, taskTotalCount - currentTaskCount - 1);
        taskTotalCount=0;
        currentTaskCount=0;
        resultFilePaths.clear();
    }

    public int getTaskTotalCount(){
        return taskTotalCount;
    }

    public void setTaskTotalCount(int count){
        // Must be set before the batch's first item finishes, because each finished item is
        // checked against it.
        taskTotalCount=count;
    }
}
