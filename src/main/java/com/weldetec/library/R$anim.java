package com.weldetec.library;

/**
 * Animation resource IDs as int constants.
 */
public final class R$anim {

    public static final int dchlib_anim_alpha_out_long_time = 2130772008;

    public static final int dchlib_anim_empty = 2130772009;
}
