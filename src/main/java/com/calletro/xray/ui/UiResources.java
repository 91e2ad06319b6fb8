package com.calletro.xray.ui;

/**
 * Resource ids for the x-ray UI module, grouped by resource type.
 */
public final class UiResources {
    /**
     * Fixed constants here, not read from a generated R class.
     */
    public static final class Id {
        /**
         * Key of the View tag holding a pager page's title (ViewPagerAdapter.getPageTitle). An
         * application-range id, as View.setTag(int, Object) requires of its key.
         */
        public static final int fragment_title_tag = 0x7f0800a7;
    }
}
