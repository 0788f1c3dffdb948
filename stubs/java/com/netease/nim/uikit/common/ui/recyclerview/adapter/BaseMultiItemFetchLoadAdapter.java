// Stand-in for the NetEase IM UIKit's BaseMultiItemFetchLoadAdapter
// (com.netease.nim.uikit.common.ui.recyclerview.adapter): the list adapter whose rows are made by
// message view holders; holders take their Context from it.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class BaseMultiItemFetchLoadAdapter extends BaseAdapter {

    private final Context context;

    protected BaseMultiItemFetchLoadAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
