/*
 * Tests the search tab that MainActivity opens on: keystroke search, the language-pair popups and
 * swap, the category browser down to a word list, and the mapping from language pair to transType.
 * openSearch() waits for the 39 rows the empty query lists, so every test starts from the full
 * list. row() renders a row as its main word plus the second word when that is visible, so one
 * string compares both languages. frames() advances the main looper's clock and pull() fakes a
 * drag gesture, so scrolling and refreshing happen in the test.
 */
package com.valranor.fanyi;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends com.valranor.AppTestBase {
    SearchFrg frg;

    @Before
    public void openSearch() throws Exception {
        // The search fragment is the first tab that MainActivity shows.
        frg = (SearchFrg) start(MainActivity.class).fragmentUtil.getCurrentFrl();
        waitFor(() -> frg.ll_content.getChildCount() == 39);
    }

    static String row(View v) {
        TextView b = v.findViewById(R.id.tv_word_name1);
        // The second name is added only when it is visible, so a one-name row such as a category
        // reads as its name alone.
        return ((TextView) v.findViewById(R.id.tv_word_name)).getText() + (b.getVisibility() == View.VISIBLE ? " | " + b.getText() : "");
    }

    String first() {
        return row(frg.ll_content.getChildAt(0));
    }

    View popup(int anchor, int item) {
        click(frg.getView().findViewById(anchor));
        // Reads the item from the most recent popup window, which the anchor click has just
        // opened.
        return latest().getContentView().findViewById(item);
    }

    @Test
    public void wordSearchPerKeystroke() throws Exception {
        assertEquals("苹果 | apple", first());
        frg.et_input.setText("香");
        // Each text change runs a search; one character narrows the list to a single match.
        waitFor(() -> frg.ll_content.getChildCount() == 1);
        assertEquals("香蕉 | banana", first());
        frg.et_input.setText("香zz");
        // A query with no match shows the no-data toast and empties the list.
        waitFor(() -> getString(R.string.no_data).equals(toast()));
        assertEquals(0, frg.ll_content.getChildCount());
        frg.et_input.setText("");
        waitFor(() -> frg.ll_content.getChildCount() == 39);
        // The first row opens word 101 with langeType 3, the code for the default pair of Chinese
        // left and English right.
        click(frg.ll_content.getChildAt(0));
        Intent next = nextStarted();
        assertEquals(WordDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
        assertEquals("3", next.getStringExtra("langeType"));
    }

    @Test
    public void languagePairPopupsAndSwap() throws Exception {
        TextView en = (TextView) popup(R.id.tv_cn, R.id.tv_word_en);   // the right side's language: grey, inert
        assertFalse(en.hasOnClickListeners());
        assertEquals(frg.getResources().getColor(R.color.text_color_gray), en.getCurrentTextColor());
        // Picking Japanese for the left side closes the popup and reruns the search, so rows read
        // Japanese then English.
        click(latest().getContentView().findViewById(R.id.tv_word_jp));
        assertFalse(latest().isShowing());
        waitFor(() -> "林檎 | apple".equals(first()));
        // In the right-hand popup, Japanese, now the left language, is inert; choosing Chinese
        // gives Japanese then Chinese.
        assertFalse(popup(R.id.tv_en, R.id.tv_word_jp).hasOnClickListeners());
        click(latest().getContentView().findViewById(R.id.tv_word_cn));
        waitFor(() -> "林檎 | 苹果".equals(first()));
        // The swap exchanges both labels and the order of the words in each row.
        click(frg.getView().findViewById(R.id.iv_lange_change));
        assertEquals("中文", label(R.id.tv_cn));
        assertEquals("日文", label(R.id.tv_en));
        waitFor(() -> "苹果 | 林檎".equals(first()));
    }

    PopupWindow latest() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    String label(int id) {
        return ((TextView) frg.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void categorySearchToWordList() throws Exception {
        // The category item of the word popup switches to category search, which lists two catalog
        // groups.
        click(popup(R.id.tv_word, R.id.tv_word_type));
        waitFor(() -> frg.ll_content.getChildCount() == 2);
        ViewGroup one = frg.ll_content.getChildAt(0).findViewById(R.id.ll_content);
        ViewGroup two = frg.ll_content.getChildAt(1).findViewById(R.id.ll_content);
        assertEquals(getString(R.string.one_catalog), ((TextView) frg.ll_content.getChildAt(0).findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals(getString(R.string.two_catalog), ((TextView) frg.ll_content.getChildAt(1).findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals("词汇", row(one.getChildAt(2)));
        assertEquals(5, two.getChildCount());
        // Entries of group two open a word list directly; the third entry of group one opens
        // WordTyepListAc instead.
        click(two.getChildAt(0));
        Intent next = nextStarted();
        assertEquals(WordListAc.class.getName(), next.getComponent().getClassName());
        assertEquals("c11", next.getStringExtra("id"));

        click(one.getChildAt(2));
        // Each screen from here on is started by hand from the captured intent.
        WordTyepListAc types = start(WordTyepListAc.class, nextStarted());
        waitFor(() -> types.listData.size() == 1);
        RecyclerView rv = types.recyelerview;
        // Lets layout run so that the recycler has child views to read.
        frames();
        assertEquals("编号词汇", row(rv.getChildAt(0)));
        click(rv.getChildAt(0));
        WordListAc words = start(WordListAc.class, nextStarted());
        waitFor(() -> words.listData.size() == 20);
        RecyclerView list = words.recyelerview;
        frames();
        assertEquals("词汇1 | word 1", row(list.getChildAt(0)));
        // Scrolling far past the end starts load-more; page 2 adds five words, for 25.
        list.scrollBy(0, 100000);
        waitFor(() -> words.listData.size() == 25);
        frames();
        list.scrollBy(0, 100000);
        assertEquals("词汇25 | word 25", row(list.getChildAt(list.getChildCount() - 1)));
        waitFor(() -> !words.wip.isRefreshing()); // at the end again: page 3 brings nothing
        assertEquals(25, words.listData.size());
        list.scrollToPosition(0);
        frames();
        // A pull reloads from page 1, so the list drops back to 20.
        pull(words.wip);
        waitFor(() -> words.listData.size() == 20);
        frames();
        click(list.getChildAt(0));
        next = nextStarted();
        assertEquals(WordDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("id"));
        assertEquals("3", next.getStringExtra("langeType"));

        InputMethodManager keys = (InputMethodManager) frg.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        keys.showSoftInput(frg.et_input, 0);
        frg.et_input.setText("词");
        // Category mode keeps the soft keyboard shown while the user types.
        assertTrue("typing a category keeps the keyboard", shadowOf(keys).isSoftInputVisible());
    }

    void frames() {
        // Advances the main looper's clock by 300 ms so that work posted with delays up to that
        // long runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A pull down on the list; Robolectric never ends the spinner's view animation, whose end is when SwipeRefreshLayout notifies. */
    void pull(SwipeRefreshLayout v) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Touches at y 20, drags in 40-pixel steps to 600 and lifts: fifteen moves, far enough to
        // arm the refresh.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(v.isRefreshing());
        // Calls the private listener by reflection, in place of the animation end that never
        // comes.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
    }

    /** setSearLangeType: (left, right) -> code, as DialogFactory numbers them (0 cn, 1 en, 2 jp); same language keeps the code. */
    @Test
    public void transTypeCodes() throws Exception {
        Object[][] cases = {{1, 0, "1", "apple | 苹果"}, {1, 2, "2", "apple | 林檎"}, {0, 1, "3", "苹果 | apple"},
                {0, 2, "4", "苹果 | 林檎"}, {2, 1, "5", "林檎 | apple"}, {2, 0, "6", "林檎 | 苹果"}, {2, 2, "6", "林檎 | 苹果"}};
        for (Object[] c : cases) {
            frg.leftType = (Integer) c[0];
            frg.rightType = (Integer) c[1];
            // Clearing the rows first makes the wait below see only the results for the new pair.
            frg.ll_content.removeAllViews();
            frg.setSearLangeType();
            // For (0, 2), Chinese left and Japanese right, the code is 4 and the first row reads
            // Chinese then Japanese.
            assertEquals(c[2], frg.transType);
            waitFor(() -> frg.ll_content.getChildCount() > 0);
            assertEquals(c[3], first());
        }
    }

    static String getString(int id) {
        // Resolves resource strings through the application, so the asserts follow the current
        // resources.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
