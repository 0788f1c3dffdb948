// Stand-in for the NetEase IM UIKit's MsgViewHolderBase (com.netease.nim.uikit.session.viewholder):
// one chat row. Subclasses give the layout, find their views, fill them from `message` and
// react to a tap on the row.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
        this.context = adapter == null ? null : adapter.getContext();
    }

    /** Layout of the row's content. */
    protected abstract int getContentResId();

    /** Finds the content views (findViewById). */
    protected abstract void inflateContentView();

    /** Fills the content views from `message`. */
    protected abstract void bindContentView();

    /** A tap on the row. */
    protected void onItemClick() {
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    /** The row for this message: inflated on first use, then bound. */
    public View getView(ViewGroup parent, IMMessage msg) {
        if (view == null) {
            if (context == null) {
                context = parent.getContext();
            }
            view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
            view.setTag(this);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
            inflateContentView();
        }
        message = msg;
        bindContentView();
        return view;
    }
}
