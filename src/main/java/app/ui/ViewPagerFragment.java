/*
 * Keeps a ViewPager field exposed through getViewPager and a Handler.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerFragment extends BaseFragment2 implements PageSource
{
    private Handler mHandler;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A Handler built with no arguments binds to the Looper of the thread running onCreate.
        mHandler = new Handler();
    }


    public final ViewPager getViewPager()
    {
        return viewPager;
    }

}
