package com.ps.butterfly.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.home.SearchActivity;
import com.ps.butterfly.widgets.control.FragmentAdapter;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FindRulesJobTest extends FindJobTest {

    /** Adds articles of one discover type and tag to the server. */
    private void addArticles(String type, String tag, int count) {
        JSONArray articles = server.db.getJSONObject("find").getJSONArray("articles");
        for (int i = 0; i < count; i++) {
            articles.add(JSON.parseObject("{'id':'" + (100 + i) + "','types':['" + type + "'],'publisher_id':'2','title':'第" + i
                    + "篇','tag':'" + tag + "','time':'2020-01-01','sees':1}"));
        }
    }

    /** Each of the five banner kinds opens its own screen: H5 page, Taobao page, goods, article, tag list. */
    @Test
    public void bannersOpenTheScreenOfTheirKind() {
        ViewPager pages = (ViewPager) ((Banner) row(list(openFindTab(), 0), 0).findViewById(R.id.banner)).getChildAt(0);
        String[][] opens = {{"WebViewActivity", "web_url", "/static/page/newcomer.html"}, {"ArticleDetailActivity", "data", "1"},
                {"FindListActivity", "title", "收纳"}, {"ArtGoodsActivity", "data", "9"}};
        for (int page = 0; page < 5; page++) {
            pages.setCurrentItem(page, false);
            idleUntil(() -> true);
            for (int c = 0; c < pages.getChildCount(); c++) {
                if (pages.getChildAt(c).getLeft() == pages.getScrollX()) {
                    pages.getChildAt(c).performClick();
                }
            }
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (page < 4) {
                assertTrue(opened.getComponent().getClassName().endsWith("." + opens[page][0]));
                assertTrue(opened.getStringExtra(opens[page][1]).endsWith(opens[page][2]));
            } else {
                assertEquals("https://item.taobao.com/item.htm?id=560000000012", opened.getDataString());
            }
        }
    }

    /** Scrolling to the feed's end adds the next page below the first (10, then 5 more). */
    @Test
    public void feedAddsLaterPagesBelowTheFirst() {
        addArticles("2", "通勤", 12);
        RecyclerView feed = list(openFindTab(), 0);
        assertEquals(10, rows(feed));
        scrollToEnd(feed);
        idleUntil(() -> rows(feed) == 15);
    }

    /** A row's tag opens the list of that tag, which pages the same way; a row opens its article. */
    @Test
    public void tagListPagesThroughItsTag() {
        addArticles("9", "通勤", 12);
        row(list(openFindTab(), 0), 1).findViewById(R.id.tv_tag).performClick();
        FindListActivity tag = next(main, FindListActivity.class);
        assertTrue(texts(tag.findViewById(R.id.title_bar)).contains("通勤"));
        RecyclerView list = tag.findViewById(R.id.recycleview);
        idleUntil(() -> rows(list) == 10);
        scrollToEnd(list);
        idleUntil(() -> rows(list) == 13);
        row(list, 0).performClick();
        assertEquals("1", shadowOf(tag).getNextStartedActivity().getStringExtra("data"));
    }

    /** With the server out of reach, a pull on the feed shows the page kept from the last load. */
    @Test
    public void feedFallsBackToTheKeptPage() {
        ViewPager pager = openFindTab();
        server.stop();
        ((FindCrossFragment) ((FragmentAdapter) pager.getAdapter()).getItem(0)).onRefresh();
        String failed = RuntimeEnvironment.getApplication().getString(R.string.net_fail);
        idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows(list(pager, 0)));
    }

    /** A second tap on 点赞 undoes the like: the count and the server's set go back. */
    @Test
    public void secondTapUndoesTheLike() throws Exception {
        login("13800000001", "123456");
        ArticleDetailActivity article = launch(ArticleDetailActivity.class, new Intent().putExtra("data", "1"));
        TextView praises = article.findViewById(R.id.tv_praise);
        idleUntil(() -> "2".contentEquals(praises.getText()));
        article.findViewById(R.id.fl_praise).performClick();
        idleUntil(() -> "1".contentEquals(praises.getText()));
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
        assertFalse(stored("articles", "1").getJSONArray("likes").contains(1));
    }

    /** Goods without a coupon are sold at their price, and buying opens the goods' own page. */
    @Test
    public void goodsWithoutACouponOpenTheirOwnPage() throws Exception {
        for (Object g : server.db.getJSONArray("goods")) {
            ((JSONObject) g).put("real_coupon", 0);
        }
        login("13800000001", "123456");
        ArtGoodsActivity goods = launch(ArtGoodsActivity.class, new Intent().putExtra("data", "12"));
        idleUntil(() -> "立即购买".contentEquals(((TextView) goods.findViewById(R.id.tv_buy_1)).getText()));
        goods.findViewById(R.id.ll_coupon_buy).performClick();
        assertTrue(shadowOf(goods).getNextStartedActivity().getDataString().startsWith("https://item.taobao.com/"));
    }

    /** The article search keeps its own history: the goods search doesn't show its keywords. */
    @Test
    public void articleSearchHistoryStaysOutOfTheGoodsSearch() {
        openFindTab();
        SearchArtActivity articles = launch(SearchArtActivity.class);
        ((EditText) articles.findViewById(R.id.et_search)).setText("收纳");
        articles.findViewById(R.id.tv_search).performClick();
        idleUntil(() -> rows(articles.findViewById(R.id.recycleview)) == 3);
        SearchActivity goods = launch(SearchActivity.class);
        assertFalse(texts(goods.findViewById(R.id.tf_history)).contains("收纳"));
    }
}
