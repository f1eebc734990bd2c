package com.ps.butterfly.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ps.butterfly.BrowseTestBase;
import com.ps.butterfly.R;
import com.ps.butterfly.server.ButterflyServer;
import com.ps.butterfly.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Categories, theme lists, and the sort, filter and paging rules of their lists. */
public class BrowseCategoryJobTest extends BrowseTestBase {

    private CategoryActivity openCategory(String title) {
        MainActivity main = startApp();
        main.findViewById(R.id.iv_category).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), title);
        return next(main, CategoryActivity.class);
    }

    /** Home 分类 → a category with its sub-categories and goods → a sub-category's list → a goods' detail. */
    @Test
    public void categoryFromTheHomePageToASubCategoryAndAGoods() {
        CategoryActivity category = openCategory("女装");
        View page = category.getWindow().getDecorView();
        tap(page, "衣橱记法式碎花连衣裙女夏收腰");
        assertEquals(9L, shadowOf(category).getNextStartedActivity().getLongExtra("data", -1));
        tap(page, "连衣裙");
        CategoryListActivity list = next(category, CategoryListActivity.class);
        tap(list.getWindow().getDecorView(), "衣橱记针织开衫连衣裙两件套");
        assertEquals(10L, shadowOf(list).getNextStartedActivity().getLongExtra("data", -1));

        // in the women's edition 男装 still lists all its goods
        RecyclerView men = openCategory("男装").findViewById(R.id.recycleview);
        idleUntil(() -> men.getAdapter().getItemCount() == 1 + 6);
    }

    /** The search tab's tiles open the same list; 价格 sorts it up by price after coupon, 销量 down by sales. */
    @Test
    public void goodsListsSortByPriceAndBySales() {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_search).performClick();
        tap(main.getWindow().getDecorView(), "外套");
        CategoryListActivity list = next(main, CategoryListActivity.class);
        RecyclerView goods = list.findViewById(R.id.recycleview);
        tap(list.getWindow().getDecorView(), "价格");
        idleUntil(() -> row(goods, 0).startsWith("连帽卫衣外套女加绒"));
        tap(list.getWindow().getDecorView(), "销量");
        idleUntil(() -> row(goods, 0).startsWith("衣橱记防晒外套女轻薄透气") && row(goods, 1).startsWith("连帽卫衣外套女加绒"));

        CategoryActivity category = openCategory("美食");
        RecyclerView page = category.findViewById(R.id.recycleview);
        tap(page, "价格");
        idleUntil(() -> row(page, 1).startsWith("海苔脆片儿童零食40包"));
    }

    /** 筛选 keeps the store type and a price range (typed the wrong way round it is swapped); 重置 shows all again. */
    @Test
    public void filterByStoreAndPriceRangeThenReset() {
        CategoryActivity category = openCategory("居家");
        RecyclerView goods = category.findViewById(R.id.recycleview);
        tap(goods, "筛选");
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(filter, "淘宝");
        ((EditText) filter.findViewById(R.id.et_min)).setText("30");
        ((EditText) filter.findViewById(R.id.et_max)).setText("10");
        tap(filter, "确定");
        idleUntil(() -> goods.getAdapter().getItemCount() == 1 + 2);
        assertTrue(row(goods, 1).startsWith("真空压缩袋收纳袋棉被8件套"));

        tap(goods, "筛选");
        tap(filter, "重置");
        tap(filter, "确定");
        idleUntil(() -> goods.getAdapter().getItemCount() == 1 + 8);
    }

    /** Home 今日上新 更多 → the theme's list, sorted by price → the cheapest goods' detail. */
    @Test
    public void themeListFromTheHomePageSortsAndOpensAGoods() {
        MainActivity main = startApp();
        main.findViewById(R.id.ll_new_more).performClick();
        ThemeListActivity theme = next(main, ThemeListActivity.class);
        View page = theme.getWindow().getDecorView();
        assertTrue(texts(page).contains("今日上新"));
        tap(page, "价格");
        idleUntil(() -> row(theme.findViewById(R.id.recycleview), 0).startsWith("茶小满 冷泡茶 水果茶 花果茶 15袋"));
        tap(page, "茶小满 冷泡茶 水果茶 花果茶 15袋");
        assertEquals(7L, shadowOf(theme).getNextStartedActivity().getLongExtra("data", -1));
    }

    /** Lists page by 16: scrolling to the end loads the next page; a short page ends the list. */
    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAShortOne() {
        startApp();
        ThemeListActivity theme = launch(ThemeListActivity.class, new Intent().putExtra("title", "猜你喜欢").putExtra("data", 1));
        RecyclerView goods = theme.findViewById(R.id.recycleview);
        idleUntil(() -> goods.getAdapter().getItemCount() == 16);
        goods.scrollBy(0, 100000);
        idleUntil(() -> goods.getAdapter().getItemCount() == 23 + 1);
        goods.scrollBy(0, 100000);
        idleUntil(() -> row(goods, 22).startsWith("一次性 保鲜膜套 食品级 100只"));
        assertEquals("已经到底了\n", row(goods, 23));
    }

    /** A failed first page shows 加载失败 with 重新加载, which loads the list once the server answers. */
    @Test
    public void failedLoadOffersARetry() throws Exception {
        startApp();
        int port = server.getPort();
        server.stop();
        ThemeListActivity theme = launch(ThemeListActivity.class, new Intent().putExtra("title", "居家好物").putExtra("data", 3));
        View page = theme.getWindow().getDecorView();
        idleUntil(() -> texts(page).contains("加载失败"));
        server = new ButterflyServer().start(port);
        tap(page, "重新加载");
        idleUntil(() -> texts(page).contains("简居 收纳箱 折叠 大号 衣物 整理箱 3个"));
        assertFalse(texts(page).contains("加载失败"));
    }
}
