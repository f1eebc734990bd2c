/*
 * Runs user jobs on discover articles against the test server: reading the feed, opening an
 * article, liking and collecting it, sharing it, commenting and following publishers. Each test
 * starts the app through openFindTab and taps views as a user would. It waits with idleUntil for
 * the server's replies, then checks both the screen and the server's stored find tables.
 */
package com.ps.butterfly.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ps.butterfly.R;
import com.ps.butterfly.ui.person.LoginActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindArticleJobTest extends FindJobTest {

    /** The 好物 feed shows the articles and banners of the second discover type; a row opens its article. */
    @Test
    public void feedShowsTheArticlesAndBannersOfItsType() {
        RecyclerView feed = list(openFindTab(), 0);
        // Three rows: the banner at position 0 and two article rows after it.
        assertEquals(3, rows(feed));
        Banner banner = row(feed, 0).findViewById(R.id.banner);
        // The banner's first child is its ViewPager, whose adapter is expected to hold five pages.
        assertEquals(5, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertTrue(texts(row(feed, 1)).contains("一条碎花裙的三种通勤穿法"));
        row(feed, 1).performClick();
        // The tap only records the started intent; the article screen itself is not launched here.
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("data"));
    }

    /** An article opened from the feed: title, author, counts and body; like and collect once logged in; share; the body's goods link. */
    @Test
    public void readLikeCollectAndShareAnArticle() throws Exception {
        row(list(openFindTab(), 0), 2).performClick();
        ArticleDetailActivity article = next(main, ArticleDetailActivity.class);
        TextView praises = article.findViewById(R.id.tv_praise);
        TextView collects = article.findViewById(R.id.tv_collect);
        idleUntil(() -> texts(article.findViewById(R.id.tv_title)).contains("夏天的防晒外套怎么挑"));
        assertEquals("搭配师小林", ((TextView) article.findViewById(R.id.tv_nick)).getText().toString());
        assertTrue(texts(article.findViewById(R.id.rv_article)).contains("一条碎花裙的三种通勤穿法"));
        article.findViewById(R.id.fl_praise).performClick();
        // Praising before login must send the user to LoginActivity instead of sending a like.
        assertEquals(LoginActivity.class.getName(), nextScreen(article));
        // After login the same article screen is used, so the next tap sends the like.
        login("13800000003", "888888");
        article.findViewById(R.id.fl_praise).performClick();
        // Counts change only after the server replies, hence the waits; 1 means this is the first
        // like of article 2.
        idleUntil(() -> "1".contentEquals(praises.getText()));
        article.findViewById(R.id.fl_collect).performClick();
        idleUntil(() -> "1".contentEquals(collects.getText()));
        // The server records id 3, the one for this account, in the article's likes and collects
        // arrays.
        assertTrue(stored("articles", "2").getJSONArray("likes").contains(3));
        assertTrue(stored("articles", "2").getJSONArray("collects").contains(3));

        article.findViewById(R.id.titleBar_img_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx).performClick();
        // The share tap starts a chooser, and the actual send intent sits inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("推荐给你[蝴蝶优选]"));

        WebView body = article.findViewById(R.id.webview);
        // The article body is loaded as HTML data; the regex takes the goods id from its first
        // goodsDetail('id') call.
        Matcher link = Pattern.compile("goodsDetail\\('(\\d+)'\\)").matcher(shadowOf(body).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        ((ArticleDetailActivity) shadowOf(body).getJavascriptInterface("goGoodsDetail")).goodsDetail(link.group(1));
        assertEquals("12", shadowOf(article).getNextStartedActivity().getStringExtra("data"));
    }

    /** An article's comments; an empty comment is refused, a written one is stored and listed first; a comment liked. */
    @Test
    public void postAndLikeComments() throws Exception {
        login("13800000002", "654321");
        row(list(openFindTab(), 0), 1).performClick();
        ArticleDetailActivity article = next(main, ArticleDetailActivity.class);
        article.findViewById(R.id.fl_comment).performClick();
        ArticleCommentActivity comments = next(article, ArticleCommentActivity.class);
        RecyclerView list = comments.findViewById(R.id.rv_comment);
        // Article 1 starts with two stored comments.
        idleUntil(() -> rows(list) == 2);
        comments.findViewById(R.id.tv_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Sending with an empty field must only show a toast, not post anything.
        input.findViewById(R.id.ll_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_comment)).setText("同款已收藏");
        input.findViewById(R.id.ll_send).performClick();
        // A third row appears after the post. The new comment is listed at position 0, while the
        // server appends it to the end of its array.
        idleUntil(() -> rows(list) == 3);
        assertEquals("评论提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(list, 0)).contains("同款已收藏"));
        JSONArray stored = server.db.getJSONObject("find").getJSONArray("comments");
        // The stored comment carries the logged-in account's name, not text typed on the screen.
        assertEquals("阿飞", stored.getJSONObject(stored.size() - 1).getString("name"));

        row(list, 1).findViewById(R.id.ll_praise).performClick();
        idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The liked row's comment has id 2 on the server, and the liker's id 2 is added to its
        // likes.
        assertTrue(stored("comments", "2").getJSONArray("likes").contains(2));
        assertEquals("1", ((TextView) row(list, 1).findViewById(R.id.tv_praise)).getText().toString());
    }

    /** Following a publisher from the feed, then unfollowing on the publisher's homepage (评论: the comments on its articles). */
    @Test
    public void followFromTheFeedAndUnfollowOnTheHomepage() throws Exception {
        login("13800000003", "888888");
        RecyclerView feed = list(openFindTab(), 0);
        // The follow button on the feed row of publisher 1.
        row(feed, 1).findViewById(R.id.tv_attention).performClick();
        idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored("publishers", "1").getJSONArray("followers").contains(3));
        // The row's text changes only once the list is redrawn, so it is waited for apart from the
        // toast.
        idleUntil(() -> texts(row(feed, 1)).contains("已关注"));
        row(feed, 1).findViewById(R.id.iv_head).performClick();
        HomepageActivity home = next(main, HomepageActivity.class);
        RecyclerView articles = home.findViewById(R.id.recycleview);
        // The homepage lists three articles of this publisher.
        idleUntil(() -> rows(articles) == 3);
        TextView follow = row(articles, 0).findViewById(R.id.tv_attention);
        assertTrue(texts(row(articles, 0)).contains("搭配师小林"));
        assertEquals("2", ((TextView) row(articles, 0).findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        // Unfollowing toggles the same button back to + 关注 and removes id 3 from the publisher's
        // followers.
        idleUntil(() -> "+ 关注".contentEquals(follow.getText()));
        assertFalse(stored("publishers", "1").getJSONArray("followers").contains(3));
    }
}
