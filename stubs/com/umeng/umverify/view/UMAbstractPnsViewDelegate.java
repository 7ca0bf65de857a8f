// Stand-in for the one-click carrier sign-in SDK (com.umeng.umverify.view): set-up of a layout the
// app adds to the sign-in page (the stand-in shows no sign-in page, so it is only kept).
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
