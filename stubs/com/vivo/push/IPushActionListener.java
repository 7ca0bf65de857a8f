// Stand-in for vivo's push SDK (com.vivo.push): the answer of a push switch call (state 0 = done).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
