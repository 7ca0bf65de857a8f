package com.weldetec.library;

/**
 * Animation resource IDs as int constants. aapt 1 can't pin anims at 0x7f01xxxx (type 0x01 is
 * attr there), so they name the app's anims instead of the old numbers 2130772008 / 2130772009.
 */
public final class R$anim {

    public static final int dchlib_anim_alpha_out_long_time = com.aldatro.ppsd.R.anim.dchlib_anim_alpha_out_long_time;

    public static final int dchlib_anim_empty = com.aldatro.ppsd.R.anim.dchlib_anim_empty;
}
