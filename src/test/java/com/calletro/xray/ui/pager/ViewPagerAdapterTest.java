/*
 * Checks that ViewPagerAdapter uses the pager's own child views as its pages, skipping a leading
 * PagerTitleStrip, and takes each page's title from the tag that page() sets.
 */
package com.calletro.xray.ui.pager;

import static org.junit.Assert.*;

import android.view.View;

import androidx.viewpager.widget.*;

import com.calletro.xray.ui.UiResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerAdapterTest {

    @Test
    public void pagesAreChildrenAfterTitleStrip() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        pager.addView(new PagerTitleStrip(pager.getContext()));
        page(pager, "First");
        View second = page(pager, "Second");
        // The strip is the pager's first child, so pages 0 and 1 are its second and third
        // children. A count of 2 shows the strip is not counted, and the offscreen limit is
        // expected to equal that count.
        ViewPagerAdapter adapter = new ViewPagerAdapter(pager);
        assertEquals(2, adapter.getCount());
        assertSame(second, adapter.instantiateItem(pager, 1));
        assertEquals("Second", adapter.getPageTitle(1));
        assertEquals(2, pager.getOffscreenPageLimit());

        ViewPager plain = new ViewPager(pager.getContext());
        View only = page(plain, "Only");
        adapter = new ViewPagerAdapter(plain);
        assertEquals(1, adapter.getCount());
        assertSame(only, adapter.instantiateItem(plain, 0));
        assertEquals("Only", adapter.getPageTitle(0));
    }

    static View page(ViewPager pager, String title) {
        View page = new View(pager.getContext());
        page.setTag(UiResources.Id.fragment_title_tag, title);
        pager.addView(page);
        return page;
    }
}
