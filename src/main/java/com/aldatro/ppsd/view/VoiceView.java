/*
 * Implements a press-and-hold voice input panel that records audio to a file while streaming the
 * same speech to iFlytek cloud dictation. A press starts the recorder, a one-second UI timer and
 * the recognizer. Dragging outside the bottom area switches between a cancel state on the left and
 * a convert-to-text state on the right. On release the gesture ends as a deleted recording, a
 * recognized text passed to textResult, or an audio file passed to voiceResult. The fields buffer,
 * speechFinished and textResultPending are shared between the touch handler and the recognizer
 * listener, so text can be delivered after a late final result.
 */
package com.aldatro.ppsd.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.aldatro.ppsd.PPApplication;
import com.aldatro.ppsd.R;
import com.aldatro.ppsd.databinding.LayVoiceViewBinding;
import com.aldatro.ppsd.http.GlideApp;
import com.aldatro.ppsd.utils.FileUtils;
import com.aldatro.ppsd.utils.ToastUtils;
import com.aldatro.ppsd.utils.Utils;
import com.aldatro.ppsd.utils.audio.AudioRecordManager;
import com.aldatro.ppsd.utils.audio.MediaManager;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class VoiceView extends RelativeLayout {
    public static String TAG = VoiceView.class.getSimpleName();

    public LayVoiceViewBinding binding;
    public String fileName;//录音文件名
    public String audioFileName;//录制的文件夹地址+文件名，用来保存录制的文件
    /**
     * Scale that the cancel and convert buttons grow to while their state is active, and shrink
     * back from when it ends.
     */
    public float enlargeScale = 1.1333f;
    /**
     * Width of bottomVoice in pixels, cached on the first touch; it is measured again only while
     * it is still 0, for example before layout.
     */
    public int mWidth = 0;

    public Context mContext;
    public AudioRecordManager audioRecordManager;
    public SpeechRecognizer mIat;//语音识别
    /**
     * Counted in timer ticks of 1000 ms, not read from a clock, so it is always a whole number of
     * seconds in milliseconds.
     */
    public long recordTotalTime=0;//总的录音时间
    public long maxRecordTime = 1*60*1000;//语音最长时间，毫秒
    /**
     * With the defaults this is 60000 - 10000 = 50000 ms, so the countdown appears for the last 10
     * seconds.
     */
    public long showRecordTime = maxRecordTime - 10*1000;//多少毫秒后显示录音上计时显示倒数
    /**
     * WAV copy that the recognizer saves, kept apart from the m4a file written by
     * AudioRecordManager.
     */
    public String xFAudioFilePath = "";

    /**
     * Accumulates the plain-text segments of the current dictation session; cleared at the start
     * of each session.
     */
    public StringBuffer buffer = new StringBuffer();
    /**
     * Starts true so that, with no session running, a release delivers text immediately instead of
     * waiting.
     */
    private boolean speechFinished = true;//本次听写是否已返回最后结果
    private boolean textResultPending = false;//等待最后结果后再回调文本

    /**
     * 录音计时器
     */
    public Timer timer;
    public TimerTask timerTask;

    public interface VoiceCallback{
        void  textResult(String text);
        void voiceResult(String audioFileName,String fileName,int duration);
    }
    public VoiceCallback callback;

    public void setVoiceCallback(VoiceCallback callback) {
        this.callback = callback;
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.lay_voice_view, this,true);
        binding = LayVoiceViewBinding.bind(this);

        // Must run before SpeechRecognizer.createRecognizer below, which depends on the SDK being
        // initialised.
        PPApplication.ensureIflytekInitialized();

        xFAudioFilePath = this.mContext.getExternalFilesDir("").getAbsolutePath()+ "/Audio";

        xFAudioFilePath += "/xfyun/iat.wav";
        audioRecordManager = AudioRecordManager.getInstance();

        // The same wave GIF feeds both the left (send/cancel) and right (convert-text) wave
        // images, since only one is visible at a time.
        GlideApp.with(context).asGif().load(R.drawable.voice_wave).into(binding.ivVoiceWave);
        GlideApp.with(context).asGif().load(R.drawable.voice_wave).into(binding.ivVoiceWaveRight);

        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；

        mIat = SpeechRecognizer.createRecognizer(this.mContext,new InitListener() {
            @Override
            public void onInit(int code) {
                Logger.e(TAG+" SpeechRecognizer init() code = " + code);
                if (code == ErrorCode.SUCCESS) {
                    // Parameters are applied only after a successful init; on failure the
                    // recognizer keeps its defaults.
                    setSpeechParam();
                } else {
                    // 如果未初始化成功，后续也无法使用参数设置功能
                    Logger.e(TAG + " 初始化失败，错误码："+code+",请点击网址 https://www.xfyun.cn/document/error-code 查询解决方案");
                }
            }
        });

        initListener();
    }

    public long getRecordTotalTime(){
        return recordTotalTime;
    }

    public String getFileName(){
        return fileName;
    }

    public String getAudioFileName(){
        return audioFileName;
    }


    public boolean setVoiceTouchListener(MotionEvent event) {
        if (mWidth == 0) {
            mWidth = binding.bottomVoice.getWidth(); // 获取宽度，只会调用一次，节省消耗
        }
        // Called with every event of one gesture; DOWN starts a session, MOVE only changes the
        // visual state, and UP/CANCEL reads that state to decide the outcome.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //按下
                // Playback is paused for the whole gesture and resumed on UP or CANCEL.
                MediaManager.pause();

                // Stops a timer left from an earlier gesture, since startRecorder replaces the
                // reference and the old one could no longer be cancelled.
                if(timer!=null){
                    timer.cancel();
                }
                startRecorder();
                startSpeechExecuteStream();
                break;
            case MotionEvent.ACTION_UP: //抬起
            case MotionEvent.ACTION_CANCEL: // 放到外部监听到取消
                // The cancel tip being hidden means the finger was released in the send or
                // convert-text state.
                if (binding.tipVoiceCancel.getVisibility() == View.GONE) { // 发送录音
                    // The first tick fires immediately, so the count is 1000 right after the press
                    // and reaches 2000 after about one second of holding.
                    if (recordTotalTime < 2 * 1000) {
                        ToastUtils.showDelayed("慢点，很多话我们不必在一秒钟说完！");
                        onRecordCancel();
                    } else {
                        stopRecorder();

                        //发送语音
                        if(binding.tipVoiceConvertText.getVisibility()==View.VISIBLE){

                            // If the final recognition result has already arrived, the buffer is
                            // complete and is sent now.
                            if(speechFinished){
                                if(callback!=null){
                                    callback.textResult(buffer.toString());
                                }
                            }else{
                                // 等待最后的识别结果再回调
                                textResultPending = true;
                            }

                        }else{
                            if(callback!=null){
                                // Duration is truncated to whole seconds, for example 7000 ms
                                // gives 7.
                                callback.voiceResult(audioFileName,fileName,(int) (recordTotalTime/1000));
                            }}

                    }
                } else { // 取消录音
                    onRecordCancel();
                }
                MediaManager.resume();
                break;
            case MotionEvent.ACTION_MOVE: //拖动
                int curX = (int) event.getRawX(); // 得到当前的x坐标
                int curY = (int) event.getRawY(); // 得到当前的y坐标
                // Raw screen coordinates are used because the check is against bottomVoice's
                // position, not this view's.
                boolean result = Utils.isTouchPointInView(binding.bottomVoice, curX, curY);
                if (!result) { // 当前状态-已经为移动状态
                    binding.tipSend.setVisibility(View.GONE);
                    binding.tvVoiceTime.setVisibility(View.GONE);
                    // Left of mWidth/2 + 100 px counts as cancel; with mWidth 1080 the threshold
                    // is x <= 640.
                    if (curX <= (mWidth / 2) + 100) { // 当前处于左半边，取消状态
                        // MOVE fires repeatedly, so each visibility check ensures the state change
                        // and its animation run only once per transition.
                        if (binding.tipVoiceCancel.getVisibility() == View.GONE) {
                            binding.tipVoiceCancel.setVisibility(View.VISIBLE);
                            binding.btnVoiceCancel.setImageResource(R.drawable.btn_voice_cancel_h);
                            startScaleAnimation(binding.btnVoiceCancel, 1.0f, enlargeScale);
                            // 变成取消背影
                            binding.layVoiceWave.setBackgroundColor(ContextCompat.getColor(mContext, R.color.mask_error));
                            binding.ivVoiceWaveTriangle.setColorFilter(ContextCompat.getColor(mContext, R.color.mask_error));
                            binding.ivVoiceWaveTriangle.setVisibility(View.VISIBLE);
                            binding.ivVoiceWaveTriangleRight.setVisibility(View.GONE);
                            binding.ivVoiceWave.setVisibility(View.VISIBLE);
                            binding.ivVoiceWaveRight.setVisibility(View.GONE);
                            binding.tvVoiceSpeechText.setVisibility(View.GONE);
                            // 变为取消状态，缩放动画，横移动画，取消界面展示
                            startWidthAnimation(binding.layVoiceWave, Utils.dpToPx(88), -mWidth / 2.0f + Utils.dpToPx(70));
                        }
                        if (binding.tipVoiceConvertText.getVisibility() == View.VISIBLE) { // 消失语音转文本状态
                            binding.tipVoiceConvertText.setVisibility(View.GONE);
                            binding.btnVoiceConvertText.setImageResource(R.drawable.btn_voice_conver_text);
                            startScaleAnimation(binding.btnVoiceConvertText, enlargeScale, 1.0f);
                        }
                    } else {
                        if (binding.tipVoiceConvertText.getVisibility() == View.GONE) { // 显示语音转文本状态
                            binding.tipVoiceConvertText.setVisibility(View.VISIBLE);
                            binding.btnVoiceConvertText.setImageResource(R.drawable.btn_voice_conver_text_h);
                            startScaleAnimation(binding.btnVoiceConvertText, 1.0f, enlargeScale);
                            // 变成转文本状态
                            binding.layVoiceWave.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBgBlue_lv2));
                            binding.ivVoiceWaveTriangle.setColorFilter(ContextCompat.getColor(mContext, R.color.colorBgBlue_lv2));
                            binding.ivVoiceWaveTriangle.setVisibility(View.GONE);
                            binding.ivVoiceWaveTriangleRight.setVisibility(View.VISIBLE);
                            binding.ivVoiceWave.setVisibility(View.GONE);
                            binding.ivVoiceWaveRight.setVisibility(View.VISIBLE);
                            binding.tvVoiceSpeechText.setVisibility(View.VISIBLE);
                            // Widens the wave to the panel width minus 52dp and returns the panel
                            // translation to 0 so the recognized text has room.
                            startWidthAnimation(binding.layVoiceWave, mWidth - Utils.dpToPx(52), 0);

                        }
                        if (binding.tipVoiceCancel.getVisibility() == View.VISIBLE) { // 需要消失取消状态:状态原本为取消，所以需要恢复原来的样式
                            binding.tipVoiceCancel.setVisibility(View.GONE);
                            binding.btnVoiceCancel.setImageResource(R.drawable.btn_voice_cancel);
                            startScaleAnimation(binding.btnVoiceCancel, enlargeScale, 1.0f);
                        }
                    }
                } else { // 发送状态
                    binding.tvVoiceTime.setVisibility(View.VISIBLE);
                    // Back inside the button: restore the send state, animating back out of
                    // whichever state was active.
                    initViewState(true);
                }

                break;
        }

        return true;
    }
    public final void startRecorder() {
        // Resets the count so the 2-second check and the countdown start from zero for each press.
        recordTotalTime=0;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread; the increment and the view updates are
                // posted to the UI thread so recordTotalTime is only written there.
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        recordTotalTime+=1000;
                        if(recordTotalTime>=showRecordTime){
                            // At 50000 ms this shows 10, at 59000 ms it shows 1.
                            binding.tvVoiceTime.setText(((maxRecordTime-recordTotalTime)/1000)+"\"后将停止录音");
                        }else{
                            binding.tvVoiceTime.setText("");
                        }

                        if(recordTotalTime>=maxRecordTime){
                            // At 60000 ms recording and dictation stop, but the gesture is still
                            // open; the outcome is still decided on release.
                            stopRecorder();
                            binding.tvVoiceTime.setText("录音完毕");
                        }
                    }
                });
            }
        };
        // Delay 0 makes the first tick run at once, which is why the count is already 1000 right
        // after the press.
        timer.schedule(timerTask, 0, 1000L);
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // UUID plus the current millisecond keeps each recording's name distinct; the
            // directory is created on first use.
            fileName = UUID.randomUUID().toString()+currentTimeMillis+".m4a";
            String fileDir = mContext.getExternalFilesDir("").getAbsolutePath()+ "/Audio";
            FileUtils.createOrExistsDir(new File(fileDir));
            audioFileName = fileDir+"/"+fileName;
            audioRecordManager.init(audioFileName);
            audioRecordManager.startRecord();
        }catch (Exception e){
            e.printStackTrace();
            // If the recorder cannot start, the timer and dictation are stopped right away.
            stopRecorder();
        }
    }

    public void stopRecorder(){
        binding.tvVoiceSpeechText.setText("");
        try{
            // stopListening ends audio input but lets the recognizer still deliver results, which
            // onResult handles through textResultPending.
            audioRecordManager.stopRecord();
            if(timer!=null){
                timer.cancel();
            }
            if(null != mIat){
                // 停止听写
                mIat.stopListening();
            }
        }catch (Exception e){
            // If stopping the recorder throws, the timer is still cancelled so ticks do not keep
            // counting.
            if(timer!=null){
                timer.cancel();
            }
        }

    }

    public void onRecordCancel() {
        binding.tvVoiceSpeechText.setText("");

        if(timer!=null){
            timer.cancel();
        }
        // 停止录音
        audioRecordManager.stopRecord();
        // 不需要上传，需要删除录音文件
        if(mIat!=null){
            // cancel discards recognition instead of finishing it, since no text is wanted.
            mIat.cancel();
        }

        if (audioFileName != null) {
            File file = new File(audioFileName);
            if (file.exists()) {
                file.delete();
            }
            // Nulling the path keeps a later call from deleting a file that a new recording has
            // reused.
            audioFileName = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the recognizer when the view leaves the window; it is not recreated by this
        // class afterwards.
        if(null != mIat){
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }

    }

    /**
     * 参数设置
     */
    public void setSpeechParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置识别引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "plain");

        mIat.setParameter(SpeechConstant.LANGUAGE,"zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT,"mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入
        mIat.setParameter(SpeechConstant.VAD_EOS, "10000");
        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, xFAudioFilePath);
    }

    public final void initListener() {
    }

    /**
     * Sends the buffer only if a release is waiting for it; the flag is cleared before the
     * callback so the same text is delivered at most once.
     */
    private void deliverPendingText() {
        if (textResultPending) {
            textResultPending = false;
            if (callback != null) {
                callback.textResult(buffer.toString());
            }
        }
    }

    public final void startSpeechExecuteStream(){
        // Flushes text still owed from the previous press before the buffer is cleared; otherwise
        // the new session would wipe it undelivered.
        deliverPendingText();
        buffer.setLength(0);
        speechFinished = false;
        int ret = 0; // 函数调用返回值
        // The listener below receives results for this session into buffer.
        ret = mIat.startListening(mRecognizerListener);

        if (ret != ErrorCode.SUCCESS) {
            // When listening fails to start, the session is marked finished so a release sends the
            // buffer at once instead of waiting for a result that never comes.
            speechFinished = true;
            Logger.e(TAG+" 听写失败 错误码"+ret+",请点击网址 https://www.xfyun.cn/document/error-code 查询解决方案");
        }

    }

    /**
     * 听写监听器。
     */
    public RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            // An error ends the session, so any waiting release receives whatever partial text has
            // accumulated.
            Logger.e(TAG+error.getPlainDescription(true));
            speechFinished = true;
            deliverPendingText();
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // With RESULT_TYPE plain each result is a text fragment appended in arrival order, and
            // the running text is shown while the finger is down.
            buffer.append(results.getResultString());
            binding.tvVoiceSpeechText.setText(buffer.toString());
            // Only the last result completes the session and resolves a deferred textResult.
            if (isLast) {
                speechFinished = true;
                deliverPendingText();
            }
        }


        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Scales X and Y with two separate 150 ms animators started together, so the view grows or
     * shrinks evenly.
     */
    public void startScaleAnimation(View v, float start, float end) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(v, "scaleX", start, end);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(v, "scaleY", start, end);
        animator1.setDuration(150);
        animator2.setDuration(150);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.start();
        animator2.start();
    }

    public final void startWidthAnimation(View v, int widthSrc, float translation) {
        // The translation always targets layVoice, whichever view v is, starting from its current
        // offset so interrupted animations continue smoothly.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(binding.layVoice, "translationX", binding.layVoice.getTranslationX(), translation);
        // Width cannot be animated as a property, so each frame writes the interpolated width into
        // v's LayoutParams.
        ValueAnimator animator = ValueAnimator.ofInt(v.getWidth(), widthSrc);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int curVal = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = curVal;
                v.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet(); //组合动画
        animatorSet.playTogether(translationAnimator, animator); //设置动画
        // The set's 150 ms duration applies to both child animators.
        animatorSet.setDuration(150);
        animatorSet.start(); //启动
    }

    /**
     * With isTvTime false everything snaps back to the idle layout at once (168dp wave, no
     * translation, unit scales); with true the send state is restored with animations mid-gesture.
     */
    public void initViewState(boolean isTvTime) {
        binding.tipSend.setVisibility(View.VISIBLE);
        binding.layVoiceWave.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBgBlue_lv2));
        binding.ivVoiceWaveTriangle.setVisibility(View.VISIBLE);
        binding.ivVoiceWaveTriangleRight.setVisibility(View.GONE);
        binding.ivVoiceWaveRight.setVisibility(View.GONE);
        binding.tvVoiceSpeechText.setVisibility(View.GONE);
        if (!isTvTime) {
            binding.tvVoiceTime.setText("");
            binding.ivVoiceWave.setVisibility(View.VISIBLE);
            binding.btnVoiceCancel.setScaleX(1);
            binding.btnVoiceCancel.setScaleY(1);
            binding.btnVoiceConvertText.setScaleX(1);
            binding.btnVoiceConvertText.setScaleY(1);
            binding.layVoice.setTranslationX(0);
            binding.layVoiceWave.setTranslationX(0);
            ViewGroup.LayoutParams layoutParams = binding.layVoiceWave.getLayoutParams();
            layoutParams.width = Utils.dpToPx(168);
            binding.layVoiceWave.setLayoutParams(layoutParams);
        } else {
            // The wave animation is hidden once the countdown is showing.
            binding.ivVoiceWave.setVisibility(recordTotalTime >= showRecordTime ?View.GONE:View.VISIBLE); // 显示普通的语音动画
            // These checks read the tip visibilities, so they must run before the tips are hidden
            // at the end of this method or the restore animations would never start.
            if (binding.tipVoiceCancel.getVisibility() == View.VISIBLE) { // 取消状态需要复原
                startScaleAnimation(binding.btnVoiceCancel, enlargeScale, 1.0f);
                startWidthAnimation(binding.layVoiceWave, Utils.dpToPx(168), 0);
            }
            if (binding.tipVoiceConvertText.getVisibility() == View.VISIBLE) { // 转文本状态需要复原
                startScaleAnimation(binding.btnVoiceConvertText, enlargeScale, 1.0f);
                startWidthAnimation(binding.layVoiceWave, Utils.dpToPx(168), 0);
            }
        }
        // Common to both branches: normal colors and icons, and both tips hidden, which UP later
        // reads as the send state.
        binding.layVoiceWave.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBgBlue_lv2));
        binding.ivVoiceWaveTriangle.setColorFilter(ContextCompat.getColor(mContext, R.color.colorBgBlue_lv2));
        binding.btnVoiceCancel.setImageResource(R.drawable.btn_voice_cancel);
        binding.btnVoiceConvertText.setImageResource(R.drawable.btn_voice_conver_text);
        binding.tipVoiceCancel.setVisibility(View.GONE);
        binding.tipVoiceConvertText.setVisibility(View.GONE);
    }


}
