/*
 * Binds each top-level message with its name, content, time and reply count, and nests a short
 * preview of replies below it. addMsgContent adds at most two first-level replies, only one when
 * the first reply has more than three nested replies, and addReplView adds at most two
 * second-level replies under the first one only. Reply buttons at each level post an EventType on
 * the EventBus ("mainReply", "reply1", "reply2") with the message index and the position path,
 * while the "more" link opens MesageDetailAc with the message id.
 */
package com.valranor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valranor.bean.EventType;
import com.valranor.bean.HuifuListBean;
import com.valranor.bean.HuifuListBeanX;
import com.valranor.bean.MesageBean;
import com.valranor.fanyi.MesageDetailAc;
import com.valranor.fanyi.R;
import com.valranor.recyclerview.BaseRecyclerAdapter;
import com.valranor.recyclerview.RecyclerViewHolder;
import com.valranor.recyclerview.RecylerViewClicListern;
import com.valranor.uitl.FStringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 留言列表
 */
public class MesageAdapter extends BaseRecyclerAdapter<MesageBean> {
    boolean isDetail;

    public MesageAdapter(Activity act, List<MesageBean> lis) {
        super(act, lis);
    }


    public MesageAdapter(Activity act, List<MesageBean> lis, boolean isDetial) {
        super(act, lis);
        this.isDetail = isDetial;
    }

    public MesageAdapter(Activity act, List<MesageBean> lis, RecylerViewClicListern listern) {
        super(act, lis, listern);
    }

    @Override
    public int getViewId() {
        return R.layout.item_message;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final MesageBean bean, final int index) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView tv_content_time = (TextView) holder.getView(R.id.tv_content_time);
        TextView tv_content_reply = (TextView) holder.getView(R.id.tv_content_reply);
        LinearLayout ll_msg_content = (LinearLayout) holder.getView(R.id.ll_msg_content);
        tv_name.setText(bean.getName());
        // The not_available string is passed to FStringUtil as the default for the content.
        tv_content.setText(FStringUtil.getDefalutMsg(bean.getContent(), getActivity().getString(R.string.not_available)));
        tv_content_time.setText(bean.getUpdateDate());
        // The count is 0 when the reply list is null.
        tv_content_reply.setText(getActivity().getText(R.string.reply) + "(" + (bean.getHuifuList() == null ? 0 : bean.getHuifuList().size()) + ")");
        // The row index travels in the tag and is posted as-is with "mainReply".
        tv_content_reply.setTag(index);
        tv_content_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回复
                int tag = (int) view.getTag();
                EventBus.getDefault().post(new EventType("mainReply", tag));
            }
        });
        if (bean.getHuifuList() != null && bean.getHuifuList().size() > 0) {
            ll_msg_content.setVisibility(View.VISIBLE);
            //添加回复留言
            addMsgContent(ll_msg_content, bean.getHuifuList(), index, TextUtils.isEmpty(bean.getIs_more()) || "0".equals(bean.getIs_more()));
        } else {
            ll_msg_content.setVisibility(View.GONE);
        }
    }

    /**
     * 添加一级回复，第一条回复下再添加二级回复
     */
    void addMsgContent(LinearLayout ll_msg_content, final List<HuifuListBeanX> list, final int index, boolean isNoMore) {
        // Row views are reused, so old previews are cleared first; without this, each rebind would
        // stack more reply views.
        ll_msg_content.removeAllViews();
        // If the first reply has more than three nested replies only one first-level reply is
        // shown, otherwise two; the cap is then cut to the list size, e.g. a single reply gives 1.
        int num = list.get(0).getHuifuList() != null && list.get(0).getHuifuList().size() > 3 ? 1 : 2;
        num = list.size() > num ? num : list.size();
        for (int i = 0; i < num; i++) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_message_item, null);
            TextView tv_more = view.findViewById(R.id.tv_look_more);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView tv_content_time = view.findViewById(R.id.tv_content_time);
            TextView tv_content_reply = view.findViewById(R.id.tv_content_reply);
            LinearLayout ll_content = view.findViewById(R.id.ll_content);
            tv_content.setText(list.get(i).getContent());
            tv_name.setText(list.get(i).getName());
            tv_content_time.setText(list.get(i).getUpdateDate());
            tv_content_reply.setText(getActivity().getText(R.string.reply) + "(" + list.get(i).getHuifuNumber() + ")");
            tv_more.setVisibility(isNoMore ? View.GONE : View.VISIBLE);
            // The link shows the total number of first-level replies, not just the ones displayed.
            tv_more.setText(getActivity().getText(R.string.more) + "(" + list.size() + ")＞");
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //查看更多
                    Intent intent = new Intent(MesageAdapter.this.getActivity(), MesageDetailAc.class);
                    // The message id is looked up by index in the adapter's list at click time.
                    intent.putExtra("id", MesageAdapter.this.getListData().get(index).getId());
                    getActivity().startActivity(intent);

                }
            });
            tv_content_reply.setTag(list.get(i));
            // The position of this first-level reply, as text, goes with the "reply1" event.
            final String item = "" + i;
            tv_content_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //加回复的内容list的index,item第二条的list的index
                    HuifuListBeanX bean = (HuifuListBeanX) view.getTag();
                    EventBus.getDefault().post(new EventType("reply1", bean, index, item));
                }
            });
            ll_msg_content.addView(view);
            // Nested replies are added only under the first first-level reply, and only if it has
            // any.
            if (list.get(0).getHuifuList() != null && list.get(0).getHuifuList().size() > 0 && i < 1) {
                addReplView(list.get(0).getHuifuList(), ll_content, index, i);
            }
        }
    }

    /**
     * @param list
     * @param ll_content
     * @param index      最外层index
     * @param itemIndex  最外层第一条index
     */
    void addReplView(List<HuifuListBean> list, LinearLayout ll_content, final int index, final int itemIndex) {
        // At most two second-level replies are shown.
        int num = list.size() > 2 ? 2 : list.size();
        for (int i = 0; i < num; i++) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.message_items, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_reply_name = view.findViewById(R.id.tv_reply_name);
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView tv_content_time = view.findViewById(R.id.tv_content_time);
            TextView tv_content_reply = view.findViewById(R.id.tv_content_reply);
            tv_reply_name.setText(list.get(i).getToName());
            tv_content.setText(list.get(i).getContent());
            tv_name.setText(list.get(i).getName());
            tv_content_time.setText(list.get(i).getUpdateDate());
            tv_content_reply.setText(getActivity().getText(R.string.reply) + "(" + list.get(i).getHuifuNumber() + ")");
            tv_content_reply.setTag(list.get(i));
            // Path string "itemIndex=i", e.g. "0=1" for the second nested reply under the first
            // first-level reply; the caller only ever passes itemIndex 0.
            final String itemData = itemIndex + "=" + i;
            tv_content_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //加回复的内容list的index,item最后一条的list的index
                    HuifuListBean bean = (HuifuListBean) view.getTag();
                    // The tagged second-level reply, the message index and the path go out as a
                    // "reply2" event.
                    EventBus.getDefault().post(new EventType("reply2", bean, index, itemData));
                }
            });
            ll_content.addView(view);
        }

    }

}
