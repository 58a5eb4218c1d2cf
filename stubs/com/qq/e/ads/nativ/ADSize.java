// Stand-in for the GDT ad service's native ad size: a plain width and height in dp.
package com.qq.e.ads.nativ;

public class ADSize {

    final int mWidthDp;
    final int mHeightDp;

    public ADSize(int widthDp, int heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }
}
