/*
 * Binds the voice input panel, a RelativeLayout whose fifteen named views include image buttons,
 * wave images, tip texts, a speech text view and a time view, and exposes each one as a final
 * field. bind finds fourteen of them by searching under the root in a fixed order and takes the
 * fifteenth, lay, as the root itself. A missing child ends the search at once, and bind throws an
 * exception naming that id. Otherwise every field is filled and the binding is returned.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class LayVoiceViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The only FrameLayout among the children; a different view class at bottom_voice makes the
   * typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout bottomVoice;

  @NonNull
  public final ImageView btnVoiceCancel;

  @NonNull
  public final ImageView btnVoiceConvertText;

  @NonNull
  public final ImageView ivVoiceWave;

  @NonNull
  public final ImageView ivVoiceWaveRight;

  @NonNull
  public final ImageView ivVoiceWaveTriangle;

  @NonNull
  public final ImageView ivVoiceWaveTriangleRight;

  /**
   * Refers to the root RelativeLayout, the same object as rootView when built by bind.
   */
  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final RelativeLayout layVoice;

  /**
   * A RoundLayout, the app's own view class; the id lay_voice_wave must resolve to one.
   */
  @NonNull
  public final RoundLayout layVoiceWave;

  @NonNull
  public final TextView tipSend;

  @NonNull
  public final TextView tipVoiceCancel;

  @NonNull
  public final TextView tipVoiceConvertText;

  @NonNull
  public final TextView tvVoiceSpeechText;

  @NonNull
  public final TextView tvVoiceTime;

  /**
   * Takes the views in the same order as the fields; when called from bind, lay and rootView
   * receive the same object.
   */
  public LayVoiceViewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bottomVoice,
      @NonNull ImageView btnVoiceCancel, @NonNull ImageView btnVoiceConvertText,
      @NonNull ImageView ivVoiceWave, @NonNull ImageView ivVoiceWaveRight,
      @NonNull ImageView ivVoiceWaveTriangle, @NonNull ImageView ivVoiceWaveTriangleRight,
      @NonNull RelativeLayout lay, @NonNull RelativeLayout layVoice,
      @NonNull RoundLayout layVoiceWave, @NonNull TextView tipSend,
      @NonNull TextView tipVoiceCancel, @NonNull TextView tipVoiceConvertText,
      @NonNull TextView tvVoiceSpeechText, @NonNull TextView tvVoiceTime) {
    this.rootView = rootView;
    this.bottomVoice = bottomVoice;
    this.btnVoiceCancel = btnVoiceCancel;
    this.btnVoiceConvertText = btnVoiceConvertText;
    this.ivVoiceWave = ivVoiceWave;
    this.ivVoiceWaveRight = ivVoiceWaveRight;
    this.ivVoiceWaveTriangle = ivVoiceWaveTriangle;
    this.ivVoiceWaveTriangleRight = ivVoiceWaveTriangleRight;
    this.lay = lay;
    this.layVoice = layVoice;
    this.layVoiceWave = layVoiceWave;
    this.tipSend = tipSend;
    this.tipVoiceCancel = tipVoiceCancel;
    this.tipVoiceConvertText = tipVoiceConvertText;
    this.tvVoiceSpeechText = tvVoiceSpeechText;
    this.tvVoiceTime = tvVoiceTime;
  }

  /**
   * Lookup order is bottom_voice, the two buttons, the four wave images, lay_voice,
   * lay_voice_wave, the three tips, then the speech text and the time. For example, with only
   * tip_send and tv_voice_time absent, the exception names tip_send, since tv_voice_time is never
   * searched.
   */
  @NonNull
  public static LayVoiceViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottom_voice;
      FrameLayout bottomVoice = ViewBindings.findChildViewById(rootView, id);
      if (bottomVoice == null) {
        break missingId;
      }

      id = R.id.btn_voice_cancel;
      ImageView btnVoiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceCancel == null) {
        break missingId;
      }

      id = R.id.btn_voice_convert_text;
      ImageView btnVoiceConvertText = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceConvertText == null) {
        break missingId;
      }

      id = R.id.iv_voice_wave;
      ImageView ivVoiceWave = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceWave == null) {
        break missingId;
      }

      id = R.id.iv_voice_wave_right;
      ImageView ivVoiceWaveRight = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceWaveRight == null) {
        break missingId;
      }

      id = R.id.iv_voice_wave_triangle;
      ImageView ivVoiceWaveTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceWaveTriangle == null) {
        break missingId;
      }

      id = R.id.iv_voice_wave_triangle_right;
      ImageView ivVoiceWaveTriangleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceWaveTriangleRight == null) {
        break missingId;
      }

      // No lookup and no null check here, because lay is the root; id keeps the value from the
      // step before until the next step overwrites it.
      RelativeLayout lay = (RelativeLayout) rootView;

      id = R.id.lay_voice;
      RelativeLayout layVoice = ViewBindings.findChildViewById(rootView, id);
      if (layVoice == null) {
        break missingId;
      }

      id = R.id.lay_voice_wave;
      RoundLayout layVoiceWave = ViewBindings.findChildViewById(rootView, id);
      if (layVoiceWave == null) {
        break missingId;
      }

      id = R.id.tip_send;
      TextView tipSend = ViewBindings.findChildViewById(rootView, id);
      if (tipSend == null) {
        break missingId;
      }

      id = R.id.tip_voice_cancel;
      TextView tipVoiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (tipVoiceCancel == null) {
        break missingId;
      }

      id = R.id.tip_voice_convert_text;
      TextView tipVoiceConvertText = ViewBindings.findChildViewById(rootView, id);
      if (tipVoiceConvertText == null) {
        break missingId;
      }

      id = R.id.tv_voice_speech_text;
      TextView tvVoiceSpeechText = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceSpeechText == null) {
        break missingId;
      }

      id = R.id.tv_voice_time;
      TextView tvVoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTime == null) {
        break missingId;
      }

      // The root is cast both for lay and here, and both casts succeed only if the root is a
      // RelativeLayout.
      return new LayVoiceViewBinding((RelativeLayout) rootView, bottomVoice, btnVoiceCancel,
          btnVoiceConvertText, ivVoiceWave, ivVoiceWaveRight, ivVoiceWaveTriangle,
          ivVoiceWaveTriangleRight, lay, layVoice, layVoiceWave, tipSend, tipVoiceCancel,
          tipVoiceConvertText, tvVoiceSpeechText, tvVoiceTime);
    }
    // Resolves the failed id to its resource name; an id unknown to these resources would make
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
