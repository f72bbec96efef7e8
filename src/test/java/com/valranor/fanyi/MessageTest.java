/*
 * Drives the message board through Robolectric screens. board() logs in, opens the messages tab
 * and waits for the first page, and row() returns a laid-out row after any load-more it set off
 * has ended. Posts and replies go through the real screens, while some data is seeded through
 * RetrofitFactory with blockingFirst so the server holds it before a screen loads. pull() and
 * text() are static so MyTest can import them.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valranor.AppTestBase;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.recyclerview.AppOnPushRefreshListener;
import com.valranor.recyclerview.AppSwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message board, posting, replying and the message detail. */
public class MessageTest extends AppTestBase {

    /** The layout's listener, shown refreshing, as its pull (onRefresh) or a scroll to the end (onLoadMore) calls it. */
    static AppOnPushRefreshListener pull(AppSwipeRefreshLayout swipe) throws Exception {
        // Reads the layout's private listener by reflection under its declared name listern; if
        // that field is renamed, getDeclaredField throws NoSuchFieldException and the test fails.
        Field f = AppSwipeRefreshLayout.class.getDeclaredField("listern");
        f.setAccessible(true);
        // Marks the layout as refreshing before the caller fires the listener. The caller's wait
        // for isRefreshing() to turn false then lasts until the load that the listener starts has
        // cleared it, instead of passing at once.
        swipe.setRefreshing(true);
        return (AppOnPushRefreshListener) f.get(swipe);
    }

    static String text(View root, int id) {
        // Casts the found view to TextView; an id missing from root yields null and fails with a
        // NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in, opens the messages tab and waits for the board. */
    MesageFrg board() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.ll_home_message));
        // Read after the tab click, so this is the fragment the click brought to the front.
        final MesageFrg frg = (MesageFrg) main.fragmentUtil.getCurrentFrl();
        // A recycler with children means the first page has arrived and been bound.
        waitFor(() -> frg.rcv.getChildCount() > 0);
        return frg;
    }

    /** Scrolls to row i, waits out a load-more that the scroll started, and returns the row. */
    View row(final RecyclerView rcv, int i) throws Exception {
        rcv.scrollToPosition(i);
        idle();
        // Scrolling near the end can start a load-more, which sets the parent refreshing; waiting
        // until it clears keeps the row from being rebound while the caller reads it. The recycler
        // must be a direct child of an AppSwipeRefreshLayout for this cast to work.
        waitFor(() -> !((AppSwipeRefreshLayout) rcv.getParent()).isRefreshing());
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the scroll and idle above must come first.
        return rcv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void boardListsNewestFirstWithRepliesAndMoreOpensDetail() throws Exception {
        MesageFrg frg = board();
        // The seeded board holds three messages, newest first.
        assertEquals(3, frg.rcv.getAdapter().getItemCount());
        View first = row(frg.rcv, 0);
        assertEquals("王五|请问怎么下载离线发音包？|回复(0)", text(first, R.id.tv_name) + "|" + text(first, R.id.tv_content)
                + "|" + text(first, R.id.tv_content_reply));
        // The newest message has no replies, so its reply container is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.ll_msg_content).getVisibility());
        View last = row(frg.rcv, 2);
        assertEquals("张三", text(last, R.id.tv_name));
        ViewGroup replies = (ViewGroup) last.findViewById(R.id.ll_msg_content);
        // The oldest message has two replies, and the first of them holds one nested reply; the
        // next assert reads all three in order.
        assertEquals(2, replies.getChildCount());
        View reply = replies.getChildAt(0);
        View nested = ((ViewGroup) reply.findViewById(R.id.ll_content)).getChildAt(0);
        assertEquals("李四 同意，日语词汇很全。 王五→李四 我也这么觉得。 谢谢支持！", text(reply, R.id.tv_name) + " "
                + text(reply, R.id.tv_content) + " " + text(nested, R.id.tv_name) + "→" + text(nested, R.id.tv_reply_name)
                + " " + text(nested, R.id.tv_content) + " " + text(replies.getChildAt(1), R.id.tv_content));
        assertEquals("更多(2)＞", text(reply, R.id.tv_look_more));
        // Look-more on a reply opens the detail of the whole message, so the extra is the message
        // id m101.
        click(reply.findViewById(R.id.tv_look_more));
        Intent next = nextStarted();
        assertEquals(MesageDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals("m101", next.getStringExtra("id"));
    }

    @Test
    public void postingAMessageStoresItAndReloadsTheBoard() throws Exception {
        final MesageFrg frg = board();
        // The post button reuses FeedBackAc and tells it what to do through the type extra msg.
        click(frg.getView().findViewById(R.id.tv_message));
        Intent intent = nextStarted();
        assertEquals(FeedBackAc.class.getName() + " msg", intent.getComponent().getClassName() + " " + intent.getStringExtra("type"));
        // Started by hand from the captured intent, because the shadow only records started
        // intents and does not run them.
        final FeedBackAc post = start(FeedBackAc.class, intent);
        click(post.btn_submmit);
        // An empty submit shows a prompt toast and keeps the screen open.
        assertEquals("请输入留言内容", toast());
        post.et_mesage.setText("希望增加韩语。");
        click(post.btn_submmit);
        // The screen finishes only once the post has succeeded.
        waitFor(post::isFinishing);
        assertEquals("留言成功", toast());
        // The board reloads from the server, so the count goes from 3 to 4 with the new post on
        // top, authored by the logged-in user.
        waitFor(() -> frg.rcv.getAdapter().getItemCount() == 4);
        assertEquals("张三 希望增加韩语。", text(row(frg.rcv, 0), R.id.tv_name) + " " + text(row(frg.rcv, 0), R.id.tv_content));
    }

    @Test
    public void replyOnAMessageAsksForTextAndStoresItUnderTheMessage() throws Exception {
        final MesageFrg frg = board();
        // The reply label on the oldest message opens the fragment's inline input bar with the
        // default hint, not a new screen.
        click(row(frg.rcv, 2).findViewById(R.id.tv_content_reply));
        assertEquals(View.VISIBLE, frg.ll_input.getVisibility());
        assertEquals("说点什么吧", frg.et_input.getHint().toString());
        View send = frg.getView().findViewById(R.id.btn_send);
        // An empty send is refused with a toast and the bar stays open.
        click(send);
        assertEquals("输入内容不能为空", toast());
        frg.et_input.setText("我也喜欢。");
        click(send);
        waitFor(() -> "回复成功".equals(toast()));
        assertEquals(View.GONE, frg.ll_input.getVisibility());
        // The row is looked up again on every poll because the reload can replace its views.
        waitFor(() -> "回复(3)".equals(text(row(frg.rcv, 2), R.id.tv_content_reply)));
    }

    @Test
    public void detailShowsEveryReplyAndAReplyThereReloadsIt() throws Exception {
        login();
        // Seeds a third top-level reply on m101 before the screen opens, so the detail's first
        // load already includes it.
        RetrofitFactory.getInstance().replyMessage(HashMapRequest.replyMessage("m101", "第三条回复")).blockingFirst();
        final MesageDetailAc ac = start(MesageDetailAc.class,
                new Intent(RuntimeEnvironment.getApplication(), MesageDetailAc.class).putExtra("id", "m101"));
        // The two seeded replies plus the one added above, which comes last.
        waitFor(() -> ac.ll_content.getChildCount() == 3);
        assertEquals("张三 这个词典很好用，发音也很清楚！ 2018-05-02 09:30:00 回复(4) 第三条回复", ac.tv_name.getText() + " "
                + ac.tv_content.getText() + " " + ac.tv_time.getText() + " " + ac.tv_reply.getText() + " "
                + text(ac.ll_content.getChildAt(2), R.id.tv_content));
        final ViewGroup nested = (ViewGroup) ac.ll_content.getChildAt(0).findViewById(R.id.ll_content);
        click(nested.getChildAt(0).findViewById(R.id.tv_content_reply));
        // Replying to a nested reply names its author in the hint.
        assertEquals("回复 王五", ac.et_input.getHint().toString());
        click(ac.btn_send);
        assertEquals("输入内容不能为空", toast());
        ac.et_input.setText("同感。");
        click(ac.btn_send);
        // The count goes from 4 to 5 once the detail reloads. The nested container is then looked
        // up again rather than reusing nested.
        waitFor(() -> "回复(5)".equals(ac.tv_reply.getText().toString()));
        assertEquals("回复成功", toast());
        View added = ((ViewGroup) ac.ll_content.getChildAt(0).findViewById(R.id.ll_content)).getChildAt(1);
        assertEquals("张三→王五 同感。", text(added, R.id.tv_name) + "→" + text(added, R.id.tv_reply_name) + " " + text(added, R.id.tv_content));
    }

    @Test
    public void boardRefreshStartsOverAndPageAdvancesOnlyWhenItemsArrive() throws Exception {
        final MesageFrg frg = board();
        // Adds 21 posts, so the board holds 24: a full first page of 20 and four more.
        for (int i = 1; i <= 21; i++) {
            RetrofitFactory.getInstance().leaveWord(HashMapRequest.leaveWord("留言" + i)).blockingFirst();
        }
        // A refresh starts over at page 1, which holds the 20 newest posts with the last one added
        // on top.
        pull(frg.swip).onRefresh();
        waitFor(() -> !frg.swip.isRefreshing());
        assertEquals("20 留言21", frg.rcv.getAdapter().getItemCount() + " " + text(row(frg.rcv, 0), R.id.tv_content));
        pull(frg.swip).onLoadMore();
        waitFor(() -> !frg.swip.isRefreshing());
        // Load-more brings the remaining four. Index 20 is the first added post and index 21 the
        // newest seeded message. page holds the next page to request: 2 after a refresh and 3 once
        // page 2 has returned items.
        assertEquals("24 请问怎么下载离线发音包？ 3", frg.rcv.getAdapter().getItemCount() + " "
                + text(row(frg.rcv, 21), R.id.tv_content) + " " + frg.page);
        pull(frg.swip).onLoadMore();
        waitFor(() -> !frg.swip.isRefreshing());
        // Page 3 is empty, so neither the list nor page changes.
        assertEquals("24 3", frg.rcv.getAdapter().getItemCount() + " " + frg.page);
    }

    /**
     * Looked up afresh on each call because a reload may replace the row's views.
     */
    View firstReply(MesageFrg frg) throws Exception {
        return ((ViewGroup) row(frg.rcv, 2).findViewById(R.id.ll_msg_content)).getChildAt(0);
    }

    ViewGroup nested(MesageFrg frg) throws Exception {
        return (ViewGroup) firstReply(frg).findViewById(R.id.ll_content);
    }

    @Test
    public void repliesOnAReplyAndOnANestedReplyGoUnderTheirParent() throws Exception {
        final MesageFrg frg = board();
        View send = frg.getView().findViewById(R.id.btn_send);
        // Replying to a top-level reply names its author in the hint. The new entry goes into that
        // reply's nested container, after the existing one, addressed to that author.
        click(firstReply(frg).findViewById(R.id.tv_content_reply));
        assertEquals("回复 李四", frg.et_input.getHint().toString());
        frg.et_input.setText("回复李四");
        click(send);
        waitFor(() -> nested(frg).getChildCount() == 2);
        View added = nested(frg).getChildAt(1);
        assertEquals("张三→李四 回复李四", text(added, R.id.tv_name) + "→" + text(added, R.id.tv_reply_name) + " " + text(added, R.id.tv_content));
        click(nested(frg).getChildAt(0).findViewById(R.id.tv_content_reply));
        assertEquals("回复 王五", frg.et_input.getHint().toString());
        frg.et_input.setText("回复王五");
        click(send);
        // A reply to a nested reply is counted on that nested entry, and the wait polls until the
        // reload shows it.
        waitFor(() -> "回复(1)".equals(text(nested(frg).getChildAt(0), R.id.tv_content_reply)));
        assertEquals("回复(3)", text(firstReply(frg), R.id.tv_content_reply));
    }
}
