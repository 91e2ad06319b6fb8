/*
 * Uses a ViewPager's existing child views as its pages, skipping a leading PagerTitleStrip, so
 * pages come from the layout rather than being created here. No page is added or removed:
 * instantiateItem returns the child already in place, and both destroyItem overloads do nothing.
 */
package com.calletro.xray.ui.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.calletro.xray.ui.UiResources;

public class ViewPagerAdapter extends PagerAdapter {

   private ViewPager viewPager;
   // 1 when the first child is a title strip rather than a page
   private final int offset;

   public ViewPagerAdapter(ViewPager viewPager) {
      this.viewPager = viewPager;
      offset = viewPager.getChildAt(0) instanceof PagerTitleStrip ? 1 : 0;
      // Keeps every page attached offscreen, which fits with destroyItem leaving views in place.
      viewPager.setOffscreenPageLimit(viewPager.getChildCount() - offset);
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      return container.getChildAt(position + offset);
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
   }

   @Override
   public void destroyItem(View container, int position, Object object) {

   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   @Override
   public CharSequence getPageTitle(int position) {
      // Reads the title from a tag set on each page's view.
      return (CharSequence) viewPager.getChildAt(position + offset).getTag(UiResources.Id.fragment_title_tag);
   }

   @Override
   public int getCount() {
      return viewPager.getChildCount() - offset;
   }
}
